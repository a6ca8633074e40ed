/*
 * Carries the descriptive attributes of one culvert as plain fields with getters and setters, with
 * no database or JSON logic of its own. Every numeric field uses a wrapper type (Long, Float,
 * Integer), so any attribute can be null, meaning not set, instead of defaulting to zero.
 * Implementing Serializable lets an instance be written and read whole with Java serialization.
 */
package com.welberel.highway2.bo;

import java.io.Serializable;

/**
 * 涵洞 总览
 */
public class CulvertOverview implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized copies readable after compatible edits to
	 * the class. Changing it makes those copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3662707786069080474L;
	private Long id;
	/**
	 * serialNO and code are Strings, so leading zeros in them are kept exactly as given.
	 */
	private String serialNO;
	private String code;
	private String roadOrientation;
	/**
	 * Float keeps about seven significant digits, so 12345.678 is stored as roughly 12345.6777.
	 * The same limit applies to span, netHeight, caveSlope, bodyLength, referMilestone and sgzh.
	 */
	private Float milestone;
	private String type;
	private Float span;
	/**
	 * Integer rather than int, so a null holes count stays distinct from a real count of zero.
	 */
	private Integer holes;
	private Float netHeight;
	private String bodyMaterial;
	private String roofMaterial;
	private String caveForm;
	private Float caveSlope;
	private String caveMaterial;
	private String gateInMaterial;
	private String gateInForm;
	private String gateOutMaterial;
	private String gateOutForm;
	private Float bodyLength;
	/**
	 * Kept as a String, so no numeric check or unit conversion is applied to the angle.
	 */
	private String angleWithMainLine;
	private String usage;
	private String technicalSituation;
	private String sfdlcl;
	private String referLineCode;
	private Float referMilestone;
	private String notes;
	private String unitId;
	private String companyId;
	private String roadId;
	/**
	 * Integer, so null here means no order number was set, while 0 is a real value.
	 */
	private Integer orderNO;
	private Float sgzh;

	/**
	 * Getters return the wrapper as stored. Assigning the result to a primitive, as in long n =
	 * getId(), throws NullPointerException when the field is null.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Setters store the value as given, with no range or null check.
	 */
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
	 * Static accessor for the serialization constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
