/*
 * Plain record for a module with a row id, a name, two separate note fields and a parent module
 * id. Each new instance gets a fresh ModuleID made from a random UUID wrapped in braces, which
 * setModuleID can overwrite.
 */
package com.welberel.highway2.app.feature.unable.bo;

import java.util.UUID;

public class SysModelInfo {
	private Integer _id = null;
	private String ModuleID = null;
	private String ModuleName = null;
	private String Notes = null;

	/**
	 * Distinct from Notes; the two fields have their own getters and setters and are never synced.
	 */
	private String Note = null;
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	private String ParentMID = null;
	public SysModelInfo(){
		// Yields "{" plus the 36-character UUID text plus "}", 38 characters in all, and a
		// different value on each construction.
		this.ModuleID = "{"+UUID.randomUUID().toString()+"}";
	}
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getModuleName() {
		return ModuleName;
	}
	public void setModuleName(String moduleName) {
		ModuleName = moduleName;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getParentMID() {
		return ParentMID;
	}
	public void setParentMID(String parentMID) {
		ParentMID = parentMID;
	}
	public String getModuleID() {
		return ModuleID;
	}
	public void setModuleID(String moduleID) {
		ModuleID = moduleID;
	}
}
