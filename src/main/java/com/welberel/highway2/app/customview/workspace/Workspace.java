/*
 * Lays child views side by side, each as wide as the workspace, and moves between them by drag,
 * fling or snapToScreen. onInterceptTouchEvent takes over only a mainly horizontal drag.
 * onTouchEvent then moves the scroll position with the finger. On release it picks a screen from
 * the fling speed or from the nearest position and calls snapToScreen. snapToScreen updates
 * mCurrentScreen at once, sets up the shared WorkspaceInterpolator and starts the Scroller, and
 * computeScroll plays the animation frame by frame. The two touch handlers share mTouchState and
 * mLastMotionX.
 */
package com.welberel.highway2.app.customview.workspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 工作区：子视图按屏横向排列，每屏占满整个工作区，左右滑动或 snapToScreen 切换。
 * 每次切换（以及挂到窗口后的第一次布局）都通过 OnTurnScreenListener 报告当前屏，
 * 各屏的初始化和刷新交给实现了 OnInitialContentViewListener 的子视图。
 */
public class Workspace extends ViewGroup {

	/**
	 * Fling threshold in pixels per second, because onTouchEvent measures velocity over 1000 ms. A
	 * release faster than this turns one screen, however short the drag was.
	 */
	private static final int SNAP_VELOCITY = 600;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Index of the screen shown or being scrolled to. snapToScreen sets it when the animation
	 * starts, not when it ends, and onLayout scrolls to it whenever no animation is running.
	 */
	private int mCurrentScreen = 0;
	private Scroller mScroller;
	/**
	 * The same object is handed to mScroller, so whatever is set on it before startScroll shapes
	 * that animation.
	 */
	private WorkspaceInterpolator mInterpolator;
	private VelocityTracker mVelocityTracker;
	private int mTouchState = TOUCH_STATE_REST;
	/**
	 * How far in pixels a finger must move before the move counts as a drag, scaled for screen
	 * density.
	 */
	private int mTouchSlop;
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Stays true until the first layout that has children, which then posts a report of the
	 * current screen. onAttachedToWindow sets it again.
	 */
	private boolean mFirstLayout = true;
	private OnTurnScreenListener mOnTurnScreenListener;

	public Workspace(Context context) {
		this(context, null);
	}

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInterpolator = new WorkspaceInterpolator();
		mScroller = new Scroller(context, mInterpolator);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnTurnScreenListener(OnTurnScreenListener listener) {
		mOnTurnScreenListener = listener;
	}

	public int getCurrentScreenIndex() {
		return mCurrentScreen;
	}

	/** 让第index屏做准备（如显示提示、绑定控件），不是 OnInitialContentViewListener 的屏不处理 */
	public void prepareScreen(int index) {
		View child = getChildAt(index);
		if (child instanceof OnInitialContentViewListener) {
			((OnInitialContentViewListener) child).prepareInitial(null);
		}
	}

	/** 数据到达后刷新第index屏的内容 */
	public void refreshScreen(int index) {
		View child = getChildAt(index);
		if (child instanceof OnInitialContentViewListener) {
			((OnInitialContentViewListener) child).initialContentView();
		}
	}

