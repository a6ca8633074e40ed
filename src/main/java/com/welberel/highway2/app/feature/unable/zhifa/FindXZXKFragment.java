/*
 * Looks up a permit by the number typed into xkzh and lists the fields the server returns. The
 * select button posts {"xkzh": text} to ServerInfo.SERVER_GET_XUKE with a "findstate" value of 1
 * stored in the request's parameter bundle. When the response arrives, the base class calls
 * ParserAndProcessData, which reads that value back to choose how to parse the response. It then
 * adds one TextView to xk_lin for each field it finds. The clear button empties both the input and
 * the results, and the remaining button opens XKKanyanFragment.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FindXZXKFragment extends OBHttpCommFragement {
	private EditText xkzh;
	private Button select_btn;
	private ImageView clear_edit;
	private Button kanyan_btn;

	private LinearLayout xk_lin;

	public FindXZXKFragment() {
		super(R.layout.law_xzxk_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("许可查询");
	}

	@Override
	protected void initContent() {
		this.xkzh = ((EditText) findViewByID(R.id.xkzh));
		this.select_btn = ((Button) findViewByID(R.id.select_btn));
		this.kanyan_btn = ((Button) findViewByID(R.id.kanyan_btn));
		this.clear_edit = ((ImageView) findViewByID(R.id.clear_edit));
		this.xk_lin = ((LinearLayout) findViewByID(R.id.xk_lin));
		this.select_btn.setOnClickListener(this.clickListener);
		this.kanyan_btn.setOnClickListener(this.clickListener);
		this.clear_edit.setOnClickListener(this.clickListener);
	}

	/**
	 * A single listener is shared by the three buttons and dispatches on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.clear_edit:
				xkzh.setText("");
				xk_lin.removeAllViews();
				break;
			case R.id.select_btn:
				sernFindRequest();
				break;
			case R.id.kanyan_btn:
				startFragment(new XKKanyanFragment(), true, "XKKanyanFragment",
						"FindXZXKFragment");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * The request runs at once if the HTTP provider is bound; otherwise it is queued on the
	 * provider. Any exception while building it is only printed, so nothing is sent.
	 */
	private void sernFindRequest() {
		try {
			OBHttpRequest request = new OBHttpRequest();
			request.setServerURL(ServerInfo.SERVER_GET_XUKE);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			JSONObject object = new JSONObject();
			object.put("xkzh", xkzh.getText().toString().trim());
			Bundle bundle = new Bundle();
			// The value travels with the request so ParserAndProcessData can tell which query this
			// response answers.
			int requestType = 1;
			bundle.putInt("findstate", requestType);
			request.setRequestParams(bundle);
			// The JSON text is sent under the parameter name "param".
			request.setParamName("param");
			request.setJsonString(object.toString());

			OBHttpCommProvider httpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (httpProvider.isBound())
				httpProvider.excuteHttpRequest(request, true, true);
			else {
				httpProvider.addToPenddingRequests(request);
			}
			((BasicHttpCommProvider) getOBHttpCommProvider()).hideWaitingDialog();
			((BasicHttpCommProvider) getOBHttpCommProvider())
					.updateWaitingDialogMessage("正在查询....");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// Any findstate other than 1 returns DR_NORMAL_DATA without touching the result view.
		int findstate = request.getRequestParams().getInt("findstate");
		DataResult requestResult = DataResult.DR_NORMAL_DATA;
		switch (findstate) {
		case 1:

			try {
				// The ResponseMsg entry holds JSON as a string, so it is parsed a second time.
				JSONObject obj = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				// In org.json a missing "result" key throws JSONException. That is caught below,
				// and the method returns DR_EMPTY_DATA_RECORD.
				JSONObject result = obj.getJSONObject("result");
				if (result == null)
					return DataResult.DR_EMPTY_DATA_RECORD;
				// Earlier results are cleared before new rows are added, so only one lookup is
				// shown at a time.
				this.xk_lin.removeAllViews();
				// The key is tested by searching the whole serialized text, not by a key lookup,
				// so the name appearing anywhere in the text passes. If it matches but the key is
				// absent, getString throws and the catch marks the result empty, keeping rows
				// already added.
				if (result.toString().indexOf("frdwmc") > -1) {
					TextView jm3 = new TextView(this.basicActivity);
					jm3.setTextAppearance(this.basicActivity,
							R.style.find_text);
					jm3.setText("申请单位：" + result.getString("frdwmc"));
					this.xk_lin.addView(jm3);
				}
				if (result.toString().indexOf("xkqx") > -1) {
					TextView jm3 = new TextView(this.basicActivity);
					jm3.setTextAppearance(this.basicActivity,
							R.style.find_text);
					jm3.setText("许可期限：" + result.getString("xkqx"));
					this.xk_lin.addView(jm3);
				}
				if (result.toString().indexOf("sqrq") > -1) {
					TextView sj = new TextView(this.basicActivity);
					sj.setTextAppearance(this.basicActivity, R.style.find_text);
					sj.setText("申请时间：" + result.getString("sqrq"));
					this.xk_lin.addView(sj);
				}
				if (result.toString().indexOf("sqxknr") > -1) {
					TextView sj = new TextView(this.basicActivity);
					sj.setTextAppearance(this.basicActivity, R.style.find_text);
					sj.setText("申请内容：" + result.getString("sqxknr"));
					this.xk_lin.addView(sj);
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				// A parse failure is reported as an empty record, not as an error.
				requestResult = DataResult.DR_EMPTY_DATA_RECORD;
			}
			break;
		default:
			break;
		}
		return requestResult;
	}

	@Override
	public String getRequestTag() {
		return "FindXZXKFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
