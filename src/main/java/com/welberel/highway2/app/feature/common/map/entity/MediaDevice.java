/*
 * Serializable holder for a media device's identity, type, status flags, timestamps kept as
 * strings, and reported position stored as BigDecimal longitude and latitude. Every numeric status
 * field is a boxed Integer, so each can be null when it was never set. toString prints only the
 * identity, type, status, time and flag fields. It omits the position, post time, vstatus, gstatus
 * and onlineNum.
 */
package com.welberel.highway2.app.feature.common.map.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class MediaDevice implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mdId;
	private String mdName;
	private Integer mdType;
	private Integer mdStatus;
	private String mdCreateTime;
	private String mdUpdateTime;
	private Integer mdFlag;
	private Integer mdOnline;
	/**
	 * BigDecimal keeps the decimal digits exactly as received, without binary floating-point
	 * rounding.
	 */
	private BigDecimal mdrLng;
	private BigDecimal mdrLat;

	private String mdrPostTime;
	private Integer vstatus;
	private Integer gstatus;
	// 监控个数
	private Integer onlineNum;

	public Integer getOnlineNum() {
		return onlineNum;
	}

	public void setOnlineNum(Integer onlineNum) {
		this.onlineNum = onlineNum;
	}

	public String getMdId() {
		return mdId;
	}

	public void setMdId(String mdId) {
		this.mdId = mdId;
	}

	public String getMdName() {
		return mdName;
	}

	public void setMdName(String mdName) {
		this.mdName = mdName;
	}

	public Integer getMdType() {
		return mdType;
	}

	public void setMdType(Integer mdType) {
		this.mdType = mdType;
	}

	public Integer getMdStatus() {
		return mdStatus;
	}

	public void setMdStatus(Integer mdStatus) {
		this.mdStatus = mdStatus;
	}

	public String getMdCreateTime() {
		return mdCreateTime;
	}

	public void setMdCreateTime(String mdCreateTime) {
		this.mdCreateTime = mdCreateTime;
	}

	public String getMdUpdateTime() {
		return mdUpdateTime;
	}

	public void setMdUpdateTime(String mdUpdateTime) {
		this.mdUpdateTime = mdUpdateTime;
	}

	public Integer getMdFlag() {
		return mdFlag;
	}

	public void setMdFlag(Integer mdFlag) {
		this.mdFlag = mdFlag;
	}

	public Integer getMdOnline() {
		return mdOnline;
	}

	public void setMdOnline(Integer mdOnline) {
		this.mdOnline = mdOnline;
	}

	public BigDecimal getMdrLng() {
		return mdrLng;
	}

	public void setMdrLng(BigDecimal mdrLng) {
		this.mdrLng = mdrLng;
	}

	public BigDecimal getMdrLat() {
		return mdrLat;
	}

	public void setMdrLat(BigDecimal mdrLat) {
		this.mdrLat = mdrLat;
	}

	public Integer getVstatus() {
		return vstatus;
	}

	public void setVstatus(Integer vstatus) {
		this.vstatus = vstatus;
	}

	public Integer getGstatus() {
		return gstatus;
	}

	public void setGstatus(Integer gstatus) {
		this.gstatus = gstatus;
	}

	public String getMdrPostTime() {
		return mdrPostTime;
	}

	public void setMdrPostTime(String mdrPostTime) {
		this.mdrPostTime = mdrPostTime;
	}

	@Override
	public String toString() {
		// Covers eight fields from mdId through mdOnline; a null field prints as "null".
		return "MediaDevice{" + "mdId=" + mdId + ", mdName=" + mdName + ", mdType=" + mdType + ", mdStatus=" + mdStatus + ", mdCreateTime=" + mdCreateTime
			+ ", mdUpdateTime=" + mdUpdateTime + ", mdFlag=" + mdFlag + ", mdOnline=" + mdOnline + '}';
	}
}
