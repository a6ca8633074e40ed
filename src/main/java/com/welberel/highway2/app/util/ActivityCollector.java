/*
 * Looks up an open Activity by its exact class from a static list shared across the whole process.
 */
package com.welberel.highway2.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的 Activity
 */
public class ActivityCollector {

	private static final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 某一类的已打开的 Activity，没有时返回 null
	 */
	public static Activity getActivity(Class<?> clazz) {
		for (Activity activity : activities) {
			// Matches the exact runtime class, so a subclass of clazz is not found. When several
			// instances match, the first one in list order is returned.
			if (activity.getClass().equals(clazz)) {
				return activity;
			}
		}
		return null;
	}
}
