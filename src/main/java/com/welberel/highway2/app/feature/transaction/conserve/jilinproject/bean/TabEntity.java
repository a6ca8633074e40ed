/*
 * Supplies the tab layout with a title and two icon resource ids per tab. It also carries an
 * arbitrary object that callers fetch through getObject.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部/顶部标签：标题、选中与未选中图标，以及标签对应的对象（页面）
 */
public class TabEntity implements CustomTabEntity {
	private String title;
	private int selectedIcon;
	private int unSelectedIcon;
	private Object object;

	public TabEntity(String title, int selectedIcon, int unSelectedIcon, Object object) {
		this.title = title;
		this.selectedIcon = selectedIcon;
		this.unSelectedIcon = unSelectedIcon;
		this.object = object;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabSelectedIcon() {
		return selectedIcon;
	}

	@Override
	public int getTabUnselectedIcon() {
		return unSelectedIcon;
	}

	public Object getObject() {
		return object;
	}
}
