package com.welberel.highway2.app.feature.officework.chart;

/**
 * 重新发送消息监听
 */
public interface ChartListenner {

	/**
	 * 重新发送消息
	 */
	void reSendMsg(ChartMsg msg);
}
