/*
 * Shows the current user's pending items as a list, built from a JSON array supplied by the
 * CommonListFragment base. getDatas turns each array element into a PendingInfo, and getAdapter
 * renders each one as a numbered row with content, module name and creation date. A row whose
 * module name is "任务单" fetches that task order by its message id when tapped. On success it opens
 * a detail fragment; on failure it sets the loading dialog to state 6 and closes it after one
 * second. Rows of other modules do nothing when tapped.
 */
package com.welberel.highway2.app.feature.unable;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.login.PendingInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 待办列表Fragment
*
* */
public class PendingListFragment extends CommonListFragment {
    public PendingListFragment(OBHttpRequest request) {
        super(request);
    }

    @Override
    protected List<Object> getDatas(JSONArray jsonArray) {
        List<Object> messages = new ArrayList<Object>();
        // Each element is parsed on its own, so a malformed element is logged and skipped while
        // the rest still appear.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                PendingInfo item = new PendingInfo();
                item.fromJson(json);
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
                // Recycled row views are reused, and only inflated when no view is passed in.
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.tl_daiban_row, viewGroup, false);
                }
                final PendingInfo pendingInfo = (PendingInfo) this.getItem(i);
                ((TextView) view.findViewById(R.id.pending_content_txt)).setText(pendingInfo.getpContent() + "");

                TextView xuhaoView = (TextView) view.findViewById(R.id.xuhao_txt);
                // Row numbers are 1-based: position 0 shows "1".
                int xuhao = i + 1;
                xuhaoView.setText(xuhao + "");

                // Rows 1, 2 and 3 each get a different badge drawable; row 4 and beyond reuse row
                // 2's drawable.
                switch (xuhao) {
                    case 1:
                        xuhaoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_lan_button));
                        break;
                    case 2:
                        xuhaoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_lv_button));
                        break;
                    case 3:
                        xuhaoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_hong_button));
                        break;
                    default:
                        xuhaoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_lv_button));
                        break;

                }

                ((TextView) view.findViewById(R.id.model_name_txt)).setText(pendingInfo.getModelName() + "");
                TextView create_dates_txt = (TextView) view.findViewById(R.id.create_dates_txt);

                Date d = null;
                try {
                    // Parsing and then formatting with the same pattern normalises the date. If
                    // parsing fails, d stays null and the raw createdate string is shown
                    // unchanged.
                    d = Constants.zDateFormat.parse(pendingInfo.getCreatedate());
                } catch (Exception e) {
                }

                create_dates_txt.setText(d == null ? pendingInfo.getCreatedate() : Constants.zDateFormat.format(d));
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Only rows whose module name is "任务单" react to a tap; the adapter-level
                        // itemClicked below is empty.
                        if ("任务单".equals(pendingInfo.getModelName())) {
                            if (!loaddialog1.isShowing())
                                loaddialog1.show();


                            // The request body is this JSON: an empty DBName, the session id and
                            // the row's message id as RWDID, sent Base64-encoded.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("DBName", "");
                                jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
                                jsonObject.put("RWDID", pendingInfo.getMsgId());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String a = jsonObject.toString();
                            String b = JsonUtils.toBase64(a);
                            CustomStringRequest csr = new CustomStringRequest(ServerInfo.server_get_single_rwd, b, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    try {
                                        loaddialog1.dismiss();
                                        // The reply is a JSON array; only its first element is
                                        // used. An empty array just closes the dialog without
                                        // opening anything.
                                        JSONArray array = new JSONArray(s);
                                        if (array.length() > 0) {
                                            JSONObject json = array.getJSONObject(0);
                                            RwdDetail item = new RwdDetail();
                                            item.fromJson(json);
                                            // The detail fragment is opened with mode 6 and the
                                            // parsed RwdDetail.
                                            startFragment(new Messege_detail_Fragment(6, item), true, "Messege_detail_Fragment", getRequestTag());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        //json数据错误
                                        loaddialog1.setstate(6);
                                        try {
                                            Handler handler = new Handler();
                                            //  延迟1秒后关闭loading框
                                            handler.postDelayed(new Runnable() {

                                                public void run() {
                                                    if (loaddialog1 != null && loaddialog1.isShowing())
                                                        loaddialog1.dismiss();
                                                }

                                            }, 1000);
                                        } catch (Exception e1) {
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.e(getTag(), volleyError.toString());
                                    // Network failures get the same state 6 and one-second delayed
                                    // close as a malformed reply.
                                    loaddialog1.setstate(6);
                                    try {
                                        Handler handler = new Handler();
                                        //  延迟1秒后关闭loading框
                                        handler.postDelayed(new Runnable() {

                                            public void run() {
                                                if (loaddialog1 != null && loaddialog1.isShowing())
                                                    loaddialog1.dismiss();
                                            }

                                        }, 1000);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            // Requests are queued under this fragment's request tag.
                            ApiClient.getInstance().addRequest(getRequestTag(), csr);
                        }
                    }
                });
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
        return "我的待办";
    }

    /**
     * Intentionally empty: taps are handled by the listener each row gets in getView.
     */
    @Override
    protected void itemClicked(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public String getRequestTag() {
        return "PendingListFragment";
    }
}
