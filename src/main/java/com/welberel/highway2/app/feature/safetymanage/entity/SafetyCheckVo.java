/*
 * Holds one safety-check record as plain String fields with getters and setters and no logic of
 * its own; pictures come from PicturesBaseVo. Java serialization saves these fields, but state in
 * PicturesBaseVo is saved only if that class is itself Serializable.
 */
package com.welberel.highway2.app.feature.safetymanage.entity;

import java.io.Serializable;

/**
 * 安全检查（T_SafetyCheck）。Gson 按字段名取 JSON 键，照片在 Pictures 中。
 */
public class SafetyCheckVo extends PicturesBaseVo implements Serializable {

	// 记录ID
	private String id;
	// 检查编号
	private String number;
	// 责任部门
	private String organName;
	// 桩号
	private String zh;
	// 检查时间
	private String checkDate;
	// 检查人
	private String examinator;
	// 问题描述
	private String problem;
	// 整改要求
	private String zgyq;

	/**
	 * No field carries a serialized name, so renaming any field also renames the JSON key it is
	 * read from.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getZh() {
		return zh;
	}

	public void setZh(String zh) {
		this.zh = zh;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public String getExaminator() {
		return examinator;
	}

	public void setExaminator(String examinator) {
		this.examinator = examinator;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public String getZgyq() {
		return zgyq;
	}

	public void setZgyq(String zgyq) {
		this.zgyq = zgyq;
	}

}
