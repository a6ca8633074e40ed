/*
 * Carries one position report on a road: road identifiers, travel direction, milestone number,
 * coordinates, speed and accuracy, as plain getters and setters. Direction is stored as a
 * RoadDirection ordinal, and every field except milestoneNo starts from a non-null default.
 */
package com.welberel.highway2.app.base.service;

/**
 * 桩号信息(路线、方向、桩号、坐标、速度)。
 * 属性都用包装类型,以便 Converter.toBundle/fromBundle 在服务与界面之间传递。
 */
public class MilestoneInfo {

	/**
	 * 行驶方向,序号即 roadDirection 的值:0 下行,1 上行
	 */
	public enum RoadDirection {
		/**
		 * The ordinals are the stored roadDirection values, so reordering these constants would
		 * change what 0 and 1 mean.
		 */
		DOWN_DIRECTION, UP_DIRECTION
	}

	/**
	 * 桩号的来源,序号0 根据GPS计算,序号1 根据行驶速度估算
	 */
	public enum MilestoneType {
		/**
		 * Each constant's ordinal is likewise its code, so the order of the constants must stay
		 * fixed.
		 */
		GPS_MILESTONE, SPEED_MILESTONE
	}

	private String roadId = "";
	private String roadCode = "";
	private String roadName = "";
	/** 0 下行,1 上行 */
	private Integer roadDirection = RoadDirection.UP_DIRECTION.ordinal();
	/** 桩号(km),未定位或未输入时为 null */
	private Float milestoneNo;
	/**
	 * Coordinates default to 0 rather than null, so a fresh object reads as 0,0 until a fix is
	 * set.
	 */
	private Double latitude = 0d;
	private Double longitude = 0d;
	/** 速度(m/s) */
	private Float speed = 0f;
	/** 定位精度(m) */
	private Float accuracy = 0f;

	public String getRoadId() {
		return roadId;
	}

	public void setRoadId(String roadId) {
		this.roadId = roadId;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public Integer getRoadDirection() {
		return roadDirection;
	}

	/**
	 * Any Integer is stored as given; nothing here limits it to 0 or 1.
	 */
	public void setRoadDirection(Integer roadDirection) {
		this.roadDirection = roadDirection;
	}

	public Float getMilestoneNo() {
		return milestoneNo;
	}

	public void setMilestoneNo(Float milestoneNo) {
		this.milestoneNo = milestoneNo;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Float getSpeed() {
		return speed;
	}

	public void setSpeed(Float speed) {
		this.speed = speed;
	}

	public Float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(Float accuracy) {
		this.accuracy = accuracy;
	}
}
