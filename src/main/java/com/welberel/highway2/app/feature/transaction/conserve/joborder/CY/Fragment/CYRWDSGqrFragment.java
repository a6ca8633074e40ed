/*
 * A screen for confirming either the start or the completion of construction on a task order, or
 * for returning the order to the previous workflow step. initContent fills in the user name,
 * today's date and a prefilled confirmation text, then enables or disables the buttons according
 * to the state and the submit flag. Submitting sends a Base64-encoded JSON row update through
 * Volley. On success it broadcasts an MQTT push message, posts the same message over HTTP on a
 * worker thread, and then sends the node-advance request through the comm provider. Provider
 * responses come back in ParserAndProcessData, keyed by the request's "index" parameter: 3 for
 * advancing and 4 for returning.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.Toorgan;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyXiaoxiu;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务单施工确认Fragment
 * 
 */
public class CYRWDSGqrFragment extends OBHttpCommFragement {
	private EditText user_name_edit;
	private EditText qr_reply_content;//答复内容Edit
	private TextView qr_reply_date;
	private Button tijiao_btn;//提交Button
	private Button tijiao_toback;
	private LoadingDialog loadingDialog;
	/**
	 * Selects start mode or completion mode, which decides the title, the prefilled text and the
	 * set of field names that get written.
	 */
	private boolean Isstart = true; // 是否为开工
	private String State = "进行中";
	private RwdDetail rwdDetail;
	/**
	 * When false, and the state is not the completed literal, only the submit button is disabled,
	 * so returning the order stays possible.
	 */
	private boolean isCantiiao;
	/**
	 * The layout id goes to the base class; the four arguments are stored as they are and read
	 * later in initContent and in the request builders.
	 */
	public CYRWDSGqrFragment(RwdDetail rwdDetail, boolean isStart, String State, boolean isCantiiao) {
		super(R.layout.tl_dcl_rwd_sg_qr_fragment, null);
		this.rwdDetail = rwdDetail;
		this.Isstart = isStart;
		this.State = State;
		this.isCantiiao = isCantiiao;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (Isstart){
			setTitle("施工确认");
		} else {
			setTitle("完工确认");
		}
	}

	/**
	 * 初始化内容
	 */
	@Override
	protected void initContent() {
		// The loading dialog is tied to the provider and to this fragment's request tag, so
		// dismissing it can cancel pending provider requests.
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
		user_name_edit = (EditText) findViewByID(R.id.user_name_edit);
		qr_reply_content = (EditText) findViewByID(R.id.qr_reply_content);
		qr_reply_date = (TextView) findViewByID(R.id.qr_reply_date);
		// This formatted date text is shown, embedded in the prefilled content, and submitted as
		// the date value, so all three always agree.
		qr_reply_date.setText(Constants.zDateFormat.format(new Date()));
		user_name_edit.setText(getUserInfo().getUserName());
		if (Isstart) {
			qr_reply_content.setText(rwdDetail.getSGUnit()+"将于 "
					+qr_reply_date.getText().toString().trim()+" 进入施工现场开始施工");
		} else{
			qr_reply_content.setText(rwdDetail.getSGUnit()+"将于 "
					+qr_reply_date.getText().toString().trim()+" 完成施工");
		}
		tijiao_btn = (Button)findViewByID(R.id.tijiao_btn);
		tijiao_btn.setOnClickListener(clickListener);
		tijiao_toback = (Button)findViewByID(R.id.tijiao_toback);
		tijiao_toback.setOnClickListener(clickListener);
		//状态为已完成时，不可操作
		if ("已完成".equals(State)) {
			tijiao_btn.setEnabled(false);
			tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
			tijiao_toback.setEnabled(false);
		} else{
			if (!isCantiiao) {
				tijiao_btn.setEnabled(false);
				tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
			}
		}


	}

