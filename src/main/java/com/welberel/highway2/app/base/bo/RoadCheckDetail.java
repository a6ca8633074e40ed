/*
 * Holds one road-inspection problem entry for upload. It overrides the parent's id and
 * upload-state accessors so they read this class's own id and status fields. A new entry gets a
 * braced random UUID as its business key and status 0. It reports no child objects, and it is
 * Serializable so it can be passed whole.
 */
package com.welberel.highway2.app.base.bo;

import android.content.Context;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

//巡查问题
public class RoadCheckDetail extends CommonUploadableObject implements
		Serializable {

	/**
	 * A fixed serialVersionUID keeps streams written by earlier builds of this class readable
	 * after compatible field changes.
	 */
	private static final long serialVersionUID = 6586084486911702971L;

	// 主键
	private Long id;

	// 编号
	private String uuid;

	// 巡查编号 主表ID
	private String masterId;

	// 序号
	private Integer orderNO;

	// 病害类型
	private String damageType;

	// 损坏程度
	private String damageDegree;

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

	private Integer status;

	@Override
	public Integer get_id() {
		return this.getId().intValue();
	}

	@Override
	public Integer getUploadState() {
		return this.getStatus();
	}

	@Override
	public void setUploadState(Integer uploadState) {
		this.setStatus(uploadState);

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

	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return getUuid();
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	public RoadCheckDetail() {
		super();
		// 生成ID
		this.setUuid("{" + UUID.randomUUID().toString() + "}");
		// New entries start with status 0, and the same value is seen through getUploadState.
		this.setStatus(0);
	}
}
