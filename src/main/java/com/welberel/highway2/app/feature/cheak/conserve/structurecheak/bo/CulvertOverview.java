/*
 * Plain serializable holder for descriptive data about one culvert: identifiers, position along a
 * road, dimensions, materials and forms of the body and openings, and administrative codes. It has
 * no parsing or storage logic, and each field is read and written only through its getter and
 * setter. All numeric fields use wrapper types, so an unknown value stays null instead of
 * defaulting to zero.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import java.io.Serializable;

public class CulvertOverview implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes. Changing it makes those streams fail to deserialize.
	 */
	private static final long serialVersionUID = 3662707786069080474L;

	/**
	 * The id is a Long, so it is null until set rather than 0. Callers must check for null before
	 * unboxing it.
	 */
	private Long id;

	private String serialNO;

	private String code;

	/**
	 * A Float holds about seven significant digits. A mileage such as 12345.678 may therefore come
	 * back as a slightly different value.
	 */
	private Float milestone;

	private String roadOrientation;// 方向

	private String type;// 类型

	/**
	 * No range checks are made, so zero or negative spans and hole counts are accepted exactly as
	 * given.
	 */
	private Float span;// 单孔跨径（米）

	private Integer holes;// 洞数

	private Float netHeight;// 净高(米)

	private String bodyMaterial;// 身管材料

	private String roofMaterial;// 盖板材料

	private String caveForm;// 洞口形式

	/**
	 * The value is in per mille, going by its comment, so a 2 percent slope is stored as 20.
	 */
	private Float caveSlope;// 河底坡度（‰）

	private String caveMaterial;// 洞口材料

	private String gateInMaterial;// 进口门口材料

	private String gateInForm;// 进口门口形式

	private String gateOutMaterial;// 出口门口材料

	private String gateOutForm;// 出口门口形式

	private Float bodyLength;// 中线长度(米)

	/**
	 * Unlike the other measurements, the angle is kept as a String, so the class does no numeric
	 * conversion or check on it.
	 */
	private String angleWithMainLine;// 斜交角度

	private String usage;// 涵底（洞）用途

	private String technicalSituation;// 进出口情况

	/**
	 * This yes-or-no flag is held as free text rather than a Boolean.
	 */
	private String sfdlcl;// 是否地理测量

	private String referLineCode;// 参照线代码

	/**
	 * Stored as a Float like milestone, with the same limit of about seven significant digits.
	 */
	private Float  referMilestone;// 里程合计(米)

	private String notes;// 备注

	private String unitId;// 行政单位代码

	private String companyId;// 养护单位

	private String roadId;// 路线代码

	/**
	 * The order number is a wrapper type. Code that sorts by it must handle a null value, since
	 * unboxing null throws.
	 */
	private Integer orderNO;// 排序码

	/**
	 * Float holder, null until assigned, and subject to the same precision limit as the other
	 * Float positions.
	 */
	private Float sgzh;// 实际中心桩号

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSerialNO() {
		return serialNO;
	}

	public void setSerialNO(String serialNO) {
		this.serialNO = serialNO;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Float getMilestone() {
		return milestone;
	}

	public void setMilestone(Float milestone) {
		this.milestone = milestone;
	}

	public String getRoadOrientation() {
		return roadOrientation;
	}

	public void setRoadOrientation(String roadOrientation) {
		this.roadOrientation = roadOrientation;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Float getSpan() {
		return span;
	}

	public void setSpan(Float span) {
		this.span = span;
	}

	public Integer getHoles() {
		return holes;
	}

	public void setHoles(Integer holes) {
		this.holes = holes;
	}

	public Float getNetHeight() {
		return netHeight;
	}

	public void setNetHeight(Float netHeight) {
		this.netHeight = netHeight;
	}

	public String getBodyMaterial() {
		return bodyMaterial;
	}

	public void setBodyMaterial(String bodyMaterial) {
		this.bodyMaterial = bodyMaterial;
	}

	public String getRoofMaterial() {
		return roofMaterial;
	}

	public void setRoofMaterial(String roofMaterial) {
		this.roofMaterial = roofMaterial;
	}

	public String getCaveForm() {
		return caveForm;
	}

	public void setCaveForm(String caveForm) {
		this.caveForm = caveForm;
	}

	public Float getCaveSlope() {
		return caveSlope;
	}

	public void setCaveSlope(Float caveSlope) {
		this.caveSlope = caveSlope;
	}

	public String getCaveMaterial() {
		return caveMaterial;
	}

	public void setCaveMaterial(String caveMaterial) {
		this.caveMaterial = caveMaterial;
	}

	public String getGateInMaterial() {
		return gateInMaterial;
	}

	public void setGateInMaterial(String gateInMaterial) {
		this.gateInMaterial = gateInMaterial;
	}

	public String getGateInForm() {
		return gateInForm;
	}

	public void setGateInForm(String gateInForm) {
		this.gateInForm = gateInForm;
	}

	public String getGateOutMaterial() {
		return gateOutMaterial;
	}

	public void setGateOutMaterial(String gateOutMaterial) {
		this.gateOutMaterial = gateOutMaterial;
	}

	public String getGateOutForm() {
		return gateOutForm;
	}

	public void setGateOutForm(String gateOutForm) {
		this.gateOutForm = gateOutForm;
	}

	public Float getBodyLength() {
		return bodyLength;
	}

	public void setBodyLength(Float bodyLength) {
		this.bodyLength = bodyLength;
	}

	public String getAngleWithMainLine() {
		return angleWithMainLine;
	}

	public void setAngleWithMainLine(String angleWithMainLine) {
		this.angleWithMainLine = angleWithMainLine;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getTechnicalSituation() {
		return technicalSituation;
	}

	public void setTechnicalSituation(String technicalSituation) {
		this.technicalSituation = technicalSituation;
	}

	public String getSfdlcl() {
		return sfdlcl;
	}

	public void setSfdlcl(String sfdlcl) {
		this.sfdlcl = sfdlcl;
	}

	public String getReferLineCode() {
		return referLineCode;
	}

	public void setReferLineCode(String referLineCode) {
		this.referLineCode = referLineCode;
	}

	public Float getReferMilestone() {
		return referMilestone;
	}

	public void setReferMilestone(Float referMilestone) {
		this.referMilestone = referMilestone;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getRoadId() {
		return roadId;
	}

	public void setRoadId(String roadId) {
		this.roadId = roadId;
	}

	public Integer getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(Integer orderNO) {
		this.orderNO = orderNO;
	}

	public Float getSgzh() {
		return sgzh;
	}

	public void setSgzh(Float sgzh) {
		this.sgzh = sgzh;
	}

	/**
	 * Returns the same constant that Java serialization uses for this class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
