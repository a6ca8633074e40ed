/*
 * Supplies a ListView as the refreshable child and judges pull readiness by whether its first or
 * last item is fully on screen. With scroll loading on, it adds a load-more row as a list footer.
 * Loading starts when scrolling stops or flings with the last item visible, unless NO_MORE_DATA is
 * showing. This object is the list's scroll listener, so setOnScrollListener stores the caller's
 * listener and both callbacks are forwarded to it. setHasMoreData and onPullUpRefreshComplete keep
 * the row and the base footer states in step.
 */
package com.welberel.highway2.app.customview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView。开启 setScrollLoadEnabled 后，列表滑到底部时自动加载更多，
 * 列表末尾的提示行显示“正在加载”或“没有更多数据了”。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

	/** 列表末尾的加载更多提示行 */
	private LoadingLayout mLoadMoreFooterLayout;
	/** 调用者设置的滚动监听 */
	private OnScrollListener mScrollListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Drag-to-load is off by default; loading more comes from scroll loading.
		setPullLoadEnabled(false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// This object must stay the list's listener for scroll loading to work; callers go through
		// setOnScrollListener instead.
		listView.setOnScrollListener(this);
		return listView;
	}

	/**
	 * 设置是否还有更多数据；没有时底部显示“没有更多数据了”，也不再滚动加载
	 */
	public void setHasMoreData(boolean hasMoreData) {
		// RESET when more data exists, so the hint returns to idle; both the row and the base
		// footer get the same state.
		ILoadingLayout.State state = hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA;
		if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setState(state);
		}
		LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
		if (footerLoadingLayout != null) {
			footerLoadingLayout.setState(state);
		}
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		// An unchanged setting returns early, so enabling again never adds the row twice.
		if (isScrollLoadEnabled() == scrollLoadEnabled) {
			return;
		}
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			if (mLoadMoreFooterLayout == null) {
				// Created once and afterwards only shown or hidden; 48dp high, added with null
				// data and marked not selectable.
				mLoadMoreFooterLayout = new LoadingLayout(getContext(), false);
				int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
						getResources().getDisplayMetrics());
				mLoadMoreFooterLayout.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, height));
				mRefreshableView.addFooterView(mLoadMoreFooterLayout, null, false);
			}
			mLoadMoreFooterLayout.setVisibility(View.VISIBLE);
		} else if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setVisibility(View.GONE);
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	protected void startLoading() {
		super.startLoading();
		// The base guard prevents duplicate listener calls; this also shows the row's spinner.
		if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
		}
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		// NO_MORE_DATA from setHasMoreData survives completion; only a row with more data returns
		// to idle.
		if (mLoadMoreFooterLayout != null && hasMoreData()) {
			mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
		}
	}

	private boolean hasMoreData() {
		// The load-more row decides when it exists; otherwise the base footer's state does.
		if (mLoadMoreFooterLayout != null) {
			return mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
		}
		return getFooterLoadingLayout().getState() != ILoadingLayout.State.NO_MORE_DATA;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when there is more data and the list is idle or flinging with the last item
		// visible. startLoading ignores repeats while loading.
		if (isScrollLoadEnabled() && hasMoreData()) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					|| scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				if (isReadyForPullUp()) {
					startLoading();
				}
			}
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/** 第一项完全可见（或列表为空）时可以下拉 */
	private boolean isFirstItemVisible() {
		final Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// A first child with top >= 0 is fully shown; a top of -12 means 12 px are scrolled past,
		// so no pull.
		int mostTop = (mRefreshableView.getChildCount() > 0) ? mRefreshableView.getChildAt(0).getTop() : 0;
		return mostTop >= 0 && mRefreshableView.getFirstVisiblePosition() == 0;
	}

	/** 最后一项完全可见（或列表为空）时可以上拉 */
	private boolean isLastItemVisible() {
		final Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// With a count of 21 the last index is 20, so last visible positions 19 or 20 qualify. The
		// child index is clamped to the last attached child, and the list is ready when that
		// child's bottom is within the list's bottom edge.
		final int lastItemPosition = adapter.getCount() - 1;
		final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
		// The load-more row counts as the last item, so it must be at least partly on screen.
		if (lastVisiblePosition >= lastItemPosition - 1) {
			final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
			final int childCount = mRefreshableView.getChildCount();
			final int index = Math.min(childIndex, childCount - 1);
			final View lastVisibleChild = mRefreshableView.getChildAt(index);
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= mRefreshableView.getBottom();
			}
		}
		return false;
	}
}
