/*
 * Uses a MessegeScrollView as the pull-to-refresh child and judges readiness from scroll offsets
 * alone: pull-down needs the very top, and pull-up needs the offset to reach the child's bottom.
 */
package com.welberel.highway2.app.customview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welberel.highway2.app.customview.MessegeScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<MessegeScrollView>
{

	public PullToRefreshScrollView(Context context)
	{
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected MessegeScrollView createRefreshableView(Context context, AttributeSet attrs)
	{
		MessegeScrollView scrollView = new MessegeScrollView(context);
		// These params are replaced when the base adds the view to its wrapper with MATCH_PARENT
		// FrameLayout params.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(lp);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullDown()
	{
		// Pull-down is allowed only when the scroll view sits at its very top.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp()
	{
		// Pull-up is allowed once the scroll offset reaches the child's bottom. For example, a
		// 1500 px child in a 600 px view is ready at scrollY 900. With no child it is never ready.
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild)
		{
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}
}
