/*
 * Holds one special-work record and converts it to and from the server's JSON. A new main record
 * is sent with tohttpjson. Once the server answers, ReturnID must be set, because toChildhttpjson
 * uses it as the parent of every list item it sends. fromJson fills a record from the server,
 * including per-organ replies, supervision targets and picture addresses. Reply type 5 is held as
 * ChooseDate in memory but travels as a day count from B_starttime, converted in both directions.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.content.Context;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专项工作（主记录及其清单）。附件以 B_ID 开头命名，上传后挂在服务器返回的编号下。
 */
public class Oa_specialwork_book extends CommonUploadableObject implements IJsonAble {

	// 工作ID
	private String B_ID = null;
	// 上级ID（主记录为"0"，清单为主记录的ID）
	private String B_pid = null;
	// 标题
	private String B_title = null;
	// 内容
	private String B_discript = null;
	// 回复值：每周几、每月几号，指定日期时为距开始日期的天数
	private int B_value;
	// 回复方式 1 不限 2 每周 3 每月 4 每季度 5 指定日期
	private int B_valuetype;
	// 创建人ID
	private String B_createuserid = null;
	// 创建时间
	private String B_createtime = null;
	// 开始时间
	private String B_starttime = null;
	// 结束时间
	private String B_endtime = null;
	// 指定的回复日期
	private Date ChooseDate;
	// 指派对象 {"type":"0"用户/"1"单位,"code":…}
	private List<JSONObject> Person;
	// 服务器返回的编号（spcode）
	private String ReturnID = null;

	// 各单位的回复情况 {"orgid","orgname","count"}
	private List<JSONObject> Replys = new ArrayList<JSONObject>();
	// 督促对象 {"code"}
	private List<JSONObject> Ducus = new ArrayList<JSONObject>();
	// 附件地址列表（服务器端）
	private Set<String> PhotoURLs = new HashSet<String>();

	/**
	 * A new record gets a braced random UUID as B_ID and the current time as its creation time;
	 * fromJson overwrites both.
	 */
	public Oa_specialwork_book() {
		super();
		B_ID = "{" + UUID.randomUUID().toString() + "}";
		B_createtime = Constants.zDateFormat.format(new Date());
	}

	public String getB_ID() {
		return B_ID;
	}

	public void setB_ID(String b_ID) {
		B_ID = b_ID;
	}

	public String getB_pid() {
		return B_pid;
	}

	public void setB_pid(String b_pid) {
		B_pid = b_pid;
	}

	public String getB_title() {
		return B_title;
	}

	public void setB_title(String b_title) {
		B_title = b_title;
	}

	public String getB_discript() {
		return B_discript;
	}

	public void setB_discript(String b_discript) {
		B_discript = b_discript;
	}

	public int getB_value() {
		return B_value;
	}

	public void setB_value(int b_value) {
		B_value = b_value;
	}

	public int getB_valuetype() {
		return B_valuetype;
	}

	public void setB_valuetype(int b_valuetype) {
		B_valuetype = b_valuetype;
	}

	public String getB_createuserid() {
		return B_createuserid;
	}

	public void setB_createuserid(String b_createuserid) {
		B_createuserid = b_createuserid;
	}

	public String getB_createtime() {
		return B_createtime;
	}

	public void setB_createtime(String b_createtime) {
		B_createtime = b_createtime;
	}

	public String getB_starttime() {
		return B_starttime;
	}

	public void setB_starttime(String b_starttime) {
		B_starttime = b_starttime;
	}

	public String getB_endtime() {
		return B_endtime;
	}

	public void setB_endtime(String b_endtime) {
		B_endtime = b_endtime;
	}

	public Date getChooseDate() {
		return ChooseDate;
	}

	public void setChooseDate(Date chooseDate) {
		ChooseDate = chooseDate;
	}

	public List<JSONObject> getPerson() {
		return Person;
	}

	public void setPerson(List<JSONObject> person) {
		Person = person;
	}

	public String getReturnID() {
		return ReturnID;
	}

	public void setReturnID(String returnID) {
		ReturnID = returnID;
	}

	public List<JSONObject> getReplys() {
		return Replys;
	}

	public List<JSONObject> getDucus() {
		return Ducus;
	}

	public Set<String> getPhotoURLs() {
		return PhotoURLs;
	}

