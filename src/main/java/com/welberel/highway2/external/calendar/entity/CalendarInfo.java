/*
 * Plain mutable holder for one marked day; the calendar views read its year, month and day.
 */
package com.welberel.highway2.external.calendar.entity;

/**
 * 日历上标记的一天：年、月（从 0 起）、日，以及显示在该日下的文字
 */
public class CalendarInfo {
	public int year;
	public int month;
	public int day;
	public String des;

	public CalendarInfo(int year, int month, int day, String des) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.des = des;
	}
}
