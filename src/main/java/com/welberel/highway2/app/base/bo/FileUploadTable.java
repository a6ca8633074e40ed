/*
 * One row of the local file-upload table. It holds a message id, a push URL, a file path, a state
 * and a FallCount counter, and a brace-wrapped random UUID serves as both its ID and its upload
 * key. toContentValues and fromCursor map the same column set, including the inherited _id and
 * UploadState. The table name is returned directly instead of through the class mapping.
 */
package com.welberel.highway2.app.base.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;

import java.util.UUID;

public class FileUploadTable extends CommonUploadableObject implements IContentValueAble, IFromCursor {

	public static final String TABLE_NAME = "T_Local_File_Upload";
	/**
	 * The columns here must match the keys written by toContentValues and read by fromCursor.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + 
									"(_id integer primary key autoincrement," + 
									"ID text," + 
									"msgid text," + 
									"pushURL text," +
									"filePath text," +
									"State INTEGER," +
									"FallCount INTEGER," +
									"UploadState INTEGER);";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	private String msgid;
	private String pushURL;
	private String filePath;
	private Integer State;
	private Integer FallCount = 0;
	/**
	 * Each new instance gets a fresh "{uuid}" ID; fromCursor replaces it with the stored value.
	 */
	private String ID = "{" + UUID.randomUUID().toString() + "}";
	
	public Integer getFallCount() {
		return FallCount;
	}
	public void setFallCount(Integer fallCount) {
		FallCount = fallCount;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getPushURL() {
		return pushURL;
	}
	public void setPushURL(String pushURL) {
		this.pushURL = pushURL;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public Integer getState() {
		return State;
	}
	public void setState(Integer state) {
		State = state;
	}
	@Override
	public ContentValues toContentValues() {
		ContentValues cvs = new ContentValues();
		// A new row has a null _id, so SQLite assigns the autoincrement key on insert.
		cvs.put(_ID, get_id());
		cvs.put(UPLOAD_STATE, getUploadState());
		cvs.put("ID", ID);
		cvs.put("msgid", msgid);
		cvs.put("pushURL", pushURL);
		cvs.put("filePath", filePath);
		cvs.put("State", State);
		cvs.put("FallCount", FallCount);
		return cvs;
	}
	@Override
	public Object fromContentValues(ContentValues cvs) {
		return null;
	}
	@Override
	public Object fromCursor(Cursor cur) {
		// Every column must be in the cursor, since getColumnIndex returns -1 for a missing one.
		set_id(cur.getInt(cur.getColumnIndex(_ID)));
		setUploadState(cur.getInt(cur.getColumnIndex(UPLOAD_STATE)));
		setID(cur.getString(cur.getColumnIndex("ID")));
		setMsgid(cur.getString(cur.getColumnIndex("msgid")));
		setPushURL(cur.getString(cur.getColumnIndex("pushURL")));
		setFilePath(cur.getString(cur.getColumnIndex("filePath")));
		// A NULL State or FallCount reads back as 0, not null.
		setState(cur.getInt(cur.getColumnIndex("State")));
		setFallCount(cur.getInt(cur.getColumnIndex("FallCount")));
		return this;
	}
	@Override
	public Object _getMainKeyFieldValue() {
		// Attached files must be named with this "{uuid}" value followed by "_" for
		// _getUploadFiles to find them.
		return ID;
	}
	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}
	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

}
