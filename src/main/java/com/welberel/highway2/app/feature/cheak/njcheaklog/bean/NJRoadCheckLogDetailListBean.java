/*
 * Gson target for a response whose result array holds RoadCheckLogDetail items; result stays null
 * when the key is absent.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.bean;

import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogDetail;

import java.util.List;

/**
 * 巡查日志的巡查项目列表：Gson 取回应中的 result 数组
 */
public class NJRoadCheckLogDetailListBean {
	private List<RoadCheckLogDetail> result;

	public List<RoadCheckLogDetail> getResult() {
		return result;
	}

	public void setResult(List<RoadCheckLogDetail> result) {
		this.result = result;
	}
}