	/** 滚动到第whichScreen屏，超出范围的下标取最近的一屏 */
	public void snapToScreen(int whichScreen) {
		if (getChildCount() == 0) {
			return;
		}
		// Clamps into 0..childCount-1. With 3 children, 5 becomes 2 and -1 becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int fromScreen = mCurrentScreen;
		mCurrentScreen = whichScreen;
		int distance = Math.abs(whichScreen - fromScreen);
		// distance counts screens, while delta counts pixels from the present scroll position,
		// which may sit part way between screens after a drag.
		int delta = whichScreen * getWidth() - getScrollX();
		if (!mScroller.isFinished()) {
			// Stops a running animation so the new one starts from where the view is now.
			mScroller.abortAnimation();
		}
		if (delta != 0) {
			// Longer jumps overshoot less; see WorkspaceInterpolator.setDistance.
			if (distance > 0) {
				mInterpolator.setDistance(distance);
			} else {
				// Reached when the target is already the current screen but the view was dragged
				// off it, so this move is a snap back.
				mInterpolator.disableSettle();
			}
			// Duration in ms is the pixel distance capped at 600, plus 100. A full 1080 px screen
			// takes 700 ms and a 300 px snap back takes 400 ms.
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta), 600) + 100);
			// The draw this requests calls computeScroll, which drives the animation.
			invalidate();
		}
		if (whichScreen != fromScreen) {
			// The listener gets +1 when moving to a higher index and -1 for a lower one. Snapping
			// back to the same screen reports nothing.
			turnScreen(whichScreen > fromScreen ? 1 : -1, fromScreen, whichScreen);
		}
	}

	private void turnScreen(int dir, int fromIndex, int toIndex) {
		if (mOnTurnScreenListener != null) {
			mOnTurnScreenListener.OnTurnScreen(dir, fromIndex, toIndex);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Shown again (e.g. back from another fragment): report the current screen once more.
		mFirstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is forced to exactly the workspace width. Height follows its layout params,
		// or MATCH_PARENT when it has none.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0,
					child.getLayoutParams() == null ? LayoutParams.MATCH_PARENT : child.getLayoutParams().height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The workspace is as tall as its tallest child, limited by the parent's spec through
		// resolveSize.
		setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
			}
			// Screen i starts at i*width. A GONE child still keeps its slot, so indices keep
			// matching screen positions.
			childLeft += width;
		}
		if (mScroller.isFinished()) {
			// With no animation running, jumps straight to the current screen, so a size change
			// keeps the same screen in view.
			scrollTo(mCurrentScreen * width, 0);
		}
		if (mFirstLayout && getChildCount() > 0) {
			mFirstLayout = false;
			// Posted so the listener may change views without doing so inside a layout pass.
			post(new Runnable() {
				@Override
				public void run() {
					// dir 0 with equal from and to indices marks a report of the current screen,
					// not a turn.
					turnScreen(0, mCurrentScreen, mCurrentScreen);
				}
			});
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Each frame moves to the scroller's position and asks for another draw, until
			// computeScrollOffset returns false.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Once a drag has started, every further move goes to onTouchEvent without more checks.
		if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
			return true;
		}
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mLastMotionY = y;
				// A touch that lands during a running animation is taken at once, so that
				// onTouchEvent can stop the scroll.
				mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a mainly horizontal drag is taken from the children.
				float xDiff = Math.abs(x - mLastMotionX);
				float yDiff = Math.abs(y - mLastMotionY);
				if (xDiff > mTouchSlop && xDiff > yDiff) {
					mTouchState = TOUCH_STATE_SCROLLING;
					// Restarting from here keeps onTouchEvent's first step from jumping by the
					// slop distance.
					mLastMotionX = x;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mTouchState = TOUCH_STATE_REST;
				break;
		}
		// Returning true sends this event and the ones after it to onTouchEvent instead of the
		// children.
		return mTouchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			// Created lazily for each gesture and recycled on ACTION_UP.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mLastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger moving left gives a positive delta and scrolls toward higher screens.
				// For example, going from x 500 to 480 adds 20 px.
				int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				int maxScroll = (getChildCount() - 1) * getWidth();
				// Clamped so a drag cannot go past the first or last screen.
				int newScroll = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
				scrollTo(newScroll, 0);
				break;
			case MotionEvent.ACTION_UP:
				mVelocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				// Positive velocity means the finger moved right, so this goes to the previous
				// screen. At the first or last screen a fling falls through to snapToDestination.
				if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
					snapToScreen(mCurrentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
					snapToScreen(mCurrentScreen + 1);
				} else {
					snapToDestination();
				}
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				mTouchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_CANCEL:
				snapToDestination();
				mTouchState = TOUCH_STATE_REST;
				break;
		}
		// Always consumes the event, so the whole gesture stays with the workspace.
		return true;
	}

	/** 松手时滚到离当前位置最近的一屏 */
	private void snapToDestination() {
		int width = getWidth();
		// Width is 0 before the first layout; returning here also avoids dividing by zero.
		if (width == 0) {
			return;
		}
		// Rounds to the nearest screen. With width 1080, scrollX 600 gives (600+540)/1080 = 1, and
		// scrollX 500 gives 0.
		snapToScreen((getScrollX() + width / 2) / width);
	}
}
