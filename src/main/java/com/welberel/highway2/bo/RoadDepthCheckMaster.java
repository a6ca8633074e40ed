/*
 * Holds the header of a depth check (direction, span, checker, date, width and RDI) and loads its
 * detail rows on demand. The constructor sets a braces-wrapped UUID, status 0 and the current time
 * as checkDate. Upload state is the status field, and the UUID is the value of the ID key field.
 * _getChildObjects opens a RoadDepthCheckDetailAdpater, fetches the detail rows whose FID equals
 * this UUID and returns them as plain objects.
 */
package com.welberel.highway2.bo;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.dao.RoadDepthCheckDetailAdpater;
import com.welberel.highway2.db.CommonUploadableObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class RoadDepthCheckMaster extends CommonUploadableObject implements Serializable{

	private static final long serialVersionUID = -6674387952998753337L;
	private Long id;
	private String uuid;
	private String roadCheckId;
	private String direction;					// 测试方向
	private Float startLocation;				// 起始位置
	private Float endLocation;					// 结束位置
	private Float checkLength;					// 检测长度
	private String checker;						// 检测人
	private Date checkDate;						// 检测时间
	private Float roadWidth;					// 路面宽度
	private Float rdi;							// RDI值
	private Integer status;						// 状态

	public RoadDepthCheckMaster() {
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		this.setStatus(0);
		// checkDate defaults to the moment of construction, so a check dated now needs no setter
		// call.
		this.setCheckDate(new Date());
	}
	
	@Override
	public Integer get_id() {
		// id must be non-null; it is narrowed from Long to int.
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
		// Paired with _getChildObjects, which queries the detail rows instead of returning null.
		return true;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		RoadDepthCheckDetailAdpater dcda = new RoadDepthCheckDetailAdpater(context);
		List<RoadDepthCheckDetail> rdcdList = null;
		try {
			dcda.open();
			// The filter matches on the UUID string with its braces, for example FID='{...}'. If
			// setUuid changes the UUID after details were stored under the old one, the query
			// finds none of them.
			String select = "FID='" + this.getUuid() + "'";
			Cursor dcdc = dcda.fetch(select, null, null, null, false);
			// read turns the cursor into detail objects, and the adapter is closed once they are
			// read.
			rdcdList = dcda.read(dcdc);
			dcda.close();
		} catch (Exception ex) {
			// Any failure in open, fetch or read surfaces as an unchecked RuntimeException
			// wrapping the cause, so callers need no throws clause.
			throw new RuntimeException(ex);
		}
		
		// The rows are copied one by one because a List<RoadDepthCheckDetail> cannot be returned
		// as a List<Object>. The order stays that of the cursor.
		List<Object> checkDetailList = new ArrayList<Object>();
		for (RoadDepthCheckDetail rdcd : rdcdList) {
			checkDetailList.add((Object)rdcd);
		}
		return checkDetailList;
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
