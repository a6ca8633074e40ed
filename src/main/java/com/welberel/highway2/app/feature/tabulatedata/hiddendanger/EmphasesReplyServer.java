/*
 * Holds one reply record parsed from a JSON object. It carries text fields, the poster's name and
 * avatar URL, an ID and a set of picture URLs. fromJson fills the fields from fixed keys and
 * returns the same instance, so callers cast the result back to EmphasesReplyServer.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmphasesReplyServer implements IJsonAble
{

    private String topic;
    private String NoteContent;
    private String CreateDate;
    private String BZ;
    private String UserName;
    private String publishHeadURL;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;
    public String getPublishHeadURL() {
        return publishHeadURL;
    }

    public void setPublishHeadURL(String publishHeadURL) {
        this.publishHeadURL = publishHeadURL;
    }
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String noteContent) {
        NoteContent = noteContent;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getBZ() {
        return BZ;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }



    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Starts as an empty set, so callers can iterate it when no pictures were parsed. Duplicate
     * URLs collapse into one entry, and HashSet iteration order, not JSON order, sets thumbnail
     * order.
     */
    private Set<String> photoURLs = new HashSet<>();

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    @Override
    public Object fromJson(JSONObject jo) throws JSONException {

        // optString and optJSONArray return defaults for missing keys instead of throwing, so a
        // partial object still parses.
        setTopic(jo.optString("Topic"));
        setNoteContent(jo.optString("NoteContent"));
        setCreateDate(jo.optString("CreateDate"));
        setBZ(jo.optString("BZ"));
        setUserName(jo.optString("UserName"));
        setPublishHeadURL(jo.optString("PublishHeadURL"));
        setID(jo.optString("ID"));
        // Pictures is optional. Each element is read as text and added to the existing set, so
        // calling fromJson twice on one object merges both picture lists.
        JSONArray index = jo.optJSONArray("Pictures");
        if (index != null) {
            for (int i = 0; i < index.length(); i++) {
                String query = index
                        .optString(i);
                photoURLs.add(query);
            }
        }
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        return null;
    }
}