	/**
	 * B_ID is both the key value and, under the name returned below, the key field name, so
	 * renaming the field means changing both methods.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return B_ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "B_ID";
	}

	/**
	 * 一条记录的字段；指定日期（类型5）时 B_value 为开始日期到指定日期的天数
	 */
	private JSONObject toBookJson(String pid) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("B_ID", B_ID);
		json.put("B_pid", pid);
		json.put("B_title", B_title);
		json.put("B_discript", B_discript);
		// Starts from the stored B_value. That value is sent unchanged when the type is not 5,
		// when ChooseDate is unset, or when a date fails to parse.
		int value = B_value;
		if (B_valuetype == 5 && ChooseDate != null) {
			try {
				Date start = Constants.dDateFormat.parse(B_starttime);
				// ChooseDate is formatted and parsed again so it is measured at the same precision
				// as the start date. The millisecond gap is divided by one day and truncated, so a
				// choose date three days after the start gives 3, and one before the start gives a
				// negative value.
				value = (int) ((Constants.dDateFormat.parse(Constants.dDateFormat.format(ChooseDate)).getTime() - start.getTime()) / (24 * 60 * 60 * 1000L));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		json.put("B_value", value);
		json.put("B_valuetype", B_valuetype);
		json.put("B_createuserid", B_createuserid);
		json.put("B_createtime", B_createtime);
		json.put("B_starttime", B_starttime);
		json.put("B_endtime", B_endtime);
		JSONArray persons = new JSONArray();
		// A null Person list is sent as an empty array rather than left out.
		if (Person != null) {
			for (JSONObject person : Person) {
				persons.put(person);
			}
		}
		json.put("person", persons);
		return json;
	}

	/**
	 * 新增主记录的请求体 {"book":[{…}]}
	 */
	public JSONObject tohttpjson() {
		JSONObject json = new JSONObject();
		try {
			JSONArray books = new JSONArray();
			books.put(toBookJson(B_pid));
			json.put("book", books);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a JSONException this still returns the object built so far, which may lack the
		// book key.
		return json;
	}

	/**
	 * 主记录上传成功后，新增清单的请求体：每条清单的上级为服务器返回的编号，指派对象同主记录
	 */
	public JSONObject toChildhttpjson(Context context, List<Oa_specialwork_book> qingdans) {
		JSONObject json = new JSONObject();
		try {
			JSONArray books = new JSONArray();
			// Each list item is changed in place: a missing start, end or assignee list is taken
			// from the main record, and the Person list is shared by reference, not copied.
			for (Oa_specialwork_book qingdan : qingdans) {
				if (qingdan.getB_starttime() == null)
					qingdan.setB_starttime(B_starttime);
				if (qingdan.getB_endtime() == null)
					qingdan.setB_endtime(B_endtime);
				if (qingdan.getPerson() == null)
					qingdan.setPerson(Person);
				// The parent is ReturnID, not B_ID, so this must run only after the main record's
				// upload has set ReturnID. Before that the parent is null, and org.json drops the
				// key.
				books.put(qingdan.toBookJson(ReturnID));
			}
			json.put("book", books);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return toBookJson(B_pid);
	}

	/**
	 * 服务器端记录；ReturnID 取 B_ID，指定日期由开始日期加 B_value 天得出
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		B_ID = json.optString("B_ID");
		// A record read from the server is already stored there, so its own ID doubles as the
		// returned ID that toChildhttpjson uses.
		ReturnID = B_ID;
		B_pid = json.optString("B_pid");
		B_title = json.optString("B_title");
		B_discript = json.optString("B_discript");
		// Missing numeric keys read as 0 and missing strings as empty strings, so a missing
		// B_valuetype becomes 0, which is none of the listed reply types.
		B_value = json.optInt("B_value");
		B_valuetype = json.optInt("B_valuetype");
		B_createuserid = json.optString("B_createuserid");
		B_createtime = json.optString("B_createtime");
		B_starttime = json.optString("B_starttime");
		B_endtime = json.optString("B_endtime");
		if (B_valuetype == 5) {
			try {
				// This reverses the conversion in toBookJson: the start date plus B_value whole
				// days, so B_value 3 gives the start plus 72 hours.
				ChooseDate = new Date(Constants.dDateFormat.parse(B_starttime).getTime() + B_value * 24 * 60 * 60 * 1000L);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		JSONArray persons = json.optJSONArray("person");
		// Person is replaced only when the key is present; otherwise any earlier list stays.
		if (persons != null) {
			Person = new ArrayList<JSONObject>();
			for (int i = 0; i < persons.length(); i++) {
				Person.add(persons.getJSONObject(i));
			}
		}
		JSONArray replys = json.optJSONArray("replys");
		// Replys, Ducus and PhotoURLs are appended to and never cleared, so reading a second JSON
		// into the same object adds to them. PhotoURLs is a set, so it drops repeated addresses.
		if (replys != null) {
			for (int i = 0; i < replys.length(); i++) {
				Replys.add(replys.getJSONObject(i));
			}
		}
		JSONArray ducus = json.optJSONArray("ducus");
		if (ducus != null) {
			for (int i = 0; i < ducus.length(); i++) {
				Ducus.add(ducus.getJSONObject(i));
			}
		}
		JSONArray pictures = json.optJSONArray("Pictures");
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				PhotoURLs.add(pictures.optString(i));
			}
		}
		return this;
	}
}
