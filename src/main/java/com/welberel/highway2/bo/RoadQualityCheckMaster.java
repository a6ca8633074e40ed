package com.welberel.highway2.bo;

import android.content.Context;
import android.util.Log;

import com.welberel.highway2.dao.RoadQualityCheckDetailAdpater;
import com.welberel.highway2.db.CommonUploadableObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 路面质量抽查主记录
 */
public class RoadQualityCheckMaster extends CommonUploadableObject implements
		Serializable {

	private static final long serialVersionUID = 9072936737274520201L;

	/**
	 * ID (主键)
	 */
	private Long id;

	/**
	 * UUID (生成主键用)
	 */
	private String uuid;

	/**
	 * 检查桩号
	 */
	private String roadCheckId;

	/**
	 * 方向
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
	 * 抽查长度
	 */
	private Float checkLength;

	/**
	 * 抽检人
	 */
	private String checker;

	/**
	 * 检查日期
	 */
	private Date checkDate;

	/**
	 * 路面宽度
	 */
	private Float roadWidth;

	/**
	 * RQI 路面质量指数
	 */
	private Float rqi;

	/**
	 * 状态 上传后的状态值
	 */
	private Integer status;

	/**
	 * Each new record starts with a brace-wrapped random UUID, upload status 0 and the current
	 * time as check date, so callers only fill in the survey fields.
	 */
	public RoadQualityCheckMaster() {
		// The result is 38 characters: a 36-character UUID inside braces. This exact string is the
		// main key value and the FID that detail rows are matched on.
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		this.setStatus(0);
		this.setCheckDate(new Date());
	}

	@Override
	public Integer get_id() {
		// The id must be set before this is called, because unboxing a null Long throws
		// NullPointerException. intValue keeps only the low 32 bits, so 4294967301 (2^32 + 5)
		// becomes 5.
		return getId().intValue();
	}

	@Override
	public Integer getUploadState() {
		// Upload state and status are one field, so setting either one changes the other.
		return getStatus();
	}

	@Override
	public void setUploadState(Integer state) {
		setStatus(state);
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @param uuid
	 *            the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the roadCheckId
	 */
	public String getRoadCheckId() {
		return roadCheckId;
	}

	/**
	 * @param roadCheckId
	 *            the roadCheckId to set
	 */
	public void setRoadCheckId(String roadCheckId) {
		this.roadCheckId = roadCheckId;
	}

	/**
	 * @return the direction
	 */
	public String getDirection() {
		return direction;
	}

	/**
	 * @param direction
	 *            the direction to set
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * @return the startLocation
	 */
	public Float getStartLocation() {
		return startLocation;
	}

	/**
	 * @param startLocation
	 *            the startLocation to set
	 */
	public void setStartLocation(Float startLocation) {
		this.startLocation = startLocation;
	}

	/**
	 * @return the endLocation
	 */
	public Float getEndLocation() {
		return endLocation;
	}

	/**
	 * @param endLocation
	 *            the endLocation to set
	 */
	public void setEndLocation(Float endLocation) {
		this.endLocation = endLocation;
	}

	/**
	 * @return the checkLength
	 */
	public Float getCheckLength() {
		return checkLength;
	}

	/**
	 * @param checkLength
	 *            the checkLength to set
	 */
	public void setCheckLength(Float checkLength) {
		this.checkLength = checkLength;
	}

	/**
	 * @return the checker
	 */
	public String getChecker() {
		return checker;
	}

	/**
	 * @param checker
	 *            the checker to set
	 */
	public void setChecker(String checker) {
		this.checker = checker;
	}

	/**
	 * @return the checkDate
	 */
	public Date getCheckDate() {
		return checkDate;
	}

	/**
	 * @param checkDate
	 *            the checkDate to set
	 */
	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}

	/**
	 * @return the roadWidth
	 */
	public Float getRoadWidth() {
		return roadWidth;
	}

	/**
	 * @param roadWidth
	 *            the roadWidth to set
	 */
	public void setRoadWidth(Float roadWidth) {
		this.roadWidth = roadWidth;
	}

	/**
	 * @return the rqi
	 */
	public Float getRqi() {
		return rqi;
	}

	/**
	 * @param rqi
	 *            the rqi to set
	 */
	public void setRqi(Float rqi) {
		this.rqi = rqi;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/** *********************** 主从操作 *********************************************** */
	/**
	 * 记录主键名
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	/**
	 * 是否有子类
	 * 
	 * @return
	 */
	@Override
	public boolean hasChildObjects() {
		return true;
	}

	/**
	 * The key value is the UUID, not the numeric id.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return this.getUuid();
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		// Details belong to this master when their FID equals its UUID, braces included. The
		// adapter is opened before the fetch and closed after the rows are read.
		List<RoadQualityCheckDetail> rqcdList = new ArrayList<RoadQualityCheckDetail>();
		RoadQualityCheckDetailAdpater qcda = new RoadQualityCheckDetailAdpater(
				context);
		try {
			qcda.open();
			String select = ("FID='" + this.getUuid() + "'");
			rqcdList = qcda.read(qcda.fetch(select, null, null, null, false));
			qcda.close();
		} catch (Exception e) {
			Log.e("RoadQualityCheckMaster", "Failed to read detail records", e);
		}

		List<Object> list = new ArrayList<Object>();
		for (RoadQualityCheckDetail rqcd : rqcdList) {
			list.add(rqcd);
		}

		return list;
	}
}
