/*
 * Holds one system module row: a record number, a module ID, a name, two separate note fields and
 * a parent module ID. Each new instance gets a freshly generated module ID, which set_id and
 * setModuleID let a stored row's values replace.
 */
package com.welberel.highway2.db;

import java.util.UUID;

/**
 * 系统模块表
 */
public class SysModelInfo {

    private Integer _id = null;
    private String ModuleID = null;
    private String ModuleName = null;
    private String Notes = null;
    /**
     * Note and Notes are distinct fields with their own accessors; setting one leaves the other
     * unchanged.
     */
    private String Note = null;
    private String ParentMID = null;

    public SysModelInfo() {
        // Braces wrap a random UUID, giving a 38-character ID: one brace, 36 UUID characters, one
        // brace. setModuleID can overwrite it.
        ModuleID = "{" + UUID.randomUUID().toString() + "}";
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

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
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
