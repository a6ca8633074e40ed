/*
 * Serializable, uploadable record of a user-submitted item on a road, carrying route name, stake
 * number, publisher, title and content. Each new instance, including one returned by convertJO,
 * starts with a fresh RecID made of a random UUID wrapped in braces, so a 36-character UUID
 * becomes a 38-character key. The overrides report that RecID as the key value while naming no key
 * field, and answer false to the delete-after-upload check.
 */
package com.welberel.highway2.db;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

public class MyOrderInfo extends CommonUploadableObject implements
		Serializable {
	/**
	 * Fixed so that previously serialized instances still deserialize after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = -1996801705734137004L;
	
	/**记录ID 唯一**/
	private String RecID = '{'+UUID.randomUUID().toString()+'}';
	
	/**道路ID **/
	private String RoadID;
	
	/** 路线名称 **/
	private String lxmc;
	
	/** 桩号 **/
	private String zh;
	/** 记录时间 **/
	private String RecDateTime;
	
	/** 机构名称 **/
	private String OrganName;
	
	/** 姓名 **/
	private String Publish;
	
	/** 头像 **/
	private String PublishHeadURL;
	/** 标题 **/
	private String Title;
	
	/** 内容 **/
	private String Content;
	

	public String getRecID() {
		return RecID;
	}

	/**
	 * Replaces the generated RecID; two instances given the same value share one key.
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
	
	public static MyOrderInfo convertJO(JSONObject jo){
		MyOrderInfo obj = new MyOrderInfo();
		return obj;
	}
	
	@Override
	public String _getMainKeyFieldName() {
		return null;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return RecID;
	}
	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}
	
}
