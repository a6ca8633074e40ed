/*
 * Holds four Boolean flags named Ad, Ed, Del and Sel, each false until set, and a ModuleID string,
 * null until set. Because the flags are boxed Booleans, a setter can store null, which the getter
 * then returns.
 */
package com.welberel.highway2.db;

public class RightInfo {
	private Boolean Ad  = false;
	public Boolean getAd() {
		return Ad;
	}
	public void setAd(Boolean ad) {
		Ad = ad;
	}
	public Boolean getEd() {
		return Ed;
	}
	public void setEd(Boolean ed) {
		Ed = ed;
	}
	public Boolean getDel() {
		return Del;
	}
	public void setDel(Boolean del) {
		Del = del;
	}
	public Boolean getSel() {
		return Sel;
	}
	public void setSel(Boolean sel) {
		Sel = sel;
	}
	private Boolean Ed  = false;
	private Boolean Del  = false;
	private Boolean Sel  = false;
	
	private String ModuleID = null;
      
	public String getModuleID() {
		return ModuleID;
	}
	public void setModuleID(String moduleID) {
		ModuleID = moduleID;
	}
}