	/**
	 * 点击事件监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				//确认按钮
				case R.id.tijiao_btn:
					replyContentNetWork();
					break;
				//退回按钮
				case R.id.tijiao_toback:
					// The custom layout is set on the dialog window after show(), and the title,
					// message and yes/no buttons are then looked up from that window.
					final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setContentView(R.layout.tl_baozhan_dialog);
					final TextView title_text = (TextView) window.findViewById(R.id.msg_title);
					title_text.setText("提示信息");
					final TextView msg_text = (TextView) window.findViewById(R.id.show_msg_text);
					Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
					Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
					msg_text.setText("确定要退回到上一步流程吗？");
					fou_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
					shi_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							// Return is disabled while the request is pending; case 4 of
							// ParserAndProcessData turns it back on when stateCode is not 1.
							tijiao_toback.setEnabled(false);
							OBHttpCommProvider httpCommService = (OBHttpCommProvider)getOBHttpCommProvider();
							if (loadingDialog != null && !loadingDialog.isShowing()) {
								loadingDialog.show();
							}
							// The target node is the current state bit minus one, e.g. "5" gives
							// 4. The index 4 routes the reply to case 4, and a non-numeric state
							// bit throws NumberFormatException here.
							backCYRwdState(rwdDetail.getRWDID(),(Integer.parseInt(rwdDetail.getRWDStateBit())-1),4,httpCommService);
						}
					});
					break;
			}
		}
	};

	/**
	 * 填报答复内容
	 */
	private void replyContentNetWork() {
		// The dialog is shown before validation, so the empty-content branch below has to dismiss
		// it again.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Nothing is sent unless application-level user info exists.
		if (HighwayApplication.getInstance().getUserInfo() != null) {
			//使用JSON进行网络请求拼装
			final Map<String, Object> map = new HashMap<>();
			map.put("table","T_Project_CYRWD_Master");
			map.put("Action",1);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String qr_reply_content_text = qr_reply_content.getText().toString();
			// The date is sent exactly as displayed, not reformatted.
			String qr_reply_date_text = "" + qr_reply_date.getText();

			if (TextUtils.isEmpty(qr_reply_content.getText())) {
				Toast.makeText(getActivity(), "请输入确认内容!", Toast.LENGTH_SHORT).show();
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				return;
			}
			// Field names depend on the mode; FieldValue holds one row whose four values line up
			// by position with these names: id, operator, date, content.
			if (Isstart) {
				map.put("FieldEngName",new String[]{"RWDID","ZYKSCZR","ZYKSSJ","ZYKSYJ"});
			}else{
				map.put("FieldEngName",new String[]{"RWDID","ZYJSCZR","ZYJSSJ","ZYJSYJ"});
			}
			map.put("FieldValue",new Object[]{new String[]{rwdDetail.getRWDID(),user_name_edit.getText().toString().trim(),qr_reply_date_text,qr_reply_content_text}});
			// The map is serialized to JSON and then Base64-encoded, and that string is the body
			// posted to SERVER_UPLOAD_DATA_SAP.
			String json = JsonUtils.toJson(map);
			String result = JsonUtils.toBase64(json);
			CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, result, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					//InputService.SENDMSG action
					Intent intent = new Intent("InputService.SENDMSG");
					Bundle bd = new Bundle();
					final JSONObject jObject = new JSONObject();
					Toorgan mTorgan = new Toorgan();
					mTorgan.setID(rwdDetail.getOrganID());
					mTorgan.setIncludeSubOrgan(0); //表示不推送其下级


					JSONArray mArray=new JSONArray(); //使用JSONArray格式发送组织
					try {
						mArray.put(mTorgan.toJson());
						jObject.put("DBName","");
						jObject.put("SessionID", GlobalData.getInstance().getSessionID());
						jObject.put("Action","2");
						jObject.put("DeviceType","0");
						jObject.put("ToOrganID",mArray);  //任务下发的对象
						jObject.put("FromUserID", GlobalData.getInstance().getUserInfo().getUserID());//发送人的ID
						jObject.put("Message","任务单"+ rwdDetail.getRWDNumber()+"已确认施工"); //推送的消息
						jObject.put("MType","7");//消息类型
						jObject.put("MsgId",rwdDetail.getRWDID()); //消息ID（任务单ID
						// This replaces the action passed to the Intent constructor, so the
						// broadcast goes out as MQTT_send_MSG with the message JSON under "msg"
						// and the organ id as "topic".
						intent.setAction("MQTT_send_MSG");
						bd.putString("msg", jObject.toString());
						bd.putString("topic",rwdDetail.getOrganID());
						intent.putExtras(bd);
						basicActivity.sendBroadcast(intent);//发送广播
						// putkaoqinRequest reads the result straight after doPost returns, so it
						// runs on its own thread rather than in this callback.
						new Thread(new Runnable() {
							@Override
							public void run() {
								putkaoqinRequest(jObject);
							}
						}).start();
						// The current state bit is passed unchanged, unlike a return, which
						// subtracts one. The response is handled under case 3.
						tijiaoRWD(rwdDetail.getRWDID(),Integer.parseInt(rwdDetail.getRWDStateBit()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			});
			// The Volley request is registered with this fragment as its owner.
			ApiClient.getInstance().addRequest(this, request);}
	}

	/**
	 * 推送考勤
	 * @param jObject
	 */
	private void  putkaoqinRequest(JSONObject jObject) {
		// Posts the push JSON to SERVER_http_PUSH and only logs the reply. A result code other
		// than 0, or a failure reading the reply, is ignored without informing the user.
		Log.e("http推送",jObject.toString());
		OBHttpRequestSender mOHttpRequestSender=new OBHttpRequestSender(null);
		OBHttpRequest getBaiDuMapKey = new OBHttpRequest();
		getBaiDuMapKey.setLoopBack(false);
		getBaiDuMapKey.setMethodType(OBHttpRequest.HttpMethod.POST);
		getBaiDuMapKey.setServerURL(ServerInfo.SERVER_http_PUSH);
		getBaiDuMapKey.setJsonString(jObject.toString());
		OBHttpResponse backData = new OBHttpResponse();//封装返回接口数据
		backData.setResponseData(new Bundle());//存储返回数据的response
		mOHttpRequestSender.doPost(getBaiDuMapKey, backData, false);
		if (backData.getResultCode() == 0) {
			try {
				String str = backData.getResponseData().getString("ResponseMsg");
				Log.e("http推送", str);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 修改任务单节点信息
	 */
	private void tijiaoRWD(String RWDID,int RWDState) {
		// Index 3 in the request params routes the reply to case 3 of ParserAndProcessData.
		// OrganID is taken from the user's organ structure code, not from the task order.
		final JSONObject jsonObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		Bundle bd = new Bundle();
		bd.putInt("index", 3);
		request.setRequestParams(bd);
		request.setServerURL(ServerInfo.SERVER_GET_RWD_bianji_tijiao);
		try {
			jsonObject.put("DBName","");
			jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
			jsonObject.put("RWDID", RWDID);//任务单id
			jsonObject.put("UserID",getUserInfo().getUserID());//人员id
			jsonObject.put("UserName",getUserInfo().getUserName());//人员名
			jsonObject.put("RWDState",RWDState);//节点
			jsonObject.put("OrganID",getUserInfo().getOrganStrucCode());//当前登录用户的OrganID
			jsonObject.put("pContent","有任务单（" + rwdDetail.getRWDNumber() + "）需要你处理");
			request.setJsonString(jsonObject.toString());
			OBHttpCommProvider httpCommService = (OBHttpCommProvider) getOBHttpCommProvider();
			// If the provider service is not bound yet, the request is queued as pending;
			// otherwise it runs immediately.
			if (!httpCommService.isBound()) {
				httpCommService.addToPenddingRequests(request);

			} else {
				httpCommService.excuteHttpRequest(request, true, false);
			}
			// The provider's own waiting dialog is hidden in favour of this fragment's loading
			// dialog, which ParserAndProcessData dismisses when the reply arrives.
			httpCommService.hideWaitingDialog();
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Set after a successful return and read in onResume to close this screen.
	 */
	private boolean isBack = false;
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		// Every provider reply dismisses the loading dialog first; this relies on initContent
		// having created it.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		DataResult result = DataResult.DR_NORMAL_DATA;
		// A request without an "index" gets Bundle's default of 0, matches no case, and yields
		// DR_NORMAL_DATA.
		int index = request.getRequestParams().getInt("index");
		switch (index) {

			case 3: // 修改任务单节点信息
				try {
					String resultstring = response.getResponseData().getString("ResponseMsg");
					JSONObject content = new JSONObject(resultstring);
					String stateMessage = content.getString("stateMessage");
					// Only a stateMessage equal to the success literal shows a toast and closes
					// the screen; any other message gives the user no feedback.
					if ("成功".equals(stateMessage)){
						Toast.makeText(basicActivity, "提交成功",Toast.LENGTH_SHORT).show();
						onBackPressed();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4: // 退回
				try {
					JSONObject content = new JSONObject(response.getResponseData().getString("ResponseMsg"));
					Log.e(getRequestTag(), "" + content.getInt("stateCode"));
					// A stateCode of 1 means the return was accepted. The ReplyXiaoxiu screen is
					// opened, and isBack makes this fragment pop itself when it resumes.
					if (content.getInt("stateCode") == 1) {
						isBack = true;
						Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
						startFragment(new ReplyXiaoxiu(null,false,rwdDetail.getRWDID(),true),true,"ReplyXiaoxiu",getRequestTag());
					} else{
						// Any other code re-enables the return button so the user can try again.
						tijiao_toback.setEnabled(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
		return result;
	}

	@Override
	public void onResume() {
		Log.e(getTag(),"是否退回"+isBack);
		// After a successful return, coming back to this fragment closes it immediately.
		if (isBack) {
			onBackPressed();
		}
		super.onResume();
	}

	@Override
	public String getRequestTag() {
		// Used to cancel requests from the loading dialog, as a log tag, and passed to
		// startFragment.
		return "RWDSGqrFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		// Identifies the title bar view that receives the title set in onActivityCreated.
		return R.id.title_bar;
	}
}
