/*
 * Adds nothing to MenuAdapter. The constructor passes the context, list and style straight
 * through, so the tree list behaves exactly as MenuAdapter does for the given style.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.content.Context;

import com.welberel.highway2.app.feature.officework.conserve.supervise.MenuAdapter;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;

import java.util.List;

/**
 * 单位树列表，同 MenuAdapter（style 0 单选）
 */
public class MenuOrganAdapter extends MenuAdapter {

	public MenuOrganAdapter(Context context, List<OrganMenuInfo> data, int style) {
		super(context, data, style);
	}
}
