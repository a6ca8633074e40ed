/*
 * Shows one structure category as a card of counts, labels and an icon, and turns taps on its two
 * number fields into page-opening calls. The constructor and initview inflate either the full or
 * the little layout into this view, look up the child views and attach click handlers. Each
 * handler picks a branch from the exact text of the type label, builds an OBHttpRequest through
 * setRequest, sendLQiaoliangRequestinfo or sendTunelRequestInfo, and passes a type code, the
 * request, the parsed count and a flag to startfragment, or a bare code to startFragment. The
 * islittle flag and roadid decide both the layout and the first request parameter.
 */
package com.welberel.highway2.app.customview.xiangxiuqing;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConstructureModelView extends LinearLayout {
    private Context context;
    private View contentview;
    /**
     * Selects the little layout and makes requests use roadid instead of the user's organisation
     * code; change it only through setislittle so the layout is rebuilt to match.
     */
    boolean islittle = false;
    private TextView tv_gouzaowu;
    private TextView tv_gouzaowu_leibie;
    private TextView tv_gouzaowu_count;
    private TextView tv_gouzaowu_danwei;
    private ImageView iv_gouzaowu;
    private TextView tv_gouzaowu_type;
    public static String constructrueJson;
 public  void startfragment(int fragmenttype, OBHttpRequest request,int count,int flags){

 }
    public void startFragment(int type){

    }
    public String getGouzaowubitmap() {

        return null;
    }
    /**
     * Sent as the first request parameter only when islittle is true.
     */
    String roadid;

    public String getRoadid() {
        return roadid;
    }

    public void setRoadid(String roadid) {
        this.roadid = roadid;
    }
    BasicActivity basicActivity;

    public ConstructureModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
         // The context must be a BasicActivity, otherwise this cast throws ClassCastException and
         // the view cannot be created; the bridge and tunnel requests read the user ID from it.
         basicActivity= (BasicActivity) context;
        this.context = context;
         // islittle is still false here because field initialisers run before the constructor
         // body, so construction always inflates constructure_model; setislittle later switches to
         // the little layout through initview.
         if (!islittle){
             // With attachToRoot true, inflate returns the root, so contentview is this view and
             // findViewById searches the freshly inflated children.
             contentview = LayoutInflater.from(context).inflate(
                     R.layout.constructure_model, this, true);
         }else {
             contentview = LayoutInflater.from(context).inflate(
                     R.layout.constructure_model_little, this, true);
         }
        //findviews
        tv_gouzaowu = (TextView) contentview.findViewById(R.id.tv_gouzaowu);
        tv_gouzaowu_leibie = (TextView) contentview.findViewById(R.id.tv_gouzaowu_leibie);
        tv_gouzaowu_count = (TextView) contentview.findViewById(R.id.tv_gouzaowu_count);
        tv_gouzaowu_danwei = (TextView) contentview.findViewById(R.id.tv_gouzaowu_danwei);
        iv_gouzaowu = (ImageView) contentview.findViewById(R.id.iv_gouzaowu);
        tv_gouzaowu_type = (TextView) contentview.findViewById(R.id.tv_gouzaowu_type);

        //set Onclick listener
        tv_gouzaowu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A primary value of "0" means there is nothing to open. setGouzaowu writes
                // numbers with a trailing space, so the text is trimmed first: setGouzaowu(12)
                // stores "12 ", which trims to "12" and parses to 12.
                if (!(ConstructureModelView.this.tv_gouzaowu.getText().toString().trim().equals("0"))) {
                    // Branches match the type label exactly, line breaks included, so the label
                    // must be set through setGouzaowutype with one of these strings; any other
                    // text leads to no call.
                    if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("收\n费\n站")){
                        startfragment(5,null,0,0);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("服\n务\n区")){
                        // Passes type code 1, the query built by setRequest, the parsed primary
                        // value and flag 0; the count-field handler sends flag 1 instead.
                        startfragment(1, setRequest(ServerInfo.SERVER_fwqQUERY_SAP_gb),
                                Integer.parseInt(tv_gouzaowu.getText().toString().trim()),0);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("桥\n梁")){
                        // Bridge and tunnel taps send their own fixed-filter requests and a count
                        // of 0.
                        startfragment(2,sendLQiaoliangRequestinfo(),0,0);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("隧\n道")){
                        startfragment(3,  sendTunelRequestInfo(),0,0);
                    }

                }
            }
        });
        tv_gouzaowu_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("","tv_gouzaowu_count");
                // Same zero check on the count field; setGouzaowucount writes plain digits, so
                // trimming is all parseInt needs.
                if (!(ConstructureModelView.this.tv_gouzaowu_count.getText().toString().trim().equals("0"))) {
                    if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("收\n费\n站")){
                        // Count taps send the all-records query with flag 1, while the remaining
                        // three labels call startFragment with a bare code (1, 3, 2) and no
                        // request.
                        startfragment(0, setRequest(ServerInfo.SERVER_sfzQUERY_SAP_all),Integer.parseInt(tv_gouzaowu_count.getText().toString().trim()),1);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("服\n务\n区")){
                        startfragment(1, setRequest(ServerInfo.SERVER_fwqQUERY_SAP_all),Integer.parseInt(tv_gouzaowu_count.getText().toString().trim()),1);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("桥\n梁")){
                        startFragment(1);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("隧\n道")){
                        startFragment(3);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("涵\n洞")){
                        startFragment(2);
                    }

                }
            }
        });

    }
    /**
     * Rebuilds the whole card for the current islittle value and has to repeat the lookups and
     * listeners, because the previous child views are discarded.
     */
    public  void initview(){//findviews
        // Clears the previous layout first; without it the new inflation would be appended beside
        // the old children.
        removeAllViews();
        if (!islittle){
            contentview = LayoutInflater.from(context).inflate(
                    R.layout.constructure_model, this, true);
        }else {
            contentview = LayoutInflater.from(context).inflate(
                    R.layout.constructure_model_little, this, true);
        }
        tv_gouzaowu = (TextView) contentview.findViewById(R.id.tv_gouzaowu);
        tv_gouzaowu_leibie = (TextView) contentview.findViewById(R.id.tv_gouzaowu_leibie);
        tv_gouzaowu_count = (TextView) contentview.findViewById(R.id.tv_gouzaowu_count);
        tv_gouzaowu_danwei = (TextView) contentview.findViewById(R.id.tv_gouzaowu_danwei);
        iv_gouzaowu = (ImageView) contentview.findViewById(R.id.iv_gouzaowu);
        tv_gouzaowu_type = (TextView) contentview.findViewById(R.id.tv_gouzaowu_type);

        //set Onclick listener
        tv_gouzaowu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(ConstructureModelView.this.tv_gouzaowu.getText().toString().trim().equals("0"))) {
                    // Unlike the constructor's handler, this also accepts any label containing
                    // "收费", so a label with that text but without the line breaks still takes this
                    // branch.
                    if ((ConstructureModelView.this.tv_gouzaowu_type.getText().equals("收\n费\n站"))|ConstructureModelView.this.tv_gouzaowu_type.getText().toString().indexOf("收费")>-1){
                        startfragment(5,null,0,0);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("服\n务\n区")){
                        startfragment(1, setRequest(ServerInfo.SERVER_fwqQUERY_SAP_gb),
                                Integer.parseInt(tv_gouzaowu.getText().toString().trim()),0);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("桥\n梁")){
                        startfragment(2,sendLQiaoliangRequestinfo(),0,0);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("隧\n道")){
                        startfragment(3,  sendTunelRequestInfo(),0,0);
                    }

                }
            }
        });
        tv_gouzaowu_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("","tv_gouzaowu_count");
                if (!(ConstructureModelView.this.tv_gouzaowu_count.getText().toString().trim().equals("0"))) {
                    // Same widened label match as the primary field, here leading to the
                    // all-records query with flag 1.
                    if ((ConstructureModelView.this.tv_gouzaowu_type.getText().equals("收\n费\n站")) | ConstructureModelView.this.tv_gouzaowu_type.getText().toString().indexOf("收费") > -1) {
                        startfragment(0, setRequest(ServerInfo.SERVER_sfzQUERY_SAP_all), Integer.parseInt(tv_gouzaowu_count.getText().toString().trim()), 1);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("服\n务\n区")){
                        startfragment(1, setRequest(ServerInfo.SERVER_fwqQUERY_SAP_all),Integer.parseInt(tv_gouzaowu_count.getText().toString().trim()),1);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("桥\n梁")){
                        startFragment(1);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("隧\n道")){
                        startFragment(3);
                    }else if (ConstructureModelView.this.tv_gouzaowu_type.getText().equals("涵\n洞")){
                        startFragment(2);
                    }

                }
            }
        });
    }
    /**
     * Replaces every child view, so texts, counts and icons set earlier are lost; call the setters
     * after this.
     */
    public void setislittle(boolean islittle) {
        this.islittle=islittle;
        initview();

    }

    public void setGouzaowubitmap(int id) {
       iv_gouzaowu.setBackgroundResource(id);
    }

    public void setGouzaowutype(String s) {
       tv_gouzaowu_type.setText(s);
    }

    /**
     * setGouzaowubitmap sets the icon's background, while this replaces its foreground drawable,
     * so both can show at once.
     */
    public void setImageIcon(int resID) {
        iv_gouzaowu.setImageDrawable(getResources().getDrawable(resID));
    }

    /**
     * A null value shows "0", which the click handler treats as nothing to open; other values get
     * a trailing space that getGouzaowu and the handlers trim away.
     */
    public void setGouzaowu(Integer s) {
        if (s==null){
            tv_gouzaowu.setText("0");
        }else {
            tv_gouzaowu.setText(s+" ");
        }
    }
    public String getGouzaowu() {
        return tv_gouzaowu.getText().toString().trim();
    }
    public void setGouzaowuleibie(String s) {
        tv_gouzaowu_leibie.setText(s);
    }
    public String getGouzaowuleibie() {
        return tv_gouzaowu_leibie.getText().toString().trim();
    }
    public void   setGouzaowucount(int s) {
        tv_gouzaowu_count.setText(""+s);
    }
    public String  getGouzaowucount() {
        return tv_gouzaowu_count.getText().toString().trim();
    }
    public void     setGouzaowudanwei(String s) {
        tv_gouzaowu_danwei.setText(s);
    }
    public String getGouzaowudanwei() {
        return tv_gouzaowu_danwei.getText().toString().trim();
    }
    /**
     * Builds the same POST body as setRequest(String) but picks the URL from i: 1 gives
     * SERVER_sfzQUERY_SAP_all and anything else SERVER_fwqQUERY_SAP_all.
     */
    public OBHttpRequest setRequest(int i,String serverUrl) {
        JSONObject staffFieldJSONObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        if(i==1){
            request.setServerURL(ServerInfo.SERVER_sfzQUERY_SAP_all);
        }else{
            request.setServerURL(ServerInfo.SERVER_fwqQUERY_SAP_all);
        }
        Bundle bundle=new Bundle();
        bundle.putInt("index",2);
        request.setRequestParams(bundle);
        try {
            JSONArray jSONArray=new JSONArray();
            // Same parameter array as in setRequest(String): roadid or the organisation code, then
            // 0 and 10.
            if (islittle){
                jSONArray.put(roadid);
            }else {
                jSONArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            }
            jSONArray.put(0);
            jSONArray.put(10);

            staffFieldJSONObject.put("incpic",1);
            staffFieldJSONObject.put("Parameter",jSONArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(staffFieldJSONObject.toString());
        return request;
    }
    /**
     * Used by the click handlers with the sfz and fwq query URLs; the caller chooses the URL, and
     * the body depends only on islittle, roadid and the logged-in user's organisation code.
     */
    public    OBHttpRequest setRequest(String serverUrl) {
        JSONObject staffFieldJSONObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(serverUrl);
        Bundle bundle=new Bundle();
        bundle.putInt("index",2);
        request.setRequestParams(bundle);
        GlobalData.getInstance().getRoadId();
        try {
            JSONArray jSONArray=new JSONArray();
            // The first parameter is roadid for the little card and the organisation code
            // otherwise, followed by 0 and 10, giving a body such as
            // {"incpic":1,"Parameter":[X,0,10]} with X that value.
            if (islittle){
                jSONArray.put(roadid);
            }else {
                jSONArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            }
            jSONArray.put(0);
            jSONArray.put(10);

            staffFieldJSONObject.put("incpic",1);
            staffFieldJSONObject.put("Parameter",jSONArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(staffFieldJSONObject.toString());
        return request;
    }
    /**
     * Requests bridges filtered only by jszkpd "三类", with empty route, direction and name filters
     * and zxzh -1.0, identified by the activity's user ID and the global session ID.
     */
    public OBHttpRequest sendLQiaoliangRequestinfo() {

        JSONObject staffFieldJSONObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        Bundle bundle=new Bundle();
        bundle.putInt("index",2);
        request.setRequestParams(bundle);
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_BRIDGE_QUERY_SAP);
        try {
            staffFieldJSONObject.put("lxid","");
            staffFieldJSONObject.put("lxfx","");
            staffFieldJSONObject.put("qlmc","");
            staffFieldJSONObject.put("zxzh",-1.0);
            staffFieldJSONObject.put("qllb","");
            staffFieldJSONObject.put("jszkpd","三类");
            staffFieldJSONObject.put("UserID",basicActivity.getUserInfo().getUserID());
            staffFieldJSONObject.put("PageCount",30);
            staffFieldJSONObject.put("PageIndex", 1);
            staffFieldJSONObject.put("SessionID",  GlobalData.getInstance().getSessionID());
            staffFieldJSONObject.put("DBName","");
            // put replaces an existing key, so the body carries PageIndex 1 and PageCount
            // Constants.PAGE_SIZE; the earlier 30 does not survive.
            staffFieldJSONObject.put("PageIndex",1);
            staffFieldJSONObject.put("PageCount", Constants.PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(staffFieldJSONObject.toString());
        return request;
    }
    /**
     * Same structure as the bridge request but for the tunnel URL, filtered by mqjszk "三类" with
     * lczh -1.0, and with the same later PageCount override to Constants.PAGE_SIZE.
     */
    public OBHttpRequest sendTunelRequestInfo() {
        JSONObject staffFieldJSONObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_TUNNEL_QUERY_SAP);
        Bundle bundle=new Bundle();
        bundle.putInt("index",2);
        request.setRequestParams(bundle);
        try {
            staffFieldJSONObject.put("lxid","");
            staffFieldJSONObject.put("lxfx","");
            staffFieldJSONObject.put("sdmc","");
            staffFieldJSONObject.put("lczh",-1.0);
            staffFieldJSONObject.put("sdfl","");
            staffFieldJSONObject.put("mqjszk","三类");
            staffFieldJSONObject.put("UserID",basicActivity.getUserInfo().getUserID());
            staffFieldJSONObject.put("PageCount",30);
            staffFieldJSONObject.put("PageIndex", 1);
            staffFieldJSONObject.put("SessionID",  GlobalData.getInstance().getSessionID());
            staffFieldJSONObject.put("DBName","");
            staffFieldJSONObject.put("PageIndex",1);
            staffFieldJSONObject.put("PageCount", Constants.PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(staffFieldJSONObject.toString());
        return request;
    }
}
