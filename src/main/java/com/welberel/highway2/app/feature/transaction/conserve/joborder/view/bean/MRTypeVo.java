/*
 * Holds a single string, SYFWTypeName, reached through its getter and setter; it is Serializable.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import java.io.Serializable;

public class MRTypeVo implements Serializable {
	private String SYFWTypeName;
	
    public String getSYFWTypeName() {
		return SYFWTypeName;
	}
	public void setSYFWTypeName(String value) {
		this.SYFWTypeName = value;
	}
}
