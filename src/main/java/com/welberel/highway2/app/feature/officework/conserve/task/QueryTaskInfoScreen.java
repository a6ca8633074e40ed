/*
 * Search screen built as a LinearLayout that receives its hosting BasicActivity from the
 * constructor context. prepareInitial looks up the start button and attaches a click listener. The
 * remaining content-view callbacks take no action.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;

import java.util.List;

/**
 * 
 * 工程信息检索
 * 
 * 
 */
public class QueryTaskInfoScreen extends LinearLayout implements
		OnInitialContentViewListener {
	BasicActivity basicActivity;
	// 开始执行按钮
	private Button queryBtnStart;
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public QueryTaskInfoScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a BasicActivity, otherwise this cast throws when the view is
		// created.
		basicActivity = (BasicActivity) context;
		
	}
	@Override
	public void initialContentView() {
		
	}

	@Override
	public void prepareInitial(String tagName) {
		// prepareInitial must run after the layout's children exist, since the button is found by
		// id.
		queryBtnStart = (Button) findViewById(R.id.query_btn_start);
		queryBtnStart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

			}

		});
	}
	@Override
	public void setvisitRequest(boolean iflocationRequest) {

	}

	@Override
	public void setRoadList(List<Object> roadBasicObjectList) {

	}
	 
}
