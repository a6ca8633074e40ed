/*
 * Holds one detail row of a road check: database and uuid keys, a master ID string, an order
 * number, damage type and degree, ten Float check values with a sum, and a status. As a
 * CommonUploadableObject it reports the uuid as its main key value under the field name "ID". It
 * has no child objects and maps the upload state straight onto status. Each new instance gets a
 * fresh uuid and status 0.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.content.Context;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class RoadCheckDetail  extends CommonUploadableObject implements Serializable{
	
	/**
	 * A fixed version ID keeps serialized instances matching this class layout.
	 */
	private static final long serialVersionUID = 6586084486911702971L;
	/**
	 * Database row ID. get_id reads it, so it must be set before that call.
	 */
	private Long id; //数据库ID
    /**
     * Random key made in the constructor: "{" plus a 36-character UUID plus "}", 38 characters in
     * all. This is the value returned as the main key.
     */
    private String uuid;
    private String masterId;
    private Integer orderNO;
    private String damageType;
    private String damageDegree;
    /**
     * The ten check values and checkSum are plain stored values; nothing in this class computes
     * checkSum from the others.
     */
    private Float checkOne;
    private Float checkTwo;
    private Float checkThree;
    private Float checkFour;
    private Float checkFive;
    private Float checkSix;
    private Float checkSeven;
    private Float checkEight;
    private Float checkNine;
    private Float checkTen;
    private Float checkSum;
    /**
     * Doubles as the upload state: getUploadState and setUploadState read and write this field.
     */
    private Integer status; 
   
    public RoadCheckDetail() {
		uuid = "{"+UUID.randomUUID().toString()+"}";
		setStatus(0);
	}

	@Override
	public Integer get_id() {
		// Narrows the Long id to an int. If id is still null, intValue throws a
		// NullPointerException, so setId must come first.
		return getId().intValue();
	}

	@Override
	public String _getMainKeyFieldName() {
		// The key field is named "ID", while _getMainKeyFieldValue returns the uuid string, not
		// the Long id.
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return getUuid();
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		// Returns null rather than an empty list; hasChildObjects returns false to match.
		return null;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public Integer getUploadState() {
		return getStatus();
	}

	@Override
	public void setUploadState(Integer state) {
		setStatus(state);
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

	public Integer getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(Integer orderNO) {
		this.orderNO = orderNO;
	}

	public String getDamageType() {
		return damageType;
	}

	public void setDamageType(String damageType) {
		this.damageType = damageType;
	}

	public String getDamageDegree() {
		return damageDegree;
	}

	public void setDamageDegree(String damageDegree) {
		this.damageDegree = damageDegree;
	}

	public Float getCheckOne() {
		return checkOne;
	}

	public void setCheckOne(Float checkOne) {
		this.checkOne = checkOne;
	}

	public Float getCheckTwo() {
		return checkTwo;
	}

	public void setCheckTwo(Float checkTwo) {
		this.checkTwo = checkTwo;
	}

	public Float getCheckThree() {
		return checkThree;
	}

	public void setCheckThree(Float checkThree) {
		this.checkThree = checkThree;
	}

	public Float getCheckFour() {
		return checkFour;
	}

	public void setCheckFour(Float checkFour) {
		this.checkFour = checkFour;
	}

	public Float getCheckFive() {
		return checkFive;
	}

	public void setCheckFive(Float checkFive) {
		this.checkFive = checkFive;
	}

	public Float getCheckSix() {
		return checkSix;
	}

	public void setCheckSix(Float checkSix) {
		this.checkSix = checkSix;
	}

	public Float getCheckSeven() {
		return checkSeven;
	}

	public void setCheckSeven(Float checkSeven) {
		this.checkSeven = checkSeven;
	}

	public Float getCheckEight() {
		return checkEight;
	}

	public void setCheckEight(Float checkEight) {
		this.checkEight = checkEight;
	}

	public Float getCheckNine() {
		return checkNine;
	}

	public void setCheckNine(Float checkNine) {
		this.checkNine = checkNine;
	}

	public Float getCheckTen() {
		return checkTen;
	}

	public void setCheckTen(Float checkTen) {
		this.checkTen = checkTen;
	}

	public Float getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(Float checkSum) {
		this.checkSum = checkSum;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	
}
