/*
 * Lists the locally stored replies that belong to one parent record and whose UploadState is 0.
 * The base list fragment loads ReplyEmpInfo rows from the table named by getTableName, filtered by
 * the where clause from getSlection, and this class supplies the row views. Tapping a row opens
 * EmpReplyFragment with the chosen reply.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;

@SuppressLint("ValidFragment")
public class ReplyEmpLocalListFragment extends CommonLocalListFragment {

	/**
	 * Parent ID that rows must match in the FID column; set once through the constructor.
	 */
	private String FID;
	private LayoutInflater inflater;
	
	public ReplyEmpLocalListFragment(String FID) {
		this.FID =FID;
	}

	@Override
	protected Class getDateClass() {
		return ReplyEmpInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> datas) {
		// Created here because it needs basicActivity, and the row views below reuse it.
		inflater = LayoutInflater.from(basicActivity);
		return new CommonCheckableListAdapter(basicActivity, datas,
				R.id.checkBox1) {

			@Override
			protected void onItemClike(Object data) {
				// Pushes an EmpReplyFragment for the tapped reply, passing null as its first
				// argument, with true and the two name strings handed to startFragment.
				startFragment(new EmpReplyFragment(null,(ReplyEmpInfo)data), true, "EmpReplyFragment", "ReplyEmpLocalListFragment");
			}

			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				// Recycled rows keep their layout, so a new row is inflated only when convertView
				// is null.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.reply_local_list_item,
							parent, false);
				}
				ReplyEmpInfo reply = (ReplyEmpInfo)getItem(position);
				
				TextView replyorgan = (TextView) convertView.findViewById(R.id.tv_organ);
				replyorgan.setText(reply.getTopic());
				
				TextView replyuser = (TextView) convertView.findViewById(R.id.tv_user);
				replyuser.setText(reply.getUserName());
				
				TextView replytime = (TextView) convertView.findViewById(R.id.tv_time);
				replytime.setText(reply.getCreateDate());
				
				TextView replycontent = (TextView) convertView.findViewById(R.id.tv_content);
				replycontent.setText(reply.getNoteContent());
				
				LinearLayout shortCutCon = (LinearLayout)convertView.findViewById(R.id.lv_short_cut_container);
				// Clears thumbnails left from the row's previous use before adding one ImageView
				// per photo entry.
				shortCutCon.removeAllViews();
				for (String photo : reply.getPhotoURLs()) {
					ImageView iconIv = (ImageView)inflater.inflate(R.layout.image_short_cut, shortCutCon, false);
					// Each thumbnail loads asynchronously at the width and height from the
					// inflated layout's params, and the path stored as the view's tag is what the
					// shared click listener receives.
					new ImageLoader(basicActivity, iconIv, iconIv.getLayoutParams().width, iconIv.getLayoutParams().height, true).execute(photo);
					shortCutCon.addView(iconIv);
					iconIv.setTag(photo);
					iconIv.setOnClickListener(imageClickListener);
				
				}
					return convertView;
			}
		};
	}

	@Override
	protected String getSlection() {
		// 转义单引号，防止拼接的查询条件被注入
		String escapedFID = FID == null ? null : FID.replace("'", "''");
		// For example, FID a'b yields FID='a''b' and UploadState='0'.
		return "FID='"+escapedFID+"' and UploadState='0'";
	}

	@Override
	protected String getTableName() {
		return ReplyEmpInfo.getTableName();
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected String getTitleString() {
		return "回复列表";
	}

}
