/*
 * Builds the current UTC time as text and converts such text back to local time, both in the
 * "yyyy-MM-dd HH:mm:ss:SSS" shape. getUTCTimeStr shifts local calendar fields by the zone and DST
 * offsets, and getLocalTimeFromUTC parses as UTC then formats with the shared sdf, which uses the
 * device's default zone. main runs the round trip.
 */
package com.welberel.highway2.app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 获取UTC时间工具类
 */
public class GetUTCTimeUtil {


    /**
     * Both methods share this formatter. Because it keeps the default time zone, formatting with
     * it gives local time.
     */
    private static DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");


    /**
     * 获取UTC时间
     */
    public static String getUTCTimeStr() {
        StringBuffer UTCTimeBuffer = new StringBuffer();
        //1、取得本地时间：
        Calendar cal = Calendar.getInstance();
        //2、取得时间偏移量：
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        //3、取得夏令时差：
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        //4、从本地时间里扣除这些差量，即可以取得UTC时间：
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int millisecond = cal.get(Calendar.MILLISECOND);

        // Fields are appended without zero padding. For example, 9 ms becomes ":9" rather than
        // ":009".
        UTCTimeBuffer.append(year).append("-").append(month).append("-").append(day)
                .append(" ").append(hour).append(":").append(minute)
                .append(":").append(second).append(":").append(millisecond);
        try {
            // The parse serves only as a check. On success the unpadded buffer text is returned,
            // and on failure the method returns null.
            sdf.parse(UTCTimeBuffer.toString());
            return UTCTimeBuffer.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * UTC时间转本地时间
     *
     * @param utcTime
     */
    public static String getLocalTimeFromUTC(String utcTime) {
        String localTimeStr = null;
        try {
            Date UTCDate = null;
            DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // This formatter is set to UTC, so the text is read as a UTC instant. Formatting that
            // instant with sdf then gives local time, padded: at UTC+8, "…2:0:0:9" becomes
            // "…10:00:00:009".
            UTCDate = utcFormat.parse(utcTime);
            String localTime = sdf.format(UTCDate);
            localTimeStr = localTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A ParseException leaves this null, so unparseable input returns null.
        return localTimeStr;
    }


    public static void main(String[] argv) {
        String utcTime = getUTCTimeStr();
        System.out.println(utcTime);
        String localTime = getLocalTimeFromUTC(utcTime);
        System.out.println(localTime);
    }

}
