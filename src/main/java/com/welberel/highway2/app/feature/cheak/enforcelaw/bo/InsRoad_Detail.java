/*
 * Models one road-inspection detail row that points to a main record by MainId. It uses the same
 * SQLite and upload-JSON shapes as InsCons_Detail, but stores Result as an integer and adds JD and
 * WD columns. Rows are filled either from a cursor, where fromCursor also collects upload file
 * paths into photoURLs, or from server JSON, where fromJson maps "true" strings to 1 and takes
 * picture URLs from a "Pictures" array. toContentValues and toJson write the row back out. Unlike
 * the engineering classes, _deleteOnAfterUploaded returns false.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 路政检查记录
public class InsRoad_Detail extends CommonUploadableObject implements
        IContentValueAble, IJsonAble, IFromCursor {
    public static final String Clear_TABLE = "delete from T_InsRoad_Detail";
    public static final String TABLE_NAME = "T_InsRoad_Detail";

    /**
     * Result is an integer column here and holds the 1 or 0 that fromJson derives. Id is the key
     * reported to the upload base class, while _id is the local key that SQLite assigns.
     */
    public static final String CREAT_TABLE = "create table " + TABLE_NAME
            + " (" + "_id integer primary key autoincrement," +
            "Id text,MainId text,InsTime text,Item text,ItemId text,Result integer,Problem text," +
            "JD text,WD text," +
            "IsImportant integer," +
            "UploadState integer);";

    private String Id = null, MainId = null, InsTime = null, ItemId = null, Item = null;
    /**
     * Result and IsImportant are boxed Integers, so they stay null until they are set, and
     * ContentValues then stores SQL NULL for them.
     */
    private Integer Result = null, IsImportant;
    private String Problem = null, JD = null, WD = null;

    private String OrganName;
    /**
     * fromJson and fromCursor both add to this one set, so loading the same instance twice merges
     * the paths or URLs instead of replacing them. Duplicates collapse to a single entry.
     */
    private Set<String> photoURLs = new HashSet<String>();

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public Integer getIsImportant() {
        return IsImportant;
    }

    public void setIsImportant(Integer isImportant) {
        IsImportant = isImportant;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMainId() {
        return MainId;
    }

    public void setMainId(String mainId) {
        MainId = mainId;
    }

    public String getInsTime() {
        return InsTime;
    }

    public void setInsTime(String insTime) {
        InsTime = insTime;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public Integer getResult() {
        return Result;
    }

    public void setResult(Integer result) {
        Result = result;
    }

    public String getProblem() {
        return Problem;
    }

    public void setProblem(String problem) {
        Problem = problem;
    }

    public String getJD() {
        return JD;
    }

    public void setJD(String jD) {
        JD = jD;
    }

    public String getWD() {
        return WD;
    }

    public void setWD(String wD) {
        WD = wD;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    /**
     * Every key put here must match a column name in CREAT_TABLE. OrganName has no column and is
     * not written.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", get_id());
        values.put("UploadState", getUploadState());
        values.put("Id", Id);
        values.put("MainId", MainId);
        values.put("InsTime", InsTime);
        values.put("Item", Item);
        values.put("Result", Result);
        values.put("Problem", Problem);
        values.put("JD", JD);
        values.put("WD", WD);
        values.put("ItemId", ItemId);
        values.put("IsImportant", IsImportant);
        return values;
    }

    public Object fromContentValues(ContentValues values) {
        return null;
    }

    /**
     * Uses the same envelope as the other record classes, with ten name/value pairs at indices 0
     * to 9. JD and WD are sent, but _id, UploadState and OrganName are not.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject j = new JSONObject();
        j.put("table", TABLE_NAME);
        j.put("Action", 0);
        JSONArray names = new JSONArray();
        JSONArray values = new JSONArray();
        int i = 0;
        names.put(i, "Id");
        values.put(i, Id);
        i++;
        names.put(i, "MainId");
        values.put(i, MainId);
        i++;
        names.put(i, "InsTime");
        values.put(i, InsTime);
        i++;
        names.put(i, "Item");
        values.put(i, Item);
        i++;
        names.put(i, "Result");
        values.put(i, Result);
        i++;
        names.put(i, "Problem");
        values.put(i, Problem);
        i++;
        names.put(i, "JD");
        values.put(i, JD);
        i++;
        names.put(i, "WD");
        values.put(i, WD);
        i++;
        names.put(i, "ItemId");
        values.put(i, ItemId);
        i++;
        names.put(i, "IsImportant");
        values.put(i, IsImportant);

        j.put("FieldEngName", names);
        JSONArray jas = new JSONArray();
        jas.put(values);
        j.put("FieldValue", jas);
        return j;
    }

    /**
     * Each field read here is overwritten even when its key is absent, because optString returns
     * "" for a missing key. JD and WD are not read and keep their current values.
     */
    public Object fromJson(JSONObject json) throws JSONException {

        Id = json.optString("Id");
        MainId = json.optString("MainId");
        OrganName = json.optString("OrganName");
        InsTime = json.optString("InsTime");
        // Lowercasing makes the match ignore letter case. "True", "TRUE" and a JSON boolean true
        // (which optString reads as "true") all give 1. "false", "1" and a missing key all give 0.
        IsImportant = json.optString("IsImportant").toLowerCase().equals("true") ? 1 : 0;
        // Result follows the same rule. For example, "TRUE" gives 1 and "yes" gives 0.
        Result = json.optString("Result").toLowerCase().equals("true") ? 1 : 0;
        ItemId = json.optString("ItemId");
        Problem = json.optString("Problem");
        Item = json.optString("Item");
        // Each array entry is converted with optString and added to the existing set. A missing or
        // non-array "Pictures" leaves the set unchanged.
        JSONArray photoArray = json.optJSONArray("Pictures");
        if (photoArray != null) {
            for (int i = 0; i < photoArray.length(); i++) {
                photoURLs.add(photoArray.optString(i));
            }
        }
        setPhotoURLs(photoURLs);
        return this;
    }

    @Override
    public String _getTableName() {

        return TABLE_NAME;
    }

    @Override
    public String _getMainKeyFieldName() {
        return "Id";
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
        Id = cursor.getString(cursor.getColumnIndex("Id"));
        MainId = cursor.getString(cursor.getColumnIndex("MainId"));
        InsTime = cursor.getString(cursor.getColumnIndex("InsTime"));
        Item = cursor.getString(cursor.getColumnIndex("Item"));
        // Result is read back as an int, matching the integer column.
        Result = cursor.getInt(cursor.getColumnIndex("Result"));
        Problem = cursor.getString(cursor.getColumnIndex("Problem"));
        JD = cursor.getString(cursor.getColumnIndex("JD"));
        WD = cursor.getString(cursor.getColumnIndex("WD"));
        ItemId = cursor.getString(cursor.getColumnIndex("ItemId"));
        IsImportant = cursor.getInt(cursor.getColumnIndex("IsImportant"));
        // 处理上传文件
        File[] files = _getUploadFiles();
        if (files != null) {
            for (File file : files) {
                photoURLs.add(file.getAbsolutePath());
            }
        }
        return this;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return Id;
    }

	@Override
	public boolean _deleteOnAfterUploaded() {
		// Returns false, so unlike both engineering record classes this row is not marked for
		// deletion after upload.
		return false;
	}

	@Override
	public boolean hasChildObjects() {
		// No child rows; the record is uploaded on its own.
		return false;
	}
}
