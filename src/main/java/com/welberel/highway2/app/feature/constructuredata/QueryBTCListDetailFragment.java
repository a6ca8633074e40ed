/*
 * Shows one inspection or project record as a vertical list of label/content rows. The record's
 * type, read from the fragment arguments, decides where the rows come from. Types 2, 4 and 3 turn
 * a passed-in object's fields into rows by reflection, through getObjectToMap, and keep only
 * chosen fields. Any other type posts a Base64-encoded JSON payload holding queryId to a server
 * address and builds one row per returned part. The static ShowQueryBTCListDetailFragment packs
 * the arguments, and initContent reads them back before building the rows.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeDQJCVo;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeJCJCDetailVo;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeTSJCVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row is added to linearLayout. The local branches hide linearLayoutItem.
 */
public class QueryBTCListDetailFragment extends OBHttpCommFragement {

    @BindView(R.id.brige_list_detail_title_bar)
    TitleBar titleBar;
    @BindView(R.id.brige_list_detail_LinearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.brige_list_detail_LinearLayout_item)
    LinearLayout linearLayoutItem;
    /**
     * Sent as the only element of the request's Parameter array. Used only on the network path.
     */
    private String queryId;
    private BrigeDQJCVo dqjcVo;
    private ProjectVo projectVo;
    private BrigeTSJCVo tsjcVo;
    /**
     * Picks the branch in getdynamicTongji. It stays 0 when no "type" argument is set, which
     * selects the network request with the type-0 address.
     */
    private int type;
    /**
     * Created in initContent before getdynamicTongji runs, because every branch inflates rows with
     * it.
     */
    private LayoutInflater inflater;

    /**
     * Passes the layout that holds the title bar and both row containers to the base fragment.
     */
    public QueryBTCListDetailFragment() {
        super(R.layout.tl_brige_list_detail_fragment, null);
    }

