/*
 * Records microphone audio to an AMR narrowband file at the given path. Call start before stop.
 * stop always releases the recorder, and getAmplitude reads levels only while recording.
 */
package com.welberel.highway2.app.util;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 录音（AMR 格式，用于语音消息）
 */
public class AudioRecorder {

	private final String path;
	private MediaRecorder recorder;

	public AudioRecorder(String path) {
		this.path = path;
	}

	public void start() throws IOException {
		// A new MediaRecorder is made on each start. The setup order is required by MediaRecorder:
		// source, then format, then encoder and output file, then prepare before start. Any other
		// order throws IllegalStateException.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	public void stop() throws IOException {
		if (recorder != null) {
			try {
				// stop can throw, for example when almost nothing was recorded. The finally block
				// still releases native resources and clears the field so later calls do nothing.
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * 当前音量（最近一次取样以来的最大振幅），未在录音时为 0
	 */
	public double getAmplitude() {
		// getMaxAmplitude returns the peak since the previous call, so polling it repeatedly gives
		// fresh levels.
		return recorder != null ? recorder.getMaxAmplitude() : 0;
	}
}
