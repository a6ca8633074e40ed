/*
 * Stacks a header LoadingLayout, a wrapped scrollable child and a footer LoadingLayout, with
 * negative top and bottom padding so only the child shows at rest. A move is intercepted once the
 * child reports it is at its top or bottom. The whole layout then scrolls by the finger distance
 * divided by 2.5: negative scrollY reveals the header and positive scrollY reveals the footer.
 * Pulling past the header or footer height sets RELEASE_TO_REFRESH, and releasing then holds it
 * open and calls the listener after SCROLL_DURATION. Callers must call onPullDownRefreshComplete
 * or onPullUpRefreshComplete to reset the state. smoothScrollTo and computeScroll animate every
 * scroll back.
 */
package com.welberel.highway2.app.customview.refresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的基类。纵向排列头部、可刷新的视图（createRefreshableView 创建）和底部，
 * 头部和底部用负的内边距藏在可见区外，拉动时整体滚动把它们露出来。
 *
 * @param <T> 可刷新的视图类型
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新的监听器
	 */
	public interface OnRefreshListener<V extends View> {

		/** 下拉松手后会被调用 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/** 加载更多时会被调用或上拉时调用 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	/** 回滚的时间 */
	private static final int SCROLL_DURATION = 150;
	/** 阻尼系数：手指移动 2.5 像素，视图移动 1 像素 */
	private static final float OFFSET_RADIO = 2.5f;
	/** 头部和底部的高度（dp） */
	private static final int LOADING_LAYOUT_HEIGHT_DP = 60;

	private OnRefreshListener<T> mRefreshListener;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	/**
	 * Both are 60dp in pixels; they set the padding, the release threshold and the scroll position
	 * held while refreshing.
	 */
	private int mHeaderHeight;
	private int mFooterHeight;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	/**
	 * True once the current gesture is being used for pulling. Intercept and move set it, down
	 * clears it, and release reads it before clearing it.
	 */
	private boolean mIsHandledTouchEvent = false;
	/**
	 * Y of the previous event. onTouchEvent takes a delta from it on every move; the interceptor
	 * updates it only after the touch slop is passed or while refreshing.
	 */
	private float mLastMotionY = -1;
	private int mTouchSlop;
	/**
	 * REFRESHING in either field lasts until the matching complete method runs, and blocks a
	 * second listener call.
	 */
	private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
	private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;
	private FrameLayout mRefreshableViewWrapper;
	private Scroller mScroller;

	/** 可以下拉刷新的View */
	protected T mRefreshableView;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				LOADING_LAYOUT_HEIGHT_DP, getResources().getDisplayMetrics());
		mHeaderHeight = height;
		mFooterHeight = height;

		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
		// Height 10 is only a start value; onSizeChanged sets it to this layout's full height.
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
		addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight));
		// The negative padding keeps header and footer just outside the visible area.
		setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The refreshable view fills exactly the visible height of this layout.
		final ViewGroup.LayoutParams lp = mRefreshableViewWrapper.getLayoutParams();
		// The wrapper's height is updated only when it differs, and the layout request is posted
		// so it runs after the current size change is handled.
		if (lp.height != h) {
			lp.height = h;
			post(new Runnable() {
				@Override
				public void run() {
					mRefreshableViewWrapper.requestLayout();
				}
			});
		}
	}

	/**
	 * 创建可以刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 判断刷新的View是否滑动到顶部
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 判断刷新的View是否滑动到底
	 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public boolean isPullRefreshEnabled() {
		return mPullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public boolean isPullLoadEnabled() {
		return mPullLoadEnabled;
	}

	/** 滑动到底部时自动加载更多 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	public boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	/** 设置最后更新的时间文本 */
	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
		mFooterLayout.setLastUpdatedLabel(label);
	}

	protected LoadingLayout getFooterLoadingLayout() {
		return mFooterLayout;
	}

	protected boolean isPullRefreshing() {
		return mPullDownState == ILoadingLayout.State.REFRESHING;
	}

	protected boolean isPullLoading() {
		return mPullUpState == ILoadingLayout.State.REFRESHING;
	}

	/**
	 * 下拉刷新完成
	 */
	public void onPullDownRefreshComplete() {
		// Does nothing unless a refresh is in progress, so a repeated call leaves the view alone.
		if (isPullRefreshing()) {
			mPullDownState = ILoadingLayout.State.RESET;
			mHeaderLayout.setState(ILoadingLayout.State.RESET);
			smoothScrollTo(0);
		}
	}

	/**
	 * 上拉加载更多完成
	 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			mPullUpState = ILoadingLayout.State.RESET;
			mFooterLayout.setState(ILoadingLayout.State.RESET);
			smoothScrollTo(0);
		}
	}

	/**
	 * 开始刷新，等同于用户下拉后松手；delayMillis 毫秒后露出头部并回调 onPullDownToRefresh
	 */
	public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// Scrolls to -mHeaderHeight so the header is fully shown; startRefreshing then
				// ignores the call if a refresh is already running.
				if (smoothScroll) {
					smoothScrollTo(-mHeaderHeight);
				} else {
					scrollTo(0, -mHeaderHeight);
				}
				startRefreshing();
			}
		}, delayMillis);
	}

	/** 开始刷新，回调 onPullDownToRefresh */
	protected void startRefreshing() {
		// The guard stops a second release or doPullRefreshing from calling the listener twice.
		// The call is delayed by SCROLL_DURATION so the header has finished settling first.
		if (isPullRefreshing()) {
			return;
		}
		mPullDownState = ILoadingLayout.State.REFRESHING;
		mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
		if (mRefreshListener != null) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
				}
			}, SCROLL_DURATION);
		}
	}

	/** 开始加载更多，回调 onPullUpToRefresh */
	protected void startLoading() {
		if (isPullLoading()) {
			return;
		}
		mPullUpState = ILoadingLayout.State.REFRESHING;
		mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
		if (mRefreshListener != null) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
				}
			}, SCROLL_DURATION);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With both pull directions off, the child gets every touch.
		if (!isPullLoadEnabled() && !isPullRefreshEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = event.getY();
				mIsHandledTouchEvent = false;
				break;
			case MotionEvent.ACTION_MOVE:
				final float deltaY = event.getY() - mLastMotionY;
				// While refreshing or loading, any move is checked even below the slop, so an open
				// header or footer can be dragged at once.
				if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
					mLastMotionY = event.getY();
					if (isPullRefreshEnabled() && isReadyForPullDown()) {
						// Already pulled open, or pulling down at the top.
						mIsHandledTouchEvent = (Math.abs(getScrollY()) > 0 || deltaY > 0.5f);
					} else if (isPullLoadEnabled() && isReadyForPullUp()) {
						mIsHandledTouchEvent = (Math.abs(getScrollY()) > 0 || deltaY < -0.5f);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mIsHandledTouchEvent = false;
				break;
		}
		// Returning true takes the rest of the gesture from the child; later events arrive in
		// onTouchEvent.
		return mIsHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = ev.getY();
				mIsHandledTouchEvent = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// The finger delta is damped: a 50 px downward move scrolls the layout 20 px. If
				// neither end is ready, the move is left unhandled.
				final float deltaY = ev.getY() - mLastMotionY;
				mLastMotionY = ev.getY();
				if (isPullRefreshEnabled() && isReadyForPullDown()) {
					pullHeaderLayout(deltaY / OFFSET_RADIO);
					mIsHandledTouchEvent = true;
					handled = true;
				} else if (isPullLoadEnabled() && isReadyForPullUp()) {
					pullFooterLayout(deltaY / OFFSET_RADIO);
					mIsHandledTouchEvent = true;
					handled = true;
				} else {
					mIsHandledTouchEvent = false;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Only gestures that actually pulled end here. In RELEASE_TO_REFRESH a refresh or
				// load starts; either way the header or footer then settles or closes.
				if (mIsHandledTouchEvent) {
					mIsHandledTouchEvent = false;
					if (isReadyForPullDown()) {
						if (mPullRefreshEnabled && (mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH)) {
							startRefreshing();
							handled = true;
						}
						resetHeaderLayout();
					} else if (isReadyForPullUp()) {
						if (isPullLoadEnabled() && (mPullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH)) {
							startLoading();
							handled = true;
						}
						resetFooterLayout();
					}
				}
				break;
		}
		return handled;
	}

	/** 拉动头部，delta 为正时向下 */
	private void pullHeaderLayout(float delta) {
		int oldScrollY = getScrollY();
		// scrollY is negative while the header shows. An upward delta that would carry it to 0 or
		// beyond snaps to 0; e.g. scrollY -10 with delta -15 gives -10 + 15 = 5 >= 0, so the
		// header just closes.
		if (delta < 0 && (oldScrollY - delta) >= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		int scrollY = Math.abs(getScrollY());
		mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
		if (isPullRefreshEnabled() && !isPullRefreshing()) {
			// Past the full header height (e.g. 60dp is 180 px at density 3) a release will
			// refresh. While refreshing, the state stays REFRESHING.
			mPullDownState = scrollY > mHeaderHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
					: ILoadingLayout.State.PULL_TO_REFRESH;
			mHeaderLayout.setState(mPullDownState);
		}
	}

	/** 拉动底部，delta 为负时向上 */
	private void pullFooterLayout(float delta) {
		int oldScrollY = getScrollY();
		// Mirror of the header case: scrollY is positive while the footer shows, and a downward
		// delta that would reach 0 or below snaps to 0.
		if (delta > 0 && (oldScrollY - delta) <= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		int scrollY = Math.abs(getScrollY());
		mFooterLayout.onPull(scrollY / (float) mFooterHeight);
		if (isPullLoadEnabled() && !isPullLoading()) {
			mPullUpState = scrollY > mFooterHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
					: ILoadingLayout.State.PULL_TO_REFRESH;
			mFooterLayout.setState(mPullUpState);
		}
	}

	/** 松手后头部回到刷新位置（正在刷新时）或完全收起 */
	private void resetHeaderLayout() {
		final int scrollY = Math.abs(getScrollY());
		final boolean refreshing = isPullRefreshing();
		// While refreshing, a header pulled no further than its height closes fully, and one
		// pulled further settles at -mHeaderHeight. When not refreshing it always closes.
		if (refreshing && scrollY <= mHeaderHeight) {
			smoothScrollTo(0);
			return;
		}
		smoothScrollTo(refreshing ? -mHeaderHeight : 0);
	}

	private void resetFooterLayout() {
		final int scrollY = Math.abs(getScrollY());
		final boolean loading = isPullLoading();
		if (loading && scrollY <= mFooterHeight) {
			smoothScrollTo(0);
			return;
		}
		// The footer mirrors the header but settles at +mFooterHeight.
		smoothScrollTo(loading ? mFooterHeight : 0);
	}

	private void smoothScrollTo(int newScrollValue) {
		// Any running animation is stopped so the new one starts from the current scrollY; no
		// animation starts when already at the target.
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		int oldScrollValue = getScrollY();
		if (oldScrollValue != newScrollValue) {
			mScroller.startScroll(0, oldScrollValue, 0, newScrollValue - oldScrollValue, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current Y and asks for another frame until the
		// animation ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 头部和底部的提示布局：一行状态提示、一行最后更新时间，刷新时显示进度圈。控件在代码里创建。
	 */
	protected static class LoadingLayout extends FrameLayout implements ILoadingLayout {

		private final boolean mIsHeader;
		private final TextView mHintView;
		private final TextView mTimeView;
		private final ProgressBar mProgressBar;
		/**
		 * Last state set, read back through getState; e.g. the list uses it to see whether
		 * NO_MORE_DATA is showing.
		 */
		private State mCurState = State.NONE;

		public LoadingLayout(Context context, boolean isHeader) {
			super(context);
			mIsHeader = isHeader;
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.HORIZONTAL);
			content.setGravity(Gravity.CENTER);
			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgressBar.setVisibility(View.GONE);
			content.addView(mProgressBar);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setGravity(Gravity.CENTER);
			// 12 is in pixels, not dp.
			texts.setPadding(12, 0, 0, 0);
			mHintView = new TextView(context);
			mHintView.setTextColor(Color.GRAY);
			mHintView.setGravity(Gravity.CENTER);
			mTimeView = new TextView(context);
			mTimeView.setTextColor(Color.GRAY);
			mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			mTimeView.setVisibility(View.GONE);
			texts.addView(mHintView);
			texts.addView(mTimeView);
			content.addView(texts);
			addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			// Starts with the idle hint and the spinner hidden.
			setState(State.RESET);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			// An empty or null label hides the time line.
			mTimeView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
			mTimeView.setText("最后更新：" + label);
		}

		public CharSequence getHintText() {
			return mHintView.getText();
		}

		@Override
		public State getState() {
			return mCurState;
		}

		@Override
		public void setState(State state) {
			mCurState = state;
			// The spinner shows only for REFRESHING; LOADING shares the text but not the spinner.
			mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
			switch (state) {
				case RELEASE_TO_REFRESH:
					mHintView.setText(mIsHeader ? "松开后刷新" : "松开后加载");
					break;
				case REFRESHING:
				case LOADING:
					mHintView.setText("正在加载...");
					break;
				case NO_MORE_DATA:
					mHintView.setText("没有更多数据了");
					break;
				default:
					// NONE, RESET and PULL_TO_REFRESH all show the idle hint.
					mHintView.setText(mIsHeader ? "下拉可以刷新" : "上拉可以加载更多");
					break;
			}
		}

		@Override
		public void onPull(float scaleOfLayout) {
		}

		@Override
		public int getContentSize() {
			return getHeight();
		}
	}
}
