package com.welberel.highway2.app.feature.common.map.entity;

/**
 * Holds a media device id and an Integer type; both stay null until set.
 */
public class ReqPlay {
	private String mdId;
	private Integer type;
	public String getMdId() {
		return mdId;
	}
	public void setMdId(String mdId) {
		this.mdId = mdId;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
}
