/*
 * Describes one road-check master record for the upload layer. The constructor gives it a braced
 * random UUID, upload state 0 and the current date. The CommonUploadableObject overrides map the
 * base class's numeric id onto id and its upload state onto status, so setting either one changes
 * the same value.
 */
package com.welberel.highway2.bo;

import android.content.Context;

import com.welberel.highway2.db.CommonUploadableObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BaseRoadCheckMaster extends CommonUploadableObject implements Serializable {
	
	private static final long serialVersionUID = -8564193300571553475L;
	
	private Long id;
	private String uuid;
	private String roadCheckId ;
	private String direction ; 
	private Float startLocation ;
	private Float endLocation ; 
	private Float checkLength ; 
	private String checker ; 
	private Date checkDate ; 
	private Float roadWidth ; 
	private Float dr ; 
	private Float	pci ; 
	/** 上传状态 */
	private Integer status ; 
	
	
	
	
	
	public BaseRoadCheckMaster() {
		// Wraps the random UUID in curly braces, the same form BridgeCheckingInfo gives its JCJCID
		// key.
		setUuid("{" + UUID.randomUUID().toString() + "}");
		// A new record starts at upload state 0 until setUploadState or setStatus changes it.
		setStatus(0);
		setCheckDate(new Date());
	}
	
	@Override
	public Integer get_id() {
		// Narrows the Long id to an int, so id must be set before this is called; a value beyond
		// int range loses its high bits.
		return getId().intValue();
	}

	@Override
	public Integer getUploadState() {
		// Upload state has no field of its own; it reads and writes status.
		return getStatus();
	}

	@Override
	public void setUploadState(Integer s) {
		setStatus(s);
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

	public String getRoadCheckId() {
		return roadCheckId;
	}

	public void setRoadCheckId(String roadCheckId) {
		this.roadCheckId = roadCheckId;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public Float getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(Float startLocation) {
		this.startLocation = startLocation;
	}

	public Float getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(Float endLocation) {
		this.endLocation = endLocation;
	}

	public Float getCheckLength() {
		return checkLength;
	}

	public void setCheckLength(Float checkLength) {
		this.checkLength = checkLength;
	}

	public String getChecker() {
		return checker;
	}

	public void setChecker(String checker) {
		this.checker = checker;
	}

	public Date getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}

	public Float getRoadWidth() {
		return roadWidth;
	}

	public void setRoadWidth(Float roadWidth) {
		this.roadWidth = roadWidth;
	}

	public Float getDr() {
		return dr;
	}

	public void setDr(Float dr) {
		this.dr = dr;
	}

	public Float getPci() {
		return pci;
	}

	public void setPci(Float pci) {
		this.pci = pci;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public boolean hasChildObjects() {
		return true;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		// The key value reported to the upload layer is the UUID string, not the numeric id.
		return getUuid();
	}

	
	@Override
	public List<Object> _getChildObjects(Context c) {
		return null;
	}
	
	

	

}
