/*
 * Holds one order task record for upload: route name, stake number, title, content, issuing unit,
 * publisher and publisher avatar address. Each new instance gets a RecID made of a random UUID
 * wrapped in curly braces. _getMainKeyFieldValue reports that RecID as the main key to the
 * uploadable base class.
 */
package com.welberel.highway2.app.feature.unable;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

// 我的训单任务
public class MyOrderInfo extends CommonUploadableObject implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -1996801705734137004L;
    private   String RecID;
    private  String RoadID;
    private String Content;// 训单内容
    private String zh;// 里程桩号
    private String RecDateTime;
    private String lxmc;// 路线名称
    private String OrganName;// 发布单位
    private String Title;// 训单标题

    private String Publish;// 发起人
    private String PublishHeadURL;// 头像地址

    public MyOrderInfo(){
        // Generated key of 38 characters, for example {123e4567-e89b-12d3-a456-426614174000}.
        RecID="{"+UUID.randomUUID().toString()+"}";

    }

    public String getRecID() {
        return RecID;
    }

    /**
     * Replaces the generated key; the new value is what _getMainKeyFieldValue returns.
     */
    public void setRecID(String recID) {
        RecID = recID;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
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

    public String getRecDateTime() {
        return RecDateTime;
    }

    public void setRecDateTime(String recDateTime) {
        RecDateTime = recDateTime;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    public String getPublish() {
        return Publish;
    }

    public void setPublish(String publish) {
        Publish = publish;
    }

    public String getPublishHeadURL() {
        return PublishHeadURL;
    }

    public void setPublishHeadURL(String publishHeadURL) {
        PublishHeadURL = publishHeadURL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public static MyOrderInfo convertJO(JSONObject jo)
    {
       MyOrderInfo m= new MyOrderInfo();
        return m;
    }

    @Override
    public boolean _deleteOnAfterUploaded() {
        return false;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return RecID;
    }

    @Override
    public String _getMainKeyFieldName() {
        return null;
    }
}
