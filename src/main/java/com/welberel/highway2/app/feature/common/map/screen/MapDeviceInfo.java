/*
 * Shows a device's basic details (photo, type and organisation code) and the days on which it
 * logged track points, inside a layout-inflated panel. prepareInitial must run first: it binds
 * every view and the loading dialog, then calls initData, which fills the header from the
 * DeviceInfo given to setDevice and fetches the list of days on a worker thread. Results come back
 * through guijiHandler, which updates the count text and the day list. Tapping a day fetches that
 * day's points on another worker thread, and showguijiHandler opens GuijiShowFragment with them.
 * guijilist and zilist are filled on worker threads and read by the handlers on the thread that
 * created them.
 */
package com.welberel.highway2.app.feature.common.map.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.fragment.GuijiShowFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.officework.team.GuijiAdapter;
import com.welberel.highway2.app.feature.unable.DeviceInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both a workspace content view and a tools-fragment listener, so the host fragment drives
 * its lifecycle callbacks.
 */
public class MapDeviceInfo extends LinearLayout implements OnInitialContentViewListener,ToolsFragment.FragmentListener{
	private BasicActivity basicActivity ;
	private ImageView iv_user_photo;
	private TextView username_txt,user_organ_txt,kq_date_txt,gj_txt;//用户名，用户所属车站,单位个数,历史轨迹
	private LinearLayout info_lin,to_guiji_lin;
	private ListView guiji_listview;
	private GuijiAdapter guijiadapter;
	private List<HashMap<String,Object>> guijilist=new ArrayList<HashMap<String,Object>>();//轨迹信息集合
	private List<HashMap<String,Object>> zilist=new ArrayList<HashMap<String,Object>>();//轨迹详情轨迹信息集合
	private String reqTag = MapDeviceInfo.class.getSimpleName();
	private LoadingDialog loadingDialog;
	private LinearLayout send_xiaoxi_lin;
	private BaseFragment mParentFragment;
	
	private DeviceInfo deviceInfo;
	private TextView to_msg_txt,to_tell_txt,send_xiaoxi_txt;//消息查看 电话联系信息发送
	
