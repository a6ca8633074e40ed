/*
 * Local list of work notes. It gives CommonLocalListFragment its title, the T_Project_SSJ table
 * that WorkNoteAddOrUpdateFragment writes to, and WorkNoteInfo as the row class, plus an adapter
 * that draws each note. Tapping a row opens that note for editing; tapping a thumbnail opens the
 * photo in ImageBrowserFragment.
 */
package com.welberel.highway2.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.WorkNoteInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.util.ImageLoader;

import java.util.List;
import java.util.Set;

public class WorkNoteLocalListFragment extends CommonLocalListFragment {
	
	@Override
	protected String getTitleString() {
		return "随手记列表";
	}

	@Override
	protected String getTableName() {
// Must match the table name used when notes are saved, or saved notes will not appear in this
// list.
return "T_Project_SSJ";
	}

	@Override
	protected Class getDateClass() {
		return WorkNoteInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		return new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {

			@Override
			protected void onItemClike(Object o) {
				// Passing the clicked note puts the editor in update mode, so saving overwrites
				// this row instead of inserting a new one.
				startFragment(new WorkNoteAddOrUpdateFragment((WorkNoteInfo)o), true, "WorkNoteAddOrUpdateFragment", "WorkNoteLocalListFragment");
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				WorkNoteInfo info = (WorkNoteInfo)getItem(position);
				LayoutInflater inflater = LayoutInflater.from(mContext);
				// Recycled rows reuse convertView; a new row is inflated only when none is given.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.worknote_local_list_item, parent, false);
				}
				
				((TextView)convertView.findViewById(R.id.tv_item_name)).setText(info.getUserName());
				((TextView)convertView.findViewById(R.id.tv_item_time)).setText(info.getTime());
				((TextView)convertView.findViewById(R.id.tv_item_title)).setText(info.getTitle());
				((TextView)convertView.findViewById(R.id.tv_item_content)).setText(info.getContent());
				
				LinearLayout photoContainer = (LinearLayout)convertView.findViewById(R.id.lv_short_cut_container);
				// A recycled row still holds the previous note's thumbnails, so they are removed
				// before this note's photos are added.
				photoContainer.removeAllViews();
				Set<String> photoUrls = info.getPhotoURLs();
				for (String url : photoUrls) {
					ImageView imageView = (ImageView)inflater.inflate(R.layout.image_short_cut, photoContainer, false);
					new ImageLoader(WorkNoteLocalListFragment.this.basicActivity, imageView, imageView.getLayoutParams().width, imageView.getLayoutParams().height, true).execute(url);
					// the click listener opens the image by the path kept in the tag
					imageView.setTag(url);
					imageView.setOnClickListener(imageClickListener);
					photoContainer.addView(imageView);
				}

				return convertView;
			}
		};
	}
	
	/**
	 * One listener serves every thumbnail in every row, so it finds the photo path from the tag of
	 * the tapped view.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startFragment(new ImageBrowserFragment((String)v.getTag(), ""), true, "ImageBrowserFragment", "WorkNoteLocalListFragment");
		}
	};
}
