/*
 * Holds one check record that belongs to a master record through masterId and takes part in its
 * base class's upload hooks. The constructor gives it a braces-wrapped random UUID and status 0.
 * The upload overrides read and write that status and expose the UUID as the value of the ID key
 * field, while get_id is derived from the numeric id. The record reports no child objects.
 */
package com.welberel.highway2.bo;

import android.content.Context;

import com.welberel.highway2.db.CommonUploadableObject;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class RoadCheckDetail extends CommonUploadableObject implements Serializable{

	/**
	 * A fixed value keeps objects serialized by one build readable by another, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 6586084486911702971L;
	private Long id;
	private String uuid;
	private String masterId;					// 父表主键
	private Integer orderNO;					// 板ID
	private String damageType;					// 破坏类型
	private String damageDegree;				// 破坏程度
	private Float checkOne;						// 弯沉1
	private Float checkTwo;						// 弯沉2
	private Float checkThree;					// 弯沉3
	private Float checkFour;					// 弯沉4
	private Float checkFive;					// 弯沉5
	private Float checkSix;						// 弯沉6
	private Float checkSeven;					// 弯沉7
	private Float checkEight;					// 弯沉8
	private Float checkNine;					// 弯沉9
	private Float checkTen;						// 弯沉10
	/**
	 * Stored as given; nothing in this class computes it from checkOne through checkTen.
	 */
	private Float checkSum;						// 总弯沉
	private Integer status;						// 状态

	public RoadCheckDetail() {
		// Every new record starts unsent with its own key. Loading code can replace both the key
		// and the status through the setters.
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		this.setStatus(0);
	}
	
	@Override
	public Integer get_id() {
		// Requires id to be set, because a null id throws NullPointerException. intValue keeps
		// only the low 32 bits, so an id of 4294967297 gives 1.
		return this.getId().intValue();
	}

	@Override
	public Integer getUploadState() {
		// Upload state and status are one value: after setUploadState(2), getStatus() returns 2.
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
		// The UUID, not the numeric id, is the key value paired with the field name ID.
		return this.getUuid();
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		// Returns null rather than an empty list, in line with hasChildObjects returning false. A
		// caller that skips that check gets null.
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
