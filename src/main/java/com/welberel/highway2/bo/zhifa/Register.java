/*
 * Holds one record of the T_ZHIFA_Register table and converts it to and from a SQLite row, a
 * ContentValues map and JSON. A new instance gets a random UUID as Id, which fromCursor or
 * fromJson later overwrite. That Id is the main key and also the filter used to load the child
 * CheckItemNature_Detail rows. toContentValues and fromCursor use the same 18 columns as
 * CREAT_TABLE, including _ID and UploadState, while toJson sends only the 16 data fields inside a
 * table/Action/FieldEngName/FieldValue envelope.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends CommonUploadableObject implements 
IFromCursor, IJsonAble, IContentValueAble{
	public static final String TABLE_NAME="T_ZHIFA_Register";
	/**
	 * Columns carNum through gcCarNum are declared with no type, so SQLite gives them no type
	 * affinity and keeps each value as it was stored. _ID and UploadState exist only locally and
	 * are never put into the JSON payload.
	 */
	public static final String CREAT_TABLE = "create table "
		+ TABLE_NAME
		+ " ("
		+ BaseColumns._ID
		+ " integer primary key autoincrement,"
		+ "Id"+" text"+","
		+ "UserId"+" text"+","
		
		+ "createDate"+" text"+","
		+ "State"+" integer"+","
		+ "CarType"+" text"+","
		+ "rgtype"+" text"+","
		+ "longtitude"+" double"+","
		+ "latitude"+" double"+","
		+ "carNum"+","//车牌号码
		+ "idCode"+","//机动车号牌底盘号后4位
		+ "congyeCode"+","//从业资格证编码
		+ "cxCode"+","//车型代码
		+ "recodeAddress"+","//纪录地点
		+ "carTP"+","//车牌号码号牌类型代码
		+ "cpys"+","//车牌颜色代码
		+ "gcCarNum"+","//黄标车号
		
		+ "UploadState integer"
		+ ");";
	
	/**
	 * Deletes every row but keeps the table itself.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	/**
	 * The constructor always fills Id. The other strings start empty, so toJson and
	 * toContentValues write empty text rather than null for unset fields.
	 */
	private String 
		Id,
		UserId="",
		createDate="";
	private int 
		State =0;
	private String 
		CarType="",
		rgtype="00";//执法类型
	/**
	 * A record with no location set is saved and sent with 0 for both values.
	 */
	private double
		longtitude=0,latitude=0;
	private String 
		carNum="",
		idCode="",//机动车号牌底盘号后四位
		congyeCode="",//从业资格证编码
		cxCode="",//车型代码
		recodeAddress="",//纪录地点
		carTP="",//车牌号码号牌类型代码
		cpys="",//车牌颜色代码
		gcCarNum="";//黄标车号
	
	
public String getGcCarNum() {
		return gcCarNum;
	}

	public void setGcCarNum(String gcCarNum) {
		this.gcCarNum = gcCarNum;
	}

	public String getCpys() {
		return cpys;
	}

	public void setCpys(String cpys) {
		this.cpys = cpys;
	}

	public String getCarTP() {
		return carTP;
	}

	public void setCarTP(String carTP) {
		this.carTP = carTP;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getCongyeCode() {
		return congyeCode;
	}

	public void setCongyeCode(String congyeCode) {
		this.congyeCode = congyeCode;
	}

	public String getCxCode() {
		return cxCode;
	}

	public void setCxCode(String cxCode) {
		this.cxCode = cxCode;
	}

	public String getRecodeAddress() {
		return recodeAddress;
	}

	public void setRecodeAddress(String recodeAddress) {
		this.recodeAddress = recodeAddress;
	}

public double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

public String getRgtype() {
		return rgtype;
	}

	public void setRgtype(String rgtype) {
		this.rgtype = rgtype;
	}

public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}

public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

public String getId() {
	return Id;
}

public void setId(String id) {
	Id = id;
}

public String getUserId() {
	return UserId;
}

public void setUserId(String userId) {
	UserId = userId;
}

public String getCreateDate() {
	return createDate;
}

