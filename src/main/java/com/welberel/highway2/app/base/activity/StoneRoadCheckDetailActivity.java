package com.welberel.highway2.app.base.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.cheak.conserve.adapter.StoneRoadCheckDetailAdpater;

public class StoneRoadCheckDetailActivity extends BaseRoadCheckDetailActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stoneroad_check_detail);
		super.initialComponents();
		super.processExtraData();
	}
	
	/**
	 * Overwrites the stored record with checkDetail's id. Any exception is logged and shown, and close is
	 * skipped if open or update fails.
	 */
	@Override
	protected void saveCheckDetail() {
		StoneRoadCheckDetailAdpater mAdapter = new StoneRoadCheckDetailAdpater(this);
		
		try {
			mAdapter.open();
			mAdapter.update(checkDetail.getId(), checkDetail);
			mAdapter.close();
		} catch (Exception e) {
			Log.e("StoneRoadCheckDetail", "saveCheckDetail failed", e);
			Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
		}
	}
}
