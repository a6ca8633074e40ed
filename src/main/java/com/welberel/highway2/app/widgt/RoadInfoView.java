/*
 * Road information panel that inflates road_info_view into itself and exposes five text fields
 * (road type, number, name, direction and stake number) through setters and getters. Values live
 * only in the TextViews, so each getter returns what is currently displayed, and nothing is
 * checked or formatted on the way in.
 */
package com.welberel.highway2.app.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

/**
 * 路线信息视图
 * 
 */
public class RoadInfoView extends LinearLayout {

	private TextView tvRoadType; // 路线类型,如京;国;省
	private TextView tvRoadNum;// 路线编号
	private TextView tvRoadName;// 路线名,如 北京市
	private TextView tvRoadDir;// 方向 如5环:顺时针 5环:逆时针
	private TextView tvStack;// 桩号

	/**
	 * Only the constructor taking an AttributeSet is defined, so creating the view in code
	 * requires passing one.
	 */
	public RoadInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attached to this view, so the findViewById calls below search the inflated children.
		inflater.inflate(R.layout.road_info_view, this, true);
		this.tvRoadType = (TextView) findViewById(R.id.tv_road_type);
		this.tvRoadNum = (TextView) findViewById(R.id.tv_road_number);
		this.tvRoadName = (TextView) findViewById(R.id.tv_road_name);
		this.tvRoadDir = (TextView) findViewById(R.id.tv_road_dir);
		this.tvStack = (TextView) findViewById(R.id.tv_stack);
	}

	public void setRoadNum(String str) {
		this.tvRoadNum.setText(str);
	}

	public void setRoadType(String str) {
		this.tvRoadType.setText(str);
	}

	public void setRoadName(String str) {
		this.tvRoadName.setText(str);
	}

	public void setRoadDir(String str) {
		this.tvRoadDir.setText(str);
	}

	public void setStack(String str) {
		this.tvStack.setText(str);
	}

	/**
	 * Getters return the TextView's current CharSequence; convert with toString() to compare or
	 * store it.
	 */
	public CharSequence getRoadNum() {
		return this.tvRoadNum.getText();
	}

	public CharSequence getRoadType() {
		return this.tvRoadType.getText();
	}

	public CharSequence getRoadName() {
		return this.tvRoadName.getText();
	}

	public CharSequence getRoadDir() {
		return this.tvRoadDir.getText();
	}

	public CharSequence getStack() {
		return this.tvStack.getText();
	}
}
