/*
 * Lets the user record a quality assessment for one RwdDetail record: a rating picked in a spinner
 * plus free text, sent by a submit button. Submission takes two chained network calls. First, a
 * Volley request through ApiClient writes the four assessment fields as Base64-encoded JSON. Only
 * when that succeeds does tijiaoRWD send a second POST through OBHttpCommProvider, tagged with
 * index 2. ParserAndProcessData handles that reply. The fragment's loadingDialog is shared across
 * both calls.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DCLRWDZljpFragment extends OBHttpCommFragement {

	private EditText pingding_reply_content;
	private Spinner pingding_spi;
	private Button tijiao_btn;
	private RwdDetail rwdDetail;
	private LoadingDialog loadingDialog;
	/**
	 * The default is replaced by the constructor argument and is read only once, in initContent,
	 * to decide whether the submit button stays enabled.
	 */
	private String State="进行中";

	public DCLRWDZljpFragment(RwdDetail rwdDetail, String State) {
		super(R.layout.tl_dcl_rwd_zljp_fragment, null);
		this.rwdDetail = rwdDetail;
		this.State = State;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("质量检评");
	}

	@Override
	protected void initContent() {
		// The dialog and the click listener are both set up here, so the dialog exists before any
		// request can start.
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		pingding_reply_content = (EditText) findViewByID(R.id.pingding_reply_content);
		pingding_spi = (Spinner) findViewByID(R.id.pingding_spi);
		tijiao_btn = (Button) findViewByID(R.id.tijiao_btn);
		tijiao_btn.setOnClickListener(clickListener);
		pingding_spi.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.zljp_arr,
				R.layout.simple_spinner_item));
		// When State is "已完成", the button is disabled and grayed, so neither request can be sent
		// from this screen.
		if ("已完成".equals(State)){
			tijiao_btn.setEnabled(false);
			tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tijiao_btn) {
				upDateZlPDNetWork();
			}
		}
	};


	/**
	 * First step of submission, which writes the assessment into the record's master row.
	 */
	private void upDateZlPDNetWork() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("table", "T_Project_CYRWD_Master");
		params.put("Action", 1);
		// FieldEngName and FieldValue are read in parallel. The single inner array gives, in the
		// same order: spinner text, trimmed reply, the current time formatted by
		// Constants.zDateFormat, and the record id.
		params.put("FieldEngName", new String[]{"ZLPD","ZLJPQK","JPRQ","RWDID"});
		params.put("FieldValue", new Object[]{new String[] {
				pingding_spi
						.getSelectedItem().toString(),
				pingding_reply_content
						.getText().toString().trim(),
				Constants.zDateFormat.format(new Date()),rwdDetail.getRWDID()
		}});
		String json = JsonUtils.toJson(params);
		// The request body is the Base64 form of the JSON, not the raw JSON.
		String jsonStr = JsonUtils.toBase64(json);
		CustomStringRequest request = new CustomStringRequest(
				ServerInfo.SERVER_UPLOAD_DATA_SAP, jsonStr,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonArray) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// The response body is ignored, so any successful reply starts the second
						// step with the same record's id and state bit.
						tijiaoRWD(rwdDetail.getRWDID(),rwdDetail.getRWDStateBit());
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Concatenating with "" turns a null error message into the text "null". A failure
				// here ends the flow without the second step.
				Toast.makeText(basicActivity,
						"" + error.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});

		ApiClient.getInstance().addRequest(this, request);

	}

	private void tijiaoRWD(String rwdid, String rwdStateBit){
		JSONObject reqParams = new JSONObject();
		OBHttpRequest httpRequest = new OBHttpRequest();

		httpRequest.setLoopBack(false);
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		Bundle bundle = new Bundle();
		// ParserAndProcessData reads this index back to recognise the reply to this request.
		bundle.putInt("index", 2);
		httpRequest.setRequestParams(bundle);

		httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_bianji_tijiao);
		try {
			reqParams.put("DBName", "");
			reqParams.put("SessionID", GlobalData.getInstance().getSessionID());
			reqParams.put("RWDID", rwdid);
			reqParams.put("UserID", getUserInfo().getUserID());
			reqParams.put("UserName", getUserInfo().getUserName());
			reqParams.put("RWDState", rwdStateBit);
			reqParams.put("OrganID", getUserInfo().getOrganStrucCode());
			reqParams.put("pContent", "有任务单（" + rwdDetail.getRWDNumber() + "）需要你处理");
			httpRequest.setJsonString(reqParams.toString());

			OBHttpCommProvider service = (OBHttpCommProvider) getOBHttpCommProvider();
			// If the service is not bound yet, the request is queued. Otherwise it runs
			// immediately.
			if (!service.isBound()) {
				service.addToPenddingRequests(httpRequest);
			} else {
				service.excuteHttpRequest(httpRequest, true,false);
			}
			// The provider's own waiting dialog is hidden and the fragment's dialog is shown
			// instead. That dialog stays up until ParserAndProcessData dismisses it.
			service.hideWaitingDialog();
			if (loadingDialog!=null&&!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 提交任务单返回
	 */
	@Override
	protected OBHttpCommFragement.DataResult ParserAndProcessData(
			OBHttpRequest request, OBHttpResponse response) {
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		OBHttpCommFragement.DataResult dr = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
		// Only replies tagged 2 are parsed. Any other reply still dismisses the dialog and returns
		// DR_NORMAL_DATA.
		int index = request.getRequestParams().getInt("index");
		if (index == 2){
			try {
				// ResponseMsg holds a JSON string that must be parsed a second time. If
				// stateMessage is anything other than "成功", nothing is shown and the screen stays
				// open. Parse errors are only printed.
				String s = response.getResponseData().getString("ResponseMsg");
				JSONObject obj = new JSONObject(s);
				String stateMessage = obj.getString("stateMessage");
				if ("成功".equals(stateMessage)){
					Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
					onBackPressed();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dr;
	}

	@Override
	public String getRequestTag() {
		return "DCLRWDZljpFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
