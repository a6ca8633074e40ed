/*
 * Reply record for a task notice, keyed by RWDID, holding two reply texts and a time string. The
 * time is stamped when the object is constructed. The record has no child objects and uses upload
 * mode "up".
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import android.content.Context;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 回复信息
 * 
 * 
 */
public class TaskReplyInfo extends CommonUploadableObject {

	// 任务通知单ID
	private String RWDID = null;

	// 监理单位回复
	private String JLDWHZ = null;

	// 施工单位回复
	private String SGDHZ = null;

	// 日期时间
	private String Time = null;

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getJLDWHZ() {
		return JLDWHZ;
	}

	public void setJLDWHZ(String jLDWHZ) {
		JLDWHZ = jLDWHZ;
	}

	public String getSGDHZ() {
		return SGDHZ;
	}

	public void setSGDHZ(String sGDHZ) {
		SGDHZ = sGDHZ;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public TaskReplyInfo() {
		super();
		// The time is stamped in local time with the pattern yyyy-MM-dd HH:mm:ss when the object
		// is built, and setTime can overwrite it.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.Time = format.format(new Date());
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	public Object _getMainKeyFieldValue() {
		// Returns RWDID, which _getMainKeyFieldName names as RWDID.
		return this.RWDID;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "RWDID";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String _getUploadMode() {
		// Same upload mode string as MyTaskDetailInfo.
		return "up";
	}

}
