/*
 * Shows a searchable list of the organizations under the logged-in user's organization structure
 * code. initContent binds the views, loads four row backgrounds and sends one POST whose params
 * bundle carries index 1. ParserAndProcessData handles only that index: it fills jsonlist and the
 * full copy jsonlistall, then creates or refreshes the adapter. Typing in the search box rebuilds
 * jsonlist from jsonlistall, so filtering has nothing to work on until a response has arrived.
 * Each row object holds an "isshowing" flag that the adapter reads and toggles to expand or
 * collapse the row, so this state lives in the data rather than in the recycled views.
 */
package com.welberel.highway2.app.feature.tabulatedata.administer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管辖界面
 */
public class GuanxiaFragment extends OBHttpCommFragement {

    private LinearLayout search_lin;
    private LinearLayout sousuo_edit_lin;
    private Button search_btn;
    private Spinner search_item;
    private Spinner select_state;
    private Spinner select_road;
    private Spinner select_czstate;
    private Spinner select_xdztbs;
    private int searchindex = 0;
    private int searchWay = 0;
    private String searchStr = "";
    public static HashMap<String, Bitmap> listimgCaches = new HashMap<String, Bitmap>();
    protected LayoutInflater inflater;
    private EditText title_search;
    private List<Object> data = new ArrayList<Object>();
    private InfoSpinnerAdapter stateAdapter;
    ListView lv_guanxia;
    TextView tv_guanxia_nodata;
    guanxiaAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Rows currently displayed. The adapter is bound to this same list object, so the list is
     * cleared and refilled in place, never replaced, and a notifyDataSetChanged call makes the
     * ListView show the change.
     */
    List jsonlist =new ArrayList();
    /**
     * Every row from the last response; the search watcher filters from this list.
     */
    List jsonlistall =new ArrayList();

    public GuanxiaFragment() {
        // Hands the layout to the base fragment to inflate; the second argument is passed as null.
        super(R.layout.guanxia_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle("管辖公司");
    }


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        // The result is always DR_NORMAL_DATA, even when parsing throws; exceptions are only
        // printed.
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        Bundle params = obHttpRequest.getRequestParams();
        // Only responses tagged with index 1 in sendguanxiaTRequest are parsed; any other index is
        // returned untouched.
        int index = params.getInt("index");
        if (index == 1) {
            // The dialog is dismissed before parsing, so it closes even when the JSON below
            // throws.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            try {
                // The body is a JSON string stored under ResponseMsg; its "result" array holds one
                // object per organization.
                JSONObject jsonObject = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));

