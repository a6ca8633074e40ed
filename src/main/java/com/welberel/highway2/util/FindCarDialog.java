/*
 * Shows the size and load figures of a vehicle in a full-screen dialog with one close button. The
 * object given to the three-argument constructor decides the text: a CarInfo and a CarOutLimit
 * each fill five labelled lines separated by "\r\n", and anything else, including the null left by
 * the one-argument constructor, shows a not-found message.
 */
package com.welberel.highway2.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.CarInfo;
import com.welberel.highway2.bo.zhifa.CarOutLimit;

/***
 * 显示超限信息
 * 
 */
public class FindCarDialog extends Dialog implements View.OnClickListener {
	private TextView car_content;
	private Button closesed;
	private Context mContext;

	private Object obj;

	public FindCarDialog(Context context, int theme,Object obj) {
		// The theme argument is ignored; the platform's full-screen Theme is always used.
		super(context, android.R.style.Theme);
		// The context must be an Activity, or this cast throws a ClassCastException.
		this.setOwnerActivity((Activity) context);
		this.mContext = context;
		this.obj = obj;
	}

	public FindCarDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so these window settings come
		// first in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题
		getWindow().setFormat(PixelFormat.TRANSPARENT); // 设置背景为透明
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		// Only the close button dismisses the dialog; touches outside it are ignored.
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.law_find_car_dialog);
		car_content = (TextView) findViewById(R.id.car_content);
		closesed = (Button) findViewById(R.id.closesed);
		closesed.setOnClickListener(this);
		
		if(obj instanceof CarInfo){
			CarInfo cInfo = (CarInfo) obj;
			car_content.setText("车长：" + cInfo.getCC() + "\r\n车宽：" + cInfo.getCK() + "\r\n车高：" + cInfo.getCG() + "\r\n车辆轴数：" + cInfo.getCLCZS() + "\r\n车辆载重：" + cInfo.getCLDW());
		}else if(obj instanceof CarOutLimit){
			CarOutLimit cInfo = (CarOutLimit) obj;
			car_content.setText("车长：" + cInfo.getCc() + "\r\n车宽：" + cInfo.getCk() + "\r\n车高：" + cInfo.getCg() + "\r\n车辆轴数：" + cInfo.getClzs() + "\r\n车辆总重量：" + cInfo.getChzzz());
		}else{
			car_content.setText("未找到相关信息");
		}
			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closesed:
			this.dismiss();
			break;
		}
	}
}
