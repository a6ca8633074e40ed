/*
 * Fills incident list rows from Tufainfo objects through a reusable ViewHolder. For each row
 * shown, it resets the avatar to a default icon and starts an ImageLoader download for the
 * reporter's head image. It then records that row's download tasks in downimglistMap under the row
 * position. Callers can read or replace the map through getdownList and setDownListMap to cancel
 * pending downloads. Each getView call overwrites the map entry for its position.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 突发事件列表（Tufainfo）：路线桩号、上报人、事件类型和等级、描述、时间、回复数和上报数；
 * 每行的头像下载任务按位置记在 downimglistMap 中，列表滚动时取消看不见的行的任务
 */
public class TufaMessageAdapter2 extends BaseObjectAdapter {

	/**
	 * Keyed by list position, not by view. Each value holds the download tasks started the last
	 * time that position was bound.
	 */
	private HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap = new HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>>();

	public TufaMessageAdapter2(HighwayApplication application, Context context, List<? extends Object> list) {
		super(application, context, list);
	}

	/**
	 * Returns the map itself, so a caller that cancels tasks or clears entries changes what this
	 * adapter holds.
	 */
	public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList() {
		return downimglistMap;
	}

	/**
	 * Replaces the map this adapter writes into. The next getView puts entries into the new map
	 * only.
	 */
	public void setDownListMap(HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap) {
		this.downimglistMap = downimglistMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when no recycled view is offered. Otherwise it reuses the ViewHolder
		// stored in the view's tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_center_tufa_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Tufainfo info = (Tufainfo) getItem(position);
		// The stake is converted only when present. A null stake leaves an empty string instead of
		// failing in the converter.
		String stake = "";
		if (info.getStake() != null) {
			stake = Converter.FloatToMilestoneNo(info.getStake());
		}
		// Road, direction and stake are joined with single spaces. A null direction becomes "",
		// which leaves two spaces between road and stake.
		holder.tv_main_road.setText(info.getRoadName() + " " + (info.getDeriction() == null ? "" : info.getDeriction()) + " " + stake);
		holder.tv_main_name.setText(info.getCreateUserName());
		// The level is appended after a space only when it is non-null. With a null level the text
		// is the type name alone.
		holder.tv_main_leixing.setText(info.getThingTypeName() + (info.getLevel() == null ? "" : " " + info.getLevel()));
		holder.tv_content.setText(info.getBewrite());
		holder.tv_taskendtime.setText(info.getCreateDate());
		holder.huifu_num.setText(info.getReplyCount());
		holder.liulan_num.setText(info.getReportCount());
		// The avatar is reset before any download starts, so a recycled row does not keep showing
		// the previous reporter's photo while the new one loads.
		holder.iv_user_photo.setImageResource(R.drawable.ico_current_user);
		// A fresh list is created on every bind, so a row with no download still gets an empty
		// list in the map.
		List<AsyncTask<String, Integer, Bitmap>> tasks = new ArrayList<AsyncTask<String, Integer, Bitmap>>();
		// The loader is sized from the ImageView's layout params. When those params or the user ID
		// are null, no download starts and the default icon stays.
		if (info.getCreateUserID() != null && holder.iv_user_photo.getLayoutParams() != null) {
			ImageLoader loader = new ImageLoader(mContext, holder.iv_user_photo,
					holder.iv_user_photo.getLayoutParams().width, holder.iv_user_photo.getLayoutParams().height, true);
			// The head image address is the upload base plus "/" + the reporter's user ID +
			// ".jpg".
			loader.execute(ServerInfo.SERVER_UPLOAD_HEADIMG + "/" + info.getCreateUserID() + ".jpg");
			tasks.add(loader);
		}
		// put replaces any earlier list at this position, so only the tasks from the most recent
		// bind are kept for it.
		downimglistMap.put(position, tasks);
		return convertView;
	}

	/**
	 * Caches the row's child views once per inflated row.
	 */
	private class ViewHolder {
		ImageView iv_user_photo;
		TextView tv_main_road, tv_main_name, tv_main_leixing, tv_content, tv_taskendtime, huifu_num, liulan_num;

		ViewHolder(View view) {
			iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
			tv_main_road = (TextView) view.findViewById(R.id.tv_main_road);
			tv_main_name = (TextView) view.findViewById(R.id.tv_main_name);
			tv_main_leixing = (TextView) view.findViewById(R.id.tv_main_leixing);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_taskendtime = (TextView) view.findViewById(R.id.tv_taskendtime);
			huifu_num = (TextView) view.findViewById(R.id.huifu_num);
			liulan_num = (TextView) view.findViewById(R.id.liulan_num);
		}
	}
}
