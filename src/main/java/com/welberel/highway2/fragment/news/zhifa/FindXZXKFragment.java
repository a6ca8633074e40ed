/*
 * Looks up a permit by the number typed into xkzh and shows the matching record as rows of text.
 * initContent wires one click listener to the search, inspection and clear controls. The search
 * button makes sernFindRequest POST a JSON body under the parameter name "param", with findstate 1
 * stored in the request's Bundle. ParserAndProcessData receives that request with its response,
 * reads findstate back to choose how to parse, and rebuilds the rows in xk_lin from the returned
 * "result" object.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.fragment.OBHttpCommFragement;

import org.json.JSONException;
import org.json.JSONObject;

public class FindXZXKFragment extends OBHttpCommFragement {

    /**
     * Holds the permit number; its trimmed text is the only value the query sends.
     */
    private EditText xkzh;
    private Button select_btn;
    private Button kanyan_btn;
    private ImageView clear_edit;
    /**
     * Receives one TextView per returned field; it is emptied by the clear button and before each
     * parsed result is drawn.
     */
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
        xkzh = (EditText) this.findViewByID(R.id.xkzh);
        select_btn = (Button) this.findViewByID(R.id.select_btn);
        kanyan_btn = (Button) this.findViewByID(R.id.kanyan_btn);
        clear_edit = (ImageView) this.findViewByID(R.id.clear_edit);
        xk_lin = (LinearLayout) this.findViewByID(R.id.xk_lin);

        select_btn.setOnClickListener(clickListener);
        kanyan_btn.setOnClickListener(clickListener);
        clear_edit.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves all three controls and chooses its action from the clicked
            // view's id.
            switch (v.getId()) {
                case R.id.select_btn: //查询
                    sernFindRequest();
                    break;
                case R.id.kanyan_btn://勘验。

                    startFragment(new XKKanyanFragment(), true, "XKKanyanFragment", "FindXZXKFragment");

                    break;
                case R.id.clear_edit://清空
                    xkzh.setText("");
                    // The shown rows are removed along with the input, so an old result never
                    // stays beside an empty field.
                    xk_lin.removeAllViews();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 发起查询
     */
    private void sernFindRequest() {
        try {
            OBHttpRequest request = new OBHttpRequest();

            request.setServerURL(ServerInfo.SERVER_GET_XUKE);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            JSONObject jsonObject = new JSONObject();
            // Trimming drops surrounding spaces; an empty field is still sent, as an empty "xkzh"
            // value.
            jsonObject.put("xkzh", xkzh.getText().toString().trim());
            Bundle data = new Bundle();
            // This marker travels with the request, so ParserAndProcessData can tell a permit
            // query from other requests on the same tag; only value 1 is parsed.
            data.putInt("findstate", 1);
            request.setRequestParams(data);
            request.setParamName("param");
            request.setJsonString(jsonObject.toString());
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            // When the provider is bound the request runs at once; otherwise it is added to the
            // pending list instead.
            if (provider.isBound()) {
                provider.excuteHttpRequest(request, true, true);
            } else {
                provider.addToPenddingRequests(request);
            }
            ((BasicHttpCommProvider) getOBHttpCommProvider()).hideWaitingDialog();
            ((BasicHttpCommProvider) getOBHttpCommProvider()).updateWaitingDialogMessage("正在查询....");

        } catch (Exception e) {
            // Any failure while building or sending is only logged, so the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    protected String getRequestTag() {
        return "FindXZXKFragment";
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Bundle.getInt yields 0 when the key is missing, which lands in the default branch and
        // leaves the result as DR_NORMAL_DATA.
        int finds = request.getRequestParams().getInt("findstate");
        DataResult dr = DataResult.DR_NORMAL_DATA;

        //判断控件内容值
        switch (finds) {
            case 1://查询
                try {
                    // The "ResponseMsg" entry holds JSON as text, so it is parsed a second time to
                    // reach "result".
                    JSONObject jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));

                    JSONObject object = jsonObject.getJSONObject("result");
                    if (object == null) {
                        dr = DataResult.DR_EMPTY_DATA_RECORD;
                        break;
                    }
                    // Old rows are cleared before new ones are added, so repeated searches replace
                    // the display rather than append to it.
                    xk_lin.removeAllViews();
                    // A field is shown only when its name occurs in the object's JSON text, and
                    // rows keep a fixed order: unit, term, date, content; for example
                    // {"frdwmc":"A","sqxknr":"B"} yields two rows, "申请单位：A" then "申请内容：B".
                    if (object.toString().indexOf("frdwmc") > -1) {
                        TextView textView = new TextView(basicActivity);
                        textView.setTextAppearance(basicActivity, R.style.find_text);
                        textView.setText("申请单位：" + object.getString("frdwmc"));
                        xk_lin.addView(textView);
                    }
                    if (object.toString().indexOf("xkqx") > -1) {
                        TextView textView = new TextView(basicActivity);
                        textView.setTextAppearance(basicActivity, R.style.find_text);
                        textView.setText("许可期限：" + object.getString("xkqx"));
                        xk_lin.addView(textView);
                    }

                    if (object.toString().indexOf("sqrq") > -1) {
                        TextView textView = new TextView(basicActivity);
                        textView.setTextAppearance(basicActivity, R.style.find_text);
                        textView.setText("申请时间：" + object.getString("sqrq"));
                        xk_lin.addView(textView);
                    }
                    if (object.toString().indexOf("sqxknr") > -1) {
                        TextView textView = new TextView(basicActivity);
                        textView.setTextAppearance(basicActivity, R.style.find_text);
                        textView.setText("申请内容：" + object.getString("sqxknr"));
                        xk_lin.addView(textView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows already added before the error stay in xk_lin.
                    dr = DataResult.DR_EMPTY_DATA_RECORD;
                }
                break;
            default:
                break;
        }

        // dr changes on a null result or a JSON error; JSON errors are logged and return
        // DR_EMPTY_DATA_RECORD.
        return dr;
    }
}