	/**
	 * The context is cast to BasicActivity, so inflating this view with any other context throws
	 * ClassCastException.
	 */
	public MapDeviceInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.basicActivity = (BasicActivity) context;
	}
	/**
	 * Only stores the device; nothing is shown or fetched until initData runs again.
	 */
	public void setDevice(final DeviceInfo deviceInfo){
		this.deviceInfo = deviceInfo;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onDestroyFragment() {
		// Cancels requests that ApiClient registered under this view's tag.
		ApiClient.getInstance().cancelAllRequest(this.getTag());
	}

	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(this.getTag());
	}

	@Override
	public void setParentFragment(BaseFragment parentFragment) {
		mParentFragment = parentFragment;
	}

	@Override
	public void initialContentView() {
		// Re-running initData reloads the header and the day list for the current device.
		initData();
	}

	@Override
	public void prepareInitial(String tag) {
		// Must run before initData or any handler, because it assigns every view field those code
		// paths use.
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loadingDialog.setcanclHttpPost(null,
				reqTag);
		info_lin=(LinearLayout) findViewById(R.id.info_lin);//基本信息布局
		guiji_listview=(ListView) findViewById(R.id.guiji_listview);//轨迹信息
		iv_user_photo = (ImageView) findViewById(R.id.iv_user_photo);//用户图像
		iv_user_photo.setOnClickListener(clickListener);
		username_txt = (TextView) findViewById(R.id.username_txt);//用户名
		user_organ_txt = (TextView) findViewById(R.id.user_organ_txt);
		kq_date_txt = (TextView) findViewById(R.id.kq_date_txt);//考勤时间
		to_msg_txt = (TextView) findViewById(R.id.to_msg_txt);//消息查看
		to_msg_txt.setOnClickListener(clickListener);
		send_xiaoxi_lin=(LinearLayout) findViewById(R.id.send_xiaoxi_lin);//发送消息布局
		send_xiaoxi_lin.setOnClickListener(clickListener);
		send_xiaoxi_txt=(TextView) findViewById(R.id.send_xiaoxi_txt);//消息发送
		to_tell_txt = (TextView) findViewById(R.id.to_tell_txt);//拨打电话
		to_tell_txt.setOnClickListener(clickListener);
		to_guiji_lin=(LinearLayout) findViewById(R.id.to_guiji_lin);//跳转到轨迹布局
		gj_txt=(TextView) findViewById(R.id.gj_txt);//轨迹信息个数
		// The panel starts on the info block with the day list hidden.
		if(guiji_listview.getVisibility()==View.VISIBLE)
			guiji_listview.setVisibility(View.GONE);
		if(info_lin.getVisibility()==View.GONE)
			info_lin.setVisibility(View.VISIBLE);
		guiji_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes guijilist, the list the adapter was built from, and StartDate
				// holds that day as yyyy-mm-dd text.
				final HashMap<String, Object> hashMap = guijilist.get(position);
				// 按所选日期加载该设备的轨迹点
				new Thread(new Runnable() {
					@Override
					public void run() {
						// SendLineslatlog blocks until the server replies, so it runs here off the
						// main thread, and deviceInfo must already be set.
						SendLineslatlog(deviceInfo.getId(), hashMap.get("StartDate").toString());
					}
				}).start();
			}
		});
		initData();
	}
	
	private void initData(){
		if(guiji_listview.getVisibility()==View.VISIBLE)
			guiji_listview.setVisibility(View.GONE);
		if(info_lin.getVisibility()==View.GONE)
			info_lin.setVisibility(View.VISIBLE);
		if(deviceInfo!=null){
			if(deviceInfo.getId()!=null){
				// Photo URL is the fixed server prefix with the device id appended.
				String downloadpath = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP+deviceInfo.getId();
				ImageLoader loader = new ImageLoader(basicActivity , iv_user_photo, iv_user_photo.getLayoutParams().width, iv_user_photo.getLayoutParams().height, true);
				loader.execute(downloadpath);
			}
			username_txt.setText(deviceInfo.getDeviceType());
			user_organ_txt.setText(deviceInfo.getOrgStrucCode());
		}
		// loadingDialog is null until prepareInitial has run, so no dialog is shown in that case.
		if(loadingDialog!=null){
			if(!loadingDialog.isShowing())
				loadingDialog.show();
		}
		// The request runs off the main thread, and guijiHandler brings the result back for the UI
		// update.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SendLines();
			}
		}).start();
	}

	// 转义 SQL 字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, for example
		// a value with one quote becomes one with two; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	private void SendLines() {
		Calendar c=Calendar.getInstance();
		c.add(Calendar.YEAR, -1);
		OBHttpRequest post = new OBHttpRequest();
		post.setLoopBack(false);
		post.setMethodType(OBHttpRequest.HttpMethod.POST);
		String postUrl = ServerInfo.SERVER_GET_datas;
		post.setServerURL(postUrl);
		JSONObject object = new JSONObject();
		try {
			object.put("SessionID", GlobalData.getInstance().getSessionID());
			object.put("DBName", "");
			// Groups the device's records by day using CONVERT style 23 (yyyy-mm-dd), newest day
			// first, and returns each day in the column djsj.
			object.put("SQL", "SELECT CONVERT(varchar(100), sj, 23) as djsj FROM T_Spxj_Msg where imei='"+escapeSql(deviceInfo.getId())+"' GROUP BY  CONVERT(varchar(100), sj, 23) order by CONVERT(varchar(100), sj, 23) desc");
			object.put("ObjectName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		post.setJsonString(object.toString());
		OBHttpResponse respone = new OBHttpResponse();
		Bundle b = new Bundle();
		respone.setResponseData(b);

		// The response is read as soon as doPost returns, so this method relies on the call
		// completing first, which is why callers run it on a worker thread.
		OBHttpRequestSender sender = new OBHttpRequestSender(null);
		sender.doPost(post, respone, false);
		JSONArray jsonarray = null;
		JSONObject jsonobject = null;
		// A result code of 0 is the only case parsed; on any other code guijilist keeps its
		// previous entries.
		if (respone.getResultCode() == 0) {
			String responseMsg = respone.getResponseData().getString("ResponseMsg");
			try {
				jsonobject = new JSONObject(responseMsg);
				 Log.e(reqTag, jsonobject.toString());
				// Tests the whole serialized object for the text "data", not the key; if the text
				// appears without the key, getJSONArray throws, the catch logs it, and the list is
				// not cleared.
				if (jsonobject.toString().indexOf("data") > -1) {
					jsonarray = jsonobject.getJSONArray("data");
				}
				guijilist.clear();
				for(int i =0;jsonarray!=null&&i<jsonarray.length();i++){
					final JSONObject jsonobj = jsonarray.getJSONObject(i);
					HashMap<String, Object> hashmap = new HashMap<String, Object>();
					// Only StartDate comes from the server; the other keys get fixed filler values
					// for the adapter's rows.
					hashmap.put("ID", "");
					hashmap.put("StartDate", jsonobj.getString("djsj"));
					hashmap.put("LC", "未知");
					hashmap.put("EndDate", "");
					hashmap.put("Notes", "无描述");
					guijilist.add(hashmap);
				}
			}catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// Sent on every path, including failure, so the loading dialog is always dismissed.
		guijiHandler.sendEmptyMessage(0);
	}
	private void SendLineslatlog(final String imei,final String datatime) {
		JSONObject object = new JSONObject();
		OBHttpRequest post = new OBHttpRequest();
		post.setLoopBack(false);
		post.setMethodType(OBHttpRequest.HttpMethod.POST);
		String postUrl = ServerInfo.SERVER_GET_datas;
		post.setServerURL(postUrl);
		Bundle b = new Bundle();
		b.putInt("index",2);
		post.setRequestParams(b);
		Calendar c=Calendar.getInstance();
		c.add(Calendar.YEAR, -1);
		 try {
			object.put("SessionID", GlobalData.getInstance().getSessionID());
			object.put("DBName", "");
			// CONVERT style 20 gives yyyy-mm-dd hh:mi:ss, so a LIKE on the date plus % matches
			// every point of that day, and sorting by sj orders the path in time.
			object.put("SQL", "SELECT sj as Time, weidu as WD, jingdu as JD  FROM T_Spxj_Msg  where imei = '"+escapeSql(imei)+"' and CONVERT(varchar(100), sj,20) like '"+escapeSql(datatime)+"%' order by sj asc");
			object.put("ObjectName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		post.setJsonString(object.toString());
		OBHttpResponse respone = new OBHttpResponse();
		Bundle bundle = new Bundle();
		respone.setResponseData(bundle);

		OBHttpRequestSender sender = new OBHttpRequestSender(null);
		sender.doPost(post, respone, false);
		JSONArray jsonarray = null;
		JSONObject jsonobject = null;
		// Unlike SendLines, a failed request or parse sends no message, so the user sees no
		// feedback.
		if (respone.getResultCode() == 0) {
			String responseMsg = respone.getResponseData().getString("ResponseMsg");
			try {
				jsonobject = new JSONObject(responseMsg);
				if (jsonobject.toString().indexOf("data") > -1) {
					jsonarray = jsonobject.getJSONArray("data");
				}
				zilist.clear();
				for(int i =0;jsonarray!=null&&i<jsonarray.length();i++){
					final JSONObject jsonobj = jsonarray.getJSONObject(i);
					HashMap<String, Object> hashmap = new HashMap<String, Object>();
					hashmap.put("JD", jsonobj.getString("JD"));
					hashmap.put("WD", jsonobj.getString("WD"));
					hashmap.put("Time", jsonobj.getString("Time"));
					zilist.add(hashmap);
				}
				// Sent only after a full parse, including when the result is empty, so the handler
				// can show the no-data toast.
				showguijiHandler.sendEmptyMessage(0);
			}catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Only the track link and the photo change the view; the other views that share this listener
	 * fall through to default and do nothing.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.to_guiji_lin://跳转轨迹
				if(guiji_listview.getVisibility()==View.GONE)
					guiji_listview.setVisibility(View.VISIBLE);
				if(info_lin.getVisibility()==View.VISIBLE)
					info_lin.setVisibility(View.GONE);
				break;
			case R.id.iv_user_photo://用户头像
				if(guiji_listview.getVisibility()==View.VISIBLE)
					guiji_listview.setVisibility(View.GONE);
				if(info_lin.getVisibility()==View.GONE)
					info_lin.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs this view, and
	 * its messages run there.
	 */
	Handler guijiHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(loadingDialog!=null){
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
			// The click listener on to_guiji_lin is attached only when days exist, so an empty
			// history cannot be opened.
			if(guijilist.size()>0){
				gj_txt.setTextColor(basicActivity.getResources().getColor(R.color.home_color_gzw_hong));
				gj_txt.setText("历史轨迹："+guijilist.size()+"条");
				to_guiji_lin.setOnClickListener(clickListener);//跳转轨迹
			}else{
				gj_txt.setTextColor(basicActivity.getResources().getColor(R.color.tishiwenzi));
				gj_txt.setText("暂无历史轨迹");
			}
			// The first message builds the adapter over guijilist; later messages only notify it,
			// since the same list object is refilled in place.
			if(guijiadapter!=null){
				guijiadapter.notifyDataSetChanged();
			}else{
				guijiadapter = new GuijiAdapter(basicActivity);
				guijiadapter.setdata(guijilist);
				guiji_listview.setAdapter(guijiadapter);
			}
		};
	};
	Handler showguijiHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// With points, a new GuijiShowFragment is started to display them; with none, a toast
			// says no track data was received.
			if(zilist.size()>0){
				GuijiShowFragment fragment = new GuijiShowFragment( zilist);
			    basicActivity.startFragment(fragment);
			}else{
			    ToastUtil.show(basicActivity, "未获取到轨迹数据");
			}
		};
	};
	/**
	 * Required by the listener interface; this view ignores the road list.
	 */
	@Override
	public void setRoadList(List<Object> list) {
		
	}
	/**
	 * Required by the listener interface; the flag is not used here.
	 */
	@Override
	public void setvisitRequest(boolean visitRequest) {
		
	}

}
