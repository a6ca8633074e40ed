/*
 * Shows a CY task-order detail by reusing the shared detail fragment unchanged except for its
 * request tag.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.annotation.SuppressLint;

import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;

/**
 * 成渝任务单详情
 * 与小修详情相同（type 6），来源表 T_Project_CYRWD_Master 的审核状态由 Messege_detail_Fragment 处理
 */
@SuppressLint("ValidFragment")
public class CYMessege_detail_Fragment extends Messege_detail_Fragment {

	public CYMessege_detail_Fragment(int type, RwdDetail rwdDetail) {
		super(type, rwdDetail);
	}

	@Override
	public String getRequestTag() {
		// A distinct tag keeps this screen's requests apart from those of other detail fragments.
		return "CYMessege_detail_Fragment";
	}
}
