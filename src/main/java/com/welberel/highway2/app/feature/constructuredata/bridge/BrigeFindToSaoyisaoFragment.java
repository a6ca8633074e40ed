/*
 * Shows the record behind a scanned structure code: a bridge, culvert or tunnel, chosen by the
 * type argument, with the code as its key. Once the views are bound, an automatic pull-to-refresh
 * runs initData. initData picks table names for the type, then starts several independent fetches:
 * a local lookup in T_Sys_Structure, a server SQL query for the overview fields, a query for the
 * three newest frequent checks and, for bridges only, a photo query. The overview reply, parsed in
 * ParserAndProcessData, fills the header views and stores the identifying fields that findDQJC's
 * periodic-check query needs, so that query has to come after it. The buttons open either the
 * frequent-check screen for the locally found structure or a detail screen built from the same
 * code.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.callback.TipRequestCallBack;
import com.welberel.highway2.app.base.subscriber.result.CustomApiResult;
import com.welberel.highway2.app.base.subscriber.result.CustomApiResult2;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.BridgeOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.CulvertOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.TunnelOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.adapter.BridgeJcjcRvAdapter;
import com.welberel.highway2.app.feature.constructuredata.bridge.vo.BridgeJcjcBean;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Original_Picture;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the base class for view lookup, navigation, toasts and HTTP dispatch; replies to requests
 * sent through the base class come back through ParserAndProcessData.
 */
public class BrigeFindToSaoyisaoFragment extends OBHttpCommFragement {
    /**
     * Set from the overview reply and reapplied in onResume, so the structure name survives a
     * return from a child screen; while it is empty the default title stays.
     */
    private String title = "";
    @BindView(R.id.btn_jcjc)
    TextView btn_jcjc;
    @BindView(R.id.btn_xiangqing)
    TextView btn_xiangqing;
    @BindView(R.id.btn_rcjc)
    TextView btn_rcjc;
    /**
     * Header views, bound by hand in initContent; what each one shows depends on type, e.g.
     * tv_brige_length holds the bridge length, the culvert hole count or the tunnel length.
     */
    private TextView tv_roadname, tv_stake, tv_brige_xing,
            tv_brige_length, tv_brige_type, tv_dq_time, tv_dq_result,
            tv_yanghu_org, tv_guanyang_org, tv_jianguan_org, tv_kuajing, tv_zaizhong;

    @BindView(R.id.bridge_ewm_list_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.jcjc_lin)
    RecyclerView jcjc_lin;

    /**
     * Holds the photo thumbnails; refreshPhoto clears and refills it whenever a photo list
     * arrives.
     */
    private LinearLayout pics_lin;
    private LayoutInflater inflater;


    /**
     * Row from the local T_Sys_Structure table whose StrucID equals code; it stays null until
     * findLocalStrucData finds one, and btn_jcjc opens nothing while it is null.
     */
    private StructureThing structureThing;
    private BasicTable mStructureThingTable;

    /**
     * Shows the frequent-check rows; it starts empty and is cleared and refilled by findJCJC or by
     * index 3 in ParserAndProcessData.
     */
    private BridgeJcjcRvAdapter minRepTaskListRvAdapter;
    /**
     * Copied from the overview row in ParserAndProcessData under field names that differ by type
     * (qldm, hddm or sddm and so on); findDQJC's bridge query filters on all five, so they must be
     * set before it runs.
     */
    private String qldm, qlmc, lxfx, zxzh, Road_ID;
    /**
     * Arguments from ShowBrigeFindToSaoyisaoFragment, already trimmed; the branches below
     * recognise only "brige", "culvert" and "tunnel", and any other value matches no case in most
     * switches.
     */
    private String type, code;

    public BrigeFindToSaoyisaoFragment() {
        // The layout resource goes to the base class together with a null second argument.
        super(R.layout.tl_brige_findtosaoyisao_fragment, null);
    }

