/*
 * A serializable pair of a labor type and its unit price, both kept as strings and mapped by Gson
 * from the keys type and unitPrice.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import java.io.Serializable;

/**
 * 用工类型及其单价。Gson 按字段名 type、unitPrice 取 JSON 键。
 */
public class UserTypeEntity implements Serializable {
	// 用工类型
	private String type;
	// 单价
	private String unitPrice;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The price is text; nothing in this class checks that it is numeric.
	 */
	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
}
