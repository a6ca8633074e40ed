/*
 * Holds one attachment record as a Serializable bean with plain getters and setters over string
 * and Integer fields. Only getDataName and getPicturePath alter what they return: both turn a null
 * or empty value into "". AttachListAdapter can therefore show the name and test the path without
 * null checks. Every other getter returns its field as stored, so it may be null until set.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AttachVo implements Serializable {
    private String ID;
    private String ProjectId;
    private String DataType;
    private String DataName;
    /**
     * Pages and Page are boxed Integers, so callers who unbox them to int must expect null when no
     * value was set.
     */
    private Integer Pages;
    private String Note;
    private String fileType;
    private String SubmitToG;
    private String NumLongitude;
    private String NumLatitude;
    private String sbdate;
    private String Reportedpeople;
    private String Completedby;
    private String SYSDataComeFrom;
    private String PID;
    private Integer Page;
    private String PicturePath;
    private String FileName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public String getDataName() {
        // TextUtils.isEmpty is true for both null and "", so the name shown in the isRootX list
        // mode is never null.
        return TextUtils.isEmpty(DataName)?"":DataName;
    }

    public void setDataName(String dataName) {
        DataName = dataName;
    }

    public Integer getPages() {
        return Pages;
    }

    public void setPages(Integer pages) {
        Pages = pages;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSubmitToG() {
        return SubmitToG;
    }

    public void setSubmitToG(String submitToG) {
        SubmitToG = submitToG;
    }

    public String getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
    }

    public String getSbdate() {
        return sbdate;
    }

    public void setSbdate(String sbdate) {
        this.sbdate = sbdate;
    }

    public String getReportedpeople() {
        return Reportedpeople;
    }

    public void setReportedpeople(String reportedpeople) {
        Reportedpeople = reportedpeople;
    }

    public String getCompletedby() {
        return Completedby;
    }

    public void setCompletedby(String completedby) {
        Completedby = completedby;
    }

    public String getSYSDataComeFrom() {
        return SYSDataComeFrom;
    }

    public void setSYSDataComeFrom(String SYSDataComeFrom) {
        this.SYSDataComeFrom = SYSDataComeFrom;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public Integer getPage() {
        return Page;
    }

    public void setPage(Integer page) {
        Page = page;
    }

    public String getPicturePath() {
        // The same fallback means the FileUtils type checks in AttachListAdapter receive "" rather
        // than null for an unset path.
        return TextUtils.isEmpty(PicturePath)?"":PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public String getFileName() {
        // Unlike getDataName, this getter applies no fallback, so the non-isRootX list mode can
        // receive null.
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
