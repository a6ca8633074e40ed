/*
 * A query screen laid out as a LinearLayout whose setup happens in prepareInitial, which looks up
 * the start button among the inflated children and attaches a click listener; initialContentView
 * does nothing.
 */
package com.welberel.highway2.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

/**
 * <pre>
 * @用于 : 任务查詢
 * ******************************
 */
public class QueryTaskInfoScreen extends LinearLayout implements
		OnInitialContentViewListener {

	/** 上下文调用Activity */
	BasicActivity basicActivity;
	
	private Button queryBtnStart;
	
	public QueryTaskInfoScreen(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The cast throws ClassCastException unless the hosting Context is a BasicActivity.
		basicActivity = (BasicActivity) context;
	}

	@Override
	public void prepareInitial(String displayText) {
		// findViewById only finds children once inflation has finished, so this lookup must stay
		// in prepareInitial rather than move into the constructor.
		queryBtnStart = (Button) findViewById(R.id.query_btn_start);
		queryBtnStart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// TODO 开始查询处理

			}
		});
	}

	@Override
	public void initialContentView() {
	}
}
