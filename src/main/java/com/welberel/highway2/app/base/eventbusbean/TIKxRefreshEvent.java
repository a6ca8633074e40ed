/*
 * An immutable pair of a list position and the new note text, set once by the constructor and only
 * read afterwards.
 */
package com.welberel.highway2.app.base.eventbusbean;

/**
 * 快速巡检描述修改后,通过EventBus通知本地列表刷新第index条的备注
 */
public class TIKxRefreshEvent {

	private int index;
	private String note;

	public TIKxRefreshEvent(int index, String note) {
		this.index = index;
		this.note = note;
	}

	public int getIndex() {
		return index;
	}

	public String getNote() {
		return note;
	}
}