    /**
     * Entry point for callers: both strings are trimmed before they are stored, so type and code
     * must be non-null; the new screen is pushed with the host's request tag.
     */
    public static void ShowBrigeFindToSaoyisaoFragment(OBHttpCommFragement hostFragment, String type, String code) {
        BrigeFindToSaoyisaoFragment fragment = new BrigeFindToSaoyisaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type.trim());
        bundle.putString("code", code.trim());
        fragment.setArguments(bundle);
        hostFragment.startFragment(fragment, true, BrigeFindToSaoyisaoFragment.class.getSimpleName(), hostFragment.getRequestTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        // title stays empty until the overview reply arrives, so a resume before then keeps
        // whatever title the base class set.
        if (!title.equals("")) {
            setTitle(title);
        }
    }

    @Override
    protected void initContent() {
        // The arguments are read here, not in the constructor, because the static launcher
        // attaches them only after construction.
        setMenuButtonIconDrawable(null);
        type = this.getArguments().getString("type");
        code = this.getArguments().getString("code");
        inflater = LayoutInflater.from(basicActivity);
        // Table helper for the local structure list; findLocalStrucData opens and closes it around
        // each query.
        mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
        tv_roadname = (TextView) findViewByID(R.id.tv_roadname);
        tv_stake = (TextView) findViewByID(R.id.tv_stake);
        tv_brige_xing = (TextView) findViewByID(R.id.tv_brige_xing);
        tv_brige_length = (TextView) findViewByID(R.id.tv_brige_length);
        tv_brige_type = (TextView) findViewByID(R.id.tv_brige_type);
        tv_dq_time = (TextView) findViewByID(R.id.tv_dq_time);
        tv_dq_result = (TextView) findViewByID(R.id.tv_dq_result);
        tv_yanghu_org = (TextView) findViewByID(R.id.tv_yanghu_org);
        tv_kuajing = (TextView) findViewByID(R.id.tv_kuajing);
        tv_zaizhong = (TextView) findViewByID(R.id.tv_zaizhong);
        tv_guanyang_org = (TextView) findViewByID(R.id.tv_guanyang_org);
        tv_jianguan_org = (TextView) findViewByID(R.id.tv_jianguan_org);
        pics_lin = (LinearLayout) findViewByID(R.id.pics_lin);


        // Opens the frequent-check screen for type, built from the local structure row; if the
        // code has no local row, a toast says the bridge is outside the user's jurisdiction.
        btn_jcjc.setOnClickListener(v -> {
            if (structureThing == null) {
                ShowMyToast("该桥梁不属于您的管辖范围");
                return;
            }
            // An unknown type matches no case, so once structureThing is set the click does
            // nothing.
            switch (type) {
                case "brige":
                    //桥梁
                    startFragment(new BridgeOftenCheckDetaileFragment(structureThing), true
                            , BridgeOftenCheckDetaileFragment.class.getSimpleName(), getRequestTag());
                    break;
                case "culvert":
                    //涵洞
                    startFragment(new CulvertOftenCheckDetaileFragment(structureThing), true
                            , BridgeOftenCheckDetaileFragment.class.getSimpleName(), getRequestTag());

                    break;
                case "tunnel":
                    //隧道
                    startFragment(new TunnelOftenCheckDetaileFragment(structureThing), true
                            , BridgeOftenCheckDetaileFragment.class.getSimpleName(), getRequestTag());
                    break;
            }
        });
        // Builds a POST request for the detail endpoint without sending it, and hands it to
        // QueryBCTInfoDetaileFragment together with a numeric type.
        btn_xiangqing.setOnClickListener(v -> {
            try {
                JSONObject json = new JSONObject();
                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(OBHttpRequest.HttpMethod.POST);
                request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
                json.put("SessionID", GlobalData.getInstance().getSessionID());
                json.put("DBName", "");
                json.put("PartDM", code);
                int typeValue = 0;
                // The Type codes sent are brige 0, tunnel 1 and culvert 2, which is not the order
                // of the cases; e.g. "culvert" puts Type 2 in the JSON and passes 2 to the detail
                // screen.
                switch (type) {
                    case "brige"://桥梁
                        json.put("Type", 0);
                        typeValue = 0;
                        break;
                    case "culvert"://涵洞
                        json.put("Type", 2);
                        typeValue = 2;
                        break;
                    case "tunnel"://隧道
                        json.put("Type", 1);
                        typeValue = 1;
                        break;
                    default:
                        json.put("Type", -1);
                        break;
                }
                int finalTypeValue = typeValue;
                request.setJsonString(json.toString());
                startFragment(new QueryBCTInfoDetaileFragment(request, finalTypeValue)
                        , true, QueryBCTInfoDetaileFragment.class.getSimpleName(), getRequestTag());

            } catch (Exception e) {
                // Any failure while building the JSON or starting the screen is logged, and no
                // screen opens.
                e.printStackTrace();
            }
        });
        btn_rcjc.setOnClickListener(v -> {
        });
        // Pull-to-refresh reruns initData, which repeats every query; load-more is switched off
        // because nothing here pages.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
        refreshLayout.setEnableLoadMore(false);
        // Starts the first refresh 50 ms after setup, and that is how initData first runs;
        // initContent never calls it directly.
        refreshLayout.autoRefresh(50);

        //布局管理器
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getContext()
                , LinearLayoutManager.VERTICAL, false) {
            // Vertical scrolling is turned off on the list itself, so it lays out its few rows
            // inline; findJCJC asks for at most three.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        jcjc_lin.setLayoutManager(layoutManager2);
        // The adapter starts with null data; rows arrive later from findJCJC's callback.
        minRepTaskListRvAdapter = new BridgeJcjcRvAdapter(getContext(), null);
        jcjc_lin.setAdapter(minRepTaskListRvAdapter);

    }

