/*
 * Describes one road-occupation type in a two-level tree whose rows link to their parent through
 * fid, plus a checked flag for the screen.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter;

/**
 * 占道类型：大类的 fid 为 0，小类的 fid 为所属大类的 id
 */
public class RoadTypeInfo {
	private Integer id;
	/**
	 * Starts at 0, so a new object counts as a top-level category until setFid assigns a parent
	 * ID.
	 */
	private Integer fid = 0;
	// 类型名称
	private String name;
	// 是否选中
	private boolean ischecked;

	/**
	 * Integer, not int: it stays null until set, and unboxing a null id would throw.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFid() {
		return fid;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
