/*
 * Contract for a pull-to-refresh loading layout that holds a State, reacts to pull progress
 * through onPull and reports its content size.
 */
package com.welberel.highway2.app.customview.refresh;

public interface ILoadingLayout
{
	public static enum State {
		NONE,

		/** 重置状态 */
		RESET,

		/** 下拉可进行刷新 */
		PULL_TO_REFRESH,

		/** 抬起进行刷新 */
		RELEASE_TO_REFRESH,

		/** 正在刷新 */
		REFRESHING,

		@Deprecated
		LOADING,

		/** 没有更多数据 */
		NO_MORE_DATA
	}

	public State getState();

	public void setState(State state);

	public void onPull(float scaleOfLayout);

	public int getContentSize();
}
