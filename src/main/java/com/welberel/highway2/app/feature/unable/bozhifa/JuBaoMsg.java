/*
 * Holds one report record parsed from a server JSON object. fromJson fills its four text fields
 * and returns this.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报记录（执法服务器 jbjl.do）
 */
public class JuBaoMsg implements IJsonAble {

	// 举报ID
	private String id = null;
	// 举报内容
	private String jbnr = null;
	// 举报时间
	private String jbsj = null;
	// 举报类别
	private String jblb = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJbnr() {
		return jbnr;
	}

	public void setJbnr(String jbnr) {
		this.jbnr = jbnr;
	}

	public String getJbsj() {
		return jbsj;
	}

	public void setJbsj(String jbsj) {
		this.jbsj = jbsj;
	}

	public String getJblb() {
		return jblb;
	}

	public void setJblb(String jblb) {
		this.jblb = jblb;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * 缺少的键取空串
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Each key is read independently, so a missing one leaves only that field as "".
		id = json.optString("id");
		jbnr = json.optString("jbnr");
		jbsj = json.optString("jbsj");
		jblb = json.optString("jblb");
		return this;
	}
}