                JSONArray resultList = jsonObject.getJSONArray("result");
                // Both lists are cleared first, so a repeated response replaces the rows instead
                // of appending to them.
                jsonlist.clear();
                jsonlistall.clear();
                for (int i = 0; i < resultList.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) resultList.get(i);
                    // Every row starts collapsed. The flag is written into the row object itself.
                    jsonObject2.put("isshowing",false);
                    jsonlist.add(jsonObject2);
                }

                // jsonlistall holds the same object references as jsonlist, so toggling isshowing
                // on a filtered row also changes it in the full list.
                jsonlistall.addAll(jsonlist);

                // The first response creates the adapter over jsonlist; later responses only
                // refresh it.
                if (adapter == null) {
                    adapter = new guanxiaAdapter();
                    lv_guanxia.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                if (jsonlist.size() == 0) {
                    tv_guanxia_nodata.setVisibility(View.VISIBLE);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        return dataResult;
    }


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * 查询
     */
    @Override
    protected void initContent() {

        // The dialog receives the provider and this fragment's request tag, which ties it to the
        // pending POST made under "GuanxiaFragment".
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        search_lin = (LinearLayout) findViewByID(R.id.search_lin);
        search_item = (Spinner) findViewByID(R.id.search_item);
        // The search spinner is hidden; only the free-text box filters this screen.
        search_item.setVisibility(View.GONE);
        sousuo_edit_lin = (LinearLayout) findViewByID(R.id.sousuo_edit_lin);
        title_search = (EditText) findViewByID(R.id.title_search);
        search_btn = (Button) findViewByID(R.id.search_btn);

        lv_guanxia = (ListView) findViewByID(R.id.lv_guanxia);
        tv_guanxia_nodata = (TextView) findViewByID(R.id.tv_guanxia_nodata);

        // getView cycles these four backgrounds by position modulo 4: row 0 gets the first, row 5
        // the second. They must be added before any row is bound.
        imagelist.add(R.drawable.yuanjiao_guanxia);
        imagelist.add(R.drawable.yuanjiao_guanxiab);
        imagelist.add(R.drawable.yuanjiao_guanxiac);
        imagelist.add(R.drawable.yuanjiao_guanxiad);

        title_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-sensitive substring test on the trimmed text, so a cleared
                // box brings back every row.
                String searcher = title_search.getText().toString().trim();
                jsonlist.clear();
                for (int i = 0; i < jsonlistall.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonlistall.get(i);
                    // A row without OrganName keeps an empty name and matches only an empty
                    // search.
                    String OrganName = "";
                    try {
                        OrganName = jsonObject.getString("OrganName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (OrganName.contains(searcher)) {
                        jsonlist.add(jsonObject);
                    }
                }
                // Before the first response the adapter is still null and jsonlistall is empty, so
                // there is nothing to show yet.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (jsonlist.size() == 0) {
                    tv_guanxia_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_guanxia_nodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sent once the views and listeners are in place, because the response handler writes to
        // lv_guanxia and tv_guanxia_nodata.
        sendguanxiaTRequest(ServerInfo.SERVER_GET_guanxia_detaile);

    }

    /**
     * 调用接口
     */
    public void sendguanxiaTRequest(final String Server) {
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        //请求类型
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        //请求url
        request.setServerURL(Server);
        //存储请求的相关信息
        Bundle bundle = new Bundle();
        // index 1 is the marker ParserAndProcessData checks to recognize this response.
        bundle.putInt("index", 1);
        request.setRequestParams(bundle);

        // Builds the body {"incpic":0,"Parameter":[organStrucCode]}, with the code taken from the
        // stored user info.
        JSONArray listItemArray = new JSONArray();
        String organStrucCode = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        listItemArray.put(organStrucCode);

        JSONObject listItemJson = new JSONObject();
        try {
            listItemJson.put("incpic", 0);
            listItemJson.put("Parameter", listItemArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonString(listItemJson.toString());
        Log.i("FSLog", "road.s" + listItemJson.toString());
        OBHttpCommProvider obHttpCommProvider = getObHttpCommProvider(this);

        // If the provider is not bound yet, the request is queued; otherwise it is executed at
        // once and failures are only printed.
        if (!obHttpCommProvider.isBound()) {
            obHttpCommProvider.addToPenddingRequests(request);
        } else {
            try {
                obHttpCommProvider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fragment's own loading dialog is shown and the provider's waiting dialog is hidden;
        // ParserAndProcessData dismisses it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        obHttpCommProvider.hideWaitingDialog();
    }


    @Override
    public String getRequestTag() {
        // loadingDialog also receives this tag in initContent.
        return "GuanxiaFragment";
    }

    /**
     * Returns the field's text, or 暂无 when it is empty or the key is missing. A missing key makes
     * getString throw; the exception is caught, result stays empty, and the method returns 暂无.
     * Example: LXTel "" gives 暂无.
     */
    public String getString(JSONObject jsonObject, String colum) {
        String result = "";
        try {
            result = jsonObject.getString(colum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result.length() <= 0) {
            return "暂无";
        }
        return result;
    }

    private Animation alpain;
    private Animation alpaout;

    /**
     * Adapter over jsonlist, the same list instance the search watcher filters in place.
     */
    class guanxiaAdapter extends CommonListAdapter {
        public guanxiaAdapter() {
            super(basicActivity, jsonlist);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows inflate guanxiags_item and keep a ViewHolder in their tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.guanxiags_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The background comes from imagelist by position%4, so the pattern repeats every four
            // rows.
            holder.tv_guanxia_bg.setBackgroundDrawable(getResources().getDrawable((Integer) imagelist.get(position%4)));

            final JSONObject json = (JSONObject) jsonlist.get(position);
            final ViewHolder clickHolder = holder;

            try {
                holder.tv_guanxia_gsname.setText(getString(json, "OrganName"));
                holder.tv_guanxia_lxrname.setText(getString(json, "LXR"));
                holder.tv_guanxia_lxrtel.setText(getString(json, "LXTel"));
                // OrganLevel is read as an int. If it is missing or not numeric, getInt throws and
                // the address below is not set for this bind.
                holder.tv_guanxia_dj.setText(json.getInt("OrganLevel") + "");
                holder.tv_guanxia_dizhi.setText(getString(json, "JGAddress"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Expansion is applied again on every bind, because a recycled view may still show
            // another row's state.
            showDetail(holder, json.optBoolean("isshowing"));

            // The listener captures this row's json and holder, so a tap flips that row's stored
            // flag and restyles its view directly, without a data refresh.
            clickHolder.tv_guanxia_gsname.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("NewApi")
                public void onClick(View v) {
                    boolean isshowing = false;
                    try {
                        // A missing flag counts as collapsed, so the first tap expands the row.
                        isshowing = json.getBoolean("isshowing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showDetail(clickHolder, !isshowing);
                    try {
                        json.put("isshowing", !isshowing);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        /** Styles the row as open (white name on the rounded background, details shown) or closed. */
        @SuppressLint("NewApi")
        private void showDetail(ViewHolder holder, boolean showing) {
            if (showing) {
                holder.tv_guanxia_gsname.setTextColor(getResources().getColor(R.color.white));
                holder.tv_guanxia_gsname.setBackground(getResources().getDrawable(R.drawable.yuanjiaojuxing_guanxia));
                holder.tv_guanxia_bg.setVisibility(View.GONE);
                holder.guanxia_detaile.setVisibility(View.VISIBLE);
            } else {
                // setBackgroundColor replaces the rounded drawable set in the expanded branch, so
                // each branch resets everything the other one changed.
                holder.tv_guanxia_gsname.setBackgroundColor(getResources().getColor(R.color.white));
                holder.tv_guanxia_gsname.setTextColor(getResources().getColor(R.color.wenzi));
                holder.tv_guanxia_bg.setVisibility(View.VISIBLE);
                holder.guanxia_detaile.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Background drawable IDs for rows. As a field initializer it runs at construction, before
     * initContent adds entries to it.
     */
    List imagelist =new ArrayList();

    /**
     * Caches the child views of one row. tv_guanxia_bg is visible only while the row is collapsed,
     * and guanxia_detaile only while it is expanded.
     */
    private class ViewHolder {
        TextView tv_guanxia_gsname;
        TextView tv_guanxia_lxrname;
        TextView tv_guanxia_lxrtel;
        TextView tv_guanxia_dj;
        TextView tv_guanxia_dizhi;
        LinearLayout guanxia_detaile;
        TextView  tv_guanxia_bg;

        ViewHolder(View view) {
            tv_guanxia_gsname = (TextView) view.findViewById(R.id.tv_guanxia_gsname);
            tv_guanxia_lxrname = (TextView) view.findViewById(R.id.tv_guanxia_lxrname);
            tv_guanxia_lxrtel = (TextView) view.findViewById(R.id.tv_guanxia_lxrtel);
            tv_guanxia_dj = (TextView) view.findViewById(R.id.tv_guanxia_dj);
            tv_guanxia_dizhi = (TextView) view.findViewById(R.id.tv_guanxia_dizhi);
            guanxia_detaile = (LinearLayout) view.findViewById(R.id.guanxia_detaile);
            tv_guanxia_bg = (TextView)view.findViewById(R.id.tv_guanxia_bg);
        }
    }

}
