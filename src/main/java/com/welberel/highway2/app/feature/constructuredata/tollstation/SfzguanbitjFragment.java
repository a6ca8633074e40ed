/*
 * Lists counts of closed toll stations grouped by closure type, for either one road or the user's
 * organisation. initContent sends a summary request, and ParserAndProcessData turns its "result"
 * array into rows that the list shows. Tapping a row builds a second request with setRequest and
 * opens SFzInfoListFragment with it, passing the row's count. The list of row maps is shared by
 * the parser, the adapter and the click handler, which all index it by position.
 */
package com.welberel.highway2.app.feature.constructuredata.tollstation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.constructuredata.tunnel.SfzguanbiAdapter;
import com.welberel.highway2.app.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SfzguanbitjFragment extends OBHttpCommFragement {

    private ListView models_list;
    private SfzguanbiAdapter adapter;
    /**
     * Each entry is a map with "icon" (drawable id), "item" (closure type text) and "sl" (count).
     * A click reads it back by list position.
     */
    private List<Object> list = new ArrayList<>();
    TextView tv_notice_tufa;
    boolean  islittle;
    String roadid;
    /**
     * When islittle is true, both requests are scoped to roadid; otherwise they are scoped to the
     * user's organisation code. Both values are kept in the arguments, so the system can recreate
     * the fragment with them.
     */
    public SfzguanbitjFragment(boolean islittle,String roadid) {
        // The no-argument constructor supplies the layout. The two values then go into the
        // arguments bundle.
        this();
        Bundle args = new Bundle();
        args.putBoolean("islittle", islittle);
        args.putString("roadid", roadid);
        setArguments(args);
    }

    public SfzguanbitjFragment() {
        super(R.layout.tl_sfztj_fragment, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the two values stored by the two-argument constructor.
        islittle = getArguments().getBoolean("islittle");
        roadid = getArguments().getString("roadid");
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("收费站统计（关闭）");
    }

    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    protected void initContent() {
        super.initContent();
        findViewByID(R.id.tv_zdzc).setVisibility(View.GONE);
        tv_notice_tufa = (TextView) findViewByID(R.id.tv_notice_tufa);
        tv_notice_tufa.setVisibility(View.GONE);
        models_list = (ListView) findViewByID(R.id.models_list);
        models_list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        models_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's type text goes into the detail request, and its count and 0 go to the
                // list fragment. The fragment is started under this fragment's request tag.
                HashMap<String, Object> map = (HashMap<String, Object>) list.get(position);
                String usertype = (String) map.get("item");
                startFragment(new SFzInfoListFragment(setRequest(usertype),(Integer) map.get("sl"),0), true,"SFzInfoListFragment", getRequestTag());
            }
        });
        // The summary parameters are the scope (roadid or organisation code), then 1, "", 1 and
        // 10, with incpic 0. The response is handled as index 1 by ParserAndProcessData.
        JSONArray jsonArray = new JSONArray();
        if (islittle) {
            jsonArray.put(roadid);
        } else {
            jsonArray.put(getUserInfo().getOrganStrucCode());
        }
        jsonArray.put(1);
        jsonArray.put("");
        jsonArray.put(1);
        jsonArray.put(10);
        JSONObject jo = new JSONObject();
        try {
            jo.put("incpic", 0);
            jo.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), jo, 1, ServerInfo.SERVER_SFz_QUERY_SAP_byguanbi, getRequestTag());
    }
     /**
      * Builds the POST request for one closure type against the same server URL. Compared with the
      * summary request, the second parameter is 0, the type replaces "" and incpic is 1. The
      * "index" of 2 is set so that this fragment's parser, which acts only on index 1, skips it.
      */
     public OBHttpRequest setRequest(String usertype) {

        JSONObject jo = new JSONObject();
        OBHttpRequest obhttpRequest = new OBHttpRequest();
        obhttpRequest.setLoopBack(false);
        obhttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        obhttpRequest.setServerURL(ServerInfo.SERVER_SFz_QUERY_SAP_byguanbi);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        obhttpRequest.setRequestParams(bundle);
        GlobalData.getInstance().getRoadId();
        try {
            JSONArray jsonArray = new JSONArray();
            if (islittle) {
                jsonArray.put(roadid);
            } else {
                jsonArray.put(getUserInfo().getOrganStrucCode());
            }
            jsonArray.put(0);
            jsonArray.put(usertype);
            jsonArray.put(1);
            jsonArray.put(10);
            jo.put("incpic", 1);
            jo.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        obhttpRequest.setJsonString(jo.toString());
        return obhttpRequest;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse rs) {
        DataResult cr = DataResult.DR_NORMAL_DATA;
        // Only responses to requests tagged index 1 are parsed. Every other index returns
        // DR_NORMAL_DATA without touching the list.
        int index = request.getRequestParams().getInt("index");
        if (index == 1) {
            try {
                JSONObject js = new JSONObject(rs.getResponseData().getString("ResponseMsg"));
                Log.i(getRequestTag(), "roadid" + js.toString());
                JSONArray jsona = null;
                jsona = js.getJSONArray("result");
                String gbtype;
                int sl;
                JSONObject ja;
                for (int i = 0; i < jsona.length(); i++) {
                    ja = (JSONObject) jsona.get(i);
                    Map<String, Object> map = new HashMap<>();
                    gbtype = ja.optString("gbtype");
                    // Maps the closure type to an icon: "天气" (weather), "维修" (repair) and "交通"
                    // (traffic) each have their own icon, and any other value gets the generic
                    // icon.
                    if (gbtype.equals("天气")) {
                        map.put("icon", R.drawable.sfz_guanbi);
                    } else if (gbtype.equals("维修")) {
                        map.put("icon", R.drawable.sfz_weixiu);
                    } else if (gbtype.equals("交通")) {
                        map.put("icon", R.drawable.sfz_jiaotong);
                    } else {
                        map.put("icon", R.drawable.sfz_qita);
                    }
                    map.put("item", gbtype);
                    // optInt gives 0 when "sl" is missing or not numeric, so such rows show and
                    // pass a count of 0.
                    map.put("sl", ja.optInt("sl"));
                    list.add(map);
                }
                adapter = new SfzguanbiAdapter(basicActivity, list);
                models_list.setAdapter(adapter);
                ListViewUtil.setListViewHeightBasedOnChildren(models_list, 10);
            } catch (Exception e) {
                e.printStackTrace();
                cr = DataResult.DR_INVALID_DATA_FRORMAT;
            }
        }
        return cr;
    }

    @Override
    public String getRequestTag() {
        // The same tag marks the summary request and the started detail fragment.
        return "ZFCheckFragment";
    }
}