    /**
     * Reads each argument only if its key is present, so absent keys leave the defaults: null
     * objects and type 0. The title bar is set up and the inflater created before the rows are
     * built, because row building needs the inflater.
     */
    @Override
    protected void initContent() {
        if(getArguments()!=null && getArguments().containsKey("queryId")){
            queryId=getArguments().getString("queryId");
        }
        if(getArguments()!=null && getArguments().containsKey("type")){
            type=getArguments().getInt("type");
        }
        if(getArguments()!=null && getArguments().containsKey("dqjcVo")){
            dqjcVo= (BrigeDQJCVo)getArguments().getSerializable("dqjcVo");
        }
        if(getArguments()!=null && getArguments().containsKey("tsjcVo")){
            tsjcVo= (BrigeTSJCVo)getArguments().getSerializable("tsjcVo");
        }
        if(getArguments()!=null && getArguments().containsKey("projectVo")){
            projectVo=(ProjectVo) getArguments().getSerializable("projectVo");
        }
        titleBar.setTitle("检查详情");
        titleBar.menuButton.setVisibility(View.GONE);
        titleBar.setOnNavigationButtonClickListener(() -> back());
        inflater= LayoutInflater.from(getContext());
        getdynamicTongji();
    }
    /**
     * Builds the request payload and URL first, even though types 2, 3 and 4 never use them. It
     * then fills linearLayout either synchronously from a passed-in object or asynchronously from
     * the server response.
     */
    public void getdynamicTongji() {
        // The payload becomes {"incpic":0,"Parameter":[queryId]}. A JSONException is only printed,
        // and the payload is sent as far as it was built.
        JSONArray json=new JSONArray();
        json.put(queryId);
        JSONObject jsonPayload = new JSONObject();
        try {
            jsonPayload.put("incpic",0);
            jsonPayload.put("Parameter",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT inserts line breaks into the encoded text. This encoded string, not the
        // raw JSON, is what upJson sends. getBytes uses the platform default charset.
        String encodedParams = Base64.encodeToString(jsonPayload.toString().getBytes(), Base64.DEFAULT);

        // Only types 1 and 0 get an address. Types 2, 3 and 4 take the local branches below and
        // never read url.
        String url="";
        switch (type){
            case 1:
                url=ServerInfo.getbridgerccheckforphonedetailall;
                break;
            case 0:
                url=ServerInfo.SERVER_getbridgejccheckforphonedetailall;
                break;
            default:
                break;
        }
        // Types 2 and 4 share one loop. Type 2 reads the dqjcVo argument and type 4 the projectVo
        // argument. The matching argument must be non-null: getObjectToMap calls getClass on it,
        // and the NullPointerException that follows is not caught here.
        if(type==2 || type==4){
            linearLayoutItem.setVisibility(View.GONE);
            try {
                Object obj=null;
                if(type==2){
                    obj=dqjcVo;
                }else {
                    obj=projectVo;
                }
                Map map = getObjectToMap(obj);
                Set keys = map.keySet();
                // Rows follow the map's insertion order, which is the order getDeclaredFields
                // returned the fields in.
                for (Iterator i = keys.iterator(); i.hasNext();) {
                    String key = (String) i.next();
                    View view= null;
                        // A row is inflated for every field, but only fields on the whitelist
                        // further down are attached. The rest are simply dropped.
                        view = inflater.inflate(R.layout.brige_list_detail_item_plus, null);
                    TextView name=(TextView)view.findViewById(R.id.brige_list_detail_LinearLayout_item_name_plus);
                    TextView content=(TextView)view.findViewById(R.id.brige_list_detail_LinearLayout_item_content_plus);
                    // The switch gives a readable label only for known keys. Any other key keeps
                    // the layout's default text, but no such key reaches the whitelist.
                    if(type==2){
                        switch (key){
                            case "fzr":
                                name.setText("负责人");
                                break;
                            case "jlr":
                                name.setText("记录人");
                                break;
                            case "zz":
                                name.setText("支座");
                                break;
                            case "JGType":
                                name.setText("桥梁类型");
                                break;
                            case "jcny":
                                name.setText("建成年月");
                                break;
                            case "JCDW":
                                name.setText("检测单位");
                                break;
                            case "ifwlq":
                                name.setText("是否存在5类桥梁技术状况单项指标控制");
                                break;
                            case "djcs":
                                name.setText("地基冲刷");
                                break;
                            case "BYXXPF":
                                name.setText("保养、小修状况评分");
                                break;
                            case "xcjcny":
                                name.setText("下次检查年月");
                                break;
                            case "QQZKPDDJ":
                                name.setText("全桥清洁状况评分");
                                break;
                            case "Notes":
                                name.setText("病害说明");
                                break;
                            case "JCYHJY":
                                name.setText("养护建议");
                                break;
                            case "qqpddj":
                                name.setText("总体等级");
                                break;
                            case "sbjg":
                                name.setText("上部结构");
                                break;
                            case "sbjgdf":
                                name.setText("上部结构得分");
                                break;
                            case "czdc":
                                name.setText("处治对策");
                                break;
                            case "ztpf":
                                name.setText("总体得分");
                                break;
                            case "xbjg":
                                name.setText("下部结构");
                                break;
                            case "xbjgdf":
                                name.setText("下部结构得分");
                                break;
                            case "qmx":
                                name.setText("桥面系等级");
                                break;
                            case "qdyjc":
                                name.setText("桥墩与基础");
                                break;
                            case "qtyjc":
                                name.setText("桥台与基础");
                                break;
                            case "qmxdf":
                                name.setText("桥面系得分");
                                break;

                        }
                        // getObjectToMap already turned nulls into "", so in practice this shows
                        // "/" for empty values. For example, an unset Notes field arrives as ""
                        // and is shown as "/".
                        if(map.get(key)!=null && !TextUtils.isEmpty(map.get(key).toString())){
                            content.setText(map.get(key).toString());
                        }else{
                            content.setText("/");
                        }
                        // Whitelist of 24 keys. It is the same set as the switch cases above, so
                        // every attached row has a label. A new field needs an entry in both
                        // places to appear.
                        if(key.equals("BYXXPF") || key.equals("JCDW") || key.equals("JCYHJY") || key.equals("JGType")
                                || key.equals("Notes") || key.equals("QQZKPDDJ") || key.equals("czdc") || key.equals("djcs")
                                || key.equals("fzr") || key.equals("ifwlq") || key.equals("jcny") || key.equals("jlr")
                                || key.equals("qdyjc") || key.equals("qmx") || key.equals("qmxdf") || key.equals("qqpddj")
                                || key.equals("qtyjc") || key.equals("sbjg") || key.equals("sbjgdf") || key.equals("xbjg")
                                || key.equals("xbjgdf") || key.equals("xcjcny") || key.equals("ztpf") || key.equals("zz")){
                            linearLayout.addView(view);
                        }
                    }else{
                        // Type 4 path: same flow as type 2, with project field names mapped to
                        // labels.
                        switch (key){
                            case "ConsPerson":
                                name.setText("施工单位负责人");
                                break;
                            case "ConsTel":
                                name.setText("施工单位负责人联系电话");
                                break;
                            case "EendDate":
                                name.setText("预计结束时间");
                                break;
                            case "EndLocation":
                                name.setText("止点桩号");
                                break;
                            case "Mgrfzr":
                                name.setText("业主负责人");
                                break;
                            case "gcxz":
                                name.setText("工程性质");
                                break;
                            case "jldw":
                                name.setText("监理单位");
                                break;
                            case "location":
                                name.setText("施工地点");
                                break;
                            case "pfje":
                                name.setText("工程预算批复金额");
                                break;
                            case "PubOrg":
                                name.setText("施工单位");
                                break;
                            case "sjdw":
                                name.setText("设计单位");
                                break;
                            case "MgrTel":
                                name.setText("业主负责人电话");
                                break;
                            case "Title":
                                name.setText("项目名称");
                                break;
                            case "xmjhtz":
                                name.setText("年度财务预算");
                                break;
                            case "status":
                                name.setText("项目状态");
                                break;
                            case "Content":
                                name.setText("项目实施内容概要");
                                break;
                            case "shwxyyjzk":
                                name.setText("损坏原因及情况描述");
                                break;
                        }
                        // Same rule as type 2: a missing or empty value is shown as "/".
                        if(map.get(key)!=null && !TextUtils.isEmpty(map.get(key).toString())){
                            content.setText(map.get(key).toString());
                        }else{
                            content.setText("/");
                        }
                        // Whitelist of 17 keys, matching the 17 switch cases above one for one.
                        if(key.equals("location") || key.equals("PubOrg") || key.equals("Title") || key.equals("status")
                                || key.equals("ConsPerson") || key.equals("ConsTel") || key.equals("Content") || key.equals("shwxyyjzk")
                                || key.equals("sjdw") || key.equals("EendDate") || key.equals("EndLocation") || key.equals("jldw")
                                || key.equals("xmjhtz") || key.equals("pfje") || key.equals("Mgrfzr") || key.equals("MgrTel")
                                || key.equals("gcxz")){
                            linearLayout.addView(view);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }else if(type==3){
            linearLayoutItem.setVisibility(View.GONE);
            try {
                Map map = getObjectToMap(tsjcVo);
                Set keys = map.keySet();
                for (Iterator i = keys.iterator(); i.hasNext();) {
                    String key = (String) i.next();
                    View view = inflater.inflate(R.layout.brige_list_detail_tiem, null);
                    TextView name=(TextView)view.findViewById(R.id.brige_list_detail_LinearLayout_item_name);
                    TextView content=(TextView)view.findViewById(R.id.brige_list_detail_LinearLayout_item_content);
                    // Only the 16 keys here get labels. Every other field that is not blacklisted
                    // below is still shown, with the layout's default label.
                    switch (key){
                        case "SYSDataComeFrom":
                            name.setText("数据来源");
                            break;
                        case "Weater":
                            name.setText("气候");
                            break;
                        case "BYXXPF":
                            name.setText("保养、小修状况评分");
                            break;
                        case "ZTZKPDDJ":
                            name.setText("总体状况评定等级");
                            break;
                        case "QQZKPDDJ":
                            name.setText("全桥清洁状况评分");
                            break;
                        case "JCYHJY":
                            name.setText("处治对策");
                            break;
                        case "JLR":
                            name.setText("记录人");
                            break;
                        case "FZR":
                            name.setText("负责人");
                            break;
                        case "LastCheckDate":
                            name.setText("上次检查时间");
                            break;
                        case "NextCheckDate":
                            name.setText("下次检查时间");
                            break;
                        case "jcbyxx":
                            name.setText("经常保养小修");
                            break;
                        case "TSJCType":
                            name.setText("特殊检查类型");
                            break;
                        case "ThisCheckDate":
                            name.setText("特殊检查日期");
                            break;
                        case "LastRepairDate":
                            name.setText("上次大中修时间");
                            break;
                        case "CheckNumber":
                            name.setText("检查年份");
                            break;
                        case "TSJCJL":
                            name.setText("特殊检查结论");
                            break;
                    }
                    // An empty value is shown as "/", as in the other branches.
                    if(map.get(key)!=null && !TextUtils.isEmpty(map.get(key).toString())){
                        content.setText(map.get(key).toString());
                    }else{
                        content.setText("/");
                    }
                    // Type 3 uses a blacklist instead of a whitelist. Every declared field is
                    // shown unless it is named here, so a newly added field shows up
                    // automatically.
                    if(!key.equals("SubmitToG") && !key.equals("Pictures") && !key.equals("sbdate")
                            && !key.equals("ifsh") && !key.equals("Completedby")
                            && !key.equals("DQJCID") && !key.equals("NumLongitude")
                            && !key.equals("NumLatitude") && !key.equals("Pictures")
                            && !key.equals("QLID")&& !key.equals("Reportedpeople")
                    ){
                        linearLayout.addView(view);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }else{
            ((PostRequest)(XHttp.post(url).upJson(encodedParams).keepJson(true))).execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
                @Override
                protected void onSuccess(String s) {
                    // A body that is not JSON gets a short toast. A JSON body without a "result"
                    // key adds no rows and shows no message.
                    if(JSONUtil.isJson(s)){
                        Gson gson=new Gson();
                        cn.hutool.json.JSONObject obj = JSONUtil.parseObj(s);
                        if(obj.containsKey("result")){
                            // Gson maps each element of the result array to a BrigeJCJCDetailVo.
                            // The list is then reversed, so rows appear in the opposite order to
                            // the server's.
                            List<BrigeJCJCDetailVo> list = gson.fromJson(obj.getJSONArray("result").toString(), new TypeToken<List<BrigeJCJCDetailVo>>() {}.getType());
                            Collections.reverse(list);
                            for(BrigeJCJCDetailVo b:list){
                                View view = inflater.inflate(R.layout.brige_list_detail_tiem, null);
                                TextView name=(TextView)view.findViewById(R.id.brige_list_detail_LinearLayout_item_name);
                                TextView content=(TextView)view.findViewById(R.id.brige_list_detail_LinearLayout_item_content);
                                name.setText(b.getPartsName());
                                // The label is always the part name. Type 1 shows the area and
                                // type 0 shows the type text, each falling back to "/" when empty.
                                // Any other type leaves the content as the layout default, but the
                                // row is still added.
                                switch (type){
                                    case 1:
                                        if (!TextUtils.isEmpty(b.getArea())) {
                                            content.setText(b.getArea());
                                        } else {
                                            content.setText("/");
                                        }
                                        break;
                                    case 0:
                                        if (!TextUtils.isEmpty(b.getTypeStr())) {
                                            content.setText(b.getTypeStr());
                                        } else {
                                            content.setText("/");
                                        }
                                        break;
                                }
                                linearLayout.addView(view);
                            }
                        }
                    }else{
                        MyToastUtil.showShort(QueryBTCListDetailFragment.this.getContext(),"加载失败，返回数据格式异常");
                    }
                }
                @Override
                public void onError(ApiException e) {
                    // A failed request is only logged. The list stays empty and no toast is shown.
                    Log.d("tjl","请求失败"+e.getDisplayMessage());
                }
            });
        }

    }
    /**
     * Reads only the fields declared in obj's own class, not inherited ones. Static fields are
     * included, since Field.get accepts the instance for them as well. Null values are stored as
     * "", so the returned map never holds null. LinkedHashMap keeps the fields in the order
     * getDeclaredFields returned them.
     */
    public static Map<String, Object> getObjectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Class<?> cla = obj.getClass();
        System.out.println(cla);
        Field[] declaredFields = cla.getDeclaredFields();
        for (Field field : declaredFields) {
            // Needed to read private fields. Without it, field.get throws IllegalAccessException.
            field.setAccessible(true);
            String key = field.getName();
            Object value = field.get(obj);
            if(value==null){
                value="";
            }
            map.put(key, value);
        }
        return map;
    }


    /**
     * Puts every key into the bundle, even when its value is null. The containsKey checks in
     * initContent therefore always pass, and unused objects come back as null. The caller must
     * supply the object that matches type: dqjcVo for 2, tsjcVo for 3, projectVo for 4.
     */
    public static void ShowQueryBTCListDetailFragment(OBHttpCommFragement from, String queryId, int type, BrigeDQJCVo dqjcVo, BrigeTSJCVo tsjcVo,ProjectVo projectVo) {
        QueryBTCListDetailFragment detailFragment = new QueryBTCListDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("queryId",queryId);
        bundle.putInt("type",type);
        bundle.putSerializable("dqjcVo",dqjcVo);
        bundle.putSerializable("tsjcVo",tsjcVo);
        bundle.putSerializable("projectVo",projectVo);
        detailFragment.setArguments(bundle);
        // Opens the detail fragment from the calling fragment, passing this class's simple name
        // and the caller's request tag.
        from.startFragment(detailFragment, true, QueryBTCListDetailFragment.class.getSimpleName(), from.getRequestTag());
    }

    /**
     * Returns 0 for the title-bar id. This fragment binds its own TitleBar through ButterKnife.
     */
    @Override
    protected int getTitleBarIdX() {
        return 0;
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    /**
     * Returns null. The only request here is handled by its own subscriber, not by this parser.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        return null;
    }
}
