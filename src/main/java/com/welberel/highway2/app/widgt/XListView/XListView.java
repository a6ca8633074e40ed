/*
 * Extends ListView with a pull-down header and a load-more footer, both driven by private state
 * flags. onTouchEvent resizes the header through its layout height while the first row is visible.
 * On release past the full height it sets mPullRefreshing and calls onRefresh, and the caller ends
 * the refresh with stopRefresh. Load-more starts from a footer click or from idling on the last
 * row; it sets mPullLoading, shows the loading text and calls onLoadMore until stopLoadMore. The
 * list is its own scroll listener and forwards scroll events to any outside listener.
 */
package com.welberel.highway2.app.widgt.XListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新、加载更多的ListView。下拉超过头部高度松手后回调 onRefresh；
 * 开启 setPullLoadEnable 后，滑到底部或点击底部提示回调 onLoadMore。
 * 头部在代码里创建，底部用 XListViewFooter。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 底部状态：查看更多 */
	public final static int FOOTER_STATE_NORMAL = 0;
	/** 底部状态：松开载入更多 */
	public final static int FOOTER_STATE_READY = 1;
	/** 底部状态：正在加载 */
	public final static int FOOTER_STATE_LOADING = 2;
	/** 底部状态：没有更多数据 */
	public final static int FOOTER_STATE_NO_MORE = 3;

	/** 阻尼系数 */
	private final static float OFFSET_RADIO = 1.8f;
	/** 头部完全展开的高度（dp），超过它松手就刷新 */
	private final static int HEADER_HEIGHT_DP = 60;

	/**
	 * -1 marks that there is no previous touch position. It is reset on release, so the next
	 * gesture starts fresh even if no ACTION_DOWN arrives.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	/**
	 * Full header height in pixels, converted from 60 dp. It is both the refresh threshold and the
	 * height held while refreshing.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	/**
	 * startLoadMore refuses to run in FOOTER_STATE_NO_MORE, and stopLoadMore only resets the state
	 * when it is FOOTER_STATE_LOADING.
	 */
	private int mFooterState = FOOTER_STATE_NORMAL;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Guards addFooterView so that repeated setAdapter calls add the footer only once.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// The list must be its own scroll listener for auto load-more. The public
		// setOnScrollListener is overridden to store outside listeners instead of replacing this
		// one.
		super.setOnScrollListener(this);
		mHeaderViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				HEADER_HEIGHT_DP, getResources().getDisplayMetrics());

		// 头部：提示文字和最近更新时间，高度随下拉变化，初始为0
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHintView = new TextView(context);
		mHeaderHintView.setTextColor(Color.GRAY);
		mHeaderHintView.setText("下拉刷新");
		mHeaderTimeView = new TextView(context);
		mHeaderTimeView.setTextColor(Color.GRAY);
		mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeaderTimeView.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderHintView);
		mHeaderView.addView(mHeaderTimeView);
		// Zero height hides the header until a drag enlarges it; updateHeaderHeight and
		// resetHeaderHeight change only this height.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, so taps on the header do not count as item clicks.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new XListViewFooter(context);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Load-more starts disabled, so the footer content stays hidden until
		// setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，并且要在设置adapter之前加
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 启用或禁用下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderVisibleHeight(0);
		}
	}

	/** 启用或禁用加载更多，禁用时底部隐藏 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			setmFooterViewInvisible();
		} else {
			// Enabling clears any pending load and resets the footer text, so a previous
			// FOOTER_STATE_NO_MORE is lost.
			mPullLoading = false;
			setmFooterViewVisible();
			setmFooterViewState(FOOTER_STATE_NORMAL);
		}
	}

	/** 停止刷新，收起头部 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHintView.setText("下拉刷新");
			setHeaderVisibleHeight(0);
		}
	}

	/** 停止加载更多 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// Only the loading text is reset, so a FOOTER_STATE_NO_MORE set by the listener during
			// the load stays.
			if (mFooterState == FOOTER_STATE_LOADING) {
				setmFooterViewState(FOOTER_STATE_NORMAL);
			}
		}
	}

	/** 设置最近更新时间 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setVisibility(View.VISIBLE);
		mHeaderTimeView.setText("最近更新：" + time);
	}

	/** 底部状态：0 查看更多，1 松开载入更多，2 正在加载，3 没有更多数据 */
	public void setmFooterViewState(int state) {
		// Any other value shows the normal text but is still stored as the state.
		mFooterState = state;
		switch (state) {
			case FOOTER_STATE_READY:
				mFooterView.setContentText("松开载入更多");
				break;
			case FOOTER_STATE_LOADING:
				mFooterView.setContentText("正在加载...");
				break;
			case FOOTER_STATE_NO_MORE:
				mFooterView.setContentText("没有更多数据了");
				break;
			default:
				mFooterView.setContentText("查看更多");
				break;
		}
	}

	public void setmFooterViewVisible() {
		setFooterContentVisibility(View.VISIBLE);
	}

	public void setmFooterViewInvisible() {
		setFooterContentVisibility(View.GONE);
	}

	private void setFooterContentVisibility(int visibility) {
		// The footer row stays in the list; hiding its content makes the row zero high.
		if (mFooterView.getChildCount() > 0) {
			mFooterView.getChildAt(0).setVisibility(visibility);
		}
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Clamped at zero, so dragging up past the top never gives a negative height.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		// While refreshing, the hint keeps its loading text; otherwise it flips when the height
		// crosses the threshold.
		if (mEnablePullRefresh && !mPullRefreshing) {
			mHeaderHintView.setText(getHeaderVisibleHeight() > mHeaderViewHeight ? "松开刷新数据" : "下拉刷新");
		}
		// Keeps the list pinned to the header row while the header grows.
		setSelection(0);
	}

	/** 松手后头部收起，正在刷新时停在完全展开的高度 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header pulled past full height snaps back to it and a shorter one is
		// left as it is. When not refreshing, the header collapses to 0.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			setHeaderVisibleHeight(mHeaderViewHeight);
		} else if (!mPullRefreshing) {
			setHeaderVisibleHeight(0);
		}
	}

	private void startLoadMore() {
		// Returns early when load-more is disabled, already running or out of data. The flag is
		// set before the callback, so a trigger from inside the callback is ignored.
		if (!mEnablePullLoad || mPullLoading || mFooterState == FOOTER_STATE_NO_MORE) {
			return;
		}
		mPullLoading = true;
		setmFooterViewState(FOOTER_STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: at density 3 the threshold is 180 px, and dividing by 1.8 means the
				// finger must travel more than 324 px to pass it.
				final float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// Growing the header needs a downward move; once it is open, upward moves shrink
				// it as well.
				if (mEnablePullRefresh && getFirstVisiblePosition() == 0
						&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
					// 第一项显示时，头部随手指下拉
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				}
				break;
			// Handles ACTION_UP, ACTION_CANCEL and every other action the same way.
			default:
				mLastY = -1;
				if (getFirstVisiblePosition() == 0) {
					if (mEnablePullRefresh && !mPullRefreshing
							&& getHeaderVisibleHeight() > mHeaderViewHeight) {
						// The flag is set before resetHeaderHeight, so the header stays at full
						// height instead of collapsing.
						mPullRefreshing = true;
						mHeaderHintView.setText("正在加载...");
						if (mListViewListener != null) {
							mListViewListener.onRefresh();
						}
					}
					resetHeaderHeight();
				}
				break;
		}
		// The event still reaches ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一项（底部）时自动加载更多
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getAdapter() != null
				&& getLastVisiblePosition() == getAdapter().getCount() - 1) {
			// The adapter count and the positions both include the header and footer rows, because
			// ListView wraps the adapter once these are added. This fires when the footer is the
			// last visible row.
			startLoadMore();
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

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called once per release past the threshold; the list stays in the refresh state until
		 * stopRefresh.
		 */
		public void onRefresh();

		/**
		 * Called from a footer click or from idling at the bottom. Further triggers are ignored
		 * until stopLoadMore.
		 */
		public void onLoadMore();
	}
}
