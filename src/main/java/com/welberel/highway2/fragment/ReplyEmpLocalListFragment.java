/*
 * Lists the employee replies for one parent record that are stored locally and not yet uploaded.
 * It gives the base local-list fragment a title, a table, a row class and a selection, plus an
 * adapter that draws each row. The selection keeps rows whose FID matches and whose UploadState is
 * '0'. The adapter fills four text fields and a strip of photo thumbnails per reply, and tapping a
 * row opens EmpReplyFragment on that reply.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.ReplyEmpInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.util.ImageLoader;

import java.util.List;
import java.util.Set;

/**
 * 未上传的回复列表
 */
@SuppressLint("ValidFragment")
public class ReplyEmpLocalListFragment extends CommonLocalListFragment {

	/**
	 * Parent record ID, used only in the selection; if it is null, String.valueOf turns it into
	 * the literal text "null".
	 */
	private String FID;
	private LayoutInflater inflater;

	public ReplyEmpLocalListFragment(String fID) {
		super();
		this.FID = fID;
	}

	@Override
	protected String getTitleString() {
		return "回复列表";
	}

	@Override
	protected String getTableName() {
		return "Original_GSGL_dtNote";
	}

	@Override
	protected Class getDateClass() {
		return ReplyEmpInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// Kept in a field because initView, called later for each row, uses it for both the row
		// layout and the thumbnail layout.
		inflater = LayoutInflater.from(basicActivity);
		return new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {

			@Override
			protected void onItemClike(Object o) {
				startFragment(new EmpReplyFragment(null, (ReplyEmpInfo) o),
						true, "EmpReplyFragment", "ReplyEmpLocalListFragment");
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				// A recycled row keeps its inflated layout; only the contents set below are
				// rewritten.
				if (null == convertView) {
					convertView = inflater.inflate(R.layout.reply_local_list_item, parent, false);
				}
				ReplyEmpInfo rInfo = (ReplyEmpInfo) getItem(position);
				((TextView)convertView.findViewById(R.id.tv_organ)).setText(rInfo.getTopic());
				((TextView)convertView.findViewById(R.id.tv_user)).setText(rInfo.getUserName());
				((TextView)convertView.findViewById(R.id.tv_time)).setText(rInfo.getCreateDate());
				((TextView)convertView.findViewById(R.id.tv_content)).setText(rInfo.getNoteContent());
				//显示图片
				LinearLayout rPhotoContainer = (LinearLayout) convertView.findViewById(R.id.lv_short_cut_container);
				// Clearing is needed because a recycled row still holds the thumbnails of the
				// reply it showed before, and new ones would be added after them.
				rPhotoContainer.removeAllViews();
				Set<String> rPhotoUrls = rInfo.getPhotoURLs();
				for (String url : rPhotoUrls) { 
					ImageView v = (ImageView) inflater.inflate(R.layout.image_short_cut, rPhotoContainer, false);
					// Each thumbnail loads asynchronously at the width and height declared in the
					// image_short_cut layout.
					new ImageLoader(basicActivity, v, v.getLayoutParams().width, v.getLayoutParams().height, true).execute(url);
					rPhotoContainer.addView(v);
					// The URL stored as the tag is what the click listener reads to know which
					// image to open.
					v.setTag(url);
					v.setOnClickListener(imageClickListener);
				}
				
				return convertView;
			}
		};
	}

	/**
	 * For example, FID a'b gives FID='a''b' and UploadState='0', so only this record's rows still
	 * marked as not uploaded are listed.
	 */
	@Override
	protected String getSlection() {
		// escape quotes so the ID cannot break out of the SQL literal
		return "FID='" + String.valueOf(FID).replace("'", "''") + "' and UploadState='0'";
	}
}
