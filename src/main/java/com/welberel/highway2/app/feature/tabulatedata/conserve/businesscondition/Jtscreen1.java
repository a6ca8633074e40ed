/*
 * Shows a pie chart and totals comparing a completed figure with a second figure, both read from
 * the server for the period chosen on JtJingyingallFragment, along with a title and an optional
 * summary line. prepareInitial binds the views, sets up the pie chart and sends the requests, and
 * initialContentView sends them again for a new selection. It reads the views that prepareInitial
 * binds, so prepareInitial must run first. Both methods read the period from static fields of
 * JtJingyingallFragment when they run. sendguanxiaRequest builds each request, and its response
 * handler fills the labels and passes the two totals to setData.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ChartUtil;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jtscreen1 extends LinearLayout implements OnInitialContentViewListener {
    private LoadingDialog loadingDialog;
    private String sessionid;
    BasicActivity basicActivity;

    /**
     * The context is cast to BasicActivity, so inflating this view under any other kind of context
     * throws ClassCastException. The tag set here labels queued requests and error logs.
     */
    public Jtscreen1(Context context, AttributeSet attrs) {
        super(context, attrs);
       setTag("Jtscreen1");
        basicActivity=(BasicActivity) context;
        sessionid= GlobalData.getInstance().getSessionID();
        loadingDialog=new LoadingDialog(basicActivity,R.style.MyDialog1);
    }
    @Override
    public void initialContentView() {
        // The total request is always sent. The summary request is sent only when startmonth is 0.
        // Otherwise the stale summary text is cleared, because month-range views get no summary.
        sendguanxiaRequest(0,ServerInfo.SERVER_GET_JTjyzong);
        if(JtJingyingallFragment.startmonth==0){
            sendguanxiaRequest(1,ServerInfo.SERVER_GET_JTsummer);
        }else {
            tv_jtjyzong_detaile.setText("");
        }
        // When startmonth is 0 the title names the year and jtselectjidu. Otherwise it names the
        // year and the startmonth to endmonth range.
        if(JtJingyingallFragment.startmonth==0){
            tv_jtjingying_zong_title.setText( JtJingyingallFragment.jtselectyear+"年" + JtJingyingallFragment.jtselectjidu+"集团直属企业经营收入完成情况");
        }else {
            tv_jtjingying_zong_title.setText( JtJingyingallFragment.jtselectyear+"年" + JtJingyingallFragment.startmonth+"月至"+JtJingyingallFragment.endmonth+"月集团直属企业经营收入完成情况");
        }
    }


    @Override
    public void setvisitRequest(boolean visible) {

    }

    @Override
    public void setRoadList(List<Object> roadList) {
    }

    @Override
    public void prepareInitial(String type) {
        year=JtJingyingallFragment.jtselectyear;
        jidu=JtJingyingallFragment.jtselectjidu;
        piechart1_jt= findViewById(R.id.piechart1_jt);
        tv_jtjingying_zong_title= findViewById(R.id.tv_jtjingying_zong_title);
        tv_jtjyzong_detaile= findViewById(R.id.tv_jtjyzong_detaile);
        tv_jtjyzong_ywc= findViewById(R.id.tv_jtjyzong_ywc);
        tv_jtjyzong_qbwc= findViewById(R.id.tv_jtjyzong_qbwc);
        // The chart is configured before any request is sent, so setData only has to supply
        // entries and colours.
        ChartUtil.initPiechart(piechart1_jt,1,basicActivity.getResources());
        sendguanxiaRequest(0,ServerInfo.SERVER_GET_JTjyzong);
        if(JtJingyingallFragment.startmonth==0){
            tv_jtjingying_zong_title.setText( JtJingyingallFragment.jtselectyear+"年" + JtJingyingallFragment.jtselectjidu+"集团直属企业经营收入完成情况");
        }else {
            tv_jtjingying_zong_title.setText( JtJingyingallFragment.jtselectyear+"年" + JtJingyingallFragment.startmonth+"月至"+JtJingyingallFragment.endmonth+"月集团直属企业经营收入完成情况");
        }
        if(JtJingyingallFragment.startmonth==0){
            sendguanxiaRequest(1,ServerInfo.SERVER_GET_JTsummer);
        }else {
            tv_jtjyzong_detaile.setText("");
        }
    }
    Calendar c;
    int year;

    PieChart piechart1_jt;
    TextView tv_jtjingying_zong_title,tv_jtjyzong_detaile,tv_jtjyzong_ywc,tv_jtjyzong_qbwc;
    String jidu;

    /**
     * tag 0 sends [year, jtselectjidu, startmonth, endmonth] and tag 1 sends [year, jtselectjidu,
     * organ structure code]. For example, tag 0 gives {"incpic":0,"Parameter":[year, jidu, 0, 0]}.
     * The Base64 of that JSON becomes the request body.
     */
    public void sendguanxiaRequest(int tag,String requesturl) {
        JSONArray jsonArray= new JSONArray() ;
        jsonArray.put(JtJingyingallFragment.jtselectyear);
        jsonArray.put(JtJingyingallFragment.jtselectjidu);
        if(tag==1){
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        }else {
            jsonArray.put(JtJingyingallFragment.startmonth);
            jsonArray.put(JtJingyingallFragment.endmonth);
        }
        JSONObject uploadJSONObject = null;
        uploadJSONObject = new JSONObject();
        try {
            uploadJSONObject.put("incpic",0);
            uploadJSONObject.put("Parameter",jsonArray);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("",uploadJSONObject.toString());
        String result= JsonUtils.toBase64(uploadJSONObject.toString());
        final CustomStringRequest mCustomArrayRequest=new CustomStringRequest(requesturl, result, new Response.Listener<String>(){
            @Override
            public void onResponse(String jsonObject) {
                Log.i("","guanxiatag"+jsonObject);

                try {
                    JSONArray jsonArr=new JSONArray(jsonObject);
                    // Only tag 0 responses are drawn. An entry whose fytype equals "已完成" sets ywc,
                    // and any other entry sets qbwc. A later entry of the same kind overwrites an
                    // earlier one. For example, [{fytype:"已完成",fy:12.5},{fytype:x,fy:7.5}] gives
                    // ywc=12.5 and qbwc=7.5.
                    if(tag==0){
                        float qbwc=0,ywc=0;
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObject1=jsonArr.getJSONObject(i);
                            if(jsonObject1.getString("fytype").equals("已完成")){
                                ywc=(float)jsonObject1.getDouble("fy");
                            }else {
                                qbwc=(float)jsonObject1.getDouble("fy");
                            }
                        }
                        tv_jtjyzong_qbwc.setText(""+ Constants.df4.format(qbwc));
                        tv_jtjyzong_ywc.setText(""+ Constants.df4.format(ywc));
                        if(JtJingyingallFragment.startmonth==0){
                        // The summary comes only from the first element. An empty array throws
                        // JSONException here, which is caught after the labels are set to 0, so
                        // the chart keeps its old data.
                        if(jsonArr.getJSONObject(0).toString().contains("summary")){
                            tv_jtjyzong_detaile.setText(jsonArr.getJSONObject(0).getString("summary"));
                        }}
                        // ywc goes first, so it gets the first slice colour.
                        setData(piechart1_jt, ywc, qbwc,1);
                    }

                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {    //得到网络请求的错误信息
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());
            }
        });
        // The request is queued under this view's tag rather than sent straight away.
        ApiClient.getInstance().addRequest(getTag(), mCustomArrayRequest);
    }

    /**
     * type 1 builds two slices, ywc coloured jtjingying_hong and qwc coloured jtjingying_lan. Any
     * other type gives an empty data set with no colours.
     */
    public void setData(PieChart mPieChart,float ywc,float qwc,int type) {
        ArrayList<PieEntry> yVals1 = new ArrayList<>();//饼状图的数据
        List<Integer> colors = new ArrayList<Integer>();
        if(type==1) {
            yVals1.add(new PieEntry(ywc,""));
            yVals1.add(new PieEntry(qwc, ""));

        }
        PieDataSet dataSet = new PieDataSet(yVals1, " ");
        dataSet.setSliceSpace(3f);//饼状图区块之间的缝隙
        dataSet.setSelectionShift(5f);

        if(type==1) {
            colors.add(getResources().getColor(R.color.jtjingying_hong));
            colors.add(getResources().getColor(R.color.jtjingying_lan));
        }
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());//数值以百分比显示
        data.setValueTextSize(11f);//饼图数字大小
        data.setValueTextColor(Color.WHITE);//饼状图中间数字的颜色
        mPieChart.setData(data);
        // A PercentFormatter is set above, but slice values are then hidden, so only the slice
        // sizes show the ratio.
        for (IDataSet<?> set : mPieChart.getData().getDataSets())
            set.setDrawValues(false);//不显示饼状图中的数值
        mPieChart.setDrawEntryLabels(false);//不显示饼图区块的标签
        // Any selected slice is cleared before the redraw, so a highlight from the old data does
        // not stay on the new slices.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

}
