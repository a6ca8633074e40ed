/*
 * Read-only screen for one work note. The note's user name, title, content, time and photo paths
 * are copied into the fragment arguments, rebuilt into a WorkNoteInfo in onCreate, and shown by
 * initContent. Each photo becomes a thumbnail that opens ImageBrowserFragment for its path.
 */
package com.welberel.highway2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.WorkNoteInfo;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.widgt.UserInfoView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class WorkNoteDetailsFragment extends BaseFragment {
	
	private WorkNoteInfo info;
	
	/**
	 * The values the screen shows are kept in the arguments, so the system can recreate it with them.
	 */
	public WorkNoteDetailsFragment(WorkNoteInfo info) {
		this();
		Bundle args = new Bundle();
		args.putString("UserName", info.getUserName());
		args.putString("Title", info.getTitle());
		args.putString("Content", info.getContent());
		args.putString("Time", info.getTime());
		args.putStringArrayList("PhotoURLs", new ArrayList<String>(info.getPhotoURLs()));
		setArguments(args);
	}

	/**
	 * onCreate reads getArguments(), so this fragment needs arguments, either from the
	 * one-argument constructor or from a restored state.
	 */
	public WorkNoteDetailsFragment() {
		super(R.layout.work_note_details);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info = new WorkNoteInfo();
		info.setUserName(getArguments().getString("UserName"));
		info.setTitle(getArguments().getString("Title"));
		info.setContent(getArguments().getString("Content"));
		info.setTime(getArguments().getString("Time"));
		// Wrapping the list in a LinkedHashSet keeps the stored photo order and drops duplicate
		// paths.
		info.setPhotoURLs(new LinkedHashSet<String>(getArguments().getStringArrayList("PhotoURLs")));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("随手记详情");
	}
	
	@Override
	protected void initContent() {
		((UserInfoView) findViewByID(R.id.userInfoView1)).setName(info.getUserName());
		((TextView)findViewByID(R.id.tv_title)).setText(info.getTitle());
		((TextView)findViewByID(R.id.tv_content)).setText(info.getContent());
		((TextView)findViewByID(R.id.tv_time)).setText(info.getTime());
		
		LinearLayout photoContainer = (LinearLayout)findViewByID(R.id.lv_short_cut_container);
		// Clears earlier thumbnails so that a repeated initContent does not show each photo twice.
		photoContainer.removeAllViews();
		Set<String> photoUrls = info.getPhotoURLs();
		for (String url : photoUrls) {
			ImageView v = (ImageView)LayoutInflater.from(basicActivity).inflate(R.layout.image_short_cut, photoContainer, false);
			new ImageLoader(basicActivity, v, v.getLayoutParams().width, v.getLayoutParams().height, true).execute(url);
			photoContainer.addView(v);
			// The click listener reads the path back from the tag of the view that was tapped.
			v.setTag(url);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startFragment(new ImageBrowserFragment((String)v.getTag(), ""), true, "ImageBrowserFragment", "WorkNoteDetailsFragment");
				}
			});
		}
	}
}
