/*
 * A layout for the notice section that caches the session id and its host activity on construction
 * and tags itself with a fixed label. That tag names its network requests, so pausing or
 * destroying the hosting fragment cancels every ApiClient request filed under it. prepareInitial
 * looks up the count TextView, which needs the child views to exist already. The remaining
 * listener callbacks are empty.
 */
package com.welberel.highway2.app.feature.officework.notice;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;

import java.util.List;

/**
 * 通知公告类
 */
public class NoticeTag extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {

	private LayoutInflater inflater;
	private BasicActivity basicActivity;
	private String sessionid;
	/* 顶部统计数字 textview */
	private TextView notice_tongji_num;

	/**
	 * Creates a new instance of NoticeTag.
	 * 
	 * @param context
	 * @param attrs
	 */
	public NoticeTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view must be inflated with a BasicActivity context; any other context makes this
		// cast throw.
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		// The tag string doubles as the request group key passed to cancelAllRequest.
		setTag("通知公告");
	}

	@Override
	public void initialContentView() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void setParentFragment(BaseFragment fragment) {

	}

	/**
	 * Pause and destroy both cancel the same request group, so requests never outlive a paused
	 * fragment.
	 */
	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void onDestroyFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void setvisitRequest(boolean visit) {

	}

	@Override
	public void setRoadList(List<Object> roadLists) {

	}

	@Override
	public void prepareInitial(String title) {
		// Returns null unless a child with notice_tongji_num is already attached when this runs.
		notice_tongji_num = (TextView) findViewById(R.id.notice_tongji_num);
	}

}
