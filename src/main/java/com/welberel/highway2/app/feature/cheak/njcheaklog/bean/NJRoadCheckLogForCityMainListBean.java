/*
 * Gson target for one page of RoadCheckLogForCityMain records under the result key; result stays
 * null when that key is missing.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.bean;

import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;

import java.util.List;

/**
 * 市级巡查日志列表（一页）：Gson 取回应中的 result 数组
 */
public class NJRoadCheckLogForCityMainListBean {
	private List<RoadCheckLogForCityMain> result;

	public List<RoadCheckLogForCityMain> getResult() {
		return result;
	}

	public void setResult(List<RoadCheckLogForCityMain> result) {
		this.result = result;
	}
}
