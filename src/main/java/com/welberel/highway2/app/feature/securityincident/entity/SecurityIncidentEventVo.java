/*
 * Holds one security-incident record as String fields with plain getters and setters. Counts such
 * as the numbers of injured or dead stay text, not numbers. Pictures come from PicturesBaseVo, and
 * Java serialization saves that superclass's state only if PicturesBaseVo is itself Serializable.
 */
package com.welberel.highway2.app.feature.securityincident.entity;

import com.google.gson.annotations.SerializedName;
import com.welberel.highway2.app.feature.safetymanage.entity.PicturesBaseVo;

import java.io.Serializable;

/**
 * 安全事件（T_SecurityEvent）。Gson 按字段名取 JSON 键，照片在 Pictures 中。
 */
public class SecurityIncidentEventVo extends PicturesBaseVo implements Serializable {

	// 登记时间
	@SerializedName("DJDate")
	private String dJDate;
	// 记录ID
	private String id;
	// 填报部门
	private String organName;
	// 填报人
	private String userName;
	// 发生时间
	private String fssj;
	// 发生地点
	private String fsdd;
	// 受伤人数
	private String ssrs;
	// 死亡人数
	private String swrs;
	// 毁坏车辆
	private String hhcl;
	// 路产损失
	private String lcss;
	// 类型
	private String lx;
	// 拥堵情况
	private String ydqk;
	// 现场情况
	private String xcqk;
	// 事故原因
	private String sgyy;
	// 备注
	private String notes;

	/**
	 * The annotation fixes this field's JSON key as DJDate, so renaming the field or this accessor
	 * leaves the key unchanged. Every other field is matched by its own name, so renaming one
	 * changes its key.
	 */
	public String getdJDate() {
		return dJDate;
	}

	public void setdJDate(String dJDate) {
		this.dJDate = dJDate;
	}

	/**
	 * id is filled only from a key spelled exactly id; a server key with different letter case
	 * would not fill it.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Times such as fssj are kept as unparsed strings, so their format is whatever the server
	 * sends.
	 */
	public String getFssj() {
		return fssj;
	}

	public void setFssj(String fssj) {
		this.fssj = fssj;
	}

	public String getFsdd() {
		return fsdd;
	}

	public void setFsdd(String fsdd) {
		this.fsdd = fsdd;
	}

	public String getSsrs() {
		return ssrs;
	}

	public void setSsrs(String ssrs) {
		this.ssrs = ssrs;
	}

	public String getSwrs() {
		return swrs;
	}

	public void setSwrs(String swrs) {
		this.swrs = swrs;
	}

	public String getHhcl() {
		return hhcl;
	}

	public void setHhcl(String hhcl) {
		this.hhcl = hhcl;
	}

	public String getLcss() {
		return lcss;
	}

	public void setLcss(String lcss) {
		this.lcss = lcss;
	}

	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public String getYdqk() {
		return ydqk;
	}

	public void setYdqk(String ydqk) {
		this.ydqk = ydqk;
	}

	public String getXcqk() {
		return xcqk;
	}

	public void setXcqk(String xcqk) {
		this.xcqk = xcqk;
	}

	public String getSgyy() {
		return sgyy;
	}

	public void setSgyy(String sgyy) {
		this.sgyy = sgyy;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

}