    /**
     * Photo URLs shown in pics_lin; each photo reply clears the list, seeds it with choosedislist,
     * then adds one URL per picture.
     */
    private List pictureList = new ArrayList<>();
    /**
     * Table names picked per type in initData and spliced into the SQL text; they stay empty for
     * an unknown type.
     */
    private String findDetailTable = "";
    private String findDQJCTable = "";
    private String findJCJCTable = "";


    /**
     * Runs on every refresh. The table names have to be set first, because findDetail, findDQJC
     * and findJCJC read them. Requests are only started here, so finishRefresh closes the spinner
     * after 200 ms whether or not any reply has arrived.
     */
    private void initData() {
        switch (type) {
            case "brige":
                findDetailTable = "Original_zxql_qlgk";
                findDQJCTable = "Original_zxql_jszkpd";
                findJCJCTable = "T_Bridge_JCJC_Master";
                break;
            case "culvert":
                findDetailTable = "Original_zxhd_hdgk";
                findDQJCTable = "T_Culvert_TimeCheck_Master";
                findJCJCTable = "T_Culvert_OftenCheck";
                break;
            case "tunnel":
                findDetailTable = "Original_zxsd_sdgk";
                findDQJCTable = "T_Tunnel_TimeCheck_Master";
                findJCJCTable = "T_Tunnel_OftenCheck_Master";
                break;
        }
        Log.e("type", type);
        // Photos are fetched only for bridges, with the code sent as JCZLID.
        if (type.equals("brige")) {
            getYJGCDIMG(code, "桥梁永久观测点");
        }
        // The local lookup is synchronous, so structureThing is settled when it returns; the other
        // calls finish later through callbacks.
        findLocalStrucData();
        findDetail();
        findJCJC();
        if (refreshLayout != null)
            refreshLayout.finishRefresh(200, true, false);
    }


    /**
     * Looks up the scanned code in the local table, with quotes doubled by escapeSqlLiteral. If
     * several rows match, the loop keeps the last one. If none match, structureThing keeps its
     * earlier value, which is null on the first run; if open fails, nothing is read.
     */
    private void findLocalStrucData() {
        if (mStructureThingTable.open()) {
            try {
                Cursor cursor = mStructureThingTable.select("StrucID='" + escapeSqlLiteral(code) + "'");
                Log.e(getRequestTag(), "本地桥梁个数长度" + cursor.getCount());
                while (cursor.moveToNext()) {
                    structureThing = new StructureThing();
                    structureThing.fromCursor(cursor);
                }
                // The cursor is closed inside the try, so an exception while reading skips this
                // line; the finally only closes the table.
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mStructureThingTable.close();
            }
        }
    }


