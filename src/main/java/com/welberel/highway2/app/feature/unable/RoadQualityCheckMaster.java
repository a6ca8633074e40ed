/*
 * Holds the header of a roughness check for one road section and direction, and loads its
 * RoadQualityCheckDetail rows as children for upload. Construction assigns a braced random UUID,
 * status 0 and the current date. _getChildObjects opens a RoadQualityCheckDetailAdpater, fetches
 * the rows whose FID equals this uuid, closes the adapter and returns them as a List<Object>.
 * hasChildObjects is fixed to true.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.Context;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.feature.cheak.conserve.adapter.RoadQualityCheckDetailAdpater;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 路面平整度检测（主表）数据实体
 *
 */
public class RoadQualityCheckMaster extends CommonUploadableObject implements
		Serializable {

	private static final long serialVersionUID = 9072936737274520201L;

	private Long id;
	private String uuid; //路面平整度检测单条数据Uuid 
	private String roadCheckId; //路段UUID 
	private String direction; //路面方向
	private Float startLocation; //开始桩号  m
	private Float endLocation; //结束桩号  m
	private Float checkLength; //路面检测长度
	private String checker; //检测人
	private Date checkDate; //检测日期
	private Float roadWidth; // 路面宽度
	private Float rqi; //路面平整指数（RQI） 

	/**
	 * 完成总状态
	 */
	private Integer status;

	public RoadQualityCheckMaster() {
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		this.setStatus(0);
		// The check date defaults to the time of construction.
		this.setCheckDate(new Date());
	}

	/**
	 * Needs id set, because unboxing a null Long throws; narrowing also drops the high bits of
	 * large ids.
	 */
	public Integer get_id() {
		return getId().intValue();
	}

	/**
	 * Reads and writes go to status, so setting upload state 1 here leaves status at 1.
	 */
	public Integer getUploadState() {
		return getStatus();
	}

	public void setUploadState(Integer state) {
		this.setStatus(state);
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

	@Override
	public Object _getMainKeyFieldValue() {
		return getUuid();
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		RoadQualityCheckDetailAdpater adpater = new RoadQualityCheckDetailAdpater(
				context);
		// This empty starting list is what gets returned when open or fetch throws.
		List list = new ArrayList();
		// Errors from open, fetch, read or close are swallowed; a failure in close still leaves
		// the rows already read in list.
		try {
			adpater.open();
			// The filter text is FID='<uuid>', with the braces of the uuid kept inside the quotes.
			list = adpater.read(adpater.fetch("FID='" + getUuid() + "'", null,
					null, null, false));
			adpater.close();
		} catch (Exception ex) {
		}
		List<Object> result = new ArrayList<Object>();
		// Unchecked cast: each element must be a RoadQualityCheckDetail or the loop throws
		// ClassCastException; the copy only widens the element type to Object.
		for (RoadQualityCheckDetail d : (List<RoadQualityCheckDetail>) list) {
			result.add(d);
		}
		return result;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public boolean hasChildObjects() {
		return true;
	}
}
