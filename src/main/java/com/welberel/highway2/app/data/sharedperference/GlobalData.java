/*
 * Keeps app-wide state in Android SharedPreferences through one lazily created instance. The state
 * covers session and token strings, attendance time windows, server and socket addresses, MQTT
 * device data and topics, the cached user profile, and per-item files whose names add a user id,
 * receiver id, encoded URL or model name to a prefix. Every setter writes through an Editor and
 * commits synchronously. Every getter reads the same key in the same file with a default, so each
 * pair must agree on both names. The class also builds and sends POST requests, shows a
 * short-lived result dialog, reads and writes rows through BasicTable, and greys a Bitmap.
 */
package com.welberel.highway2.app.data.sharedperference;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.LocalMapPosition;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest.HttpMethod;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;

import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalData {
    // 存储用户信息

    private UserInfo userInfo;
    /**
     * The dialog most recently shown by showResultDialog. A new call uses it to dismiss a dialog
     * that is still visible, and the delayed dismissal reads the field only when it runs.
     */
    AlertDialog resultalertDialog=null;

    public static  final String DBName= "";
    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    private static GlobalData mInstance;
    /**
     * The application context serves as the Context for every preferences lookup, so stored values
     * do not depend on any Activity's lifecycle.
     */
    private HighwayApplication mApplication;
    private FileOutputStream fileOutputStream;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private GlobalData() {
        mApplication = HighwayApplication.getInstance();
    }

    /**
     * Lazy creation: the first call builds the instance and every later call returns the same
     * reference.
     */
    public static GlobalData getInstance() {
        if (mInstance == null)
            mInstance = new GlobalData();
        return mInstance;
    }



    /**
     * Both values go into one Editor and one commit, so a reader never sees a new start with an
     * old end.
     */
    public void saveOrgLocation(String startLocation,String endLocation) {
        Editor shareLocation = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("startLocation",startLocation)
                .putString("endLocation",endLocation);
        shareLocation.commit();

    }

    /**
     * Returns a fixed-size two-element list, start then end, with "" for a value never saved; add
     * or remove on it throws UnsupportedOperationException.
     */
    public List<String> getOrgLocation() {
        SharedPreferences shareLocation = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return Arrays.asList(new String[]{shareLocation.getString("startLocation",""),shareLocation.getString("endLocation","")});
    }

    /**
     * Stored in the default preferences under "sessionid"; commit blocks until the value is
     * written.
     */
    public void saveUserSessionID(String sessionid) {
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("sessionid", sessionid);
        shareToken.commit();

    }

    /**
     * Yields "" rather than null when no session was saved, so callers test for emptiness.
     */
    public String getSessionID() {
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return shareToken.getString("sessionid", "");
    }

    public void  saveKey(String key){

        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("encrypt_key", key);

        shareToken.commit();
    };
    /**
     * Uses the built-in default both when the key is absent and when an empty string was saved.
     * For example, after saveKey(""), getKey() returns the default rather than "".
     */
    public String getKey(){

        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        String strKey= shareToken.getString("encrypt_key","KEY_PLACEHOLDER!");
        if (TextUtils.isEmpty(strKey))
            strKey="KEY_PLACEHOLDER!";
        return strKey;
    };

    //存储上车考勤中5个itme的选中状态
    public void  saveitemischeak(List<Boolean> list){

        Editor savemydata=PreferenceManager
                .getDefaultSharedPreferences(mApplication).edit();
        savemydata.putBoolean("layout_safe",list.get(0));
        savemydata.putBoolean("layout_servicecheak",list.get(1));
        savemydata.putBoolean("layout_roadcheak",list.get(2));
        savemydata.putBoolean("layout_carsign",list.get(3));
        savemydata.putBoolean("layout_maintain",list.get(4)).commit();
        savemydata.commit();
    };

    /**
     * Returns five Booleans in the same order saveitemischeak takes them; each is false when never
     * saved.
     */
    public List getitemischeak() {
        List list=new ArrayList();
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        list.add(shareToken.getBoolean("layout_safe", false));
        list.add(shareToken.getBoolean("layout_servicecheak", false));
        list.add(shareToken.getBoolean("layout_roadcheak", false));
        list.add(shareToken.getBoolean("layout_carsign", false));
        list.add(shareToken.getBoolean("layout_maintain", false));
        return list;
    }
    //判断上车签到信息
    public void saveischeakstart(boolean  value) {
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putBoolean("ischeakstart", value);

        shareToken.commit();

    }

    public  boolean getischeakstart(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getBoolean("ischeakstart",false);
    }

    /**
     * The stored int is read by getAuotDownApkFile with inverted meaning: 0 turns the flag on, and
     * any other value turns it off.
     */
    public void  saveAuotDownApkFile(int value) {
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putInt("autoDownApkFile", value);

        shareToken.commit();
    }
    /**
     * Nothing stored reads as 0 and so gives true. Any stored non-zero value, for example 1 or -1,
     * gives false.
     */
    public  boolean getAuotDownApkFile(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        int autoinstall =  shareToken.getInt("autoDownApkFile",0);
        boolean isAuotDown=true;
        if(autoinstall==0){
            isAuotDown=true;
        }
        else{
            isAuotDown=false;
        }
        return  isAuotDown;
    }

    /**
     * The weather text is stored as given; getweather returns "" until something is saved.
     */
    public void  saveweather(String str){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("weatherstring", str);

        shareToken.commit();
    }
    public String getweather(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
          return  shareToken.getString("weatherstring","");
    }
    /**
     * Stored under "shangchewrite" in the default preferences; the getter below returns "" when
     * absent.
     */
    public void  saveshangchewrite(String str){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("shangchewrite", str);

        shareToken.commit();
    }
    public String getshangchewrite(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getString("shangchewrite","");
    }


    //存储当前巡查车辆编号
    public void  savexunchacarnumber(String str){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("xunchacarnumber", str);

        shareToken.commit();
    }

    public String getxunchacarnumber(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getString("xunchacarnumber","");
    }


    /**
     * Stored under "waitworkLogmainid"; the getter returns "" when absent.
     */
    public void  savewaitworkLogmainid(String str){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("waitworkLogmainid", str);

        shareToken.commit();
    }

    public String getwaitworkLogmainid(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getString("waitworkLogmainid","");
    }



    //交接班ID
    public void  savetransferLogmainid(String str){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("kaoqinLogmainid", str);

        shareToken.commit();
    }

    public String gettransferLogmainid(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getString("kaoqinLogmainid","");
    }


    /**
     * Boolean under "Isransferarticle"; getIsransferarticle defaults to false.
     */
    public void   savetIsransferarticle(boolean value){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putBoolean("Isransferarticle",value);

        shareToken.commit();
    }
    public boolean getIsransferarticle(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getBoolean("Isransferarticle",false);
    }


    /**
     * Written under the key "initserverurl"; getIsiniturl reports false until this is called with
     * true.
     */
    public void   saveIsiniturl(boolean value){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putBoolean("initserverurl",value);

        shareToken.commit();
    }
    public boolean getIsiniturl(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getBoolean("initserverurl",false);
    }


    /**
     * Stored under "currentCityName"; getCurrentCityName returns "" when unset.
     */
    public void saveCurrentCityName(String currentCityName){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("currentCityName", currentCityName);

        shareToken.commit();

    }

    public String getCurrentCityName(){

        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return shareToken.getString("currentCityName","");
    }

    /**
     * Int stored under "Downloadapkversion"; the getter returns 0 when never saved.
     */
    public void saveDownloadapkversion(int version){
        Editor shareToken = PreferenceManager.getDefaultSharedPreferences(mApplication)
                .edit()
                .putInt("Downloadapkversion",version);
        shareToken.commit();

    }

    public  int getDownloadapkversion(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getInt("Downloadapkversion",0);
    }


    /**
     * Stored under "Downloadapkurl"; getDownloadapkurl returns "" until set.
     */
    public void  saveDownloadapkurl(String url){
        Editor shareToken = PreferenceManager.getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("Downloadapkurl",url);
        shareToken.commit();
    }
    public String getDownloadapkurl(){
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return  shareToken.getString("Downloadapkurl","");
    }





    /**
     * Builds a fresh UserInfo from the private "UserInfo" file on every call and also overwrites
     * the userInfo field with it. UserID defaults to "", but the other strings default to null, so
     * callers must null-check them. setUserInfo does not write JGCode, GroupId or SubmitToG, so
     * these hold whatever the file already contains, or their defaults.
     */
    public UserInfo getUserInfo(){
        userInfo = new UserInfo();
        SharedPreferences local = mApplication.getSharedPreferences(
                "UserInfo", Context.MODE_PRIVATE);
        userInfo.setUserName(local.getString("UserName", null));
        userInfo.setUserID(local.getString("UserID", ""));
        userInfo.setOperaterName(local.getString("OperateName", null));
        userInfo.setPhone(local.getString("Phone", null));
        userInfo.setNotes(local.getString("Notes", null));
        userInfo.setHeadImageURL(local.getString("HeadImageURL", null));
        userInfo.setOrganID(local.getString("OrganID", null));
        userInfo.setOrganName(local.getString("OrganName", null));
        userInfo.setOrganStrucCode(local.getString("OrgStrucCode", null));
        userInfo.setOrgType(local.getString("OrgType", null));
        userInfo.setJGCode(local.getString("JGCode", null));
        userInfo.setGroupId(local.getString("GroupId", null));
        // SubmitToG is stored as text. Boolean.parseBoolean gives true only for "true" in any
        // letter case, so "yes" or a missing value gives false.
        String submitToG = local.getString("SubmitToG", "false");
        Log.e("SubmitToG",submitToG);
        userInfo.setSubmitToG(Boolean.parseBoolean(submitToG));
        return userInfo;
    }
    /**
     * The key names must match getUserInfo exactly: OperaterName is stored as "OperateName" and
     * OrganStrucCode as "OrgStrucCode". A null field passed to putString removes that key, so the
     * getter then falls back to its default.
     */
    public void setUserInfo(UserInfo userInfo){
        SharedPreferences local = mApplication.getSharedPreferences(
                "UserInfo", Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("UserName", userInfo.getUserName());
        editor.putString("UserID", userInfo.getUserID());
        editor.putString("OperateName", userInfo.getOperaterName());
        editor.putString("Phone", userInfo.getPhone());
        editor.putString("Notes", userInfo.getNotes());
        editor.putString("HeadImageURL",
                userInfo.getHeadImageURL());
        editor.putString("OrganID", userInfo.getOrganID());
        editor.putString("OrganName", userInfo.getOrganName());
        editor.putString("OrgStrucCode", userInfo.getOrganStrucCode());
        editor.putString("OrgType", userInfo.getOrgType());
        editor.commit();
    }

    //登录用户的类型
    public String getUserType() {
        SharedPreferences local = mApplication.getSharedPreferences(
                "UserInfo", Context.MODE_PRIVATE);
        String usertype = local.getString("UserType","");
        Log.e("UserType",usertype);
        return usertype;
    }

    /**
     * Each torder string is its own int key in the "PushNum" file, so counts for different keys
     * are independent.
     */
    public void putPushNum(String torder, int pushnum) {

        SharedPreferences torderlist = mApplication.getSharedPreferences(
                "PushNum", Context.MODE_PRIVATE);
        Editor editor = torderlist.edit();
        editor.putInt(torder, pushnum);
        editor.commit();
    }



    /**
     * Returns 0 for a key that was never stored.
     */
    public int getPushNum(String torder) {
        SharedPreferences torderlist = mApplication.getSharedPreferences(
                "PushNum", Context.MODE_PRIVATE);
        return torderlist.getInt(torder, 0);
    }

    public String getIp() {
        String ip = ServerInfo.CURRENT_SERVER_URL;
        if (ip.indexOf("//") > 0)
            ip = ip.substring(ip.indexOf("//") + 2);
        if (ip.indexOf(":") > -1)
            ip = ip.substring(0, ip.indexOf(":"));
        SharedPreferences local = mApplication.getSharedPreferences(
                "Default_Server_Setting", Context.MODE_PRIVATE);
        return local.getString("server_ip", ip);
    }

    /**
     * Stores the override that getIp returns in place of the derived host.
     */
    public void setIP(String ip) {
        SharedPreferences local = mApplication.getSharedPreferences(
                "Default_Server_Setting", Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("server_ip", ip);
        editor.commit();
    }

    /**
     * Stored app version in the "versions" file; 0 means none was saved.
     */
    public int getVersion() {
        SharedPreferences local = mApplication.getSharedPreferences("versions", Context.MODE_PRIVATE);
        return local.getInt("appVersion", 0);
    }

    public void setVersion(int appVersion) {
        SharedPreferences local = mApplication.getSharedPreferences("versions", Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    //设置banner
    public void setBanners(String banners){
        SharedPreferences local = mApplication.getSharedPreferences("bannerurl", Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("newbannerurls", banners);
        editor.commit();
        if(Constants.logDebug)
            Log.e("banner", banners);
    }

    /**
     * Falls back to a built-in banner list when nothing has been saved.
     */
    public String getBanners(){
        SharedPreferences local = mApplication.getSharedPreferences("bannerurl",Context.MODE_PRIVATE);
        return local.getString("newbannerurls", "http://203.0.113.10:8083/apppic/tulianbanner/imgtop01_1.png,");
    }

    //获取当前路段id
    public String getRoadId()
    {
        SharedPreferences local = mApplication.getSharedPreferences("UserRoadID",Context.MODE_PRIVATE);
        return local.getString("infoid", "");
    }

    public void setIsSendGps(boolean issend)
    {
        SharedPreferences local = mApplication.getSharedPreferences("is_sendGPS",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putBoolean("issend", issend);
        editor.commit();
    }
    /**
     * Defaults to true, so GPS sending counts as enabled until setIsSendGps(false) is stored.
     */
    public boolean getIsSendGps()
    {
        SharedPreferences local = mApplication.getSharedPreferences("is_sendGPS",Context.MODE_PRIVATE);
       return  local.getBoolean("issend", true);
    }

    /**
     * Joins the three stored strings as "lat,lng,dates", and each part falls back to its own
     * default. Splitting on "," gives exactly three parts only if none of the stored strings
     * contains a comma.
     */
    public String getNowLatLong()
    {
        SharedPreferences local = mApplication.getSharedPreferences("now_latlong",Context.MODE_PRIVATE);
        String lat = local.getString("lat", "0.0");
        String llng = local.getString("lng", "0.0");
        String dates = local.getString("dates", "0000-00-00 00:00");
        return lat+","+llng+","+dates;
    }
    /**
     * The three values go in one commit, so getNowLatLong never mixes a new latitude with an old
     * longitude.
     */
    public void setNowLatLong(String lat,String lng,String dates)
    {
        SharedPreferences local = mApplication.getSharedPreferences("now_latlong",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("lat", lat);
        editor.putString("lng", lng);
        editor.putString("dates", dates);
        editor.commit();
    }

    /**
     * Parses the stored time with Constants.kqdateformart. A string the format cannot parse prints
     * the exception and returns null, so callers must handle null. The default start of the
     * check-in window is "09:00".
     */
    public Date getUpStartDate() {
        Date backdate = null;
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        String tempstring = local.getString("upstartdate", "09:00");
        try {
            backdate = Constants.kqdateformart.parse(tempstring);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return backdate;
    }

    /**
     * Stores the text unparsed, so a bad value shows up only when getUpStartDate later returns
     * null.
     */
    public void setUpStartDate(String strdate){
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("upstartdate", strdate);
        editor.commit();
    }


    /**
     * Same parse-or-null rule; the check-in window ends at "17:00" by default.
     */
    public Date getUpEndDate() {
        Date backdate = null;
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        String tempstring = local.getString("upenddate", "17:00");
        try {
            backdate = Constants.kqdateformart.parse(tempstring);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return backdate;
    }

    public void setUpEndDate(String endTime) {
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("upenddate", endTime);
        editor.commit();
    }

    /**
     * Check-out window start, "17:00" by default; returns null when the stored text does not
     * parse.
     */
    public Date getDownStartDate(){

        Date backdate = null;
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        String tempstring = local.getString("downstartdate", "17:00");
        try {
            backdate = Constants.kqdateformart.parse(tempstring);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return backdate;
    }
    public void setDownStartDate(String start){
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("downstartdate", start);
        editor.commit();
    }

    /**
     * Check-out window end, "18:00" by default; returns null on a parse failure.
     */
    public Date getDownEndDate(){
        Date backdate = null;
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        String tempstring = local.getString("downenddate", "18:00");
        try {
            backdate = Constants.kqdateformart.parse(tempstring);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return backdate;
    }

    public void setDownEndDate(String end){
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("downenddate", end);
        editor.commit();
    }

    /**
     * Int state in the "kqstate" file, 0 when never set.
     */
    public int getKaoqinState(){
        SharedPreferences local = mApplication.getSharedPreferences("kqstate",Context.MODE_PRIVATE);
        return local.getInt("sdvalue",0);
    }

    public void setKaoqinState(int value){
        SharedPreferences local = mApplication.getSharedPreferences("kqstate",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putInt("sdvalue", value);
        editor.commit();
    }

    /**
     * Reads "lastdate" from the "kaoqindate" file and returns a fixed default string when absent;
     * no method in this class writes it.
     */
    public String getLastKQDate(){
        SharedPreferences local = mApplication.getSharedPreferences("kaoqindate",Context.MODE_PRIVATE);
        return local.getString("lastdate", "2015-11-30 10:00");
    }

    public String getNowAddress()
    {
        SharedPreferences local = mApplication.getSharedPreferences("nowAddress",Context.MODE_PRIVATE);
        return local.getString("address","");
    }

    /**
     * Shares the "nowAddress" file with getNowAddress; both are written together by setNowAddress.
     */
    public String getNowRoadName()
    {
        SharedPreferences local = mApplication.getSharedPreferences("nowAddress",Context.MODE_PRIVATE);
        return local.getString("roadName","");

    }

    /**
     * Address and road name are committed together, so the two getters stay consistent with each
     * other.
     */
    public void setNowAddress(String address,String roadName)
    {
        SharedPreferences local = mApplication.getSharedPreferences("nowAddress",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("roadName", roadName);
        editor.putString("address", address);
        editor.commit();
    }

    public String getSocketIp(){
        SharedPreferences local = mApplication.getSharedPreferences("Default_Server_Setting",Context.MODE_PRIVATE);
        String socketurl = local.getString("Default_Socket_address", ServerInfo.ZF_DEFAULT_SOCKET_URL);
        if(socketurl.indexOf("//")>0)
            socketurl = socketurl.substring(socketurl.indexOf("//") + 2, socketurl.length());
        if (socketurl.indexOf(":") > -1) {
            socketurl = socketurl.substring(0, socketurl.indexOf(":"));
        } else if (socketurl.indexOf("：") > -1) {
            socketurl = socketurl.substring(0, socketurl.indexOf("："));
        }
        return socketurl;

    }


    public Integer getSocketPort(){
        SharedPreferences local = mApplication.getSharedPreferences("Default_Server_Setting",Context.MODE_PRIVATE);
        String socketurl = local.getString("Default_Socket_address", ServerInfo.ZF_DEFAULT_SOCKET_URL);
        if (socketurl.lastIndexOf(":") > socketurl.indexOf("//") + 1)
            return Integer.parseInt(socketurl.substring(socketurl.lastIndexOf(":") + 1).trim());
        return getPort();
    }

    public void setScreenWidth(int width){
        SharedPreferences local = mApplication.getSharedPreferences("screenInfo",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putInt("width",width);
        editor.commit();
    }

    /**
     * Returns 1028 when no width was saved; getScreenHeight uses 720.
     */
    public Integer getScreenWidth(){
        SharedPreferences local = mApplication.getSharedPreferences("screenInfo",Context.MODE_PRIVATE);
        return local.getInt("width",1028);
    }

    public void setScreenHeight(int height){
        SharedPreferences local = mApplication.getSharedPreferences("screenInfo",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putInt("height",height);
        editor.commit();
    }

    public Integer getScreenHeight(){
        SharedPreferences local = mApplication.getSharedPreferences("screenInfo",Context.MODE_PRIVATE);
        return local.getInt("height",720);
    }

    /**
     * Writes the "port" value that getPort returns. getSocketPort uses it only when the socket
     * address carries no port of its own.
     */
    public void setSocketPort(int port)
    {
        SharedPreferences local = mApplication.getSharedPreferences("Default_Server_Setting",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putInt("port",port);
        editor.commit();
    }
    /**
     * Defaults to 8007 when no port was saved.
     */
    public int getPort()
    {
        SharedPreferences local = mApplication.getSharedPreferences("Default_Server_Setting",Context.MODE_PRIVATE);
        return  local.getInt("port",8007);

    }

    /**
     * Stored in the "ApppicUrls" file; getApppicUrl returns "" until set.
     */
    public void setApppicUrl(String url)
    {
        SharedPreferences local = mApplication.getSharedPreferences("ApppicUrls",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("ApppicUrl",url);
        editor.commit();
    }

    public String getApppicUrl()
    {
        SharedPreferences local = mApplication.getSharedPreferences("ApppicUrls",Context.MODE_PRIVATE);
       return  local.getString("ApppicUrl","");
    }

    /**
     * Each user gets a separate file named "UserMd5" plus the id, so hashes for different users
     * never overwrite each other. A null id becomes the literal text "null" in the file name.
     */
    public void setUserMD5(String Userid ,String md5)
    {
        SharedPreferences local = mApplication.getSharedPreferences("UserMd5"+Userid,Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("UserId",Userid);
        editor.putString("md5Str",md5);
        editor.commit();
    }

    /**
     * Looks in that user's own file and returns "" when no hash was stored.
     */
    public String getUserMD5(String Userid)
    {
        SharedPreferences local = mApplication.getSharedPreferences("UserMd5"+Userid,Context.MODE_PRIVATE);
        return  local.getString("md5Str","");
    }
    /**
     * Stores the names string unchanged under "userNames"; getLogChecker returns "" when unset.
     */
    public void setLogChecker(String names){
        SharedPreferences local = mApplication.getSharedPreferences("LogChecker",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("userNames",names);
        editor.commit();
    }
    public String getLogChecker(){
        SharedPreferences local = mApplication.getSharedPreferences("LogChecker",Context.MODE_PRIVATE);
        return  local.getString("userNames","");
    }
    /**
     * The file name uses toURLEncoded(url), which turns "/" into "%2F". Android rejects preference
     * file names containing a path separator, so raw URLs cannot be used there. The plain url is
     * also stored inside.
     */
    public void setBannerMD5(String url,String md5)
    {
        SharedPreferences local = mApplication.getSharedPreferences("BannerMd5"+toURLEncoded(url),Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("url",url);
        editor.putString("md5Str",md5);
        editor.commit();
    }

    /**
     * The URL-encoded url is part of the preferences file name. Any exception from opening that file yields
     * the marker "NULL", which differs from the "" returned when nothing was stored.
     */
    public String getBannerMD5(String url)
    {
        try
        {
            SharedPreferences local = mApplication.getSharedPreferences("BannerMd5"+toURLEncoded(url), Context.MODE_PRIVATE);
            if(local!=null)
               return  local.getString("md5Str", "");
            else
                return  "NULL";
        }
        catch (Exception ex)
        {
            return  "NULL";
        }
    }

    /**
     * One file per model, "ModelData" plus modelName, holding only its version number.
     */
    public void setMyModelVersion(int version,String modelName)
    {
        SharedPreferences local = mApplication.getSharedPreferences("ModelData"+modelName,Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putInt("ModelVersion",version);
        editor.commit();
    }

    /**
     * A model with no saved version reads as 0.
     */
    public Integer getMyModelVersion(String modelName)
    {
        SharedPreferences local = mApplication.getSharedPreferences("ModelData"+modelName,Context.MODE_PRIVATE);
        return  local.getInt("ModelVersion",0);
    }

    /**
     * Device id lives in the "mqttinfo" file alongside the topic set.
     */
    public  void  setDeviceID(String Did)
    {
        SharedPreferences local = mApplication.getSharedPreferences("mqttinfo", Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("deviceID", Did);
        editor.commit();
    }

    public String getDeviceID()
    {
        SharedPreferences local = mApplication.getSharedPreferences("mqttinfo",Context.MODE_PRIVATE);
        return  local.getString("deviceID","");
    }

    /**
     * putStringSet is used here; the annotation only silences the lint API-level check.
     */
    @SuppressLint("NewApi")
	public  void setTopics(Set<String> data)
    {
        SharedPreferences local = mApplication.getSharedPreferences("mqttinfo", Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putStringSet("topics",data);
        editor.commit();
    }

	/**
	 * Returns null for both a missing set and an empty set, never an empty array. Element order
	 * follows the set's iteration, not the order the topics were saved in.
	 */
	public String[] getTopics() {
		SharedPreferences local = mApplication.getSharedPreferences(
				"mqttinfo", Context.MODE_PRIVATE);
		Set<String> d = local.getStringSet("topics", null);
		if (d != null && d.size() > 0) {
			String[] topics = new String[d.size()];
			topics = d.toArray(topics);
			Log.e("getTopics", "" + topics.length + "-");
			return topics;
		} else
			return null;
	}
    /**
     * Only builds the request; it does not send it. A flag of 1 selects SERVER_fwqQUERY_SAP_all,
     * and any other value selects SERVER_sfzQUERY_SAP_all. The JSON body is
     * {"incpic":1,"Parameter":[organStrucCode,0,10]}, and the organ code is re-read from
     * preferences through getUserInfo. A JSON exception is only printed, and the body keeps
     * whatever was added before it.
     */
    public OBHttpRequest setRequest(int flag) {
        JSONObject obj = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(HttpMethod.POST);
        if(flag==1)
            request.setServerURL(ServerInfo.SERVER_fwqQUERY_SAP_all);
        else request.setServerURL(ServerInfo.SERVER_sfzQUERY_SAP_all);

        Bundle userBundle = new Bundle();
        userBundle.putInt("index", 2);
        request.setRequestParams(userBundle);
        try {
            JSONArray array = new JSONArray();
            array.put(getInstance().getUserInfo().getOrganStrucCode());
            array.put(0);
            array.put(10);
            obj.put("incpic", 1);
            obj.put("Parameter", array);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        request.setJsonString(obj.toString());

        return request;
    }

    /**
     * The key is spelled "carNumver", and getSSCNunber reads the same spelling; "" is the default.
     */
    public void setSSCNunber(String carNumber)
    {
        SharedPreferences local = mApplication.getSharedPreferences("SSCInfo",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("carNumver", carNumber);
        editor.commit();
    }

    public String getSSCNunber()
    {
        SharedPreferences local = mApplication.getSharedPreferences("SSCInfo",Context.MODE_PRIVATE);
        return local.getString("carNumver","");
    }



    /**
     * Dismisses a dialog that is still visible, then shows a new one on the given context. show()
     * runs before setContentView so that the custom layout replaces the one AlertDialog installs
     * when first shown. Types 1–8 each pick an icon; any other type leaves the layout's own image.
     * A delay of 0 or less leaves the dialog open until something else dismisses it.
     */
    public void showResultDialog(final Context context, int type, String message, long delay)
    {
        if (resultalertDialog != null
                && resultalertDialog.isShowing()) {
            resultalertDialog.dismiss();
        }
        resultalertDialog= new AlertDialog.Builder(
                context).create();
        resultalertDialog.show();
        Window window = resultalertDialog.getWindow();
        window.setContentView(R.layout.mydialog);
        ImageView loading = (ImageView) window.findViewById(R.id.loading);
        ImageView closeDialog= (ImageView) window.findViewById(R.id.closeDialog);
        // Hides the layout's close button, so the dialog has no close control of its own.
        closeDialog.setVisibility(View.GONE);
        TextView bewrite_text=(TextView) window.findViewById(R.id.bewrite_text);
        bewrite_text.setVisibility(View.VISIBLE);
        bewrite_text.setText(message);
        switch(type)
        {
            case 1:
                loading.setImageResource(R.drawable.sccg);
                break;
            case 2:
                loading.setImageResource(R.drawable.scsb);
                break;
            case 3:
                loading.setImageResource(R.drawable.bicg);
                break;
            case 4:
                loading.setImageResource(R.drawable.bjsb);
                break;
            case 5:
                loading.setImageResource(R.drawable.jzcg);
                break;
            case 6:
                loading.setImageResource(R.drawable.jzsb);
                break;
            case 7:
                loading.setImageResource(R.drawable.zzsc);
                break;
            case 8:
                loading.setImageResource(R.drawable.myxx);
                break;
        }

        // A zero dim amount leaves the screen behind undarkened, and a null background removes the
        // default frame, so only the custom layout shows.
        window.setDimAmount(0f);
        window.setBackgroundDrawable(null);
        if(delay>0) {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread. The lambda reads resultalertDialog when it fires,
            // so a dialog shown during the delay is the one dismissed.
            new Handler().postDelayed(() -> resultalertDialog.dismiss(), delay);
        }

    }

    /**
     * Each receiver id gets its own "RecordseeTime" file holding one "seeTime" string.
     */
    public void setGroupMsgRecordSeeTime(String receiceID ,String dateTime)
    {
        SharedPreferences local = mApplication.getSharedPreferences("RecordseeTime"+receiceID,Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("seeTime",dateTime);
        editor.commit();

    }

    /**
     * Returns "" both when no time was stored and when any exception occurs while opening the
     * file.
     */
    public String getGroupMsgRecordSeeTime(String receiceID )
    {
        try
        {
            SharedPreferences local = mApplication.getSharedPreferences("RecordseeTime"+receiceID,Context.MODE_PRIVATE);

            String dateTime=local.getString("seeTime", "");
            return dateTime;
        }
        catch (Exception ex)
        {
            return  "";
        }
    }
    //私信发起人

    public void  setFromUserMsgRecordSeeTime(String receiveid,String mTime)
    {
        SharedPreferences local = mApplication.getSharedPreferences("FromUserRecordseeTime"+receiveid,Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("seeTime",mTime);
        editor.commit();
    }

    /**
     * Null or "" returns "" after a debug log. Any other text is encoded to UTF-8 bytes with the
     * platform charset, decoded as UTF-8, and URL-encoded. For example, "a b/c" becomes "a+b%2Fc".
     * An encoding exception is printed and "" is returned.
     */
    public String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            Log.d("toURLEncoded error:",String.valueOf(text));
            return "";
        }

        try
        {
            String str = new String(text.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Values are stored as floats and widened to double, so the map holds Double values, 0.0 by
     * default. Float keeps about seven significant digits, so 116.397128 comes back near
     * 116.39713.
     */
    public Map  getinitlatlog()
    {

        SharedPreferences local = mApplication.getSharedPreferences("initlatlog",Context.MODE_PRIVATE);
        double  latitude= (double) local.getFloat("latitude", 0f);
        double  longtitude= (double) local.getFloat("longtitude", 0f);
        Map maplog=new HashMap();
        maplog.put("latitude",latitude);
        maplog.put("longtitude",longtitude);
        return maplog;


    }

    /**
     * Both map values must be Float objects. A Double throws ClassCastException and a missing key
     * throws NullPointerException on unboxing, so a map from getinitlatlog, which holds Doubles,
     * must be converted first.
     */
    public void setinitlatlog(Map maplog){
        SharedPreferences local = mApplication.getSharedPreferences("initlatlog",Context.MODE_PRIVATE);
        Editor editor= local.edit();
        editor.putFloat("latitude",(Float) maplog.get("latitude"));
        editor.putFloat("longtitude",(Float) maplog.get("longtitude"));
        editor.commit();
    }

    /**
     * The default is the logged-in user's name, which may be null. It is read from preferences on
     * every call, even when a sign person was saved.
     */
    public String getSignPerson()
    {
        String  signperson= GlobalData.getInstance().getUserInfo().getUserName();

        SharedPreferences local = mApplication.getSharedPreferences("SignPerson",Context.MODE_PRIVATE);
        return  local.getString("PersonName",signperson);
    }

    public void  setSignPerson(String Name) {

        SharedPreferences local = mApplication.getSharedPreferences("SignPerson",Context.MODE_PRIVATE);
        Editor editor = local.edit();
        editor.putString("PersonName", Name);
        editor.commit();
    }

    /**
     * Returns null when the table fails to open, when the query returns no cursor, or when an
     * exception is thrown. The finally block closes the table after the return value is chosen.
     */
    public List<Object> getAllRoad(Context context)
    {
        List<Object>li=null;
        BasicTable table=new BasicTable(context,"T_Sys_RoadInfo");
        if(table.open()){
            try {

                // Selects only the RoadID column, so the other RoadInfo properties get no data
                // from this query.
                Cursor cursor=table.excuteSQLQuery("select RoadID from T_Sys_RoadInfo");
                if(cursor!=null) {
                     li= table.toObjectList(cursor, RoadInfo.class);
                     cursor.close();
                    return li;
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            finally {
                table.close();
            }
           }
           return  li;
        }

    /**
     * Always returns a list, which is empty when the table fails to open or nothing matches. Rows
     * are limited to this road with Isup=1, and Stake is passed as the ordering argument.
     */
    public List<CoordinatesStake> getRoadLatlng(String roadId,Context context)
    {
        List<CoordinatesStake>li=new ArrayList<CoordinatesStake>();
        BasicTable table=new BasicTable(context,"sys_CoordinatesStakeGLZ");
        if(table.open()){
            try {
                // 转义单引号，防止SQL注入
                String safeRoadId=String.valueOf(roadId).replace("'","''");
                Cursor cur= table.selectOrder("roadid='"+safeRoadId+"' and Isup=1","Stake");
                if(cur!=null){
                    while (cur.moveToNext()){
                        // getColumnIndex returns -1 for a missing column, and reading index -1
                        // throws. The exception is caught below, and the rows already added stay
                        // in the returned list.
                        double stake=cur.getDouble(cur.getColumnIndex("Stake"));
                        double lat =cur.getDouble(cur.getColumnIndex("NumLatitude"));
                        double lng =cur.getDouble(cur.getColumnIndex("NumLongitude"));
                        Integer isUp =cur.getInt(cur.getColumnIndex("Isup"));
                        CoordinatesStake cstake=new CoordinatesStake();
                        // Coordinates become strings by concatenation; for example, 30.5 becomes
                        // "30.5".
                        cstake.setNumLatitude(lat+"");
                        cstake.setNumLongitude(lng+"");
                        cstake.setStake(stake);
                        cstake.setIsup(isUp);
                        li.add(cstake);
                    }
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            finally {
                table.close();
            }
          }
        return  li;

    }


    //图片灰化  将图片变成灰白色
    public Bitmap convertGreyImg(Bitmap img) {
        int width = img.getWidth();         // 获取位图的宽
        int height = img.getHeight();       //获取位图的高

        int []pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);

        // The alpha byte is forced to 0xFF, so every output pixel is opaque and any transparency
        // in the source is dropped.
        int alpha = 0xFF << 24;
        for(int i = 0; i < height; i++)  {
            for(int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                // Masking first clears the alpha byte, so the shift yields 0–255 even though >> is
                // a signed shift.
                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // The weights sum to 1.0, so the grey level stays between 0 and 255 and fits in
                // one channel byte.
                grey = (int)((float) red * 0.3 + (float)green * 0.59 + (float)blue * 0.11);
                // The same grey goes into red, green and blue, which is what makes the pixel
                // neutral grey.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 has no alpha channel and fewer bits per channel, so output greys are slightly
        // coarser than the computed 0–255 levels.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }


    /**
     * Stored under "tokenid" in the default preferences; getToken returns "" until set.
     */
    public void  saveToken(String tokenid){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("tokenid", tokenid);
        shareToken.commit();

    }
    public String getToken() {
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return shareToken.getString("tokenid", "");
    }

    /**
     * Kept under its own "iottokenid" key, separate from the token saved by saveToken.
     */
    public void  saveiotToken(String iottokenid){
        Editor shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication)
                .edit()
                .putString("iottokenid", iottokenid);
        shareToken.commit();

    }
    public String getiotToken() {
        SharedPreferences shareToken = PreferenceManager
                .getDefaultSharedPreferences(mApplication);
        return shareToken.getString("iottokenid", "");
    }

    /**
     * Sends a JSON POST through OBHttpRequestSender and then reads the result code from the same
     * response object. It therefore relies on doPost filling that response before it returns.
     */
    public Map<String,Object>  sendRestRequestForRx(String url, JSONObject body)
    {
        Map<String,Object>result=new HashMap<>();
        try
        {

            OBHttpRequestSender sender = new OBHttpRequestSender(null);
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(HttpMethod.POST);
            request.setServerURL(url);
            request.setJsonString(body.toString());
            OBHttpResponse response = new OBHttpResponse();
            response.setResponseData(new Bundle());
            sender.doPost(request, response, false);
            // Only a result code of 0 puts entries in the map. Any other code, or any exception
            // (including a null body), returns an empty map, so callers detect success by checking
            // for the "response" key.
            if(response.getResultCode() == 0){
                try {
                    // A parse failure of ResponseMsg is only printed; it does not stop the request
                    // and response being returned.
                    JSONObject res = new JSONObject(response.getResponseData().getString("ResponseMsg"));

                }catch (Exception ex){
                    ex.printStackTrace();
                }
                result.put("request",request);
                result.put("response",response);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false for an empty list or when the table cannot be opened. Otherwise it returns
     * true, because each insert result is only logged and a caught exception does not change the
     * flag.
     */
    public boolean addPosition(List<LocalMapPosition> pos,Context context)
    {
        boolean isSave=true;
        // The table is created without a name and named only once the list is known to be
        // non-empty.
        BasicTable table=new BasicTable(context,null);
        if(pos.size()>0){
            table.setTableName("local_Map_Position");
            if(table.open()){
                try {

                    for(LocalMapPosition myLocalPos:pos){
                        long result= table.insert(myLocalPos);
                        Log.e(getClass().getSimpleName(),"添加点位结果"+result+"名称"+myLocalPos.getType()+"---"+myLocalPos.getLabel()+"----"+myLocalPos.getNumlatitude()+"--"+myLocalPos.getNumlongitude()+"----"+myLocalPos.getRoadStr());
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }finally {
                    table.close();
                }
            }else{
                isSave=false;
            }
        }else{
            isSave= false;
        }
        return isSave;

    };




}
