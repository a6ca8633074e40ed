/*
 * Holds one measured segment of a rut-depth check as a child row of a RoadDepthCheckMaster record,
 * using the CommonUploadableObject hooks for upload. A new instance gets a braced random UUID and
 * status 0. Upload state is read and written through that same status field. The uuid is the key
 * value, and the record reports no children of its own.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.Context;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * 路面车辙深度检测（设备）数据实体
 *
 */
public class RoadDepthCheckDetail extends CommonUploadableObject implements Serializable{
    private static final long serialVersionUID = -4900836166769076424L;
    
	private Long id;
	private String uuid;	//路面车辙检测单条数据Uuid 
	private String masterId;		//父级路面车辙检测UUID
	private Float startLocation;	//开始桩号   m
	private Float checkLength;		//路面检测长度
	private Float rutLength;		//车辙长度
	private String degree;			//车辙深度  mm
	private Float rutDepth;			//测得车辙深度
	private Float measuredArea;		//测得面积
	private Float convertArea;		//换算面积
	private Float rdi;				//车辙指数
	
	

	 /**
     * 完成总状态
     */
    private Integer status;
    
    
    /**
     * Narrows the Long id to Integer, so id must be set before calling: a null id fails on
     * unboxing, and values beyond the Integer range wrap.
     */
    public Integer get_id(){
        return getId().intValue();
    }
    
    /**
     * Upload state and status are one value, so after setUploadState(2), getStatus() also returns
     * 2.
     */
    public Integer getUploadState(){
        return getStatus();
    }
    public void setUploadState(Integer state) {
        this.setStatus(state);
    }
	
	public RoadDepthCheckDetail(){
		// The UUID is wrapped in braces, so the stored key is 38 characters: 36 from
		// UUID.toString() plus the two braces.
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

	public Float getRutLength() {
		return rutLength;
	}

	public void setRutLength(Float rutLength) {
		this.rutLength = rutLength;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public Float getRutDepth() {
		return rutDepth;
	}

	public void setRutDepth(Float rutDepth) {
		this.rutDepth = rutDepth;
	}

	public Float getMeasuredArea() {
		return measuredArea;
	}

	public void setMeasuredArea(Float measuredArea) {
		this.measuredArea = measuredArea;
	}

	public Float getConvertArea() {
		return convertArea;
	}

	public void setConvertArea(Float convertArea) {
		this.convertArea = convertArea;
	}

	public Float getRdi() {
		return rdi;
	}

	public void setRdi(Float rdi) {
		this.rdi = rdi;
	}

	public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
	/**
	 * Returns the braced uuid as the key value, paired with the key column name "ID" from
	 * _getMainKeyFieldName.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return getUuid();
	}

	/**
	 * Returns null rather than an empty list; hasChildObjects returning false is what signals that
	 * there are no children.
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
