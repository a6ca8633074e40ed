/*
 * Wraps MenuAdapter in style 1 and keeps its own reference to the list, so select-all can walk
 * every entry. The checked entries are read back through getChecklist.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.content.Context;

import com.welberel.highway2.app.feature.officework.conserve.supervise.MenuAdapter;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 多选单位列表（指派、督促对象）：勾选结果为 单位编号 → 单位名称
 */
public class MenuOrganChooseAdapter extends MenuAdapter {

	private List<OrganMenuInfo> data;

	public MenuOrganChooseAdapter(Context context, List<OrganMenuInfo> data) {
		super(context, data, 1);
		this.data = data;
	}

	public HashMap<String, String> getChecklist() {
		return getcheckedMap();
	}

	/**
	 * 全选：列表中的每个单位都加入勾选结果
	 */
	public void selectallitem() {
		for (OrganMenuInfo info : data) {
			// Keys are organ codes, so an entry that is already checked is simply overwritten with
			// the same name.
			getcheckedMap().put(info.getOrgStrucCode(), info.getName());
		}
	}
}
