/*
 * Wraps Android TextToSpeech for Chinese speech. Initialization finishes asynchronously in onInit,
 * which sets the readiness flag. speak does nothing until that flag is true, and release shuts the
 * engine down and clears the flag.
 */
package com.welberel.highway2.app.util.ttx;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * 系统自带的语音播报(TextToSpeech)。初始化成功且支持中文时 getInitStatus 为 true,
 * 否则调用者改用讯飞语音合成
 */
public class TextToSpeakerUtil implements TextToSpeech.OnInitListener {

	private TextToSpeech mTextToSpeech;
	private boolean initStatus = false;

	public TextToSpeakerUtil(Context context) {
		// The engine calls onInit later, so getInitStatus is false right after construction.
		mTextToSpeech = new TextToSpeech(context, this);
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = mTextToSpeech.setLanguage(Locale.CHINA);
			// Only the missing-data and not-supported codes count as failure; any other
			// setLanguage result is accepted.
			initStatus = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
		} else {
			initStatus = false;
		}
		Log.i("TextToSpeakerUtil", "语音初始化:" + initStatus);
	}

	/**
	 * 是否可以用系统语音播报
	 */
	public boolean getInitStatus() {
		return initStatus;
	}

	/**
	 * 播报文字(打断正在播报的内容)
	 */
	public void speak(String text) {
		if (initStatus && mTextToSpeech != null) {
			// QUEUE_FLUSH drops whatever is queued or playing before this text starts.
			mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
		}
	}

	public void stopSpeak() {
		if (mTextToSpeech != null) {
			mTextToSpeech.stop();
		}
	}

	/**
	 * 界面销毁时释放
	 */
	public void release() {
		if (mTextToSpeech != null) {
			mTextToSpeech.stop();
			mTextToSpeech.shutdown();
			// Nulling the engine makes later speak and stopSpeak calls no-ops instead of using a
			// shut-down engine.
			mTextToSpeech = null;
		}
		initStatus = false;
	}
}
