/*
 * Feeds a list of work notes into a list view, one row per note showing user name, time, title,
 * content and a strip of photo thumbnails. getView fills each row and tags it and each thumbnail
 * with its note or URL. The two shared click listeners read those tags to open a details or image
 * browser fragment in the main content area.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.WorkNoteInfo;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.fragment.ImageBrowserFragment;
import com.welberel.highway2.fragment.WorkNoteDetailsFragment;

import java.util.List;
import java.util.Set;

public class WorkNoteAdapter extends BaseAdapter {
	private List<Object> infolist = null;
	private Context mContext = null;

	public WorkNoteAdapter(List<Object> list, Context context) {
		this.infolist = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return infolist != null ? infolist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return infolist != null ? infolist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		// Every list element must be a WorkNoteInfo or this cast throws. For a null list getCount
		// reports 0, so no row is built.
		final WorkNoteInfo notecurrinfo = (WorkNoteInfo) infolist.get(position);

		LayoutInflater factory = LayoutInflater.from(mContext);
		
		if (convertView == null)
			view = factory.inflate(R.layout.worknote_list_item,
					parent, false);
		
		((TextView) view.findViewById(R.id.tv_item_name)).setText(notecurrinfo.getUserName());
		((TextView) view.findViewById(R.id.tv_item_time)).setText(notecurrinfo.getTime());
		((TextView) view.findViewById(R.id.tv_item_title)).setText(notecurrinfo.getTitle());
		((TextView) view.findViewById(R.id.tv_item_content)).setText(notecurrinfo.getContent());
		
		LinearLayout imagecontainer = (LinearLayout) view.findViewById(R.id.lv_short_cut_container);
		// A recycled row still holds the previous note's thumbnails, so the container is emptied
		// before this note's photos are added.
		imagecontainer.removeAllViews();
		Set<String> urls = notecurrinfo.getPhotoURLs();
		for (String url : urls) {
			//更新图片文件的缩略图
			ImageView img = (ImageView) factory.inflate(R.layout.image_short_cut, imagecontainer, false);
			// The requested thumbnail size comes from the image_short_cut layout's params, so
			// editing that layout changes every load size.
			new ImageLoader(mContext, img, img.getLayoutParams().width, img.getLayoutParams().height, true).execute(url);
			imagecontainer.addView(img);
			img.setTag(url);
			img.setOnClickListener(imageClickListener);
		}
		
		
		// The listeners are shared by all rows and find their note or URL only through these tags.
		view.setTag(notecurrinfo);
		view.setOnClickListener(viewClickListener);
		
		
		return view;
	}
	
	/**
	 * mContext must be a BasicActivity for this cast. The back stack entry lets the back key
	 * return to the list.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
    	@Override
        public void onClick(final View v) {
    		((BasicActivity) mContext).getSupportFragmentManager().beginTransaction().addToBackStack("WorkNoteFragment").replace(R.id.main_content, new WorkNoteDetailsFragment((WorkNoteInfo)v.getTag()), "WorkNoteDetailsFragment").commit();
        }
    };
    
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
    	@Override
        public void onClick(final View v) {
    		((BasicActivity) mContext).getSupportFragmentManager().beginTransaction().addToBackStack("WorkNoteFragment").replace(R.id.main_content, new ImageBrowserFragment((String)v.getTag(), ""), "ImageBrowserFragment").commit();
        }
    };
}
