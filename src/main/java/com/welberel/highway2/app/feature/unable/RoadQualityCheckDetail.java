/*
 * Holds one measured segment of a pavement roughness check, with its IRI and RQI values, as a
 * child row of a RoadQualityCheckMaster record. A new instance gets a braced random UUID and
 * status 0. Status doubles as upload state, the uuid is the key value, and no child objects are
 * reported.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.Context;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class RoadQualityCheckDetail extends CommonUploadableObject implements
		Serializable {

	private static final long serialVersionUID = 3803715485762352146L;

	private Long id;
	private String uuid;		//路面平整度检测单条数据Uuid 
	private String masterId;	//父级路面平整检测UUID 
	private Float startLocation;	//开始桩号   m
	private Float checkLength;		//长度
	private Float iri;				//国际标准验标  （IRI） m/km
	private Float rqi;				//路面平整指数（RQI）
	
	 /**
     * 完成总状态
     */
    private Integer status;
	

	   /**
	    * Narrows the Long id to Integer, so id must be non-null before this is called.
	    */
	   public Integer get_id(){
	        return getId().intValue();
	    }
	    
	    public Integer getUploadState(){
	        return getStatus();
	    }
	    public void setUploadState(Integer state) {
	        this.setStatus(state);
	    }

	public RoadQualityCheckDetail() {
		// The key is a braced random UUID, 38 characters in total.
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		this.setStatus(0);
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


	/**
	 * The braced uuid is the key value, reported alongside the key name "ID".
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return getUuid();
	}

	/**
	 * Returns null, not an empty list, which matches hasChildObjects returning false.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

}
