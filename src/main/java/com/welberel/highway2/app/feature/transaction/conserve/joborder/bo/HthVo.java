/*
 * A serializable holder for a single contract-number string that Gson fills from the JSON key HTH.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import java.io.Serializable;

/**
 * 合同号。Gson 按字段名 HTH 取 JSON 键。
 */
public class HthVo implements Serializable {
	private String HTH;

	public String getHTH() {
		return HTH;
	}

	public void setHTH(String hTH) {
		HTH = hTH;
	}
}
