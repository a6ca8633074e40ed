/*
 * Base activity that links a page to the request provider and filters replies by a page tag.
 * onCreate builds the first request from the intent extras and creates an OBHttpCommProvider with
 * this activity as the listener. When the service connects, the provider sends a null request,
 * which onSendRequest swaps for that first request. Replies are matched against the tag last set
 * by getRequestTag. Matching replies with result code 0 go to ParserAndProcessData; others go to
 * onRequestFail, which can offer a retry dialog.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BaseActivityPlus;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import org.json.JSONObject;

public abstract class OBHttpCommActivity extends BaseActivityPlus implements OnHttpCommListener{

	
	
	private IOBHttpCommProvider mOBHttpCommProvider = null; 
	// 第一次请求
	private OBHttpRequest mFirstRequest=null;
	
	
	private String tag;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The null checks keep a request or provider set earlier through the setters.
		if (mFirstRequest == null) {
			// 获取参数
			Bundle data = this.getIntent().getExtras();
			// 转换成Bean
			mFirstRequest = OBHttpRequest.fromBundle(data);
		}
		if (mOBHttpCommProvider == null) {
			// 初始化数据交换类
			mOBHttpCommProvider = new OBHttpCommProvider(null, this, this);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Unbinds before the activity is destroyed; dismissServiceProvider does nothing when not
		// bound.
		this.mOBHttpCommProvider.dismissServiceProvider();
		super.onDestroy();
	}


	/**
	 * 约束编程，
	 * 发送请求之前，重写此方法配置请求参数,
	 * 如果不在此方法中设置请求参数，请确保 第一次请求的参数有效;
	 * 本方法的返回值是本次请求的真实情况
	 *  保留参数requestParams
	 */
	@Override
	public OBHttpRequest onSendRequest(OBHttpRequest request,Bundle requestParams) {
		// A null request, sent once the service connects, is replaced by the first request from
		// the intent; that one also gets the page tag set here.
		if (request == null) {
			request = this.mFirstRequest;
			if (request == null) {
				return null;
			}
		}
		/*
		 * 设置唯一Tag
		 */
		tag = getRequestTag();
		request.setTag(tag);
		return request;
	}

	@Override
	public void onReceivedResponse(OBHttpRequest request,
			OBHttpResponse response) {
		/*
		 * 判断是否是同一个页面发送的请求，对页面的Tag进行判断
		 */
		if (!request.getTag().equals(tag)) {
			return;
		}
		/*
		 * 服务器无异常时解析数据
		 */
		if (response.getResultCode() == 0 ) {
			DataResult dr= ParserAndProcessData(request, response);
			/*
			 * 数据格式无效且响应信息为空时，提示连接超时
			 */
			if(dr==DataResult.DR_INVALID_DATA_FRORMAT && (response.getResponseData().getString("ResponseMsg")== null || response.getResponseData().getString("ResponseMsg").length()<=0)){
				this.showErrorDialog("与服务器建立连接超时", this.getResources().getDrawable(R.drawable.nowifi), request);
			} /*
			 * 服务器解析失败
			 */
			else if(dr==DataResult.DR_INVALID_DATA_FRORMAT){
				this.showErrorDialog("解析数据格式失败！请与中唯客服联系。", this.getResources().getDrawable(R.drawable.nolianjie), null);
			}

	} else  {
			this.onRequestFail(request, response);
			
		}
	}

	
	protected void onRequestFail(OBHttpRequest request,
			OBHttpResponse response){
		
		// Repeats the tag filter so that a direct call with another page's request also does
		// nothing.
		if (!request.getTag().equals(tag)) {
			return;
		}
		/*
		 * 首页数据错误不显示对话框
		 */
		if("HomeFragment".equals(tag)) return;

		/** 获取错误信息 */
		String errorMsg = response.getResponseData().getString("ResponseMsg");
		
		if(errorMsg == null || errorMsg.length() <=0 ){
			errorMsg = OBHttpResponse.getErrorMsg(response.getResultCode());
		}
		
		/*
		 * 以下请求失败时显示可重新请求的对话框
		 */
		
		boolean isFC201 = false;
		
		
		isFC201 = request.getServerURL().equals(ServerInfo.SERVER_UPLOAD_DATA_SAP);
		isFC201 = request.getServerURL().equals(ServerInfo.SERVER_GET_RWD_bianji_tijiao)? true:isFC201;		
		isFC201 = request.getServerURL().equals(ServerInfo.SERVER_GET_RWD_tuihui_tijiao)? true:isFC201;
		
		
		isFC201 = (request.getTag().indexOf("RWD")>-1 || request.getTag().indexOf("Rwd")>-1)? true:isFC201;
		
		/**
		 * 其他页面则不处理，按tag区分
		 */
		isFC201 = request.getTag().equalsIgnoreCase("MaintianReplyFragment")? true:isFC201;
		isFC201 = request.getTag().equalsIgnoreCase("MaintainDetailFragment")? true:isFC201;

		if(isFC201){
			// Content is set after show(), and both buttons are then looked up from the custom
			// layout.
			final AlertDialog alertDialog = new AlertDialog.Builder(OBHttpCommActivity.this,R.style.requestfallDialog).create();
			alertDialog.show();
			Window win = alertDialog.getWindow();
			win.setContentView(R.layout.request_fall);
			Button closeButton = (Button) win.findViewById(R.id.closerequest);
			Button refreshButton = (Button) win.findViewById(R.id.refreshrequest);
			closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			refreshButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
					// Retry resends the same request asynchronously with the waiting dialog; a
					// failure to send is dropped silently.
					try {
						mOBHttpCommProvider
								.excuteHttpRequest(request, true, true);
					} catch (Exception e) {
					}
				}
			});
		}
		
	}
	
	
	/**
	 * 约束编程
	 * 在本方法中有请求识别重复请求，本次请求是否被接受，是否接受处理的几种情况
	 * 
	 * @param request
	 * @param response
	 */
	protected abstract DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response);

	/**
	 * 约束编程
	 * 获取每一个页面的私有TAG
	 * 
	 * @return
	 */
	protected abstract String getRequestTag();

	
	
	/**
	 * Shows a short custom toast near the bottom, 80 pixels up, with a fixed prefix on the
	 * message; the image and request arguments are not read.
	 */
	private void showErrorDialog(String error,Drawable image,final OBHttpRequest request){
			View view=LayoutInflater.from(OBHttpCommActivity.this).inflate( R.layout.errortoast, null);
			((TextView)view.findViewById(R.id.msg_text)).setText("错误1"+error);
			Toast mToast= new Toast(OBHttpCommActivity.this);
			mToast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 80);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setView(view);
			mToast.show();
	}
	
	
	public IOBHttpCommProvider getOBHttpCommProvider() {
		return mOBHttpCommProvider;
	}
	
	public void setOBHttpCommProvider(IOBHttpCommProvider mOBHttpCommProvider) {
		this.mOBHttpCommProvider = mOBHttpCommProvider;
	}
	
	public OBHttpRequest getFirstRequest() {
		return mFirstRequest;
	}
	
	public void setFirstRequest(OBHttpRequest mFirstRequest) {
		this.mFirstRequest = mFirstRequest;
	}
	
	
	/**
	 * A square display counts as not portrait.
	 */
	public boolean isPortrait() {
		Display display = this.getWindowManager().getDefaultDisplay();
		return display.getHeight() > display.getWidth() ;
	}
	
	
	/**
	 * Results a subclass returns from ParserAndProcessData; onReceivedResponse acts only on
	 * DR_INVALID_DATA_FRORMAT.
	 */
	public static enum DataResult {

		DR_NORMAL_DATA, DR_EMPTY_DATA_RECORD, DR_INVALID_DATA_FRORMAT,
		/**
		 * 网络中断
		 */
		DR_CLIENT_TIME_OUT,
		/**
		 * 服务器中断
		 */
		DR_SEVER_TIME_OUT

	};

	/**
	 * Builds a POST request with what stored as index and adds SessionID and an empty DBName to
	 * the JSON body. It then queues the request until the service binds, or sends it
	 * asynchronously without a waiting dialog.
	 */
	public void sendObHttpRequest(OBHttpCommProvider mOBHttpCommProvider, JSONObject jo, int what  , String serveUrl, String Tag){
	     Log.e(getClass().getSimpleName(), "sendObHttpRequest"+serveUrl+"\n"+jo.toString());
	     OBHttpRequest  request = new OBHttpRequest();
	     request.setLoopBack(false);
	     request.setMethodType( OBHttpRequest.HttpMethod.POST);
	     Bundle requestParams = new Bundle();
	     requestParams.putInt("index", what);
	  	 request.setRequestParams( requestParams);
	  	 
	  	 request.setServerURL(serveUrl);
		 request.setTag(Tag);
		 
	     try {
			// A failed put is only logged, and the body is sent with whatever fields were added.
			jo.put("SessionID", GlobalData.getInstance().getSessionID());
			jo.put("DBName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		 request.setJsonString(jo.toString());
		 
		 if (!mOBHttpCommProvider.isBound()) {
			// 服务未绑定时加入待发送队列
			mOBHttpCommProvider.addToPenddingRequests(request);
		}else{
		// 发送请求
        try {
			mOBHttpCommProvider.excuteHttpRequest(request, true, false);
	    } catch (Exception e) {
			e.printStackTrace();
		}
		}
  
       // Hides the dialog after queueing or sending, even if another request had shown it.
       mOBHttpCommProvider.hideWaitingDialog();
     }
	 /**
	  * Same as sendObHttpRequest but uses GET, and sets no body, SessionID or DBName.
	  */
	 public void sendObHttpRequestget(OBHttpCommProvider mOBHttpCommProvider, int what  , String serveUrl, String Tag){
	     Log.e(getClass().getSimpleName(), "sendObHttpRequestget"+serveUrl);
	     OBHttpRequest  request = new OBHttpRequest();
	     request.setLoopBack(false);
	     request.setMethodType( OBHttpRequest.HttpMethod.GET);
	     Bundle requestParams = new Bundle();
	     requestParams.putInt("index", what);
	  	 request.setRequestParams( requestParams);
	  	 
	  	 request.setServerURL(serveUrl);
		 request.setTag(Tag);
		 
		 if (!mOBHttpCommProvider.isBound()) {
			// 服务未绑定时加入待发送队列
			mOBHttpCommProvider.addToPenddingRequests(request);
		}else{
		// 发送请求
        try {
			mOBHttpCommProvider.excuteHttpRequest(request, true, false);
	    } catch (Exception e) {
			e.printStackTrace();
		}
		}
  
       mOBHttpCommProvider.hideWaitingDialog();
     }

	

}
