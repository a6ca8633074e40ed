/*
 * Lists the replies for one parent record that are stored locally and not yet uploaded, with the
 * int type choosing among three kinds of reply. Type 1 means ReplyConstructInfo, type 6 means
 * XxHuifu, and any other value means ReplyInfo. The same type picks the table, the row class, the
 * selection column, how a row is drawn and which editor a tap opens, so these switches must stay
 * in agreement. Photo thumbnails are shown for every type except 1, and tapping one opens
 * ImageBrowserFragment on its URL.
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
import com.welberel.highway2.bo.ReplyConstructInfo;
import com.welberel.highway2.bo.ReplyInfo;
import com.welberel.highway2.bo.XxHuifu;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.fragment.news.tulian.ReplyXiaoxiu;

import java.util.List;
import java.util.Set;

/**
 * 未上传的回复列表
 */
@SuppressLint("ValidFragment")
public class ReplyLocalListFragment extends CommonLocalListFragment {

	private String FID;
	/**
	 * With the one-argument constructor this stays 0, which takes the ReplyInfo branch everywhere:
	 * table T_Project_SJHF, ReplyInfo rows and an FID selection.
	 */
	private int type;
	private LayoutInflater inflater;

	public ReplyLocalListFragment(String fID) {
		super();
		this.FID = fID;
	}

	public ReplyLocalListFragment(String fID, int type) {
		super();
		this.FID = fID;
		this.type = type;
	}

	@Override
	protected String getTitleString() {
		return "回复列表";
	}

	@Override
	protected String getTableName() {
		// Must match getDateClass for the same type, because rows read from this table are cast in
		// initView and onItemClike to the class chosen there.
		return type == 1 ? "T_Project_MaintainInfo_Reply" : type == 6 ? "T_Project_WXRWD_UserSee" : "T_Project_SJHF";
	}

	@Override
	protected Class getDateClass() {
		return type == 1 ? ReplyConstructInfo.class : type == 6 ? XxHuifu.class :ReplyInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		inflater = LayoutInflater.from(basicActivity);
		return new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {

			@Override
			protected void onItemClike(Object o) {
				if (type == 1) {
					startFragment(new ReplyConstructFragment(null, "",
							(ReplyConstructInfo) o), true,
							"ReplyAddOrUpdateFragment",
							"ReplyLocalListFragment");
				} else  if (type == 6){
					// The editor gets the reply's RWDID, the same column that getSlection filters
					// on for type 6.
					XxHuifu xxDetail = (XxHuifu) o;
					startFragment(new ReplyXiaoxiu(xxDetail,true,xxDetail.getRWDID()), true, "ReplyXiaoxiu",
							"ReplyLocalListFragment");
				} else {
					// Among the ReplyInfo types, only type 3 opens the editor in task mode; types
					// 0 and 2, for example, pass false.
					boolean istask = false;
					if (type == 3)
						istask = true;
					startFragment(new ReplyAddOrUpdateFragment(null,"", "",
							(ReplyInfo) o,istask), true,
							"ReplyAddOrUpdateFragment",
							"ReplyLocalListFragment");
				}
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				if (null == convertView) {
					convertView = inflater.inflate(R.layout.reply_local_list_item, parent, false);
				}
				// The type 1 branch fills only the text fields; the photo container is neither
				// cleared nor filled here.
				if (type == 1) {
					ReplyConstructInfo replyConstructInfo = (ReplyConstructInfo) getItem(position);
					((TextView)convertView.findViewById(R.id.tv_organ)).setText(replyConstructInfo.getOrganName());
					((TextView)convertView.findViewById(R.id.tv_user)).setText(replyConstructInfo.getUserName());
					((TextView)convertView.findViewById(R.id.tv_time)).setText(replyConstructInfo.getRecordDate());
					((TextView)convertView.findViewById(R.id.tv_content)).setText(replyConstructInfo.getNR());
				} else if (type == 6) {
					XxHuifu huifu = (XxHuifu) getItem(position);
					((TextView)convertView.findViewById(R.id.tv_organ)).setText(huifu.getOrganName());
					((TextView)convertView.findViewById(R.id.tv_user)).setText(huifu.getUserName());
					((TextView)convertView.findViewById(R.id.tv_time)).setText(huifu.getSeeDate());
					((TextView)convertView.findViewById(R.id.tv_content)).setText(huifu.getNotes());
					//显示图片
					LinearLayout rPhotoContainer = (LinearLayout) convertView.findViewById(R.id.lv_short_cut_container);
					// Clearing is needed because a recycled row still holds the thumbnails of its
					// previous item.
					rPhotoContainer.removeAllViews();
					Set<String> rPhotoUrls = huifu.getPhotoURLs();
					for (String url : rPhotoUrls) { 
						ImageView v = (ImageView) inflater.inflate(R.layout.image_short_cut, rPhotoContainer, false);
						new ImageLoader(basicActivity, v, v.getLayoutParams().width, v.getLayoutParams().height, true).execute(url);
						rPhotoContainer.addView(v);
						v.setTag(url);
						v.setOnClickListener(imageClickListener);
					}
				} else {
					ReplyInfo rInfo = (ReplyInfo) getItem(position);
					((TextView)convertView.findViewById(R.id.tv_organ)).setText(rInfo.getOrganName());
					((TextView)convertView.findViewById(R.id.tv_user)).setText(rInfo.getUserName());
					((TextView)convertView.findViewById(R.id.tv_time)).setText(rInfo.getDate());
					((TextView)convertView.findViewById(R.id.tv_content)).setText(rInfo.getContent());
					//显示图片
					LinearLayout rPhotoContainer = (LinearLayout) convertView.findViewById(R.id.lv_short_cut_container);
					// Cleared for the same reason as in the type 6 branch, so that thumbnails do
					// not pile up on recycled rows.
					rPhotoContainer.removeAllViews();
					Set<String> rPhotoUrls = rInfo.getPhotoURLs();
					for (String url : rPhotoUrls) { 
						ImageView v = (ImageView) inflater.inflate(R.layout.image_short_cut, rPhotoContainer, false);
						// Thumbnails load asynchronously at the size declared in the
						// image_short_cut layout.
						new ImageLoader(basicActivity, v, v.getLayoutParams().width, v.getLayoutParams().height, true).execute(url);
						rPhotoContainer.addView(v);
						v.setTag(url);
						v.setOnClickListener(imageClickListener);
					}
					
				}
				return convertView;
			}
		};
	}

	@Override
	protected String getSlection() {
		// escape quotes so the ID cannot break out of the SQL literal
		String escapedId = String.valueOf(FID).replace("'", "''");
		// Type 6 filters on RWDID and every other type on FID. For example, type 6 with ID x gives
		// RWDID='x' and UploadState='0'.
		return type ==6 ? "RWDID='" + escapedId + "' and UploadState='0'" : "FID='" + escapedId + "' and UploadState='0'";
	}
	
	
	/**
	 * Reads the URL that initView stored as each thumbnail's tag, so a thumbnail with no tag would
	 * pass null to ImageBrowserFragment.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() { 
		
		@Override
		public void onClick(View v) {
			startFragment(new ImageBrowserFragment((String)v.getTag(), ""), true, "ImageBrowserFragment", "ReplyLocalListFragment");
			
		}
	};
}
