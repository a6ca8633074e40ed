/*
 * Holds one row of text values and fills it from a JSON object in fromJson, taking one key per
 * field under the field's own name. Each value stays a String. The unit price has two readers that
 * stand in zero when the text is unusable, and the two can disagree.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import android.text.TextUtils;

import cn.hutool.core.util.NumberUtil;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class RWDygsl implements IJsonAble {

	private String ID;
	private String RWDID;
	private String SetID;
	private String XMMC;
	private String GGXH;
	private String Unit;
	/**
	 * Kept as the raw text from the JSON. getUnitPrice and getUnitPriceDouble each turn it into a
	 * usable value in their own way.
	 */
	private String UnitPrice;
	private String SL;
	private String JE;
	private String Notes;
	private String QDBH;
	private String OrderNo;
	private String YGSL;
	private String YGJE;
	private String WXJE;
	private String GCLType;
	private String WXSL;//维修数量
    private String DataType;
    private String SYSDataComeFrom;
    private String YGState;
    private String LXDirection;
    private String StartLocation;
    private String EndLocation;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String RWDID) {
        this.RWDID = RWDID;
    }

    public String getSetID() {
        return SetID;
    }

    public void setSetID(String setID) {
        SetID = setID;
    }

    public String getXMMC() {
        return XMMC;
    }

    public void setXMMC(String XMMC) {
        this.XMMC = XMMC;
    }

    public String getGGXH() {
        return GGXH;
    }

    public void setGGXH(String GGXH) {
        this.GGXH = GGXH;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getUnitPrice() {
        // Gives the text "0.0" for null or empty, and the stored text for anything else.
        // Non-numeric text such as "abc" is passed through unchanged, while getUnitPriceDouble
        // returns 0.0 for the same value.
        return UnitPrice == null || TextUtils.isEmpty(UnitPrice) ? "0.0" : UnitPrice;
    }

    public double getUnitPriceDouble() {
        // Hutool's NumberUtil first checks that the whole text is a number, then parses it. For
        // example "12.5" gives 12.5, and "", null or "abc" give 0.0, so the parse is only reached
        // with text that passed the check.
        if (NumberUtil.isNumber(UnitPrice))
            return NumberUtil.parseNumber(UnitPrice).doubleValue();
        else
            return 0.0;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getSL() {
        return SL;
    }

    public void setSL(String SL) {
        this.SL = SL;
    }

    public String getJE() {
        return JE;
    }

    public void setJE(String JE) {
        this.JE = JE;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getQDBH() {
        return QDBH;
    }

    public void setQDBH(String QDBH) {
        this.QDBH = QDBH;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getYGSL() {
        return YGSL;
    }

    public void setYGSL(String YGSL) {
        this.YGSL = YGSL;
    }

    public String getYGJE() {
        return YGJE;
    }

    public void setYGJE(String YGJE) {
        this.YGJE = YGJE;
    }

    public String getWXJE() {
        return WXJE;
    }

    public void setWXJE(String WXJE) {
        this.WXJE = WXJE;
    }

    public String getGCLType() {
        return GCLType;
    }

    public void setGCLType(String GCLType) {
        this.GCLType = GCLType;
    }

    public String getWXSL() {
        return WXSL;
    }

    public void setWXSL(String WXSL) {
        this.WXSL = WXSL;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String DataType) {
        this.DataType = DataType;
    }

    @Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jo) throws JSONException {
        // optString returns "" for an absent key, so after this call none of the fields filled
        // here is null. Keys are matched case-sensitively against the exact names used below, and
        // the method returns this instance.
        this.ID = jo.optString("ID");
        this.RWDID = jo.optString("RWDID");
        this.SetID = jo.optString("SetID");
        this.XMMC = jo.optString("XMMC");
        this.GGXH = jo.optString("GGXH");
        this.Unit = jo.optString("Unit");
        this.UnitPrice = jo.optString("UnitPrice");
        this.SL = jo.optString("SL");
        this.JE = jo.optString("JE");
        this.Notes = jo.optString("Notes");
        this.QDBH = jo.optString("QDBH");
        this.OrderNo = jo.optString("OrderNo");
        this.YGSL = jo.optString("YGSL");
        this.YGJE = jo.optString("YGJE");
        this.WXJE = jo.optString("WXJE");
        this.GCLType = jo.optString("GCLType");
        this.WXSL = jo.optString("WXSL");
        this.DataType = jo.optString("DataType");
		return this;
	}

}
