/*
 * A layout view that registers as both a workspace content listener and a tools fragment listener,
 * but every callback has an empty body, so its only behavior is tagging itself when it is built.
 */
package com.welberel.highway2.app.feature.unable.screen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;

import java.util.List;

/**
 * 行业资讯标签
 *
 */
public class NewsTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

	/**
	 * This two-argument constructor is the one the Android layout inflater calls, so the view can
	 * be declared in XML layouts.
	 */
	public NewsTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTag("行业资讯"); // 用于标记本页
	}

	@Override
	public void initialContentView() {
	}

	@Override
	public void setRoadList(List<Object> roadline) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroyFragment() {
	}

	@Override
	public void setParentFragment(BaseFragment fragment) {
	}

	@Override
	public void prepareInitial(String initialTag) {
	}

	@Override
	public void onPauseFragment() {
	}

	/**
	 * Ignores the visit flag, like the other overrides, and keeps no state.
	 */
	@Override
	public void setvisitRequest(boolean visitRequest) {
	}
}
