package com.welberel.highway2.app.feature.common.map.activity;

import android.os.Bundle;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.feature.common.map.fragment.ShebeidituFragment;

/**
 * 设备地图（智能外设/设备管理）
 * 承载 ShebeidituFragment，返回时由该界面结束本 Activity
 */
public class ShebeidituActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_content, new ShebeidituFragment(), "ShebeidituFragment").commit();
		}
	}
}
