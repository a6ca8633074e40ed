/*
 * Base fragment for screens that exchange one HTTP request through a provider and parse the reply
 * in a subclass. At attach it builds the first request from the constructor's bundle and obtains
 * the provider, passing this fragment as listener. The provider asks onSendRequest for the
 * request, which is stamped with the subclass's tag. onReceivedResponse accepts only responses
 * whose request carries that tag: failures go to onRequestFail, and successes go to
 * ParserAndProcessData, whose DataResult chooses an error toast or a pending-count query. Helpers
 * pull the "result" or "weather" array out of the ResponseMsg JSON.
 */
package com.welberel.highway2.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.common.httpservice.IOBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.httpservice.OnHttpCommListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OBHttpCommFragement extends BaseFragment implements OnHttpCommListener {

	/**
	 * Returned by the subclass parser; only DR_INVALID_DATA_FRORMAT and DR_EMPTY_DATA_RECORD
	 * trigger any action in onReceivedResponse.
	 */
	public enum DataResult {

		DR_NORMAL_DATA, // 正常数据
		DR_EMPTY_DATA_RECORD, // 空记录
		DR_INVALID_DATA_FRORMAT, // 无效的数据格式
		DR_CLIENT_TIME_OUT, // 客户端超时
		DR_SEVER_TIME_OUT, // 服务器超时

	}

	private IOBHttpCommProvider mOBHttpCommProvider = null;
	private OBHttpRequest mFirstRequest = null;
	/**
	 * Tag of the last request stamped in onSendRequest; it stays null until a non-null request
	 * passes through.
	 */
	private String tag;

	public OBHttpCommFragement(int layoutResID, Bundle firstRequestBundle) {
		super(layoutResID);
		// Kept until onAttach turns it into mFirstRequest.
		this.firstRequestBundle = firstRequestBundle;
	}

	protected abstract String getRequestTag();

	@Override
	public void onCreate(Bundle instanceState) {
		super.onCreate(instanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		basicActivity = (BasicActivity) activity;
		
		// Built only once, so reattaching keeps the existing request, and a request given to
		// setFirstRequest before attach takes precedence over the bundle.
		if (mFirstRequest == null) {
			mFirstRequest = OBHttpRequest.fromBundle(firstRequestBundle);
		}
		
		if (mOBHttpCommProvider == null) {
			mOBHttpCommProvider = getObHttpCommProvider(this);
		}
	}

	@Override
	public void onActivityCreated(Bundle instanceState) {
		super.onActivityCreated(instanceState);
		// Obtained again on every activity creation, replacing the provider set in onAttach or
		// through setOBHttpCommProvider.
		mOBHttpCommProvider = getObHttpCommProvider(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public OBHttpRequest onSendRequest(OBHttpRequest firstRequest,
			Bundle bundle) {
		// A null argument returns the stored first request as it is, without touching tag; a
		// non-null one is stamped with getRequestTag() and that tag is remembered for matching
		// replies.
		if (firstRequest == null) {
			firstRequest = mFirstRequest;
		} else {
			tag = getRequestTag();
			firstRequest.setTag(tag);
		}
		return firstRequest;
	}

	@Override
	public void onReceivedResponse(OBHttpRequest request,
			OBHttpResponse response) {
		// Responses whose tag differs from the last stamped tag, or that carry none, are ignored.
		if (request.getTag() != null && request.getTag().equals(tag)) {
			// Any non-zero result code takes the failure path.
			if (response.getResultCode() != 0) {
				// 失败
				onRequestFail(request, response);
			} else {
				// 成功, 解析
				DataResult dr = ParserAndProcessData(request, response);
				
				// An invalid format with a missing or empty ResponseMsg is reported as a
				// connection timeout using the nowifi image. If a message is present, it is
				// reported as a parse error using the nolianjie image.
				if (dr == DataResult.DR_INVALID_DATA_FRORMAT&&(response.getResponseData().getString("ResponseMsg")==null||response.getResponseData().getString("ResponseMsg").length() <= 0)) {
					String showmsg = "与服务器建立连接超时";
					Drawable errigmg = getResources().getDrawable(R.drawable.nowifi);
					showErrorDialog(showmsg,errigmg,request);
				}else if (dr == DataResult.DR_INVALID_DATA_FRORMAT) {
		            // 数据格式出错
					String showmsg = "解析数据格式失败！请与安泰客服联系。";
					Drawable errigmg = getResources().getDrawable(R.drawable.nolianjie);
					showErrorDialog(showmsg,errigmg,null);
				}else if (dr == DataResult.DR_EMPTY_DATA_RECORD) {
					mOBHttpCommProvider.getPendingRequestCount();
				}
			}
		}
	}

	/**
	 * 解析数据, 数据处理
	 */
	protected abstract OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response);

	protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
		// The tag check is repeated here, so a direct call with a request of another tag shows
		// nothing.
		if (request.getTag() != null && request.getTag().equals(tag)) {
			String errorMsg = response.getResponseData().getString("ResponseMsg");
			// Without a server message, the text comes from the result code's standard error
			// message.
			if (errorMsg ==null ||errorMsg.length() <= 0 ) {
				errorMsg = OBHttpResponse.getErrorMsg(response.getResultCode());
			}
			String showmsg = "您的网络不太通畅哦";
			Drawable errigmg = getResources().getDrawable(R.drawable.nowifi);
			// A message containing "服务" is shown with a contact suffix and the nolianjie image. A
			// message containing "通信中断" always gives a short plain toast instead; for example,
			// "服务器通信中断" matches both and only the plain toast appears.
			if (errorMsg.indexOf("服务") > -1) {
				showmsg = errorMsg + ",请与安泰客服联系";
				errigmg = getResources().getDrawable(R.drawable.nolianjie);
			}
			if (errorMsg.indexOf("通信中断") > -1) {
				Toast.makeText(basicActivity, "无法与服务器连接.", Toast.LENGTH_SHORT).show();
			}else{
				showErrorDialog(showmsg,errigmg,request);
			}
		}
	}

	public IOBHttpCommProvider getOBHttpCommProvider() {
		return mOBHttpCommProvider;
	}

	public void setOBHttpCommProvider(IOBHttpCommProvider provider) {
		this.mOBHttpCommProvider = provider;
	}

	public OBHttpRequest getFirstRequest() {
		return mFirstRequest;
	}

	public void setFirstRequest(OBHttpRequest firstRequest) {
		this.mFirstRequest = firstRequest;
	}

	private Bundle firstRequestBundle;

	/**
	 * Parses ResponseMsg as a JSON object and returns its "result" array. The substring test
	 * passes whenever "result" appears anywhere in the text, so getJSONArray may still throw. That
	 * exception, like one from non-JSON text, is caught and gives null.
	 */
	protected JSONArray getResultContent(OBHttpResponse response) {
		JSONArray datas = null;
		try {
			JSONObject data = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			if (data.toString().indexOf("result") > -1) {
				datas = data.getJSONArray("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * Same as getResultContent but for the "weather" array, also returning null on any
	 * JSONException.
	 */
	protected JSONArray getWeatherContent(OBHttpResponse response) {
		JSONArray datas = null;
		try {
			JSONObject data = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			if (data.toString().indexOf("weather") > -1) {
				datas = data.getJSONArray("weather");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}
	
	@Override
	protected void initContent() {
		
	}

	/**
	 * Toast提示框
	 */
	private void showErrorDialog(String message, Drawable tishiImg,OBHttpRequest id) {
		// Inflates the errortoast layout, fills in the message text, and shows it as a short toast
		// centred horizontally at the bottom, 80 pixels up.
		LayoutInflater mInflater = LayoutInflater.from(basicActivity);
		View v = mInflater.inflate(R.layout.errortoast, null);
		TextView loadText = (TextView) v.findViewById(R.id.msg_text);
		loadText.setText(message);
		int x = 0;
		Toast toast = new Toast(basicActivity);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, x, 80);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(v);
		toast.show();
	}
}