    /**
     * Handles replies to requests sent through sendObHttpRequest and switches on the request's
     * "index" parameter. In this class only findDetail sends that way, with index 1; the other
     * cases read periodic checks, frequent checks and photos in the same shapes the direct XHttp
     * callbacks handle.
     */
    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        int tag = request.getRequestParams().getInt("index");
        try {
            // The payload arrives as a JSON string under ResponseMsg and is parsed a second time
            // into an object; if that parse fails, control goes to the outer catch and the views
            // stay as they were.
            JSONObject resObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.e("tjl", "二维码界面解析数据:index-" + tag + "---" + resObject.toString());
            String thisstring = "";
            JSONArray infoArray = null;
            switch (tag) {
                case 1://详情
                    // The test searches the whole serialized object as text, so it also passes
                    // when "data" appears only in some other key or value; getJSONArray then
                    // throws and the outer catch ends the parse.
                    if (resObject.toString().indexOf("data") > -1) {
                        infoArray = resObject.getJSONArray("data");
                    }
                    // A missing data array marks the result as empty; an empty array falls through
                    // without changing any view, and findDQJC is not called.
                    if (infoArray == null) {
                        result = OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
                        break;
                    }
                    if (infoArray.length() > 0) {
                        JSONObject info = infoArray.getJSONObject(0);
                        // Each type reads different field names into the same header views:
                        // bridges use qlmc, lxmc, qc and zxzh, culverts hdlx, dscl, hdks and lcz,
                        // tunnels sdmc, sdfl, sdcd and lczh.
                        if (type.equalsIgnoreCase("brige")) {
                            title = info.optString("qlmc");
                            setTitle(info.optString("qlmc"));
                            tv_roadname.setText(info.optString("lxmc"));
                            tv_brige_type.setText("类型：" + info.optString("qllb"));
                            tv_brige_xing.setText("桥型：" + info.optString("gllx"));

                            if(type.equalsIgnoreCase("brige")){
                                tv_brige_length.setText("桥长：" + info.optString("qc") + "m");
                            }
                            else if(type.equalsIgnoreCase("ftlj")) {
                                tv_brige_length.setText("桥长：" + info.optString("qlcd") + "m");
                            }

                            tv_kuajing.setText("跨径：" + info.optString("kjzh"));
                            tv_zaizhong.setText("载重：" + info.optString("txzz"));

                            // A stake that already starts with "K" leaves tv_stake untouched; any
                            // other stake is parsed as a number. For "12.5" the parsed 12.5 goes
                            // through Converter.FloatToMilestoneNo; for text that does not parse,
                            // or for "0", value stays 0 and the raw string is shown.
                            if (info.toString().contains("zxzh")) {
                                String zxzh = info.optString("zxzh");
                                if (!zxzh.startsWith("K")) {
                                    float value = 0;
                                    try {
                                        value = Float.parseFloat(zxzh);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    tv_stake.setText(value != 0 ? Converter.FloatToMilestoneNo(value) : zxzh);
                                }
                            }
                            tv_yanghu_org.setText("养护单位：" + info.optString("OrganName"));
                            tv_guanyang_org.setText("管养单位：" + info.optString("gydw"));
                            tv_jianguan_org.setText("监理单位：" + info.optString("jldw"));

                            // These five values become the filters of the bridge query in
                            // findDQJC; the local zxzh above only shadowed this field inside its
                            // own block.
                            qldm = info.optString("qldm");
                            qlmc = info.optString("qlmc");
                            zxzh = info.optString("zxzh");
                            Road_ID = info.optString("Road_id");
                            lxfx = info.optString("lxfx");
                        } else if (type.equalsIgnoreCase("culvert")) {
                            title = info.optString("hdlx");
                            setTitle(info.optString("hdlx"));
                            tv_roadname.setText(info.optString("RoadName"));
                            tv_brige_type.setText("材料：" + info.optString("dscl"));
                            tv_brige_xing.setText("类型：" + info.optString("hdlx"));
                            tv_brige_length.setText("孔数：" + info.optString("hdks") + "个");
                            tv_kuajing.setText("用途：" + info.optString("hdyt"));
                            tv_zaizhong.setText("跨径：" + info.optString("hdkj"));

                            // The same stake rule as for bridges, applied to lcz.
                            if (info.toString().contains("lcz")) {
                                String zxzh = info.optString("lcz");
                                if (!zxzh.startsWith("K")) {
                                    float value = 0;
                                    try {
                                        value = Float.parseFloat(zxzh);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    tv_stake.setText(value != 0 ? Converter.FloatToMilestoneNo(value) : zxzh);
                                }

                            }
                            tv_yanghu_org.setText("养护单位：" + info.optString("OrganName"));
                            // For culverts, qldm and qlmc take hddm and mc; findDQJC's culvert
                            // query filters on code and does not read them.
                            qldm = info.optString("hddm");
                            qlmc = info.optString("mc");
                            zxzh = info.optString("lcz");
                            Road_ID = info.optString("Road_id");
                            lxfx = info.optString("lxfx");
                        } else if (type.equalsIgnoreCase("tunnel")) {
                            title = info.optString("sdmc");
                            setTitle(info.optString("sdmc"));
                            tv_roadname.setText(info.optString("RoadName"));
                            tv_brige_type.setText("进洞口形式：" + info.optString("jdkxs"));
                            tv_brige_xing.setText("类型：" + info.optString("sdfl"));
                            tv_brige_length.setText("长度：" + info.optString("sdcd") + "m");
                            tv_zaizhong.setText("出洞口形式：" + info.optString("cdkxs"));
                            // The same stake rule again, applied to lczh.
                            if (info.toString().contains("lczh")) {
                                String zxzh = info.optString("lczh");
                                if (!zxzh.startsWith("K")) {
                                    float value = 0;
                                    try {
                                        value = Float.parseFloat(zxzh);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    tv_stake.setText(value != 0 ? Converter.FloatToMilestoneNo(value) : zxzh);
                                }
                            }
                            tv_yanghu_org.setText("养护单位：" + info.optString("OrganName"));
                            tv_guanyang_org.setText("管养单位：" + info.optString("gydw"));
                            tv_jianguan_org.setText("监理单位：" + info.optString("jldwmc"));

                            qldm = info.optString("sddm");
                            qlmc = info.optString("sdmc");
                            zxzh = info.optString("lczh");

                            Road_ID = info.optString("Road_id");
                            lxfx = info.optString("lxfx");
                        }
                        // Runs only after the overview row is stored, because findDQJC builds the
                        // bridge query from qldm, qlmc, lxfx, zxzh and Road_ID; called earlier, it
                        // would filter on the text "null", since escapeSqlLiteral turns null into
                        // that string.
                        findDQJC();
                    }
                    break;
                case 2://定期检查
                    if (resObject.toString().indexOf("data") > -1) {
                        infoArray = resObject.getJSONArray("data");
                    }
                    if (infoArray == null) {
                        result = OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
                        break;
                    }
                    if (infoArray.length() > 0) {
                        JSONObject json = infoArray.getJSONObject(0);
                        // Shows the check month and the checking unit joined by a dash, with the
                        // rating underneath; only the first row is used, which matches the top 1
                        // query.
                        tv_dq_time.setText(json.optString("jcny") + "-" + json.optString("JCDW"));
                        tv_dq_result.setText(json.optString("qqpddj"));

                    }
                    break;
                case 3://经常检查
                    if (resObject.toString().indexOf("data") > -1) {
                        infoArray = resObject.getJSONArray("data");
                    }
                    if (infoArray == null) {
                        result = OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
                        break;
                    }
                    // Cleared before adding, so a repeated reply replaces the rows instead of
                    // appending to them.
                    minRepTaskListRvAdapter.clearAll();
                    Gson gson3 = new Gson();
                    // Gson maps each row onto BridgeJcjcBean by field name; fields missing from a
                    // row keep their default values.
                    List<BridgeJcjcBean> phoneList = gson3.fromJson(infoArray.toString(),
                            new TypeToken<List<BridgeJcjcBean>>() {
                            }.getType());
                    minRepTaskListRvAdapter.addData(phoneList);
                    break;
                case 4://获取照片
                    thisstring = response.getResponseData().getString("ResponseMsg");
                    try {
                        JSONObject jimg = new JSONObject(thisstring);
                        Log.i(getRequestTag(), jimg.toString());
                        // The payload is used only when stateMessage exists and contains the
                        // success text; otherwise pictureList and the view stay as they were.
                        if (jimg.toString().indexOf("stateMessage") > -1) {
//                处理返回结果
                            if (jimg.getString("stateMessage").indexOf("成功") > -1) {
                                JSONArray arr = jimg.getJSONArray("result");
                                pictureList.clear();
                                pictureList.addAll(choosedislist);
                                if (arr.length() > 0) {
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject json = arr.getJSONObject(i);
                                        T_Original_Picture pic = new T_Original_Picture();
                                        pic = (T_Original_Picture) pic.fromJson(json);
                                        // Backslashes in the stored path become forward slashes
                                        // before the path is joined to the picture base URL, e.g.
                                        // a\b.jpg becomes <base>/a/b.jpg.
                                        pic.setSaveAddress(pic.getSaveAddress().replace("\\", "/"));
                                        pictureList.add(GlobalData.getInstance().getApppicUrl() + "/" + pic.getSaveAddress());

                                    }
                                }
                                refreshPhoto(pictureList);
                            }
                        }
                        // When parsing succeeds this breaks out of the switch directly; the break
                        // after the catch is reached only after a JSONException.
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
     * becomes O''Neil; String.valueOf turns null into the four letters "null" instead of throwing.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds the overview query: the type's table joined with the road and organisation tables on
     * Road_ID and OrganID, filtered by xh equal to the code. The three branches differ only in the
     * table name, and an unknown type sends an empty SQL string.
     */
    private void findDetail() {
        String sql = "";
        switch (type) {
            case "brige"://桥梁
                sql = "select a.*,b.RoadName,b.OrganID,c.OrganName from " + findDetailTable + "  a,dbo.T_Sys_RoadInfo b,dbo.T_Sys_organ c where xh='" + escapeSqlLiteral(code) + "' and a.Road_ID=b.RoadID and b.OrganID=c.OrgStrucCode";
                break;
            case "culvert"://涵洞
                sql = "select a.*,b.RoadName,b.OrganID,c.OrganName from " + findDetailTable + " a,dbo.T_Sys_RoadInfo b,dbo.T_Sys_organ c where xh='" + escapeSqlLiteral(code) + "' and a.Road_ID=b.RoadID and b.OrganID=c.OrgStrucCode";
                break;
            case "tunnel"://隧道
                sql = "select a.*,b.RoadName,b.OrganID,c.OrganName from " + findDetailTable + " a,dbo.T_Sys_RoadInfo b,dbo.T_Sys_organ c where xh='" + escapeSqlLiteral(code) + "' and a.Road_ID=b.RoadID and b.OrganID=c.OrgStrucCode";
                break;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("SQL", sql);
            json.put("ObjectName", "");
            // Sent through the base class with index 1, so case 1 of ParserAndProcessData parses
            // the reply.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), json
                    , 1, ServerInfo.SERVER_GET_datas, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the newest periodic check. Bridges are matched on the five fields stored from the
     * overview row. Culverts and tunnels are matched on the code through HDGKID or SDID, with
     * their columns renamed to jcny, JCDW and qqpddj so that one display path serves all three
     * types.
     */
    private void findDQJC() {
        try {
            JSONObject json = new JSONObject();
            switch (type) {
                case "brige"://桥梁
                    json.put("SQL", "select top 1 jcny,JCDW,qqpddj from " + findDQJCTable + " where (qldm='"
                            + escapeSqlLiteral(qldm) + "' and qlmc='" + escapeSqlLiteral(qlmc) + "' and lxfx='" + escapeSqlLiteral(lxfx) + "' and zxzh='" + escapeSqlLiteral(zxzh) + "' and Road_ID='" + escapeSqlLiteral(Road_ID) + "') order by jcny desc");
                    break;
                case "culvert"://涵洞
                    //            和xh对应HDGKID
                    json.put("SQL", "select top 1 CheckDate as jcny,Checker as JCDW,StatusAssess as qqpddj FROM " + findDQJCTable + " where HDGKID='" + escapeSqlLiteral(code) + "' order by jcny desc");
                    break;
                case "tunnel"://隧道
                    //            和xh对应SDID
                    json.put("SQL", "SELECT top 1 CheckDate as jcny,Checker as JCDW,JDZKPD as qqpddj FROM " + findDQJCTable + " where SDID='" + escapeSqlLiteral(code) + "'  order by jcny desc");
                    break;
            }
            json.put("ObjectName", "");
            // The JSON body is Base64-encoded and posted as a plain string; Base64.DEFAULT inserts
            // line breaks into longer output.
            String jsonStrParam = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);

            // Posted directly through XHttp rather than the base class, so the reply arrives in
            // the callback below and never reaches ParserAndProcessData.
            XHttp.post(ServerInfo.SERVER_GET_datas)
                    .upString(jsonStrParam)
                    .execute(new CallBackProxy<CustomApiResult<Object>, Object>(new TipRequestCallBack<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            Log.e("SERVER_GET_datas", object.toString());
                            JSONObject jsonjson = new JSONObject();
                            try {
                                // The reply is judged by its text: a leading "[{" is read as an
                                // array whose first object supplies the fields, and a leading "{"
                                // as a single object. Any other shape leaves jsonjson as the empty
                                // object, so the views show only "-" and an empty rating.
                                if (object.toString().startsWith("[{")) {
                                    try {
                                        Gson gson = new Gson();
                                        // The callback object is turned into a Gson tree so it can
                                        // be read as a JsonArray; the "[{" prefix already checked
                                        // means there is a first element for get(0).
                                        JsonElement tree = gson.toJsonTree(object);
                                        if (tree.isJsonArray()) {
                                            JsonArray jsonArray = tree.getAsJsonArray();
                                            JSONArray jsonary = new JSONArray(jsonArray.toString());
                                            JsonElement first = jsonArray.get(0);
                                            if (first.isJsonObject()) {
                                                jsonjson = JsonUtil.toJSONObject(first.getAsJsonObject().toString());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (object.toString().startsWith("{")) {
                                    jsonjson = JsonUtil.toJSONObject(object);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (jsonjson != null) {
                                tv_dq_time.setText(jsonjson.optString("jcny") + "-" + jsonjson.optString("JCDW"));
                                tv_dq_result.setText(jsonjson.optString("qqpddj"));

                            }
                        }

                        // Errors are passed on to the wrapped callback's own handling, and the
                        // views keep their previous text.
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                        }
                    }) {
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the three newest frequent checks for the code. The culvert and tunnel queries rename
     * CheckDate and Checker to jcsj and jlr, so their rows map onto BridgeJcjcBean under those
     * names.
     */
    private void findJCJC() {
        Log.e(getRequestTag(), "findJCJC");
        try {
            JSONObject json = new JSONObject();
            switch (type) {
                case "brige"://桥梁
                    //            和xh对应QLID
                    json.put("SQL", "SELECT top(3)* FROM " + findJCJCTable + " where QLID='" + escapeSqlLiteral(code) + "' order by jcsj desc");
                    break;
                case "culvert"://涵洞
                    //            和xh对应HDGKID
                    json.put("SQL", "SELECT top(3) CheckDate as jcsj,Checker as jlr FROM " + findJCJCTable + " where HDGKID='" + escapeSqlLiteral(code) + "' order by CheckDate desc");
                    break;
                case "tunnel"://隧道
                    //            和xh对应SDID
                    json.put("SQL", "SELECT top(3) CheckDate as jcsj,Checker as jlr FROM " + findJCJCTable + " where SDID='" + escapeSqlLiteral(code) + "' order by CheckDate desc");
                    break;
            }


            json.put("ObjectName", "");
            String jsonStrParam = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);

            // Like findDQJC, this bypasses the base class, so index 3 of ParserAndProcessData is
            // not involved.
            XHttp.post(ServerInfo.SERVER_GET_datas)
                    .upString(jsonStrParam)
                    .execute(new CallBackProxy<CustomApiResult<Object>, Object>(new TipRequestCallBack<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            Log.e("SERVER_GET_datas", object.toString());
                            JSONObject jsonjson = new JSONObject();
                            try {
                                // Only an array reply updates the list, which is cleared and
                                // refilled with the parsed rows; a single-object reply is parsed
                                // but not shown, and the earlier rows stay.
                                if (object.toString().startsWith("[{")) {
                                    try {
                                        Gson gson = new Gson();
                                        JsonElement tree = gson.toJsonTree(object);
                                        if (tree.isJsonArray()) {
                                            JsonArray jsonArray = tree.getAsJsonArray();
                                            JSONArray jsonary = new JSONArray(jsonArray.toString());
                                            minRepTaskListRvAdapter.clearAll();
                                            Gson gson3 = new Gson();
                                            List<BridgeJcjcBean> phoneList = gson3.fromJson(jsonary.toString(),
                                                    new TypeToken<List<BridgeJcjcBean>>() {
                                                    }.getType());
                                            minRepTaskListRvAdapter.addData(phoneList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (object.toString().startsWith("{")) {
                                    jsonjson = JsonUtil.toJSONObject(object);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                        }
                    }) {
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the pictures of one type for a structure; initData passes the code and a fixed
     * picture-type label. Unlike the data queries, the reply is read through CustomApiResult2, and
     * only an array of picture records updates the view.
     */
    private void getYJGCDIMG(String id, String picType) {

        Log.e(getRequestTag(), "getYJGCDIMG");
        JSONObject json = new JSONObject();
        try {
            json.put("JCZLID", id);
            json.put("PICType", picType);
            json.put("SessionID", GlobalData.getInstance().getSessionID());
            json.put("DBName", "");
            Log.e(getRequestTag(), json.toString());
            String jsonStrParam = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);

            XHttp.post(ServerInfo.SERVER_getpicbytype)
                    .upString(jsonStrParam)
                    .execute(new CallBackProxy<CustomApiResult2<Object>, Object>(new TipRequestCallBack<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            Log.d("tjl", "getYJGCDIMG返回：" + object.toString());
                            JSONObject jsonjson = new JSONObject();
                            try {
                                if (object.toString().startsWith("[{")) {
                                    try {
                                        Gson gson = new Gson();
                                        JsonElement tree = gson.toJsonTree(object);
                                        if (tree.isJsonArray()) {
                                            JsonArray jsonArray = tree.getAsJsonArray();
                                            JSONArray jsonary = new JSONArray(jsonArray.toString());

                                            JSONArray arr = jsonary;
                                            // The same list rebuild as case 4 of
                                            // ParserAndProcessData: clear, seed with
                                            // choosedislist, add one URL per record, then redraw.
                                            pictureList.clear();
                                            pictureList.addAll(choosedislist);
                                            if (arr.length() > 0) {
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject json = arr.getJSONObject(i);
                                                    T_Original_Picture pic = new T_Original_Picture();
                                                    pic = (T_Original_Picture) pic.fromJson(json);
                                                    pic.setSaveAddress(pic.getSaveAddress().replace("\\", "/"));
                                                    pictureList.add(GlobalData.getInstance().getApppicUrl() + "/" + pic.getSaveAddress());
                                                }
                                            }
                                            refreshPhoto(pictureList);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (object.toString().startsWith("{")) {
                                    jsonjson = JsonUtil.toJSONObject(object);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                        }
                    }) {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    刷新照片
    public void refreshPhoto(List list) {
        // Removes the old thumbnails first, so a repeated photo reply replaces them instead of
        // adding to them; the base-class helper then builds the new ones with imageClickListener.
        pics_lin.removeAllViews();
        initaddImageUIfitscreen(pics_lin, list, imageClickListener, false);
    }


    /**
     * Entries placed at the front of pictureList before each fetched batch; every photo reply
     * starts from a copy of this list.
     */
    List choosedislist = new ArrayList();

    /**
     * Tells the base class which view id is the title bar.
     */
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
    /**
     * Fixed tag used in log lines and passed with every startFragment call and request from this
     * screen.
     */
    @Override
    public String getRequestTag() {
        return "BrigeFindToSaoyisaoFragment";
    }
}
