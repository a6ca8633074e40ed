/*
 * Placeholder HTTP-backed fragment that inflates the road dynamic list layout and titles itself
 * for unuploaded task orders. It builds no content, sends no requests, and its response parser
 * produces no result, so only the title bar is ever populated.
 */
package com.welberel.highway2.app.feature.unable;

import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;

import android.os.Bundle;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;

/**
 * 未上传的任务单列表
 */
public class MyOrderDBListFragment extends OBHttpCommFragement {

	public MyOrderDBListFragment(Bundle bundle) {

		super(R.layout.road_dynamic_list_layout, bundle);
	}

	@Override
	public String getRequestTag() {

		return "MyOrderDBListFragment";
	}

	@Override
	protected void initContent() {

	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The title is set before the base class's onActivityCreated runs, unlike the details
		// fragment, which sets it afterwards.
		setTitle("未上传的任务单");

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
}
