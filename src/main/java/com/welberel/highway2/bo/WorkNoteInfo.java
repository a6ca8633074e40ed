/*
 * Models a field work note with position, author, title, content, road location fields and photo
 * paths, and converts it to a row of table T_Project_SSJ, to an upload JSON payload and back.
 * CREATE_TABLE defines the columns that toContentValues writes and fromCursor reads, so the three
 * must stay in step. Photo paths have no column: fromJson takes them from a Pictures array, while
 * fromCursor rebuilds them from the files that _getUploadFiles returns. toJson sends thirteen
 * fields and leaves the photos out.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkNoteInfo extends CommonUploadableObject implements IJsonAble, IContentValueAble, IFromCursor {
    public final static String TABLE_NAME = "T_Project_SSJ";
    public final static String WORK_RECORD_INFO_ID = "ID";
    public final static String WORK_RECORD_NumLongitude = "JD";
    public final static String WORK_RECORD_NumLatitude = "WD";
    public final static String WORK_RECORD_DATE = "JLSJ";
    public final static String WORK_RECORD_COMPLETEDBYID = "UserID";
    public final static String WORK_RECORD_COMPLETEDBY = "JLR";//姓名
    public final static String WORK_RECORD_TITLE = "BT";
    public final static String WORK_RECORD_CONTENT = "JLNR";
    public final static String WORK_RECORD_PHOTO_URLS = "Pictures";
	public static final String WZ = "WZ";
	public static final String FL = "FL";
	public static final String LXFX = "LXFX";
	public static final String LXMC = "LXMC";
	public static final String ZH = "ZH";
    
    /**
     * _id is the integer row key and UploadState is the only other INTEGER column. JD and WD have
     * TEXT affinity, so SQLite stores the doubles from toContentValues as text, and fromCursor's
     * getDouble converts them back. The tab before the BT type is plain whitespace, like the
     * spaces elsewhere.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + "_id INTEGER PRIMARY KEY , "
    		+ WORK_RECORD_INFO_ID + " TEXT, "
    		+ WORK_RECORD_COMPLETEDBYID + " TEXT, "
			+ WORK_RECORD_COMPLETEDBY + " TEXT, "
    		+ WORK_RECORD_NumLongitude + " TEXT, " 
    		+ WORK_RECORD_NumLatitude + " TEXT, "
    		+ WORK_RECORD_CONTENT + " TEXT, " 
    		+ WORK_RECORD_TITLE + "\tTEXT, " 
    		+ WORK_RECORD_DATE + " TEXT, " 
    		+ "UploadState INTEGER," 
    		+ WZ +" text,"
    		+ FL +" text,"
    		+ LXFX +" text,"
    		+ LXMC +" text,"
    		+ ZH +" text" + ");";
    
    /**
     * Removes every row but keeps the table and its columns.
     */
    public static String Clear_TABLE = "delete from " + TABLE_NAME;

    /**
     * Public, unlike the other fields, so it can be changed without going through setID.
     */
    public String ID = null;
    private String time = null;

    private double longtitud;

    private double latitude;

    private String userID = null;

    private String userName = null;

    private String title = null;

    private String content = null;

    /**
     * Starts as an empty set. setPhotoURLs replaces the reference, and getPhotoURLs returns the
     * held set itself, so changes made by a caller show up here.
     */
    private Set<String> photoURLs = new HashSet<String>();
	private String wz = null;
	private String fl = null;
	private String lxfx = null;
	private String lxmc = null;
	private String zh = null;

    public String getWz() {
		return wz;
	}

	public void setWz(String wz) {
		this.wz = wz;
	}

	public String getFl() {
		return fl;
	}

	public void setFl(String fl) {
		this.fl = fl;
	}

	public String getLxfx() {
		return lxfx;
	}

	public void setLxfx(String lxfx) {
		this.lxfx = lxfx;
	}

	public String getLxmc() {
		return lxmc;
	}

	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}

	public String getZh() {
		return zh;
	}

	public void setZh(String zh) {
		this.zh = zh;
	}

	public double getLongtitud() {
        return longtitud;
    }

    public void setLongtitud(double longtitud) {
        this.longtitud = longtitud;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String _getMainKeyFieldName() {
        return WORK_RECORD_INFO_ID;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return this.ID;
    }

    /**
     * Returns true for every instance. UserWorkingRecord does not override this method.
     */
    @Override
    public boolean _deleteOnAfterUploaded() {
        return true;
    }

    /**
     * The same table name is used in CREATE_TABLE and, as a literal, in toJson.
     */
    @Override
    public String _getTableName() {
        return TABLE_NAME;
    }

    /**
     * Same braced random UUID as UserWorkingRecord. fromJson keeps it when the JSON carries no ID.
     */
    public WorkNoteInfo() {
        ID = "{" + UUID.randomUUID().toString() + "}";
    }

    public String getID() {
        return ID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    @Override
    public Object fromContentValues(ContentValues contentValues) {
        return null;
    }

    @Override
    public ContentValues toContentValues() {
        // Photo paths are not written because the table has no column for them. Latitude and
        // longitude are put as doubles into TEXT columns.
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", this.get_id());
        contentValues.put(WORK_RECORD_INFO_ID, this.getID());
        contentValues.put(WORK_RECORD_COMPLETEDBY, this.getUserName());
        contentValues.put(WORK_RECORD_COMPLETEDBYID, this.getUserID());
        contentValues.put(WORK_RECORD_CONTENT, this.getContent());
        contentValues.put(WORK_RECORD_DATE, this.getTime());
        contentValues.put(WORK_RECORD_NumLatitude, this.getLatitude());
        contentValues.put(WORK_RECORD_NumLongitude, this.getLongtitud());
        contentValues.put(WORK_RECORD_TITLE, this.getTitle());
        contentValues.put("UploadState", this.getUploadState());
        contentValues.put(WZ, this.getWz());
        contentValues.put(FL, this.getFl());
        contentValues.put(LXFX, this.getLxfx());
        contentValues.put(LXMC, this.getLxmc());
        contentValues.put(ZH, this.getZh());

        return contentValues;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jObject = new JSONObject();
        // The literal equals TABLE_NAME. Index i in FieldEngName names the column of value i in
        // the single row under FieldValue, so JD at index 1 pairs with the longitude at index 1.
        jObject.put("table", "T_Project_SSJ");
        jObject.put("Action", 0);
        JSONArray jArrayKey = new JSONArray();
        JSONArray jArray = new JSONArray();
        jArrayKey.put(0, WORK_RECORD_INFO_ID);
        jArray.put(0, this.getID());
        jArrayKey.put(1, WORK_RECORD_NumLongitude);
        // JSONArray.put rejects NaN and infinite doubles with JSONException. A note whose
        // coordinates came from fromJson's optDouble on a missing key therefore makes this method
        // throw.
        jArray.put(1, this.getLongtitud());
        jArrayKey.put(2, WORK_RECORD_NumLatitude);
        jArray.put(2, this.getLatitude());
        jArrayKey.put(3, WORK_RECORD_DATE);
        jArray.put(3, this.getTime());
        jArrayKey.put(4, WORK_RECORD_COMPLETEDBY);
        jArray.put(4, this.getUserName());
        jArrayKey.put(5, WORK_RECORD_COMPLETEDBYID);
        jArray.put(5, this.getUserID());
        jArrayKey.put(6, WORK_RECORD_TITLE);
        jArray.put(6, this.getTitle());
        jArrayKey.put(7, WORK_RECORD_CONTENT);
        jArray.put(7, this.getContent());
        jArrayKey.put(8, WZ);
        jArray.put(8, this.getWz());
        jArrayKey.put(9, FL);
        jArray.put(9, this.getFl());
        jArrayKey.put(10, LXFX);
        jArray.put(10, this.getLxfx());
        jArrayKey.put(11, LXMC);
        jArray.put(11, this.getLxmc());
        jArrayKey.put(12, ZH);
        jArray.put(12, this.getZh());

        // Pictures is not sent; the payload carries only the thirteen columns listed above.
        jObject.put("FieldEngName", jArrayKey);

        JSONArray jArrayValue = new JSONArray();
        jArrayValue.put(jArray);
        jObject.put("FieldValue", jArrayValue);
        return jObject;
    }

    @Override
    public Object fromJson(JSONObject jObject) throws JSONException {
        // getString throws JSONException when any of UserID, BT, JLNR, JLR, JLSJ, WZ, FL, LXFX,
        // LXMC or ZH is missing. Setters that already ran keep their new values.
        if (jObject.has(WORK_RECORD_INFO_ID)) {
            // ID is optional: when it is absent, the constructor's random ID or an earlier one
            // stays in place.
            this.setID(jObject.getString(WORK_RECORD_INFO_ID));
        }
        this.setUserID(jObject.getString(WORK_RECORD_COMPLETEDBYID));
        this.setTitle(jObject.getString(WORK_RECORD_TITLE));
        // optDouble returns NaN when the key is missing or is not a number, instead of throwing as
        // getString does.
        this.setLongtitud(jObject.optDouble(WORK_RECORD_NumLongitude));
        this.setLatitude(jObject.optDouble(WORK_RECORD_NumLatitude));
        this.setContent(jObject.getString(WORK_RECORD_CONTENT));
        this.setUserName(jObject.getString(WORK_RECORD_COMPLETEDBY));
        this.setTime(jObject.getString(WORK_RECORD_DATE));

        this.setWz(jObject.getString(WZ));
        this.setFl(jObject.getString(FL));
        this.setLxfx(jObject.getString(LXFX));
        this.setLxmc(jObject.getString(LXMC));
        this.setZh(jObject.getString(ZH));
        // The photo set is replaced only when Pictures is present, and duplicate entries collapse
        // into one in the HashSet. Without Pictures the previous set stays, and both paths return
        // this.
        Set<String> photosUrls = new HashSet<String>();
        if (jObject.has(WORK_RECORD_PHOTO_URLS)){
        	JSONArray array = jObject.getJSONArray(WORK_RECORD_PHOTO_URLS);
            for (int i = 0; i < array.length(); i++) {
                photosUrls.add(array.getString(i));
            }
            this.setPhotoURLs(photosUrls);
            return this;
        }
        else {
        	return this;
        }
    }

    @Override
    public Object fromCursor(Cursor c) {
        // Column names must match CREATE_TABLE, since getColumnIndex returns -1 for a column the
        // cursor lacks.
        this.set_id(c.getInt(c.getColumnIndex("_id")));
        this.setID(c.getString(c.getColumnIndex(WORK_RECORD_INFO_ID)));
        this.setUserID(c.getString(c.getColumnIndex(WORK_RECORD_COMPLETEDBYID)));
        this.setTitle(c.getString(c.getColumnIndex(WORK_RECORD_TITLE)));
        // getDouble converts the text stored in JD and WD back into a number.
        this.setLongtitud(c.getDouble(c.getColumnIndex(WORK_RECORD_NumLongitude)));
        this.setLatitude(c.getDouble(c.getColumnIndex(WORK_RECORD_NumLatitude)));
        this.setContent(c.getString(c.getColumnIndex(WORK_RECORD_CONTENT)));
        this.setUserName(c.getString(c.getColumnIndex(WORK_RECORD_COMPLETEDBY)));
        this.setTime(c.getString(c.getColumnIndex(WORK_RECORD_DATE)));
        this.setWz(c.getString(c.getColumnIndex(WZ)));
        this.setFl(c.getString(c.getColumnIndex(FL)));
        this.setLxfx(c.getString(c.getColumnIndex(LXFX)));
        this.setLxmc(c.getString(c.getColumnIndex(LXMC)));
        this.setZh(c.getString(c.getColumnIndex(ZH)));
        this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
        // Photo paths are rebuilt as absolute paths of the base class's upload files. A null array
        // leaves an empty set, and the held set is replaced in both cases.
        Set<String> photosUrls = new HashSet<String>();
        File[] files = this._getUploadFiles();
        if(files!=null){
            for (File f : files) {
                photosUrls.add(f.getAbsolutePath());
            }
        }
        this.setPhotoURLs(photosUrls);
        return this;
    }


}
