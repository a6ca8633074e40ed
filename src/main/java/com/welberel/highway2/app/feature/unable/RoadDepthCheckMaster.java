/*
 * Holds the header of a rut-depth check for one road section and direction, and loads its
 * RoadDepthCheckDetail rows as children for upload. A new instance gets a braced random UUID,
 * status 0 and the current time as check date. _getChildObjects opens a
 * RoadDepthCheckDetailAdpater, selects the rows whose FID equals this record's uuid, closes the
 * adapter and returns the rows as plain objects. hasChildObjects always returns true.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.Context;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.feature.cheak.conserve.adapter.RoadDepthCheckDetailAdpater;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 路面车辙深度检测（主表）数据实体
 *
 */
public class RoadDepthCheckMaster extends CommonUploadableObject implements Serializable{
	
    private static final long serialVersionUID = -6674387952998753337L;
    
    private Long id;
    private String uuid;		//（FID）路面车辙检测单条数据Uuid 
    private String roadCheckId; 		//路段-Uuid
    private String direction; 			//路点方向
    private Float startLocation;		//开始桩号  m
    private Float endLocation;			//结束桩号  m
    private Float checkLength;			//路面检测长度
    private String checker;				//检测人姓名
    private Date checkDate;				//检测日期
    private Float roadWidth;			//路面宽度
    private Float rdi;					//车辙指数
	 /**
     * 完成总状态
     */
    private Integer status;
   
    /**
     * Unboxes the Long id, so id must be set first; values outside the Integer range wrap when
     * narrowed.
     */
    public Integer get_id(){
        return getId().intValue();
    }
    
    /**
     * Upload state is stored in status, so the two getters always agree.
     */
    public Integer getUploadState(){
        return getStatus();
    }
    public void setUploadState(Integer state) {
        this.setStatus(state);
    }
	
	public RoadDepthCheckMaster(){
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		this.setStatus(0);
		// The check date defaults to the moment of construction and keeps that value unless
		// setCheckDate replaces it.
		this.setCheckDate(new Date());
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


	@Override
	public Object _getMainKeyFieldValue() {
		return getUuid();
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
        RoadDepthCheckDetailAdpater adpater=new RoadDepthCheckDetailAdpater(context);
        // Starts as an empty list, so the method returns no children when the adapter throws
        // before read completes.
        List list = new ArrayList();
        // Exceptions from open, fetch, read or close are caught and dropped; if only close throws,
        // the rows already read are still returned.
        try{
        	adpater.open();
        	// Matches the FID column against the braced uuid, giving filter text of the form
        	// FID='{...}' with the braces inside the single quotes.
        	list=adpater.read(adpater.fetch("FID='" + getUuid() + "'",
                null, null, null, false));
        	adpater.close();
        }catch(Exception ex){
        }
        List<Object> result = new ArrayList<Object>();
        // Copies into a List<Object> to fit the return type; each element is cast to
        // RoadDepthCheckDetail, so read must return that type.
        for(RoadDepthCheckDetail d : (List<RoadDepthCheckDetail>) list)
        {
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
