/*
 * Reads one reply entry from a server JSON object into string fields and a set of picture URLs.
 * fromJson is the only working conversion, and every key is optional.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmphasesReplyServer implements IJsonAble {
    private String ID;
    private String publishHeadURL;
    private String topic;
    private String BZ;
    private String UserName;
    private String NoteContent;
    private String CreateDate;
    private Set<String> photoURLs = new HashSet<String>();

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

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

    public void setBZ(String bZ) {
        BZ = bZ;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    @Override
    public Object fromJson(JSONObject jsonObject) throws JSONException {
        // Every read uses optString, so an absent key gives "" and parsing never throws for a
        // missing field; "PublishHeadURL" fills publishHeadURL.
        this.topic = jsonObject.optString("Topic");
        this.NoteContent = jsonObject.optString("NoteContent");
        this.CreateDate = jsonObject.optString("CreateDate");
        this.BZ = jsonObject.optString("BZ");
        this.UserName = jsonObject.optString("UserName");
        this.publishHeadURL = jsonObject.optString("PublishHeadURL");
        this.ID = jsonObject.optString("ID");
        // Picture URLs are read only when "Pictures" is a JSON array. Each entry is added to the
        // existing set, so duplicates collapse and a second parse into the same instance adds to
        // the first one's URLs.
        JSONArray arrayPic = jsonObject.optJSONArray("Pictures");
        if (null != arrayPic) {
            for (int i = 0; i < arrayPic.length(); i++) {
                this.photoURLs.add(arrayPic.optString(i));
            }
        }

        return this;
    }
}
