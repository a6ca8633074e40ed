/*
 * Lists system messages page by page. The POST request is built once, when the fragment is
 * constructed, with a JSON body carrying the session, user and organisation read from GlobalData
 * at that moment. CommonListFragment sends it and passes each returned JSON array to getDatas,
 * whose ReadMsg items are shown through getAdapter in tl_daiban_row rows.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.bo.ReadMsg;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 系统消息列表Fragment（首页通知图标）
* 分页读取 /xtxx 的消息
* */
public class SysMessageFragment extends CommonListFragment {

    public SysMessageFragment() {
        // The request is built by a static method because an instance method cannot run before
        // super().
        super(getMessageRequest());
    }

    //系统消息请求，页码由 CommonListFragment 填写
    private static OBHttpRequest getMessageRequest() {
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        httpRequest.setRequestParams(bundle);
        httpRequest.setServerURL(ServerInfo.SERVER_OA_MESSAGE_SAP);
        JSONObject jsonObject = new JSONObject();
        // If getUserInfo() returns null, the NullPointerException is caught and the body keeps
        // only the fields put before it.
        try {
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("UserID", GlobalData.getInstance().getUserInfo().getUserID());
            jsonObject.put("OrgStrucCode", GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpRequest.setJsonString(jsonObject.toString());
        return httpRequest;
    }

    @Override
    protected List<Object> getDatas(JSONArray jsonArray) {
        List<Object> messages = new ArrayList<Object>();
        // An element that fails to parse is logged and skipped; the rest are kept.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ReadMsg item = new ReadMsg();
                item.fromJson(jsonArray.getJSONObject(i));
                messages.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messages;
    }

    @Override
    protected BaseAdapter getAdapter(List<Object> data) {
        return new CommonListAdapter(basicActivity, data) {

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.tl_daiban_row, viewGroup, false);
                }
                // Position i starts at 0, so the number column shows i + 1. A message without a
                // type falls back to the system-message label, and the date column is always
                // cleared, so a recycled row never keeps an old date.
                ReadMsg msg = (ReadMsg) this.getItem(i);
                ((TextView) view.findViewById(R.id.xuhao_txt)).setText((i + 1) + "");
                ((TextView) view.findViewById(R.id.pending_content_txt)).setText(msg.getMessage() + "");
                ((TextView) view.findViewById(R.id.model_name_txt)).setText(msg.getMsgType() == null ? "系统消息" : msg.getMsgType());
                ((TextView) view.findViewById(R.id.create_dates_txt)).setText("");
                return view;
            }
        };
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected String getTitlebarText() {
        return "系统消息";
    }

    /**
     * Tapping a message does nothing.
     */
    @Override
    protected void itemClicked(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public String getRequestTag() {
        return "SysMessageFragment";
    }
}
