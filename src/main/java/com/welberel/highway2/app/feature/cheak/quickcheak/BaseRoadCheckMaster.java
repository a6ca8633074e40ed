/*
 * Serializable base record for a road inspection master that maps its own fields onto the
 * CommonUploadableObject contract. The upload state is the status field, and the main key value is
 * the braced UUID string. get_id narrows the Long id to an Integer. A new instance starts with a
 * fresh UUID, status 0 and the current time as its check date.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.content.Context;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BaseRoadCheckMaster extends CommonUploadableObject implements Serializable {
	private static final long serialVersionUID = -8564193300571553475L;

	private Long id;

	/**
	 * Requires id to be set first, because a null id cannot be unboxed by intValue.
	 */
	@Override
	public Integer get_id() {
		return getId().intValue();
	}

	/**
	 * Upload state and status are one stored value, so setting either one changes what both
	 * getters return.
	 */
	@Override
	public Integer getUploadState() {
		return getStatus();
	}

	@Override
	public void setUploadState(Integer uploadStatus) {
		setStatus(uploadStatus);
	}

	/**
	 * 对象识别码
	 */
	private String uuid;

	/**
	 * 巡查资料，巡查ID
	 */
	private String roadCheckId;

	/**
	 * 上下行方向
	 */
	private String direction;

	/**
	 * 起点桩号
	 */
	private Float startLocation;

	/**
	 * 终点桩号
	 */
	private Float endLocation;

	/**
	 * 巡查里程（km）
	 */
	private Float checkLength;

	/**
	 * 巡查人
	 */
	private String checker;

	/**
	 * 巡查时间
	 */
	private Date checkDate;

	/**
	 * 路面宽度
	 */
	private Float roadWidth;

	/**
	 * 损坏率（DR）（%）
	 */
	private Float dr;

	/**
	 * 舒适度指数（PCI）（分）
	 */
	private Float pci;

	// 巡查记录状态
	private Integer status;

	public BaseRoadCheckMaster() {
		// Wraps the random UUID in braces, so a 36-character UUID becomes a 38-character key.
		// _getMainKeyFieldValue returns this key.
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		this.setStatus(0);
		this.setCheckDate(new Date());
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return getUuid();
	}

	/**
	 * The key name reported is "ID", but the value paired with it comes from uuid, not from the id
	 * field.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public boolean hasChildObjects() {
		return true;
	}

	/**
	 * Returns null rather than an empty list for every context, so a caller that iterates the
	 * result must check for null first.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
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
}
