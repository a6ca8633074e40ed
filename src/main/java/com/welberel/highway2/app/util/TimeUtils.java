/*
 * Turns the gap between two millisecond timestamps into a coarse Chinese relative phrase, or
 * returns the gap itself as an absolute millisecond count.
 */
package com.welberel.highway2.app.util;

public class TimeUtils {

	public static String getDistanceTime(long time1, long time2) {
		long day = 0;
		long hour = 0;
		long min = 0;
		String suffix="前";
		long diff;
		// Suffix is 前 when time1 is earlier and 后 otherwise, including equal times.
		if(time1 < time2){
			diff = time2 - time1;
			suffix="前";
		}else{
			diff = time1 - time2;
			suffix="后";
		}
		long sec = 0;
		day = diff / (24 * 60 * 60 * 1000);
		hour = diff / (60 * 60 * 1000) - day * 24;
		min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
		sec = diff / 1000 ;
		// Only the largest nonzero unit is shown: 90,000,000 ms gives "1天", 5,400,000 ms gives
		// "1小时", and under a minute gives "刚刚" with no suffix.
		if (day != 0)
			return day + "天"+suffix;
		else if (hour != 0)
			return hour + "小时"+suffix;
		else if (min != 0)
			return min + "分钟"+suffix;
		else
			return "刚刚";

	}
	/**
	 * 返回两个时间的差值毫秒数
	 */
	public static long getDistanceTimeMills(long time1, long time2) {
		if(time1 < time2){
			return (time2 - time1);
		}else{
			return (time1 - time2);
		}
	}
	
}
