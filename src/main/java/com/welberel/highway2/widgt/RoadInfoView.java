/*
 * Compound view that inflates a road info layout into itself and wraps five text views: road type,
 * number, name, direction and stack. Each setter writes its string into the matching TextView.
 * Each getter reads back the text currently shown, so the views are the only store of these
 * values.
 */
package com.welberel.highway2.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

public class RoadInfoView extends LinearLayout {
	private TextView tvRoadType;
	private TextView tvRoadNum;
	private TextView tvRoadName;
	private TextView tvRoadDir;
	private TextView tvStack;

	public RoadInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Attaching to this view lets the findViewById calls below resolve the inflated children.
		layoutInflater.inflate(R.layout.road_info_view, this, true);
		tvRoadType = (TextView) findViewById(R.id.tv_road_type);
		tvRoadNum = (TextView) findViewById(R.id.tv_road_number);
		tvRoadName = (TextView) findViewById(R.id.tv_road_name);
		tvRoadDir = (TextView) findViewById(R.id.tv_road_dir);
		tvStack = (TextView) findViewById(R.id.tv_stack);
	}
	public void setRoadNum(String num){
		tvRoadNum.setText(num);
	}
	public void setRoadType(String type){
		tvRoadType.setText(type);
	}
	public void setRoadName(String num){
		tvRoadName.setText(num);
	}

	public void setRoadDir(String num){
		tvRoadDir.setText(num);
	}
	public void setStack(String num){
		tvStack.setText(num);
	}

	public CharSequence getRoadNum(){
		return tvRoadNum.getText();
	}
	public CharSequence getRoadType(){
		return  tvRoadType.getText();
	}
	public CharSequence getRoadName(){
		return tvRoadName.getText();
	}

	public CharSequence getRoadDir(){
		return tvRoadDir.getText();
	}
	public CharSequence getStack(){
		return tvStack.getText();
	}
}
