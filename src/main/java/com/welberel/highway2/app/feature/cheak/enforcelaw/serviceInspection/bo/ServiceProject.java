/*
 * Plain data holder. child holds nested projects of the same type, so one object can carry a
 * project together with its sub-items.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo;

import java.util.List;

/**
 * 检查项目（两级：大项及其子项）
 */
public class ServiceProject {
	/**
	 * A primitive long, so an id that was never set reads as 0.
	 */
	private long id;
	// 项目名称
	private String name;
	// "1" 表示已检查（已登记）
	private String flags;
	// 子项目
	private List<ServiceProject> child;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlags() {
		return flags;
	}

	public void setFlags(String flags) {
		this.flags = flags;
	}

	public List<ServiceProject> getChild() {
		return child;
	}

	public void setChild(List<ServiceProject> child) {
		this.child = child;
	}
}
