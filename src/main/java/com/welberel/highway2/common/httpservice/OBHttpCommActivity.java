/*
 * Base activity that loads remote data through an OBHttpCommProvider and reacts to each response.
 * onCreate reads the first request from the intent extras and creates a provider with this
 * activity as caller context and listener; onDestroy unbinds it. As listener it substitutes the
 * first request when a null request is sent, passes responses with result code 0 to
 * ParserAndProcessData, and turns failures, format errors and empty results into dialogs or a
 * placeholder screen.
 */
package com.welberel.highway2.common.httpservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;

/**
 * 基础通用远程数据加载Activity
 */
public abstract class OBHttpCommActivity extends BasicActivity implements OnHttpCommListener {
	/** 通讯服务提供 */
	private IOBHttpCommProvider mOBHttpCommProvider = null;
	/** 第一次的数据请求 */
	private OBHttpRequest mFirstRequest = null;
	

	/**
	 * 创建活动时读取第一次的数据请求并创建通讯服务提供
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both null checks let a subclass set the first request or provider through the setters
		// before calling super.onCreate.
		if(mFirstRequest == null){
			mFirstRequest = OBHttpRequest.fromBundle(this.getIntent().getExtras());
		}
		if(mOBHttpCommProvider == null){
			// A null application context makes the provider bind and show its dialog through this
			// activity.
			mOBHttpCommProvider = new OBHttpCommProvider(null, this, this);
		}
		
	}
	
	/***
	 * 销毁活动时解除服务绑定
	 */
	@Override
	protected void onDestroy() {
		mOBHttpCommProvider.dismissServiceProvider();		
		
		super.onDestroy();
	}
	
	@Override
	public OBHttpRequest onSendRequest(OBHttpRequest request, Bundle bundle) {
		// Lets excuteHttpRequest(null, ...) send the first request read from the intent.
		return (request==null) ? this.mFirstRequest : request;
	}

	@Override
	public void onReceivedResponse(final OBHttpRequest request, OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		// Result code 0 means success; any other code skips parsing, so dr stays DR_NORMAL_DATA on
		// the failure path.
		if(response.getResultCode()==0){
			dr = ParserAndProcessData(request, response);
		}else{
			//特别需要处理的响应错误情况
			boolean flag = this.onRequestFail(request, response);
			// A subclass returning true takes over the failure and no dialog is shown.
			if(flag){
				return;
			}
			
			String sMsg = response.getResponseData().getString("ResponseMsg");
			if(sMsg==null||sMsg.length()<=0){
				// Falls back to a message looked up from the result code when the response carries
				// no ResponseMsg.
				sMsg = OBHttpResponse.getErrorMsg(response.getResultCode());
			}
			new AlertDialog.Builder(OBHttpCommActivity.this)
					.setTitle("通信异常")
					.setMessage(sMsg+"！\n是否重新尝试？")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setNegativeButton("放弃", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int btn) {
							dialog.dismiss();
							finish();
						}
					})
					.setPositiveButton("重试", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int btn) {
							dialog.dismiss();
							try {
								// Retry resends the same request asynchronously with the waiting
								// dialog; any exception, such as an unbound service, is dropped.
								getOBHttpCommProvider().excuteHttpRequest(request, true, true);
							} catch (Exception e) {
							}
						}
					})
					.create().show();
		}
		
		// Reached after the failure dialog too, but only parsing changes dr, so the branches below
		// act on parsed responses.
		String sMsg = response.getResponseData().getString("ResponseMsg");
		// With no ResponseMsg an unparsable response is reported as a server timeout, otherwise as
		// a format error; both dialogs close the activity on confirm.
		if(dr == DataResult.DR_INVALID_DATA_FRORMAT){
			if(sMsg==null||sMsg.length()<=0){
				new AlertDialog.Builder(OBHttpCommActivity.this)
						.setTitle("查询失败")
						.setMessage("服务器超时！")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("确定", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int btn) {
								dialog.dismiss();
								finish();
							}
						})
						.create().show();
			}else{
				new AlertDialog.Builder(OBHttpCommActivity.this)
						.setTitle("数据格式异常")
						.setMessage("解析数据格式失败！\n请与软件服务商联系。")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("确定", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int btn) {
								dialog.dismiss();
								finish();
							}
						})
						.create().show();
			}
		}else if(dr == DataResult.DR_EMPTY_DATA_RECORD){
			//检查是否还有其它请求未响应
			if(this.mOBHttpCommProvider.getPendingRequestCount()<=0){
				LinearLayout linearLayout = new LinearLayout(this);
				setContentView(linearLayout);
				linearLayout.setOrientation(
						isPortrait() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
				TextView tv = new TextView(this);
				tv.setText("未找到匹配的数据记录");
				tv.setTextSize(18);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
				linearLayout.addView(tv,lp);
			}
		}
	}
	
	/**
	 * 特别需要处理的响应错误情况
	 * @param request：数据请求
	 * @param response：响应数据
	 * @return true,如果可以处理失败响应；否则，请求处理服务失败的基本处理方法
	 */
	protected boolean onRequestFail(OBHttpRequest request, OBHttpResponse response) {
		return false;
	}

	/**
	 * 解析处理数据
	 * @param request：数据请求
	 * @param response：响应数据
	 * @return
	 */
	protected abstract DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response);
	
	public static enum DataResult{
		/**
		 * 正常数据
		 */
		DR_NORMAL_DATA,
		
		/**
		 * 空数据记录
		 */
		DR_EMPTY_DATA_RECORD,
		/**
		 * 无效数据格式
		 */
		DR_INVALID_DATA_FRORMAT,
		/**
		 * 客户端请求超时
		 */
		DR_CLIENT_TIME_OUT,
		/**
		 * 服务器请求超时
		 */
		DR_SEVER_TIME_OUT,
		
	}

	/**
	 * @return mOBHttpCommProvider：通讯服务提供
	 */
	public IOBHttpCommProvider getOBHttpCommProvider() {
		return mOBHttpCommProvider;
	}
	/**
	 * @param httpCommProvider：通讯服务提供
	 */
	public void setOBHttpCommProvider(IOBHttpCommProvider httpCommProvider) {
		this.mOBHttpCommProvider = httpCommProvider;
	}

	/**
	 * @return mFirstRequest：第一次的数据请求
	 */
	public OBHttpRequest getFirstRequest() {
		return mFirstRequest;
	}

	/**
	 * @param firstRequest：第一次的数据请求
	 */
	public void setFirstRequest(OBHttpRequest firstRequest) {
		this.mFirstRequest = firstRequest;
	}

	/**
	 * 是否是竖屏
	 * @return
	 */
	public boolean isPortrait() {
		Display dis = getWindowManager().getDefaultDisplay();
		// Portrait means the default display is taller than wide; a square display counts as
		// landscape.
		return dis.getHeight() > dis.getWidth();
	}
	
}