public void setCreateDate(String createDate) {
	this.createDate = createDate;
}

	/**
	 * Names the field that identifies a record; its value comes from _getMainKeyFieldValue.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	/**
	 * Each new record gets a random UUID string as its key. Loading from a cursor or from JSON
	 * replaces it.
	 */
	public Register(){
		Id = UUID.randomUUID().toString();
	}
		
		/**
		 * Builds the upload envelope: the table name, Action 0, a FieldEngName array of 16 column
		 * names, and a FieldValue array holding one inner array. The inner array's entries line up
		 * by index with the names; for example, index 12 pairs "rgtype" with its value, which is
		 * "00" by default.
		 */
		@Override
		public JSONObject toJson() throws JSONException {
			JSONObject jObject = new JSONObject();
	        jObject.put("table", TABLE_NAME);
	        jObject.put("Action", 0);
	        // Each name and its value must go in at the same index. This order differs from
	        // CREAT_TABLE, so a new field needs the same fresh index in both arrays.
	        JSONArray jArrayKey = new JSONArray();
	        JSONArray jArray = new JSONArray();
	        jArrayKey.put(0, "Id");
	        jArray.put(0,Id);
	        jArrayKey.put(1, "UserId");
	        jArray.put(1,UserId);
	        jArrayKey.put(2, "createDate");
	        jArray.put(2,createDate);
	        jArrayKey.put(3, "State");
	        jArray.put(3,State);
	        jArrayKey.put(4, "CarType");
	        jArray.put(4,CarType);
	        jArrayKey.put(5, "longtitude");
	        jArray.put(5,longtitude);
	        jArrayKey.put(6, "latitude");
	        jArray.put(6,latitude);
	        jArrayKey.put(7, "carNum");
	        jArray.put(7,carNum);
	        jArrayKey.put(8, "idCode");
	        jArray.put(8,idCode);
	        jArrayKey.put(9, "congyeCode");
	        jArray.put(9,congyeCode);
	        jArrayKey.put(10, "cxCode");
	        jArray.put(10,cxCode);
	        jArrayKey.put(11, "recodeAddress");
	        jArray.put(11,recodeAddress);
	        jArrayKey.put(12, "rgtype");
	        jArray.put(12,rgtype);
	        jArrayKey.put(13, "carTP");
	        jArray.put(13,carTP);
	        jArrayKey.put(14, "cpys");
	        jArray.put(14,cpys);
	        jArrayKey.put(15, "gcCarNum");
	        jArray.put(15,gcCarNum);
	        
	        jObject.put("FieldEngName", jArrayKey);
	        JSONArray jArrayValue = new JSONArray();
	        // FieldValue is an array of rows, so this single record is wrapped as a one-element
	        // list.
	        jArrayValue.put(jArray);
	        jObject.put("FieldValue", jArrayValue);
	        return jObject;
		}

		@Override
		public Object fromJson(JSONObject jObject) throws JSONException {
			Id = jObject.optString("Id");
			UserId = jObject.optString("UserId");
			createDate = jObject.optString("createDate");
			State = Integer.parseInt(jObject.optString("State"));
			CarType = jObject.optString("CarType");
			carNum = jObject.optString("carNum");
			idCode = jObject.optString("idCode");
			congyeCode = jObject.optString("congyeCode");
			cxCode = jObject.optString("cxCode");
			recodeAddress = jObject.optString("recodeAddress");
			rgtype = jObject.optString("rgtype");
			longtitude = Double.parseDouble(jObject.optString("longtitude"));
			latitude = Double.parseDouble(jObject.optString("latitude"));
			carTP = jObject.optString("carTP");
			cpys = jObject.optString("cpys");
			gcCarNum = jObject.optString("gcCarNum");
			
			return this;
		}

		@Override
		public Object fromCursor(Cursor c) {
			// The cursor must carry every table column. _ID and UploadState go to the base class
			// setters, not to fields here.
			this.set_id(c.getInt(c.getColumnIndex(BaseColumns._ID)));
			this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
			Id = c.getString(c.getColumnIndex("Id"));
			UserId = c.getString(c.getColumnIndex("UserId"));
			createDate = c.getString(c.getColumnIndex("createDate"));
			State = c.getInt(c.getColumnIndex("State"));
			CarType = c.getString(c.getColumnIndex("CarType"));
			rgtype = c.getString(c.getColumnIndex("rgtype"));
			longtitude = c.getDouble(c.getColumnIndex("longtitude"));
			latitude = c.getDouble(c.getColumnIndex("latitude"));
			carNum = c.getString(c.getColumnIndex("carNum"));
			idCode = c.getString(c.getColumnIndex("idCode"));
			congyeCode = c.getString(c.getColumnIndex("congyeCode"));
			cxCode = c.getString(c.getColumnIndex("cxCode"));
			recodeAddress =c.getString(c.getColumnIndex("recodeAddress"));
			carTP = c.getString(c.getColumnIndex("carTP"));
			cpys = c.getString(c.getColumnIndex("cpys"));
			gcCarNum = c.getString(c.getColumnIndex("gcCarNum"));
			return this;
		}

		@Override
		public Object _getMainKeyFieldValue() {
			return this.Id;
		}

		@Override
		public String _getTableName() {
			return TABLE_NAME;
		}

		@Override
		public Object fromContentValues(ContentValues contentValues) {
			return null;
		}

		@Override
		public ContentValues toContentValues() {
			// Writes _ID, UploadState and the 16 data columns, so the map matches a full row of
			// CREAT_TABLE.
			ContentValues values = new ContentValues();
			
			values.put(BaseColumns._ID, this.get_id());
			values.put("UploadState", getUploadState());
			values.put("Id", Id);
			values.put("UserId", UserId);
			values.put("createDate", createDate);
			values.put("State", State);
			values.put("CarType", CarType);
			values.put("rgtype", rgtype);
			values.put("longtitude", longtitude);
			values.put("latitude", latitude);
			values.put("carNum", carNum);
			values.put("idCode", idCode);
			values.put("congyeCode", congyeCode);
			values.put("cxCode", cxCode);
			values.put("recodeAddress", recodeAddress);
			values.put("carTP", carTP);
			values.put("cpys", cpys);
			values.put("gcCarNum", gcCarNum);
			
			return values;
		}

		@Override
		public String _getUploadMode() {
			return "up";
		}

		@Override
		public boolean _deleteOnAfterUploaded() {
			return true;
		}
		
		@Override
		public boolean hasChildObjects() {
			return true;
		}
		
		

		@Override
		public List<Object> _getChildObjects(Context context) {
			
			List<Object> lst=null;
			BasicTable bt = new BasicTable(context, 
					"T_ZHIFA_CheckItemNature_Detail");
			if(bt.open()){
				try {
					bt.beginTransaction();
					
					lst = bt.toObjectList(bt.select("RegisterId='"+this._getMainKeyFieldValue()+"' " +
							"and UploadState in(1,2)", null, null, null, false), CheckItemNature_Detail.class);
					
					System.out.println("子表的长度"+lst.size());
					return lst;
					
				} catch (Exception e) {
					throw new RuntimeException(e);
				}finally{
					bt.setTransactionSuccessful();
					bt.endTransaction();
					bt.close();
				}
			}
			return lst;
		}
	
}
