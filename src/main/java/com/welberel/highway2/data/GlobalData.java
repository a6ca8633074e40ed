/*
 * Keeps the app's persistent settings and cached state in Android SharedPreferences behind one
 * lazily created instance, so any screen or service can read or write them through getInstance().
 * Each setter opens a named preference file, writes one or a few keys and commits. The matching
 * getter reads the same file and key and returns a fixed default when nothing has been stored.
 * Session, user, server and socket, GPS, attendance-time, address and screen-size values each live
 * in their own preference file, apart from the session id, which uses the default preferences.
 */
package com.welberel.highway2.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.db.UserInfo;

import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class GlobalData {
	public static final String DBName = "";
	private UserInfo userInfo;
	private HighwayApplication mApplication;
	/**
	 * Created on the first getInstance() call and reused afterwards; every method works through
	 * the application context captured in the constructor.
	 */
	private static GlobalData mInstance;
	private GlobalData(){
		// Holds whatever HighwayApplication.getInstance() returns at first use, and every
		// preference lookup below depends on it.
		mApplication = HighwayApplication.getInstance();
	}
	public static GlobalData getInstance(){
		if(mInstance == null){
			mInstance = new GlobalData();
		}
		return mInstance;
	}
	public void saveUserSessionID(String sessionid) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mApplication);
		// commit() writes to disk before returning, so a getSessionID() call right after sees the
		// new value. Its boolean result is ignored.
		sp.edit().putString("sessionid", sessionid).commit();
	}
	public String getSessionID() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mApplication);
		String sessionid = sp.getString("sessionid", "");
		return sessionid;
	}
	public UserInfo getUserInfo() {
		// Builds a new UserInfo on each call from the "UserInfo" preference file and also replaces
		// the cached field. Missing keys come back as null, except UserID, which defaults to "".
		userInfo = new UserInfo();
		SharedPreferences sp = mApplication.getSharedPreferences("UserInfo", 0);
		userInfo.setUserName(sp.getString("UserName", null));
		userInfo.setUserID(sp.getString("UserID", ""));
		userInfo.setOperaterName(sp.getString("OperateName", null));
		userInfo.setPhone(sp.getString("Phone", null));
		userInfo.setNotes(sp.getString("Notes", null));
		userInfo.setHeadImageURL(sp.getString("HeadImageURL", null));
		userInfo.setOrganID(sp.getString("OrganID", null));
		userInfo.setOrganName(sp.getString("OrganName", null));
		userInfo.setOrganStrucCode(sp.getString("OrgStrucCode", null));
		userInfo.setOrgType(sp.getString("OrgType", null));
		return userInfo;
	}
	public int getPushNum(String mtype) {
		SharedPreferences sp = mApplication.getSharedPreferences("PushNum", 0);
		// Keyed by the message type passed in, so each type keeps its own count, and a type never
		// stored reads as 0.
		int num = sp.getInt(mtype, 0);
		return num;
	}
	public void putPushNum(String mtype,int num) {
		SharedPreferences sp = mApplication.getSharedPreferences("PushNum", 0);
		 SharedPreferences.Editor editor=sp.edit();
		  editor.putInt(mtype, num);
		  editor.commit();
	}
	public String getIp(){
		String server_url = ServerInfo.CURRENT_SERVER_URL;
		// Fallback host, used only when neither the URL parse below nor a stored "server_ip" gives
		// a value.
		String ip = "203.0.113.10";
		// "scheme://host:port" -> host
		if(ServerInfo.getOccur(server_url, ":") == 2){
			ip = server_url.substring(server_url.indexOf(":") + 3, server_url.lastIndexOf(":"));
		}
		SharedPreferences sp = mApplication.getSharedPreferences("Default_Server_Setting", 0);
		// A value stored by setIP always wins over the host parsed from the server URL.
		ip = sp.getString("server_ip", ip);
		return ip;
	}
	public void setIP(String ip){
		SharedPreferences sp = mApplication.getSharedPreferences("Default_Server_Setting", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("server_ip", ip);
		editor.commit();
	}
	public int getVersion(){
		SharedPreferences sp = mApplication.getSharedPreferences("versions", 0);
		// 0 means no version has been stored yet.
		int ver = sp.getInt("appVersion", 0);
		return ver;
	}
	public void setVersion(int ver){
		SharedPreferences sp = mApplication.getSharedPreferences("versions", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("appVersion", ver);
		editor.commit();
	}
	public void setBanners(String urls){
		SharedPreferences sp = mApplication.getSharedPreferences("bannerurl", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("newbannerurls", urls);
		editor.commit();
	}
	public String getBanners(){
		Set<String> urlImageList = new HashSet<String>();
		urlImageList.add("http://203.0.113.20:83/DownPic/tulianbanner/imgtop01.png");
		urlImageList.add("http://203.0.113.20:83/DownPic/tulianbanner/imgtop03.png");
		urlImageList.add("http://203.0.113.20:83/DownPic/tulianbanner/imgtop05.png");
		urlImageList.add("http://203.0.113.20:83/DownPic/tulianbanner/imgtop07.png");
		
		SharedPreferences sp = mApplication.getSharedPreferences("bannerurl", 0);
		// Returns one comma-separated string of image URLs. Callers have to split it themselves,
		// and setBanners must store the same comma-joined form.
		String urls = sp.getString("newbannerurls", 	
				"http://203.0.113.20:8083/apppic/tulianbanner/imgtop01_1.png," +
				"http://203.0.113.20:8083/apppic/tulianbanner/imgtop02_1.png," +
				"http://203.0.113.20:8083/apppic/tulianbanner/imgtop03_1.png");
		return urls;
	}
	public String getRoadId(){
		SharedPreferences sp = mApplication.getSharedPreferences("UserRoadID", 0);
		// An empty string means no road id has been stored.
		String id = sp.getString("infoid", "");
		return id;
	}
	/**
	 * 是否发送gps包
	 * @param issend
	 */
	public void setIsSendGps(boolean issend){
		SharedPreferences sp = mApplication.getSharedPreferences("is_sendGPS", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("issend", issend);
		editor.commit();
	}
	public boolean getIsSendGps(){
		SharedPreferences sp = mApplication.getSharedPreferences("is_sendGPS", 0);
		// GPS sending is on by default until setIsSendGps(false) is stored.
		boolean result = sp.getBoolean("issend", true);
		return result;
	}
	
	public String getNowLatLong(){
		SharedPreferences sp = mApplication.getSharedPreferences("now_latlong", 0);
		String lat = sp.getString("lat", "0.0");
		String longitude = sp.getString("lng", "0.0");
		String dates = sp.getString("dates", "0000-00-00 00:00");
		// Joins the three values with commas, e.g. "0.0,0.0,0000-00-00 00:00" when nothing is
		// stored, so readers can split the string into three fields only if none of the stored
		// parts contains a comma.
		return lat+","+longitude+","+dates;
	}
	public void setNowLatLong(String lat,String lng,String dates){
		SharedPreferences sp = mApplication.getSharedPreferences("now_latlong", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("lat", lat);
		editor.putString("lng", lng);
		// All three keys go in one commit, so a reader never sees a new latitude paired with an
		// old longitude.
		editor.putString("dates", dates);
		Log.e("写经纬度", dates);
		editor.commit();
	}
	public Date getUpStartDate(){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		String upsdate = sp.getString("upstartdate", "09:00");
		Date ud = null;
		try {
			// If Constants.kqdateformart cannot parse the stored text, the stack trace is printed
			// and null is returned, so callers must handle null.
			ud = Constants.kqdateformart.parse(upsdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ud;
	}
	public void setUpStartDate(String update){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("upstartdate", update);
		editor.commit();
	}
	public Date getUpEndDate(){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		// Same parsing path as getUpStartDate, with "17:00" as the default.
		String upsdate = sp.getString("upenddate", "17:00");
		Date ud = null;
		try {
			ud = Constants.kqdateformart.parse(upsdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ud;
	}
	public void setUpEndDate(String enddate){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("upenddate", enddate);
		editor.commit();
	}
	public Date getDownStartDate(){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		// Defaults to the same "17:00" as the up-end time.
		String upsdate = sp.getString("downstartdate", "17:00");
		Date ud = null;
		try {
			ud = Constants.kqdateformart.parse(upsdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ud;
	}
	public void setDownStartDate(String downstartdate){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("downstartdate", downstartdate);
		editor.commit();
	}
	public Date getDownEndDate(){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		// Defaults to "18:00". On a parse failure the result is null, as in the other attendance
		// getters.
		String upsdate = sp.getString("downenddate", "18:00");
		Date ud = null;
		try {
			ud = Constants.kqdateformart.parse(upsdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ud;
	}
	
	
	public void setDownEndDate(String downenddate){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("downenddate", downenddate);
		editor.commit();
	}
	public int getKaoqinState(){
		SharedPreferences sp = mApplication.getSharedPreferences("kqstate", 0);
		// 0 is the state when nothing has been stored.
		int kqstate = sp.getInt("sdvalue", 0);
		return kqstate;
	}
	public void setKaoqinState(int sdvalue){
		SharedPreferences sp = mApplication.getSharedPreferences("kqstate", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("sdvalue", sdvalue);
		editor.commit();
	}
	public void setLastKQDate(String kqdate){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("lastdate", kqdate);
		editor.commit();
	}
	public String getLastKQDate(){
		SharedPreferences sp = mApplication.getSharedPreferences("kaoqindate", 0);
		// Returned as raw text and never parsed here. This key lives in the same "kaoqindate" file
		// as the four time keys.
		String upsdate = sp.getString("lastdate", "2015-11-30 10:00");
		return upsdate;
	}
	public String getNowAddress(){
		SharedPreferences sp = mApplication.getSharedPreferences("nowAddress", 0);
		String address = sp.getString("address", "");
		
		return address;
	}
	public String getNowRoadName(){
		SharedPreferences sp = mApplication.getSharedPreferences("nowAddress", 0);
		String address = sp.getString("roadName", "");
		
		return address;
	}
	public void setNowAddress(String address,String roadName){
		// Road name and address share the "nowAddress" file and are committed together, so the two
		// getters stay consistent.
		SharedPreferences sp = mApplication.getSharedPreferences("nowAddress", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("roadName", roadName);
		editor.putString("address", address);
		editor.commit();
	}
	
	
	public String getSocketAddress(){
		SharedPreferences sp = mApplication.getSharedPreferences("Default_Server_Setting", 0);
		// Returns the full stored string, scheme and port included, unlike getSocketIp and
		// getSocketPort, which cut it apart.
		String socketAddress = sp.getString("Default_Socket_address", ServerInfo.ZF_DEFAULT_SOCKET_URL);
		return socketAddress;
	}
	public String getSocketIp(){
		SharedPreferences sp = mApplication.getSharedPreferences("Default_Server_Setting", 0);
		String socketAddress = sp.getString("Default_Socket_address", ServerInfo.ZF_DEFAULT_SOCKET_URL);
		if(socketAddress.indexOf("//") >0){
			socketAddress = socketAddress.substring(socketAddress.indexOf("//") + 2, socketAddress.length());
		}
		String ip = socketAddress;
		// accepts both ASCII and full-width colon as host/port separator
		if (socketAddress.indexOf(":") >-1) {
			ip = socketAddress.substring(0,socketAddress.indexOf(":"));
		}else if (socketAddress.indexOf("：") >-1) {
			ip = socketAddress.substring(0,socketAddress.indexOf("："));
		}
		return ip;
	}
	public Integer getSocketPort(){
		SharedPreferences sp = mApplication.getSharedPreferences("Default_Server_Setting", 0);
		// Reads "Default_Socket_address", the same stored value as getSocketIp and
		// getSocketAddress, so the host and the port come from one address.
		String socketAddress = sp.getString("Default_Socket_address", ServerInfo.ZF_DEFAULT_SOCKET_URL);
		// Used only when the address has no colon of either kind.
		int port =10013;
		if(socketAddress.indexOf("//") >0){
			socketAddress = socketAddress.substring(socketAddress.indexOf("//") + 2, socketAddress.length());
		}
		if(socketAddress.indexOf(":") >-1){
			// Everything after the first colon is parsed. "host:10013" gives 10013, but text like
			// "host:" or "host:10013/x" makes parseInt throw NumberFormatException, which this
			// method does not catch.
			port = Integer.parseInt(socketAddress.substring(socketAddress.indexOf(":") + 1, socketAddress.length()));
		}else if(socketAddress.indexOf("：") >-1){
			port = Integer.parseInt(socketAddress.substring(socketAddress.indexOf("：") + 1, socketAddress.length()));
		}
		
		return port;
	}
	public void setScreenWidth(int width){
		SharedPreferences sp = mApplication.getSharedPreferences("screenInfo", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("width", width);
		editor.commit();
	}
	
	public Integer getScreenWidth(){
		SharedPreferences sp = mApplication.getSharedPreferences("screenInfo", 0);
		// Defaults of 1028 by 720 apply until setScreenWidth and setScreenHeight have been called.
		int width = sp.getInt("width", 1028);
		return width;
	}
	public void setScreenHeight(int height){
		SharedPreferences sp = mApplication.getSharedPreferences("screenInfo", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("height", height);
		editor.commit();
	}
	
	public Integer getScreenHeight(){
		SharedPreferences sp = mApplication.getSharedPreferences("screenInfo", 0);
		int height = sp.getInt("height", 720);
		return height;
	}
	public void setSocketPort(int port){
		SharedPreferences sp = mApplication.getSharedPreferences("Default_Server_Setting", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Stored under the "port" key that getPort reads, not inside "Default_Socket_address",
		// which getSocketPort parses.
		editor.putInt("port", port);
		editor.commit();
	}
	public int getPort(){
		SharedPreferences sp = mApplication.getSharedPreferences("Default_Server_Setting", 0);
		// 8007 is returned until setSocketPort has stored a value.
		int port = sp.getInt("port", 8007);
		return port;
	}
	
	
	
}
