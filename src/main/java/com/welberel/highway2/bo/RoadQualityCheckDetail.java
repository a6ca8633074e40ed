/*
 * Holds one detail row of a quality check, linked to its master by masterId and carrying start
 * position, length, IRI and RQI. Like the other detail records, it maps the upload state onto
 * status, keys uploads by its braces-wrapped UUID under ID, and reports no child objects.
 */
package com.welberel.highway2.bo;

import android.content.Context;

import com.welberel.highway2.db.CommonUploadableObject;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class RoadQualityCheckDetail extends CommonUploadableObject implements Serializable{

	private static final long serialVersionUID = 3803715485762352146L;
	private Long id;
	private String uuid;
	private String masterId;					// 父表主键
	private Float startLocation;				// 起始位置
	private Float checkLength;					// 检测长度
	/**
	 * iri and rqi are stored independently; nothing here derives one from the other.
	 */
	private Float iri;							// IRI值
	private Float rqi;							// RQI值
	private Integer status;						// 状态

	public RoadQualityCheckDetail() {
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		// Each new row gets its own key and starts at status 0.
		this.setStatus(0);
	}
	
	@Override
	public Integer get_id() {
		// Throws NullPointerException until setId has given the row an id; larger values wrap when
		// narrowed to int.
		return this.getId().intValue();
	}

	@Override
	public Integer getUploadState() {
		return this.getStatus();
	}

	@Override
	public void setUploadState(Integer s) {
		this.setStatus(s);
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return this.getUuid();
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		// Returning null matches hasChildObjects returning false.
		return null;
	}

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public Float getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(Float startLocation) {
		this.startLocation = startLocation;
	}

	public Float getCheckLength() {
		return checkLength;
	}

	public void setCheckLength(Float checkLength) {
		this.checkLength = checkLength;
	}

	public Float getIri() {
		return iri;
	}

	public void setIri(Float iri) {
		this.iri = iri;
	}

	public Float getRqi() {
		return rqi;
	}

	public void setRqi(Float rqi) {
		this.rqi = rqi;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

}
