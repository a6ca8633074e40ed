/*
 * Click handler for one chat voice message. It plays the message's audio file through MediaPlayer,
 * animates the icon while playing and routes sound to the speaker or the earpiece based on a
 * proximity sensor. The constructor decides whether the message was received and resolves its file
 * path. onClick stops any other playing message through the static currentPlayListener, and
 * clicking the message that is already playing only stops it. playVoice saves the audio mode and
 * speakerphone setting before changing them. stopPlayVoice, called on stop or on completion,
 * restores them, unregisters the sensor, resets the icon and refreshes the adapter.
 */
package com.welberel.highway2.app.base.baseinterfac.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.chart.ChartMsg;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VoicePlayClickListener implements View.OnClickListener, SensorEventListener {
	ChartMsg message;
	ImageView voiceIconView;

	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * Static, so the flag is shared by every message row, and only one voice plays at a time
	 * across the list.
	 */
	public static boolean isPlaying = false;
	/**
	 * Lets onClick stop whichever instance is currently playing, even when the click lands on
	 * another row.
	 */
	public static VoicePlayClickListener currentPlayListener = null;
	private BaseAdapter adapter;
	String fileName = "";
	ImageView iv_read_status;

	/**
	 * True when the current user is the message's recipient; it picks the icon set and how the
	 * file path is found.
	 */
	boolean isRecive = false;
	private SensorManager mSensorManager;
	private Sensor mSensor;

	Activity activity;

	/**
	 * Set by onSensorChanged and read only in playVoice when playback starts; true selects
	 * earpiece routing.
	 */
	private boolean UserInCall = false;

	/**
	 * Captured in playVoice before routing changes and written back in stopPlayVoice.
	 */
	private int savedAudioMode = AudioManager.MODE_NORMAL;
	private boolean savedSpeakerphoneOn = false;

	public VoicePlayClickListener(ChartMsg msg, ImageView v, ImageView iv_read_status, BaseAdapter adapter, Activity activity, String userId) {
		this.message = msg;

		if (GlobalData.getInstance().getUserInfo().getUserID().equals(message.getToUserID())) {
			isRecive = true;
		}
		
		if (isRecive){
			// fileName stays empty unless the state is 1 or 3 and a URL exists, and onClick then does
			// nothing for a received message.
			if ((msg.getMsgState() == 1 || msg.getMsgState() == 3) && msg.getUrl() != null){
				String pathSave = Constants.APP_DOWN_Sound_DIR.getAbsolutePath() + "/";
				fileName = pathSave + getFileName(msg.getUrl());
			}
		}else{
			// For a sent message, the content itself is the local file path.
			fileName = msg.getMsgContent(); 
		}		
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		this.voiceIconView = v;
		this.activity = activity;

		this.mSensorManager = ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		// The proximity sensor is registered only while a voice plays and is unregistered in
		// stopPlayVoice.
		this.mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}
	
	/**
	 * Expects showAnimation to have run already, because voiceAnimation is only assigned there.
	 */
	public void stopPlayVoice() {
		voiceAnimation.stop();
		mSensorManager.unregisterListener(this);
		AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(savedAudioMode);
		audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
		
		// 显示语音图标
		if (isRecive) {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			// a released player cannot be reused, so the next playVoice creates a new one
			mediaPlayer = null;
		}
		isPlaying = false;
		// Clearing playMsgId means a later onClick no longer treats this message as the one
		// playing; notifyDataSetChanged then redraws the rows.
		BasicActivity.playMsgId = "";
		adapter.notifyDataSetChanged();
	}

	public void playVoice(String filePath) {
		// A missing file returns before any state, sensor or audio setting is touched.
		if (!(new File(filePath).exists())) {
			return;
		}
		BasicActivity.playMsgId = message.getMsgid();
		mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE); 
		// Saved before the mode and speaker changes below, so stopPlayVoice can restore them.
		savedAudioMode = audioManager.getMode();
		savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
		// stopPlayVoice and onCompletion null the player, so each play normally gets a fresh
		// instance from getMediaPlayer.
		if (mediaPlayer == null) {
			mediaPlayer = getMediaPlayer(activity);
		}

		if (!UserInCall) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}

		// Any exception from setDataSource, prepare or start is swallowed. isPlaying and
		// currentPlayListener are set only after prepare succeeds.
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is released and nulled first, so stopPlayVoice skips its own
					// stop, reset and release block.
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice();
				}
			});

			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();			
			showAnimation();

			// 设置已讀狀態
			if (isRecive){
				try{
					// State 3 is one of the two states for which the constructor builds a file
					// path.
					if(message.getMsgState() != 3) {
						message.setMsgState(3);
					} 
				}catch(Exception ex){
					message.setMsgState(1);
				}				
				// The read indicator is hidden only if it is present and visible.
				if(iv_read_status != null && iv_read_status.getVisibility() == View.VISIBLE){
					iv_read_status.setVisibility(View.INVISIBLE);
				}				
			}
		} catch (Exception e) {
		}
	}
	
    /**
     * The cast below relies on both animation resources producing an AnimationDrawable.
     */
    private void showAnimation() {
		// 播放动画
    	if (isRecive) {
    		voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon); 
		}
    		
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
    }
    
    /**
     * From KitKat on, this reflectively builds a SubtitleController, gives it a Handler and
     * attaches it through setSubtitleAnchor. Any failure is logged, and the plain player is still
     * returned.
     */
    private MediaPlayer getMediaPlayer(Context context) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return mediaPlayer;
        }
        try {
            final Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            final Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
            final Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
            final Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

            final Constructor subtitleControllerConst = cSubtitleController.getConstructor(Context.class, cMediaTimeProvider, iSubtitleControllerListener);
            final Object subtitleInstance = subtitleControllerConst.newInstance(context, null, null);

            final Field f = cSubtitleController.getDeclaredField("mHandler");

            f.setAccessible(true);
            try {
                // new Handler() binds to the calling thread's Looper; if there is none, the
                // exception reaches the outer catch.
                f.set(subtitleInstance, new Handler());
            }
            catch (final IllegalAccessException e) {return mediaPlayer;}
            finally {
                // Accessibility is reset whether or not the set succeeded.
                f.setAccessible(false);
            }

            final Method setsubtitleanchor = mediaPlayer.getClass().getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor);

            setsubtitleanchor.invoke(mediaPlayer, subtitleInstance, null);
        }
        catch (final Exception e) {
            Log.d("voiceClickgetMedia", "getMediaPlayer crash ,exception = " + e);
        }
        return mediaPlayer;
}

	@Override
	public void onClick(View v) {
		// If this message is already playing, the click just stops it. Otherwise the other message
		// is stopped and this one starts.
		if (isPlaying) {
			if (BasicActivity.playMsgId != null && BasicActivity.playMsgId.equals(message.getMsgid())) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}
		
		if (!isRecive) {
			playVoice(message.getMsgContent());
		} else {
			// An empty fileName, meaning a received message with no usable URL or state, makes the
			// click do nothing.
			if (!"".equals(fileName)) {
				File file = new File(fileName);
				if (file.exists() && file.isFile()) {
					playVoice(fileName);
				}else{
					// The path is known but the file is not there yet, so the user is asked to
					// click again later.
					Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();;
				}
			}
		}
	}
	
	/**
	 * Takes the text after the last "/", so "x/y/v.amr" gives "v.amr". With no slash, lastIndexOf
	 * is -1 and the whole string is returned.
	 */
	private String getFileName(String url){
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A reading equal to the sensor's maximum range counts as nothing near, which selects the
		// speaker; any other reading selects the earpiece.
		if (event.values[0] == this.mSensor.getMaximumRange())
			UserInCall = false;
		else
			UserInCall = true;
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
