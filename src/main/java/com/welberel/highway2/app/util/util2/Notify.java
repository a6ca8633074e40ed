/*
 * Posts status-bar notifications and toasts, with two static fields shared across calls. MessageID
 * is a running counter used as notification id and as request code for most PendingIntents, and
 * each posting method increments it at its end. notifcation keeps one entry per tag in tagToId, so
 * repeated posts for a tag reuse its id and replace the body with a running message count.
 * Customnotifcation posts every call as a new expanded-text notification. Both choose the
 * PendingIntent kind from the type string and add lights, plus vibration or sound depending on the
 * ringer mode.
 */
package com.welberel.highway2.app.util.util2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Notify {

	/**
	 * Starts at 0 in each process; both posting methods read it before notifying and increment it
	 * afterwards, so they share one sequence.
	 */
	public static int MessageID;
	/**
	 * Each map holds "tag" (String), "id" (Integer, the notification id first used for the tag)
	 * and "nums" (Integer, the number of posts so far); notifcation adds a map only when no entry
	 * has the tag.
	 */
	public static List<HashMap<String, Object>> tagToId = new ArrayList<HashMap<String, Object>>();

	/**
	 * 发出通知，同一 tag 的通知合并显示为消息数量，并按情景模式带提示音或震动
	 */
	public static void notifcation(Context context, String msgs,
			Intent intent, String strtitle, String type, String tag) {

		Calendar.getInstance().getTime().toString();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Long when = System.currentTimeMillis();
		String str = "";
		// str becomes the body text, and msgs is rebuilt as title plus body for the ticker.
		str = msgs;
		msgs = strtitle + " " + msgs;
		// Used when type matches no case. Each call uses its own request code, so an older
		// PendingIntent with different extras is not reused.
		PendingIntent pendingintent = PendingIntent.getBroadcast(context, MessageID,
				intent, 0);
		// type must not be null, because a switch on a null String throws NullPointerException;
		// any other string keeps the broadcast PendingIntent built above.
		switch (type) {
		case "Activity":
			// 构造一个Intent (该Intent主要用于启动一个Activity)
			Log.e("intent", "getActivity" + intent.getStringExtra("senduserid"));
			pendingintent = PendingIntent.getActivity(context, MessageID, intent, 0);
			break;
		case "Broadcast":
			Log.e("intent", "getBroadcast" + intent.getStringExtra("senduserid"));
			// FLAG_UPDATE_CURRENT keeps an existing PendingIntent with the same request code and a
			// matching Intent, but replaces its extras with this intent's.
			pendingintent = PendingIntent.getBroadcast(context, MessageID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			break;

		case "Service":
			// Request code 0 is shared by every service post, so a later call with a matching
			// Intent updates the extras that earlier notifications already hold.
			pendingintent = PendingIntent.getService(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		default:
			break;
		}
		// 是否为首次出现的 tag
		boolean isone = true;
		int indextag = 0;
		int index = 0;
		HashMap<String, Object> postags = new HashMap<String, Object>();
		// Defaults to the current counter for a new tag; the loop swaps in the stored id when the
		// tag is already known.
		int tagid = MessageID;
		for (HashMap<String, Object> values : tagToId) {
			String entryTag = values.get("tag").toString();
			Integer num = (Integer) values.get("nums");
			Integer id = (Integer) values.get("id");
			// tag must not be null once the list has entries. Example: the first post for "chat"
			// with MessageID 5 stores {chat, 5, 1} and notifies id 5; the next post finds that
			// entry, sets nums to 2, shows "收到2个消息" and notifies id 5 again, replacing the earlier
			// notification.
			if (tag.equals(entryTag)) {
				postags = values;
				isone = false;
				str = "收到" + ((num + 1)) + "个消息";
				tagid = id;
				postags.put("nums", num + 1);
				indextag = index;
			}
			index++;
		}
		if (!isone) {
			// postags is the map already in the list and was changed in place, so this writes back
			// the same reference.
			tagToId.set(indextag, postags);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setAutoCancel(true) // 点击后自动消失
				.setContentTitle(strtitle) // 设置下拉列表里的标题
				.setContentIntent(pendingintent) // 设置在点击后pendingIntent的页
				.setContentText(str) // 设置上下文内容
				.setTicker(msgs)
				// 设置状态栏里面的提示文字
				.setWhen(when)
				// 设置时间
				.setSmallIcon(R.drawable.appicon); // 设置启用的图片
		Notification notification = builder.build();

		// 闪光灯提示
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		// Silent mode enters neither branch and keeps only the lights flag. The pattern waits 0
		// ms, vibrates 100 ms, pauses 200 ms, then vibrates 300 ms.
		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			// 震动
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.vibrate = new long[] { 0, 100, 200, 300 };
		}
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			// 系统默认的通知提示音
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		// 标记一个事件的ID，以后可以通过NotificationManager.cancel(id)来清除该状态通知
		nm.notify(tag, tagid, notification);
		// Recorded after notify with the id just used, so the next post for this tag matches it.
		if (isone) {
			HashMap<String, Object> postag = new HashMap<String, Object>();
			postag.put("tag", tag);
			postag.put("id", (MessageID));
			postag.put("nums", 1);
			tagToId.add(postag);
		}
		// Incremented even when a known tag's id was reused, so request codes keep changing.
		MessageID++;
	}
	
	public static void Customnotifcation(Context context, String msgs,
			Intent intent, String strtitle, String type, String tag) {

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Calendar.getInstance().getTime().toString();
		Long when = System.currentTimeMillis();
		String str = "";
		str = msgs;
		msgs = strtitle + " " + msgs;
		// No tag lookup happens here: each call notifies with the current MessageID, so each post
		// stays a separate notification.
		PendingIntent pendingintent = PendingIntent.getBroadcast(context, MessageID,
				intent, 0);
		switch (type) {
		case "Activity":
			Log.e("intent", "getActivity" + intent.getStringExtra("code")
					+ "--" + intent.getStringExtra("action"));
			pendingintent = PendingIntent.getActivity(context, MessageID, intent, 0);
			break;
		case "Broadcast":
			Log.e("intent", "getBroadcast" + intent.getStringExtra("code")
					+ "--" + intent.getStringExtra("action"));
			// Unlike the activity case, request code 0 is used here, so broadcast posts with a
			// matching Intent share one PendingIntent whose extras follow the latest call.
			pendingintent = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case "Service":
			pendingintent = PendingIntent.getService(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		default:
			break;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setAutoCancel(true) // 点击后自动消失
				.setContentTitle(strtitle) // 设置下拉列表里的标题
				.setContentIntent(pendingintent) // 设置在点击后pendingIntent的页
				.setContentText(str) // 设置上下文内容
				.setTicker(msgs) // 设置状态栏里面的提示文字
				.setWhen(when) // 设置时间
				.setSmallIcon(R.drawable.appicon); // 设置启用的图片
		// The expanded view shows the whole body, with the same text repeated as summary, while
		// the collapsed view keeps the one-line content text.
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(str);
		style.setBigContentTitle(strtitle);
		style.setSummaryText(str);
		builder.setStyle(style);
		Notification notification = builder.build();
		// 闪光灯提示
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			// 震动
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.vibrate = new long[] { 0, 100, 200, 300 };
		}
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			// 系统默认的通知提示音
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		// 标记一个事件的ID，以后可以通过NotificationManager.cancel(id)来清除该状态通知
		nm.notify(tag, (MessageID), notification);
		// Incremented after notify, so the next post from either method gets a new id.
		MessageID++;
	}

	/**
	 * The caller chooses the duration, for example Toast.LENGTH_SHORT.
	 */
	public static void toast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
