/*
 * Holds shared static date formatters for three patterns and a static, mutable list of strings.
 */
package com.welberel.highway2.app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class Mydata {
    /**
     * SimpleDateFormat is not synchronized, so using these shared instances from several threads
     * at once needs outside locking.
     */
    public static SimpleDateFormat mDateFormat;
    public static SimpleDateFormat sendmsg_mDateFormat;
    public static SimpleDateFormat info_mDateFormat;
    static {
      mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      sendmsg_mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 发送消息
      info_mDateFormat = new SimpleDateFormat("yyyyMMdd");
    }
    public static ArrayList<String> filelist = new ArrayList<String>();
    
}
