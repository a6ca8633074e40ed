/*
 * Shows one check log record read-only. startFragment stores the record in the arguments under
 * ROADCHECKLOGFORCITYMAIN_KEY, and initContent reads it back into the header text views.
 * initContent then sends the record's XCRZID to the road query endpoint, and each returned item
 * becomes an NJRoadInfoView appended to the road info layout. Views are bound in onCreateView and
 * released in onDestroyView, so they must be bound before initContent touches them.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.njcheaklog.view.NJRoadInfoView;
import com.welberel.highway2.app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NJRoadCheckLogDetaileFragment extends BaseFragment {
    /**
     * Set in initContent from the arguments; getRoadCheckLogInfo relies on it being non-null.
     */
    private RoadCheckLogForCityMain roadCheckLogForCityMain;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.nj_road_cheak_detail_tv_organ)
    TextView njRoadCheakDetailTvOrgan;
    @BindView(R.id.nj_road_cheak_detail_tv_checker)
    TextView njRoadCheakDetailTvChecker;
    @BindView(R.id.nj_road_cheak_detail_tv_weather)
    TextView njRoadCheakDetailTvWeather;
    @BindView(R.id.nj_road_cheak_detail_tv_date)
    TextView njRoadCheakDetailTvDate;
    @BindView(R.id.nj_road_cheak_detail_tv_xcsd)
    TextView njRoadCheakDetailTvXcsd;
    @BindView(R.id.nj_road_cheak_detail_road_info_lin)
    LinearLayout njRoadCheakDetailRoadInfoLin;

    public NJRoadCheckLogDetaileFragment() {
        super(R.layout.nj_road_check_log_detaile_fragment);
    }

    /**
     * The record must be Serializable to go into the Bundle. flag and parentTag pass unchanged to
     * BaseFragment.startFragment, with true as its second argument.
     */
    public static void startFragment(BaseFragment baseFragment,
                                     RoadCheckLogForCityMain roadCheckLogForCityMain,
                                     String flag,
                                     String parentTag) {
        NJRoadCheckLogDetaileFragment fragment = new NJRoadCheckLogDetaileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ROADCHECKLOGFORCITYMAIN_KEY, roadCheckLogForCityMain);
        fragment.setArguments(bundle);
        baseFragment.startFragment(fragment, true, flag, parentTag);
    }

    /**
     * Bundle key shared by startFragment and initContent; both must use it for the record to
     * arrive.
     */
    public static final String ROADCHECKLOGFORCITYMAIN_KEY="ROADCHECKLOGFORCITYMAIN_KEY";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("巡查详情");
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        // Precondition: the fragment was opened through startFragment, so arguments exist. A
        // missing record instead shows a toast and stops before any view is filled or any request
        // is sent.
        roadCheckLogForCityMain= (RoadCheckLogForCityMain) getArguments().getSerializable(ROADCHECKLOGFORCITYMAIN_KEY);
        if (roadCheckLogForCityMain==null){
            Toast.makeText(getContext(),"数据错误",Toast.LENGTH_SHORT).show();
            return;
        }
        //用传入的巡查记录填充界面
        njRoadCheakDetailTvOrgan.setText(roadCheckLogForCityMain.getXcbm());
        njRoadCheakDetailTvChecker.setText(roadCheckLogForCityMain.getXCR());
        njRoadCheakDetailTvWeather.setText(roadCheckLogForCityMain.getWeather());
        njRoadCheakDetailTvDate.setText(roadCheckLogForCityMain.getXCDate());
        njRoadCheakDetailTvXcsd.setText(roadCheckLogForCityMain.getXcsd());
        // Runs only with a non-null record, because the request body needs its XCRZID.
        getRoadCheckLogInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind needs the view that super returns, so binding must come after this
        // call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; a second call would throw, so this must run once per created
        // view.
        unbinder.unbind();
    }



    /**
     * Builds a JSON object with incpic 0 and a Parameter array holding only the record's XCRZID,
     * Base64-encodes it through JsonUtils and queues it on ApiClient. For an id X the text before
     * encoding is {"incpic":0,"Parameter":[X]}.
     */
    private void getRoadCheckLogInfo() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(roadCheckLogForCityMain.getXCRZID());
        JSONObject parameterObject = new JSONObject();
        try {
            parameterObject.put("incpic", 0);
            parameterObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = JsonUtils.toBase64(parameterObject.toString());
        Log.i("xxq", parameterObject.toString());
        CustomStringJSONRequest request = new CustomStringJSONRequest(ServerInfo.NJ_XCRZ_FOR_CITY_ROAD_QUERY_URL, param, new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                try {
                    JSONObject result = new JSONObject(string);
                    // Without a result array nothing is appended and the road info area stays
                    // empty, with no message shown.
                    if (result.has("result")) {
                        JSONArray data = result.getJSONArray("result");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = (JSONObject) data.get(i);
                            // The loop adds one view per array element, in array order, to the
                            // same LinearLayout.
                            RoadCheckLogInfo roadCheckLogInfo = (RoadCheckLogInfo) new RoadCheckLogInfo().fromJson(obj);
                            NJRoadInfoView njRoadInfoView=new NJRoadInfoView(getContext());
                            njRoadInfoView.loadData(roadCheckLogInfo);
                            njRoadCheakDetailRoadInfoLin.addView(njRoadInfoView);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON stops the loop at the bad element, and any views already
                    // appended stay on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only printed, so the user sees the header without road
                // info.
                error.printStackTrace();
            }
        });
        ApiClient.getInstance().addRequest(this, request);
    }


}
