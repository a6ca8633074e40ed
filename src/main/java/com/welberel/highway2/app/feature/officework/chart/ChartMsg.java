/*
 * Holds one chat message and converts it between four forms: a row of the Tulian_Chart_msg table,
 * an upload JSON, a flat JSON object built by toMQTTJson, and the flat object that fromJson reads
 * back. The table form uses CREATE_TABLE, toContentValues and fromCursor. The upload JSON from
 * toJson holds parallel arrays of field names and values. The _getTableName and
 * _getMainKeyFieldName overrides report the table and the key to the inherited upload code, with
 * msgid as that key. _id and UploadState come from the superclass and travel only in the database
 * form. Column names are repeated as string literals in every converter, so a new field means
 * editing CREATE_TABLE and each converter together.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即时消息数据对象
 *
 */
public class ChartMsg extends CommonUploadableObject implements IFromCursor,
		IJsonAble, IContentValueAble, Serializable {

	/**
	 * Needed because the class is Serializable; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "Tulian_Chart_msg";

	/**
	 * Deletes every row but keeps the table and its schema.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	/**
	 * Columns are read and written by name in the converters, so their order here does not matter;
	 * _id is autoincremented, and UploadState stores the superclass upload state.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ "("
			+ "_id integer primary key autoincrement,"
			+ "msgid text," 
			+ "sendUserID text," 
			+ "sendUserName text," 
			+ "toUserID text," 
			+ "msgType int," 
			+ "msgContent text," 
			+ "sendTime text," 
			+ "reciveTime text,"
			+ "msgState int," 
			+ "tagID text,"
			+ "tagName text,"
			+ "dataID text,"
			+ "url text," 	 // 文件名
			+ "isBack text," // 是否是撤销
			+ "groupID text,"
			+ "groupName text," //区域/群组名称
			+ "NumLongitude text," //经度
			+ "NumLatitude text," //纬度
			+ "bewrite text," //描述
			+ "address text," //地址
			+ "UploadState INTEGER" + ");";

	/**
	 * 普通文本消息类型
	 */
	public static final int MESSAGE_TYPE_TXT = 0;
	/**
	 * 图像消息类型
	 */
	public static final int MESSAGE_TYPE_IMAGE = 1;
	/**
	 * 地理位置消息类型
	 */
	public static final int MESSAGE_TYPE_LOCATION = 2;
	/**
	 * 声音消息类型
	 */
	public static final int MESSAGE_TYPE_SENT_VOICE = 3;
	/**
	 * 视频消息类型
	 */
	public static final int MESSAGE_TYPE_SENT_VIDEO = 4;
	/**
	 * 文件消息类型
	 */
	public static final int MESSAGE_TYPE_SENT_FILE = 5;

	/**
	 * 语音通话消息类型
	 */
	public static final int MESSAGE_TYPE_SENT_VOICE_CALL = 6;

	/**
	 * The type codes 0 to 8 are what msgType holds in the table and in both flat JSON forms;
	 * fromJson parses them from text, so they must stay plain integers.
	 */
	public static final int MESSAGE_TYPE_Image_Txt = 7;
	
	public static final int MESSAGE_TYPE_SENT_Event = 8;
	
	// 消息ID
	private String msgid = "{" + UUID.randomUUID().toString() + "}";
	//发送人员ID
	private String sendUserID;
	//发送人名称
	private String sendUserName;
	//接收人员ID
	private String toUserID;
	//消息类型
	private int msgType;
	//消息内容
	private String msgContent;
	//发送时间
	private String sendTime;
	//接收时间
	private String reciveTime;
	// 消息状态
	private int msgState;
	// 关联标签数据主键
	private String tagID = "";
	// 关联标签类型
	private String tagName;
	// 关联数据主键
	private String dataID = "";
	// 关联数据URL
	private String url;
	//是否是撤销
	private String isBack = "false";
	// 群组id
	private String groupID  = "";
	//群名称
	private String groupName;
	//经度
	private String NumLongitude;
	//纬度
	private String NumLatitude;
	//地址
	private String address;
	//描述
	private String bewrite;

	public String getSendUserName() {
		return sendUserName;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public String getIsBack() {
		return isBack;
	}

	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}

	public String getBewrite() {
		return bewrite;
	}

	public void setBewrite(String bewrite) {
		this.bewrite = bewrite;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getMsgid() {
		return msgid;
	}

	/**
	 * Replacing msgid also changes the value that _getMainKeyFieldValue reports as the record key.
	 */
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getSendUserID() {
		return sendUserID;
	}

	public void setSendUserID(String sendUserID) {
		this.sendUserID = sendUserID;
	}

	public String getToUserID() {
		return toUserID;
	}

	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getReciveTime() {
		return reciveTime;
	}

	public void setReciveTime(String reciveTime) {
		this.reciveTime = reciveTime;
	}

	public int getMsgState() {
		return msgState;
	}

	public void setMsgState(int msgState) {
		this.msgState = msgState;
	}

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public String getDataID() {
		return dataID;
	}

	public void setDataID(String dataID) {
		this.dataID = dataID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	


	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		// Writes _id from the superclass alongside the message fields, so a row written from these
		// values carries that id explicitly.
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("msgid", msgid);
		cv.put("sendUserID", sendUserID);
		cv.put("sendUserName", sendUserName);
		cv.put("toUserID", toUserID);
		cv.put("msgType", msgType);
		cv.put("msgContent", msgContent);
		cv.put("sendTime", sendTime);
		cv.put("reciveTime ", reciveTime);
		cv.put("msgState", msgState);
		cv.put("tagID", tagID);
		cv.put("tagName", tagName);
		cv.put("dataID", dataID);
		cv.put("url", url);
		cv.put("isBack", isBack);
		cv.put("groupID", groupID);
		cv.put("groupName", groupName);
		cv.put("NumLongitude", NumLongitude);
		cv.put("NumLatitude", NumLatitude);
		cv.put("address", address);
		cv.put("bewrite", bewrite);
		return cv;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		
		JSONObject jsonObject = new JSONObject();
		// The envelope names the target table; FieldEngName lists 20 column names, and FieldValue
		// holds the values in the same positions.
		jsonObject.put("table", TABLE_NAME);
		jsonObject.put("Action", 0);
		
		JSONArray fieldNameArray = new JSONArray();
		JSONArray fieldValueArray = new JSONArray();
		// Each name index must match its value index; for example, index 3 is msgType in both
		// arrays, and a shift in one array would send values under the wrong column.
		fieldNameArray.put(0, "msgid");
		fieldValueArray.put(0, msgid);
		
		fieldNameArray.put(1, "sendUserID");
		fieldValueArray.put(1, sendUserID);
		
		fieldNameArray.put(2, "toUserID");
		fieldValueArray.put(2, toUserID);
		
		fieldNameArray.put(3, "msgType");
		fieldValueArray.put(3, msgType);
		
		fieldNameArray.put(4, "msgContent");
		fieldValueArray.put(4, msgContent);
		
		fieldNameArray.put(5, "sendTime");
		fieldValueArray.put(5, sendTime);
		
		fieldNameArray.put(6, "reciveTime");
		fieldValueArray.put(6, reciveTime);
		
		fieldNameArray.put(7, "msgState");
		fieldValueArray.put(7, msgState);
		
		fieldNameArray.put(8, "tagID");
		fieldValueArray.put(8, tagID);
		
		fieldNameArray.put(9, "tagName");
		fieldValueArray.put(9, tagName);
		
		fieldNameArray.put(10, "dataID");
		fieldValueArray.put(10, dataID);
		
		fieldNameArray.put(11, "url");
		fieldValueArray.put(11, url);
	
		fieldNameArray.put(12, "isBack");
		fieldValueArray.put(12, isBack);
		
		fieldNameArray.put(13, "groupID");
		fieldValueArray.put(13, groupID);

		fieldNameArray.put(14, "groupName");
		fieldValueArray.put(14, groupName);

		fieldNameArray.put(15, "NumLongitude");
		fieldValueArray.put(15, NumLongitude);

		fieldNameArray.put(16, "NumLatitude");
		fieldValueArray.put(16, NumLatitude);

		fieldNameArray.put(17, "address");
		fieldValueArray.put(17, address);

		fieldNameArray.put(18, "bewrite");
		fieldValueArray.put(18, bewrite);

		fieldNameArray.put(19, "sendUserName");
		fieldValueArray.put(19, sendUserName);
		
		jsonObject.put("FieldEngName", fieldNameArray);
		
		JSONArray FieldData = new JSONArray();
		// FieldValue is an array of rows that holds exactly one row, this message's value array.
		FieldData.put(fieldValueArray);
		jsonObject.put("FieldValue", FieldData);

		return jsonObject;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Must equal the column name in CREATE_TABLE, since msgid identifies the record rather
		// than _id.
		return "msgid";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return msgid;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// getColumnIndex returns -1 for a column absent from the cursor, and reading index -1
		// throws, so the query must return every column this method reads.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor
				.getColumnIndex("UploadState")));
		// Overwrites the random msgid set at construction with the stored one.
		this.msgid = cursor.getString(cursor.getColumnIndex("msgid"));
		this.sendUserID = cursor.getString(cursor.getColumnIndex("sendUserID"));
		this.sendUserName = cursor.getString(cursor.getColumnIndex("sendUserName"));
		this.toUserID = cursor.getString(cursor.getColumnIndex("toUserID"));
		this.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
		this.msgContent = cursor.getString(cursor.getColumnIndex("msgContent"));
		this.sendTime = cursor.getString(cursor.getColumnIndex("sendTime"));
		this.reciveTime = cursor.getString(cursor.getColumnIndex("reciveTime"));
		this.msgState = cursor.getInt(cursor.getColumnIndex("msgState"));
		this.tagID = cursor.getString(cursor.getColumnIndex("tagID"));
		this.tagName = cursor.getString(cursor.getColumnIndex("tagName"));
		this.dataID = cursor.getString(cursor.getColumnIndex("dataID"));
		this.url = cursor.getString(cursor.getColumnIndex("url"));
		this.isBack = cursor.getString(cursor.getColumnIndex("isBack"));
		this.groupID = cursor.getString(cursor.getColumnIndex("groupID"));
		this.groupName = cursor.getString(cursor.getColumnIndex("groupName"));
		this.NumLongitude = cursor.getString(cursor.getColumnIndex("NumLongitude"));
		this.NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));
		this.address = cursor.getString(cursor.getColumnIndex("address"));
		this.bewrite = cursor.getString(cursor.getColumnIndex("bewrite"));
		return this;
	}

	@Override
	public Object fromJson(JSONObject jsonObject) throws JSONException {
		// Reads the same 20 keys that toMQTTJson writes, but not _id or UploadState. Because put
		// with a null value omits the key and optString returns an empty string for a missing key,
		// a null field comes back as an empty string.
		this.msgid = jsonObject.optString("msgid");
		this.sendUserID = jsonObject.optString("sendUserID");
		this.sendUserName = jsonObject.optString("sendUserName");
		this.toUserID = jsonObject.optString("toUserID");
		// A JSON number 3 comes back from optString as "3" and parses to 3, but a missing or
		// non-numeric msgType throws NumberFormatException, which is not a JSONException.
		this.msgType = Integer.parseInt(jsonObject.optString("msgType"));
		this.msgContent = jsonObject.optString("msgContent");
		this.sendTime = jsonObject.optString("sendTime");
		this.reciveTime = jsonObject.optString("reciveTime");
		// msgState is parsed the same way, with the same NumberFormatException when it is missing
		// or not numeric.
		this.msgState = Integer.parseInt(jsonObject.optString("msgState"));
		this.tagID = jsonObject.optString("tagID");
		this.tagName = jsonObject.optString("tagName");
		this.dataID = jsonObject.optString("dataID");
		this.url = jsonObject.optString("url");
		this.isBack = jsonObject.optString("isBack");
		this.groupID = jsonObject.optString("groupID");
		this.groupName = jsonObject.optString("groupName");
		this.NumLongitude = jsonObject.optString("NumLongitude");
		this.NumLatitude = jsonObject.optString("NumLatitude");
		this.address = jsonObject.optString("address");
		this.bewrite = jsonObject.optString("bewrite");
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	/**
	 * 生成发送至MQTT服务器的Json对象
	 */
	public JSONObject toMQTTJson() throws JSONException {

		JSONObject jsonObject = new JSONObject();
		// A flat object keyed by the field names, unlike the parallel-array form of toJson, and
		// carrying no table name or Action.
		jsonObject.put("msgid", this.msgid);
		jsonObject.put("sendUserID", this.sendUserID);
		jsonObject.put("sendUserName", this.sendUserName);
		jsonObject.put("toUserID", this.toUserID);
		jsonObject.put("msgType", this.msgType);
		jsonObject.put("msgContent", this.msgContent);
		jsonObject.put("sendTime", this.sendTime);
		jsonObject.put("reciveTime", this.reciveTime);
		jsonObject.put("msgState", this.msgState);
		jsonObject.put("tagID", this.tagID);
		jsonObject.put("tagName", this.tagName);
		jsonObject.put("dataID", this.dataID);
		jsonObject.put("url", this.url);
		jsonObject.put("isBack", this.isBack);
		jsonObject.put("groupID", this.groupID);
		jsonObject.put("groupName", this.groupName);
		jsonObject.put("NumLongitude", this.NumLongitude);
		jsonObject.put("NumLatitude", this.NumLatitude);
		jsonObject.put("address", this.address);
		jsonObject.put("bewrite", this.bewrite);

		return jsonObject;
	}
}
