/*
 * Holds one detail row of a depth check, linked to its master by masterId and carrying position,
 * length, rut and area figures. The constructor gives it a braces-wrapped random UUID and status
 * 0. Its upload overrides map the upload state onto status and report the UUID as the value of the
 * ID key field. It reports no child objects.
 */
package com.welberel.highway2.bo;

import android.content.Context;

import com.welberel.highway2.db.CommonUploadableObject;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class RoadDepthCheckDetail extends CommonUploadableObject implements Serializable{

	/**
	 * A fixed value keeps serialized objects readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -4900836166769076424L;
	private Long id;
	private String uuid;
	private String masterId;					// 父表主键
	private Float startLocation;				// 起始位置
	private Float checkLength;					// 检测长度
	private Float rutLength;					// 车辙长度
	private String degree;						// 程度
	private Float rutDepth;						// 车辙深度
	private Float measuredArea;					// 实测面积
	private Float convertArea;					// 折算面积
	/**
	 * Stored as given; no method here derives it from the depth, area or length fields.
	 */
	private Float rdi;							// RDI值
	private Integer status;						// 状态

	public RoadDepthCheckDetail() {
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		// A new row starts unsent; loading code can overwrite both the UUID and the status through
		// the setters.
		this.setStatus(0);
	}
	
	@Override
	public Integer get_id() {
		// id must be set first, since a null id throws NullPointerException. intValue narrows the
		// Long, so values outside the int range wrap.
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
		// Returns null, not an empty list; hasChildObjects returning false tells callers not to
		// ask.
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

}
