/*
 * Lists the inspection records for one vehicle, with the car number as the screen title.
 * initContent sends a single request (index 1, without pictures) for the vehicle's records in the
 * given date range. initcountRequest turns each result element into a map that the adapter shows
 * as a row. Tapping a row opens LawoptJianchaDetaileFragment with that row's Id.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.adapter.LawoptjianchainfoAdapter;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LawoptJianchaInfolistFragment extends OBHttpCommFragement {
    ListView lv_fuwuqu_chaxun;//检查记录列表
    private LawoptjianchainfoAdapter adapter1;
    /**
     * Rows shown by the list; the adapter is built on this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>();// 检查记录存储
    private LoadingDialog loaddialog; //加载框
    String carid;

    String startdate;

    String enddata,carnum;
    TextView tv_nodata;

    /**
     * With this constructor, startdate and enddata stay null and are sent that way as the first
     * two request parameters.
     */
    public LawoptJianchaInfolistFragment(String carid,String carnum) {
        super(R.layout.fuwuqu_chaxun_fragment, null);
        this.carid = carid;
        this.carnum = carnum;
    }
    public LawoptJianchaInfolistFragment(String carid,String carnum,String startdate,String enddata) {
        super(R.layout.fuwuqu_chaxun_fragment, null);
        this.carid = carid;
        this.carnum = carnum;
        this.startdate = startdate;
        this.enddata= enddata;
    }
    /**
     * 绘制标题
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is the car number passed to the constructor.
        setTitle(carnum);


    }

    /**
     * 入口方法
     */
    @Override
    protected void initContent() {
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider)getOBHttpCommProvider(), getRequestTag());

        tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
        lv_fuwuqu_chaxun = (ListView) findViewByID(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
                //获得选中项的HashMap对象
                Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
                String eventid = map.get("Id").toString();
                startFragment(new LawoptJianchaDetaileFragment(eventid), true,"TufaListFragment", getRequestTag());
            }
            });

            // The parameter order matches the detail screen's request: start date, end date,
            // organisation code, car id, then 1 as the selector value.
            JSONArray array = new JSONArray();
            array.put(startdate);
            array.put(enddata);
            array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            array.put(carid);
            array.put(1);
            JSONObject params = new JSONObject();
        try {
            params.put("incpic", 0);
            params.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The index 1 passed here is the value ParserAndProcessData checks before handling a
        // response.
        sendObHttpRequest(getObHttpCommProvider(this), params, 1, ServerInfo.SERVER_GET_cheliangcarinfolist,
                getRequestTag());
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {


        DataResult result = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + response.toString());
        // Responses with any index other than 1 skip both the dialog dismissal and the parsing.
        int index = request.getRequestParams().getInt("index");
        if(index == 1){
            if(loaddialog!=null&&loaddialog.isShowing()){
                loaddialog.dismiss();
            }
            try {
                // This parse exists only for logging; if the message is not valid JSON, the
                // exception skips initcountRequest entirely.
                JSONObject js = new JSONObject(response.getResponseData()
                        .getString("ResponseMsg"));
                Log.i(getRequestTag(), "service" + js.toString());
                result = initcountRequest(request,response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private DataResult initcountRequest(OBHttpRequest request,
                                          OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject js = new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));
            // getJSONArray throws when "result" is missing, and the catch below then returns
            // DR_NORMAL_DATA with the list unchanged.
            JSONArray array = js.getJSONArray("result");
            if (array == null) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            // Clearing before the refill keeps a repeated response from duplicating rows.
            itemslist.clear();
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject obj = array.getJSONObject(i);
                    HashMap<String, Object> zrdwitem = new HashMap<String, Object>();
                    // optString stores "" for any missing key, so the rows and the Id used on
                    // click are never null.
                    zrdwitem.put("SignPerson", obj.optString("SignPerson"));
                    zrdwitem.put("SignDate", obj.optString("SignDate"));
                    zrdwitem.put("Id", obj.optString("Id"));
                    zrdwitem.put("IsPeccancy", obj.optString("IsPeccancy"));
                    itemslist.add(zrdwitem);
                }
            }else{
                // The no-data label is made visible for an empty result and is not hidden again
                // here.
                tv_nodata.setVisibility(View.VISIBLE);
            }
            // The first response creates the adapter; later responses only notify it, because it
            // already holds itemslist.
            if (adapter1 == null) {
                adapter1 = new LawoptjianchainfoAdapter(HighwayApplication.getInstance(),basicActivity, itemslist);
                lv_fuwuqu_chaxun.setAdapter(adapter1);
            } else {
                adapter1.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag(){
        return "MaintainChaxunFragment";
    }
}
