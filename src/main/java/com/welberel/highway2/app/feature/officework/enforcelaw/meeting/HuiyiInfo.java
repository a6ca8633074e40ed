/*
 * Holds one meeting record and converts it to and from the server's JSON. fromJson fills every
 * text field from one book entry and collects the enclosure paths; toHttpJson wraps the text
 * fields in a book array for sending. A new instance starts with a random id, the current user's
 * ID and the current time, and these values stay only if fromJson is not called.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.meeting;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuiyiInfo  extends CommonUploadableObject implements IJsonAble {

    /**
     * Relative paths of attached files. Because this is a set, duplicate paths collapse and
     * iteration order does not follow the server's order.
     */
    private Set<String> Enclosure = new HashSet<String>();
    private List<HuiyiPersonInfo> personlist = new ArrayList<HuiyiPersonInfo>();
    /**
     * Defaults for a locally created meeting: a brace-wrapped random UUID, the logged-in user's ID
     * and the current formatted time. fromJson overwrites all three.
     */
    private String Id = "{" +UUID.randomUUID().toString()+"}";
    private String Title ;
    private String Note;
    private String Adress;
    private String StartTime;
    private String EndTime;
    private String CreateUserid =GlobalData.getInstance().getUserInfo().getUserID();
    private String Createtime = Constants.zDateFormat.format(new Date());
    private String flag;
    private String Host;
    private String person;


    public String getHost() {
        return Host;
    }

    public void setHost(String host) {
        Host = host;
    }



    public String getPerson() {
        return person;
    }

    public Set<String> getEnclosure() {
        return Enclosure;
    }

    public void setEnclosure(Set<String> enclosure) {
        Enclosure = enclosure;
    }
    public void setPerson(String person) {
        this.person = person;
    }



    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCreateUserid() {
        return CreateUserid;
    }

    public void setCreateUserid(String createUserid) {
        CreateUserid = createUserid;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        Createtime = createtime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        // The id serves as the main key value; after fromJson it holds the server's code field.
        return this.getId();
    }

    @Override
    public Object fromJson(JSONObject obj) throws JSONException {

        // optString never returns null, so every field is replaced, even when its key is absent.
        setId(obj.optString("code"));
        setTitle(obj.optString("title"));
        setNote(obj.optString("note"));
        setStartTime(obj.optString("starttime"));
        setEndTime(obj.optString("endtime"));
        setCreateUserid(obj.optString("bookuserid"));
        setCreatetime(obj.optString("booktime"));
        setAdress(obj.optString("adress"));
        setFlag(obj.optString("flag"));
        setPerson(obj.optString("person"));
        setHost(obj.optString("host"));
        JSONArray enclosureArr = null;
        // optJSONArray returns null when the value is not an array, so the null check below also
        // covers an enclosure key holding some other type.
        if (obj.toString().contains("enclosure")){
            enclosureArr= obj.optJSONArray("enclosure");
        }
        if (enclosureArr != null) {

            // Each element must carry a path, or getString throws and the exception propagates out
            // of fromJson. Backslashes become slashes so the path can be appended to a URL; for
            // example, a\b.jpg becomes a/b.jpg.
            for (int i = 0; i < enclosureArr.length(); i++) {

                JSONObject tempObj = enclosureArr.getJSONObject(i);
                String temEnclosure = tempObj.getString("path");
                temEnclosure = temEnclosure.replace("\\", "/");
                // Paths are added to the existing set, so a second fromJson call on the same
                // object also keeps the first call's paths.
                Enclosure.add(temEnclosure);

            }
        }
        setEnclosure(Enclosure);
        return this;
    }






    /**
     * Builds the upload body as a single object inside a book array, the same wrapping the detail
     * screen reads. The id and the enclosures are not included.
     */
    public JSONObject toHttpJson() throws JSONException {
        JSONObject json ;

        JSONArray main_array =new JSONArray();
        JSONObject mainjson =new JSONObject();
        mainjson.put("bookuserid", getCreateUserid());
        mainjson.put("booktime", getCreatetime());
        mainjson.put("title", getTitle());
        mainjson.put("flag",getFlag());
        mainjson.put("note",getNote());
        mainjson.put("adress",getAdress());
        mainjson.put("starttime",getStartTime());
        mainjson.put("endtime",getEndTime());
        mainjson.put("host",getHost());
        mainjson.put("person",getPerson());
        main_array.put(mainjson);
        json = new JSONObject();
        json.put("book", main_array);
        return json;
    }

    @Override
    public String _getMainKeyFieldName() {
        return null;
    }
}
