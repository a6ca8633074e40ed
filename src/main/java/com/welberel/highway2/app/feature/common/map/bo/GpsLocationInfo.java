/*
 * Represents one stake point on a road and turns it into raw SQL text for the sys_CoordinatesStake
 * table. getInsertSQLString formats a complete insert statement, while getDeleteSQLByRoadId
 * returns only a where-clause fragment that selects rows by road id. Text values are wrapped in
 * single quotes, and any quotes inside them are doubled.
 */
package com.welberel.highway2.app.feature.common.map.bo;

import com.welberel.highway2.app.data.parser.ISQLString;

import java.util.Locale;

public class GpsLocationInfo implements ISQLString{


	/**
	 * Two %s slots take pre-quoted text, four %f slots print six decimals (a longitude of 116.3
	 * becomes 116.300000), and %d takes 1 or 0 for Isup.
	 */
	private static final String INSERT_SQL = "insert into sys_CoordinatesStake (RoadCode, RoadID, NumLongitude, NumLatitude, Stake, sumLen , Isup) values(%s,%s,%f,%f,%f,%f,%d)";
	/**
	 * The template adds only padding, so the result is a where-clause fragment: for road id ab'c
	 * it yields "  RoadID='ab''c'  ".
	 */
	private static final String DELETE_SQL_BY_ROADID = " %s ";
	
	private Integer _id = null;
	private String RoadCode = null;
	private String RoadID = null;
	private Double NumLongitude = null;
	private Double NumLatitude = null;
	private Double sumLen = null;
	private Float Stake = null;
	/**
	 * Defaults to false; getInsertSQLString unboxes it, so setting it to null makes that call
	 * throw a NullPointerException.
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

	public void setRoadCode(String RoadCode) {
		this.RoadCode = RoadCode;
	}

	public String getRoadID() {
		return RoadID;
	}

	public void setRoadID(String RoadID) {
		this.RoadID = RoadID;
	}

	public Double getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(Double numberLongitude) {
		this.NumLongitude = numberLongitude;
	}

	public Double getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(Double NumLatitude) {
		this.NumLatitude = NumLatitude;
	}

	public Double getsumLen() {
		return sumLen;
	}

	public void setsumLen(Double sumLen) {
		this.sumLen = sumLen;
	}

	public Float getStake() {
		return Stake;
	}

	public void setStake(Float stake) {
		this.Stake = stake;
	}

	public Boolean getIsup() {
		return Isup;
	}

	public void setIsup(Boolean upStream) {
		this.Isup = upStream;
	}



	/**
	 * Locale.US keeps '.' as the decimal separator whatever the device locale. String.valueOf
	 * turns a null road code into the quoted text 'null'.
	 */
	@Override
	public String getInsertSQLString() {

		// single quotes are doubled so text values cannot break out of the SQL literal
		return String.format(Locale.US, INSERT_SQL, "'" + String.valueOf(getRoadCode()).replace("'", "''") + "'",
				"'" + String.valueOf(getRoadID()).replace("'", "''") + "'",
				getNumLongitude(), getNumLatitude(), getStake(), getsumLen(), getIsup() ? 1 : 0);
	}

	@Override
	public String getDeleteSQLByRoadId(String roadId) {

		return String.format(DELETE_SQL_BY_ROADID, String.format(" RoadID='%s' ", String.valueOf(roadId).replace("'", "''")));
	}

}
