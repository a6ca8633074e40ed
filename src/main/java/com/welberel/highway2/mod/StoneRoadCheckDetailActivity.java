/*
 * Stone-road variant of the check-detail screen. onCreate sets R.layout.stoneroad_check_detail,
 * then binds and fills the base fields in the required order. saveCheckDetail writes checkDetail
 * back through StoneRoadCheckDetailAdpater.
 */
package com.welberel.highway2.mod;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.dao.StoneRoadCheckDetailAdpater;

// 该活动用来进入板石路面的路面检测数据录入界面
public class StoneRoadCheckDetailActivity extends BaseRoadCheckDetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stoneroad_check_detail);

		super.initialComponents();
		super.processExtraData();
	}

	// 保存板石路面检测信息到数据库.
	@Override
	protected void saveCheckDetail() {
		StoneRoadCheckDetailAdpater pcda = new StoneRoadCheckDetailAdpater(this);

		try {
			// Updates the row under checkDetail's id. Database errors are logged and shown.
			pcda.open();
			try {
				// checkDetail is non-null here because the base class calls this only after
				// checkData has passed its null check.
				pcda.update(checkDetail.getId(), checkDetail);
			} finally {
				// The adapter is closed even when update throws, before the outer catch logs the
				// error and shows a toast.
				pcda.close();
			}
		} catch (Exception ex) {
			Log.e("StoneRoadCheckDetail", "saveCheckDetail failed", ex);
			Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
		}

	}

}
