/*
 * Holds one point that ties coordinates to a stake on a road and renders it as SQL text for
 * sys_CoordinatesStake. It can produce a full insert statement or a RoadID where-fragment for
 * deletion. Both builders double single quotes in text values.
 */
package com.welberel.highway2.db;

import java.util.Locale;

public class GpsLocationInfo implements ISQLString{
	private static final String INSERT_SQL = "insert into sys_CoordinatesStake "
			+ "(RoadCode, RoadID, NumLongitude, NumLatitude, Stake, sumLen , Isup) values"
			+ "(%s,%s,%f,%f,%f,%f,%d)";
	private static final String DELETE_SQL_BY_ROADID = " %s ";
	private Integer _id = null;
	private String RoadCode = null;
	private String RoadID = null;
	private Double NumLongitude = null;
	private Double NumLatitude = null;
	private Double sumLen = null;
	
	private Float Stake = null;
	/**
	 * Isup starts false and must not be null when the insert is built, because the ternary unboxes
	 * it.
	 */
	private Boolean Isup = false;
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getRoadCode() {
		return RoadCode;
	}
	public void setRoadCode(String roadCode) {
		RoadCode = roadCode;
	}
	public String getRoadID() {
		return RoadID;
	}
	public void setRoadID(String roadID) {
		RoadID = roadID;
	}
	public Double getNumLongitude() {
		return NumLongitude;
	}
	public void setNumLongitude(Double numLongitude) {
		NumLongitude = numLongitude;
	}
	public Double getNumLatitude() {
		return NumLatitude;
	}
	public void setNumLatitude(Double numLatitude) {
		NumLatitude = numLatitude;
	}
		
	public Double getsumLen() {
		return this.sumLen;
	}
	public void setsumLen(Double sumLen) {
		this.sumLen = sumLen;
	}
	public Float getStake() {
		return Stake;
	}
	public void setStake(Float stake) {
		Stake = stake;
	}
	public Boolean getIsup() {
		return Isup;
	}
	public void setIsup(Boolean isup) {
		Isup = isup;
	}
	// Doubles embedded single quotes so the value is safe inside an SQL text literal
	private static String escapeSqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	@Override
	public String getInsertSQLString() {
		// Locale.US keeps the decimal point a dot whatever the device locale. %f prints six
		// decimals, so a longitude of 120.5 becomes 120.500000. A null number prints as null,
		// which SQL reads as NULL, while a null RoadCode or RoadID becomes the quoted text 'null'.
		String sql = String.format(Locale.US, INSERT_SQL, new Object[]{
				"'" + escapeSqlText(getRoadCode()) + "'" ,
				"'" + escapeSqlText(getRoadID()) + "'" ,
				getNumLongitude() , getNumLatitude() , getStake() , getsumLen() , 
				(getIsup() ? 1 : 0)
		});
		return sql;
	}
	@Override
	public String getDeleteSQLByRoadId(String roadID) {
		String sql = " RoadID='%s' ";
		sql = String.format(sql, new Object[]{
				escapeSqlText(roadID)
		});
		// For roadID R1 the inner format gives " RoadID='R1' ", and the outer " %s " pads it with
		// one more space on each side.
		return String.format(DELETE_SQL_BY_ROADID, new Object[]{sql});
	}

}
