/*
 * Holds one selectable material from the material list together with the on-screen state the user
 * sets for it: the selected flag and the quantity entered. getYgje combines that quantity with the
 * text unit price to give the amount, and it falls back to "0" instead of throwing.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import java.io.Serializable;

/**
 * 可领用的材料（材料清单的一项）。Gson 按字段名 SetID、CLName、SYFWTypeName、CLUnit、Unitprice、Notes
 * 取 JSON 键；isSelect 与 inputNum 为界面上的选择和领用数量。
 */
public class MRVo implements Serializable {
	/**
	 * Field names are the JSON keys Gson uses, so renaming a field changes which key is read.
	 */
	private String SetID;
	// 材料名称
	private String CLName;
	// 适用范围
	private String SYFWTypeName;
	// 单位
	private String CLUnit;
	// 单价
	private String Unitprice;
	// 备注
	private String Notes;
	// 是否选中
	private boolean isSelect;
	// 领用数量
	private Double inputNum;

	public String getSetID() {
		return SetID;
	}

	public void setSetID(String setID) {
		SetID = setID;
	}

	/**
	 * The accessor names use mixed case (getClName), but the backing field is CLName; Gson goes by
	 * the field, not these methods.
	 */
	public String getClName() {
		return CLName;
	}

	public void setClName(String clName) {
		CLName = clName;
	}

	public String getSyfwTypeName() {
		return SYFWTypeName;
	}

	public void setSyfwTypeName(String syfwTypeName) {
		SYFWTypeName = syfwTypeName;
	}

	public String getClUnit() {
		return CLUnit;
	}

	public void setClUnit(String clUnit) {
		CLUnit = clUnit;
	}

	public String getUnitprice() {
		return Unitprice;
	}

	public void setUnitprice(String unitprice) {
		Unitprice = unitprice;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	/**
	 * Null until a quantity is set; getYgje depends on it being set.
	 */
	public Double getInputNum() {
		return inputNum;
	}

	public void setInputNum(Double inputNum) {
		this.inputNum = inputNum;
	}

	/**
	 * 领用金额 = 领用数量 × 单价；数量或单价缺少或不是数字时为 "0"
	 */
	public String getYgje() {
		// A null inputNum fails on unboxing, and a null or non-numeric Unitprice fails in
		// parseDouble; both land in the catch. For example, inputNum 2.5 with Unitprice "4" gives
		// "10.0", because String.valueOf of a double always keeps a decimal part.
		try {
			return String.valueOf(inputNum * Double.parseDouble(Unitprice));
		} catch (Exception e) {
			return "0";
		}
	}
}
