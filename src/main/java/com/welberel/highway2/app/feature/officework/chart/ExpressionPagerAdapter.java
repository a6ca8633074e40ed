/*
 * Pages are views built by the caller. instantiateItem adds the view at that position to the
 * container and returns the view itself as its key, which is why isViewFromObject compares by
 * identity. destroyItem removes the view again, and the page count follows the list's size.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 表情面板的分页：每页一个表情格子视图
 */
public class ExpressionPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ExpressionPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
}
