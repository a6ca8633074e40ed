/*
 * Binds WorkNoteInfo items to rows of worknote_list_item, showing user name, time, title, content
 * and a strip of photo thumbnails. Each row carries its item as the view tag, and each thumbnail
 * carries its URL. Two shared click listeners read those tags to open a WorkNoteDetailsFragment or
 * an ImageBrowserFragment through the hosting BasicActivity, so the context must be a
 * BasicActivity.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.ImageBrowserFragment;
import com.welberel.highway2.app.feature.officework.chart.WorkNoteInfo;
import com.welberel.highway2.app.feature.tool.WorkNoteDetailsFragment;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;

public class WorkNoteAdapter extends BaseAdapter {
	private List<Object> infolist;
	private Context mContext;

	public WorkNoteAdapter(List<Object> infolist, Context context) {
		this.infolist = infolist;
		mContext = context;
	}

	/**
	 * A null list counts as zero rows, so the list view asks getView for no positions.
	 */
	@Override
	public int getCount() {
		if (infolist != null) {
			return infolist.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (infolist != null) {
			return infolist.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkNoteInfo item = (WorkNoteInfo) infolist.get(position);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Recycled rows are reused; a new row is inflated only when convertView is missing.
		if (null == convertView) {
			convertView = inflater
					.inflate(R.layout.worknote_list_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_item_name);
		tv.setText(item.getUserName());
		tv = (TextView) convertView.findViewById(R.id.tv_item_time);
		tv.setText(item.getTime());
		tv = (TextView) convertView.findViewById(R.id.tv_item_title);
		tv.setText(item.getTitle());
		tv = (TextView) convertView.findViewById(R.id.tv_item_content);
		tv.setText(item.getContent());

		LinearLayout lv = (LinearLayout) convertView
				.findViewById(R.id.lv_short_cut_container);
		// Clears the thumbnails left over from whatever item a recycled row showed before.
		lv.removeAllViews();
		for (String url : item.getPhotoURLs()) {
			ImageView iv = (ImageView) inflater.inflate(
					R.layout.image_short_cut, lv, false);
			// The thumbnail's target size comes from the width and height set in the layout
			// parameters of the inflated image_short_cut view.
			ImageLoader il = new ImageLoader(mContext, iv, iv.getLayoutParams().width, iv.getLayoutParams().height, true);
			il.execute(url);
			lv.addView(iv);
			iv.setTag(url);
			iv.setOnClickListener(imageClickListener);
		}
		// Tags let the shared listeners find the item or URL for the clicked view without creating
		// listener objects for each row.
		convertView.setTag(item);
		convertView.setOnClickListener(viewClickListener);
		return convertView;
	}

	/**
	 * Casts the context to BasicActivity and opens the details for the WorkNoteInfo tagged on the
	 * clicked row.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((BasicActivity) mContext).startFragment(new WorkNoteDetailsFragment(
					(WorkNoteInfo) v.getTag()));
		}
	};

	/**
	 * Opens the image browser for the URL tagged on the clicked thumbnail, using the same
	 * BasicActivity cast.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((BasicActivity) mContext).startFragment(new ImageBrowserFragment((String)v.getTag(),""));
		}
	};
}
