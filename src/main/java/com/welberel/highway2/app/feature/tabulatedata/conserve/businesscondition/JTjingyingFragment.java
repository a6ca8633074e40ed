/*
 * Builds a four-chart dashboard of directly owned enterprises' revenue and target figures for the
 * current year and quarter, using MPAndroidChart pie, bar and line charts. initContent works out
 * the year and quarter and sends eight POST requests, each tagged with an index from 1 to 8.
 * ParserAndProcessData uses that index to send each response to one chart or set of text views.
 * Rows from the responses are kept in the jtlist fields, which the chart builders and the x-axis
 * label formatters read later. A single loading dialog is shared by all requests.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JTjingyingFragment extends OBHttpCommFragement {
    /**
     * Only one dialog serves all eight requests. sendLJtjyRequest shows it if it is not already
     * showing, and the first response to be parsed dismisses it, whatever its index.
     */
    private LoadingDialog loaddialog;
    PieChart piechart1_jt,piechart1_jt2,piechart1_jt3;
    BarChart barchart_jt,barchart_jt1;
    LineChart linechart_jt1,linechart_jt2;
    TextView tv_jtjyzong_detaile,tv_jtjyzong_ywc,tv_jtjyzong_qbwc,tv_jt_title2,tv_jt_title3,
            tv_jt_zhishu_jidu,tv_jtjingying_zong_title,tv_jt_title4,tv_jt_title5,tv_jt_title6,tv_jt_title7;
    /**
     * Set once in initContent from the device calendar. Used both as request parameters and in the
     * section titles.
     */
    int year;
    /**
     * Quarter label picked from the current month in initContent. It is sent as the second request
     * parameter and put in front of several titles.
     */
    String jidu;
    /**
     * Each jtlistN holds the rows of the latest response for index N. Each parse case clears and
     * refills its list in place, so chart code and axis formatters that hold a reference to the
     * list read the current rows.
     */
    List<JSONObject> jtlist2=new ArrayList<>();
    List<JSONObject>jtlist3=new ArrayList<>();
    List<JSONObject>jtlist4=new ArrayList<>();
    List<JSONObject>jtlist5=new ArrayList<>();
    List<JSONObject>jtlist6=new ArrayList<>();
    List<JSONObject>jtlist7=new ArrayList<>();
    TextView tv_jt_detaile2,tv_jt_detaile3,tv_jt_detaile4,tv_jt_detaile5;
    /**
     * Kept after initContent reads the current year and month from it.
     */
    Calendar c;
    /**
     * Gives the base fragment the layout resource this screen inflates.
     */
    public JTjingyingFragment() {
        super(R.layout.jt_jingying_fragment, null);
    }
    List colorlist=new ArrayList();

    @Override
    protected void initContent() {
        // The dialog is given the HTTP provider and this fragment's request tag, so it is tied to
        // this fragment's pending requests.
        loaddialog=new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),getRequestTag());
        barchart_jt=(BarChart)findViewByID(R.id.barchart_jt);
        barchart_jt1=(BarChart)findViewByID(R.id.barchart_jt1);
        piechart1_jt=(PieChart) findViewByID(R.id.piechart1_jt);
        piechart1_jt2=(PieChart) findViewByID(R.id.piechart_jt2);
        piechart1_jt3=(PieChart) findViewByID(R.id.piechart_jt3);
        linechart_jt1=(LineChart)findViewByID(R.id.linechart_jt1);
        linechart_jt2=(LineChart)findViewByID(R.id.linechart_jt2);
        tv_jtjyzong_detaile=(TextView)findViewByID(R.id.tv_jtjyzong_detaile);
        tv_jtjyzong_ywc=(TextView)findViewByID(R.id.tv_jtjyzong_ywc);
        tv_jtjyzong_qbwc=(TextView)findViewByID(R.id.tv_jtjyzong_qbwc);
        tv_jtjingying_zong_title=(TextView)findViewByID(R.id.tv_jtjingying_zong_title);
        tv_jt_title2=(TextView)findViewByID(R.id.tv_jt_title2);
        tv_jt_title3=(TextView)findViewByID(R.id.tv_jt_title3);
        tv_jt_title4=(TextView)findViewByID(R.id.tv_jt_title4);
        tv_jt_title5=(TextView)findViewByID(R.id.tv_jt_title5);
        tv_jt_title6=(TextView)findViewByID(R.id.tv_jt_title6);
        tv_jt_title7=(TextView)findViewByID(R.id.tv_jt_title7);
        tv_jt_zhishu_jidu=(TextView)findViewByID(R.id.tv_jt_zhishu_jidu);
        tv_jt_detaile2=(TextView)findViewByID(R.id.tv_jt_detaile2);
        tv_jt_detaile3=(TextView)findViewByID(R.id.tv_jt_detaile3);
        tv_jt_detaile4=(TextView)findViewByID(R.id.tv_jt_detaile4);
        tv_jt_detaile5=(TextView)findViewByID(R.id.tv_jt_detaile5);
        colorlist.add(R.color.red);
        colorlist.add(R.color.top_bg);
        colorlist.add(R.color.jt_tongji_lv);
        colorlist.add(R.color.jt_tongji_cheng);
        colorlist.add(R.color.gray);
        colorlist.add(R.color.home_color_touzi_hong);
        colorlist.add(R.color.grren_bg);
        colorlist.add(R.color.zhuangt);
        colorlist.add(R.color.bg_dk_blue);
        colorlist.add(R.color.gray_light);

        // Pie styling must be applied before any data arrives. Only index 1 gets the no-legend
        // variant, because it shows just two unlabeled slices.
        initPiechart(piechart1_jt,1);
        initPiechart(piechart1_jt2,6);
        initPiechart(piechart1_jt3,7);
        c = Calendar.getInstance();
        JSONArray array = new JSONArray();
         // The same JSONArray holds the parameters for every request, with year first and the
         // quarter label second.
         year = c.get(Calendar.YEAR);
        array.put(year);
        // Calendar.MONTH is zero-based; the quarter bounds below use 1-based months
        int month =c.get(Calendar.MONTH) + 1;
        Log.i("","month"+month );
        // Quarters are three-month bands. For example, October gives month 10, which fails
        // month<10, so the fourth label is chosen; May gives 5, which passes month<7, so the
        // second label is chosen.
        if (month<4){
             jidu="一季度";
        }else if(month<7){
             jidu="二季度";
        }else if(month<10){
             jidu="三季度";
        }else {
            jidu="四季度";
        }
        array.put(jidu);
        // Requests 1 to 7 carry only [year, quarter]. Each call turns the array into a string
        // right away, so later changes to the array do not reach these requests.
        sendLJtjyRequest(1, ServerInfo.SERVER_GET_JTjyzong,array);
        sendLJtjyRequest(2, ServerInfo.SERVER_GET_JTjy2,array);
        sendLJtjyRequest(3, ServerInfo.SERVER_GET_JTjy3,array);
        sendLJtjyRequest(4, ServerInfo.SERVER_GET_JTjy4,array);
        sendLJtjyRequest(5, ServerInfo.SERVER_GET_JTjy5,array);
        sendLJtjyRequest(6, ServerInfo.SERVER_GET_JTjy6,array);
        sendLJtjyRequest(7, ServerInfo.SERVER_GET_JTjy7,array);
        // Appending the organisation code after requests 1 to 7 are built means only request 8
        // sends three parameters. Moving this line above them would add the code to every request.
        array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        sendLJtjyRequest(8, ServerInfo.SERVER_GET_JTsummer,array);
        // The three section titles use the same text, made from the computed year and quarter.
        tv_jtjingying_zong_title.setText(year+"年"+jidu+"集团直属企业经营收入完成情况");
        tv_jt_title2.setText(year+"年"+jidu+"集团直属企业经营收入完成情况");
        tv_jt_title3.setText(year+"年"+jidu+"集团直属企业经营收入完成情况");
        tv_jt_title4.setText(jidu+"目标完成率");
        tv_jt_title5.setText(jidu+"目标增长率");
        tv_jt_title6.setText(jidu+"各直属企业收入比例");
        tv_jt_title7.setText(jidu+"各板块收入比例");
        tv_jt_zhishu_jidu.setText(jidu+"目标");
        // Tapping the enterprise-share title opens the detail fragment. The current tag is passed,
        // presumably so that navigating back returns to this screen.
        tv_jt_title6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new JTjingyingdetaileFragment(), true, "JTjingyingdetaileFragment", getTag());
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("经营情况汇总");
    }

    /**
     * Builds one POST request whose body is {"incpic":0,"Parameter":array}. The num value is
     * stored in the request bundle so the response can be matched to its chart. If the provider
     * service is not bound yet, the request is queued as pending instead of sent; a failure while
     * sending is only logged.
     */
    public void sendLJtjyRequest(int num, String method, JSONArray array) {
        JSONObject jObject = new JSONObject();
        OBHttpRequest jtrequest = new OBHttpRequest();
        jtrequest.setLoopBack(false);
        jtrequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        jtrequest.setServerURL(method);
        Bundle bundle = new Bundle();
        // This index is read back as "index" in ParserAndProcessData and decides which case parses
        // the response.
        bundle.putInt("index", num);
        jtrequest.setRequestParams(bundle);
        try {
            jObject.put("incpic",0);
            jObject.put("Parameter", array);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is turned into a string at this point, which fixes the parameter list for this
        // request even if the shared array grows afterwards.
        jtrequest.setJsonString(jObject.toString());
        Log.i("", "jObject.to" + jObject.toString());
        OBHttpCommProvider assetsHttpProvider = getObHttpCommProvider(this);
        // An unbound provider cannot execute yet, so the request waits in its pending list. A
        // bound one runs it at once.
        if (!assetsHttpProvider.isBound()) {
            assetsHttpProvider.addToPenddingRequests(jtrequest);
        } else {
            try {
                assetsHttpProvider.excuteHttpRequest(jtrequest, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Since several requests show the dialog in a row, this check keeps show from being called
        // on an open dialog. The fragment's own dialog stays up, and the provider's waiting dialog
        // is then hidden.
        if (loaddialog!=null&&!loaddialog.isShowing()) {
            loaddialog.show();
        }
        assetsHttpProvider.hideWaitingDialog();
    }
    /**
     * Applies the shared pie styling. num only decides whether the legend is shown: index 1 hides
     * it, while indexes 6 and 7 keep it to the right so the slices can be told apart.
     */
    public void initPiechart(PieChart piechart1,int num){
        // With percent values on, each slice is drawn as its share of the total, whatever the raw
        // units are.
        piechart1.setUsePercentValues(true);
        piechart1.setDescription("");
        // Extra right-side space for the legend placed beside the chart.
        piechart1.setExtraOffsets(0, 0, 20,0);
        piechart1.setDragDecelerationFrictionCoef(0.95f);
        piechart1.setTransparentCircleColor(getResources().getColor( R.color.white));
        piechart1.setTransparentCircleAlpha(110);
        piechart1.setHoleRadius(80f);
        piechart1.setTransparentCircleRadius(61f);
        piechart1.setDrawCenterText(false);
        piechart1.setRotationAngle(0);
        piechart1.setRotationEnabled(true);
        piechart1.setHighlightPerTapEnabled(true);
        piechart1.animateY(0, Easing.EasingOption.EaseInOutQuad);
        Legend l = piechart1.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setYOffset(5);
        l.setTextColor(getResources().getColor(R.color.wenzi2));
        l.setTextSize(14);
       if (num==1){
           l.setEnabled(false);
       }

        piechart1.setEntryLabelColor( getResources().getColor( R.color.white));
        // The hole is turned off here, so the pie is drawn solid even though hole and
        // transparent-circle radii were set above.
        piechart1.setDrawHoleEnabled(false);
        piechart1.setEntryLabelTextSize(12f);
    }
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + response.toString());
        Bundle bundle = request.getRequestParams();
        // getInt returns 0 when the key is absent, and 0 matches no case.
        int mIndex = bundle.getInt("index");
        switch (mIndex) {
            case 1:
                JSONObject jObject = null;
                try {
                    // Whichever response comes first closes the shared dialog. Later cases find it
                    // already hidden.
                    if (loaddialog.isShowing()){
                        loaddialog.dismiss();
                    }
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    jObject = new JSONObject(jsonString);
                    JSONArray array = jObject.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + array.toString());
                    if (array == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    // Both totals start at zero, so a category missing from the rows appears as 0
                    // in its text view and its slice.
                    float completed=0;
                    float remaining=0;
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        // A row whose fytype equals the marker string goes to completed, and every
                        // other row goes to remaining. If several rows fall in the same bucket,
                        // the last one wins.
                        if (jsonObject.getString("fytype").equals("已完成")){
                            completed=(float)jsonObject.getDouble("fy");
                        }else {
                            remaining=(float)jsonObject.getDouble("fy");
                        }
                    }
                    // The raw float values are shown as text. The pie for index 1 is then built
                    // from the same two numbers.
                    tv_jtjyzong_qbwc.setText(""+remaining);
                    tv_jtjyzong_ywc.setText(""+completed);
                    setData(piechart1_jt,completed,remaining,1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            // Index 2: each row is one enterprise. The x axis is set up first, with labels taken
            // from jtlist2, then the grouped bars are built from the same list.
            case 2:
                JSONObject jObject2 = null;
                try {
                    if (loaddialog.isShowing()){
                        loaddialog.dismiss();
                    }
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    jObject2 = new JSONObject(jsonString);
                    JSONArray array = jObject2.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + array.toString());
                    if (array == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    jtlist2.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        jtlist2.add(jsonObject);
                    }
                    // initData must run before setBarData, because the axis label count and the
                    // formatter depend on the refreshed list.
                    initData( barchart_jt,jtlist2);
                    setBarData(barchart_jt,2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            // Index 3 works like index 2 but uses the second bar chart. setBarData then draws
            // three bars per row instead of two.
            case 3:
                JSONObject jObject3 = null;
                try {
                    if (loaddialog.isShowing()){
                        loaddialog.dismiss();
                    }
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    jObject3 = new JSONObject(jsonString);
                    JSONArray array = jObject3.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + array.toString());
                    if (array == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    jtlist3.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        jtlist3.add(jsonObject);
                    }
                    initData( barchart_jt1,jtlist3);
                    setBarData(barchart_jt1,3);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case 4:
                JSONObject jObject4 = null;
                // Index 4 line chart: max and min track the range of the "wcb" values. Because of
                // the starting seeds, max never goes below 0 and min never goes above 200.
                float max=0;
                float min=200;
                try {
                    if (loaddialog.isShowing()){
                        loaddialog.dismiss();
                    }
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    jObject4 = new JSONObject(jsonString);
                    JSONArray array = jObject4.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + array.toString());
                    if (array == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    jtlist4.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        float wcb = (float)jsonObject.getDouble("wcb");
                        // Keeps the larger of the running max and the current value. The min test
                        // below does the same with the smaller value.
                        if (max > wcb){
                            max=max;
                        }else {
                            max=wcb;
                        }
                        if (min<wcb){
                            min=min;
                        }else{
                            min=wcb;
                        }
                        jtlist4.add(jsonObject);
                    }
                  // The axis floor is lowered by 1 only when the result stays positive. For
                  // example, values 95.5 and 102.3 give an axis from 94.5 to 102.3; a min of 0.6
                  // would stay at 0.6 because 0.6-1 is negative.
                  float mi=min-1;
                    if (mi>0){
                        min=mi;
                    }
                    initData(linechart_jt1,max,min,jtlist4);
                    setBarData(linechart_jt1,4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case 5:
                JSONObject jObject5 = null;
                // Index 5: the seeds -200 and 200 allow negative growth values. The range of
                // "tbzf" is tracked the same way as in index 4.
                float max5=-200;
                float min5=200;
                try {
                    if (loaddialog.isShowing()){
                        loaddialog.dismiss();
                    }
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    jObject5 = new JSONObject(jsonString);
                    JSONArray array = jObject5.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + array.toString());
                    if (array == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    jtlist5.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                       float tbzf =(float)jsonObject.getDouble("tbzf");
                        if (max5 > tbzf){
                            max5=max5;
                        }else {
                            max5=tbzf;
                        }
                        if (min5<tbzf){
                            min5=min5;
                        }else{
                            min5=tbzf;
                        }
                        jtlist5.add(jsonObject);
                    }
                    Log.i("","jtlist5"+jtlist5.size() );
                    // The axis is padded by 10 on each side. For example, values -3.2 and 8.5 give
                    // an axis from -13.2 to 18.5.
                    initData(linechart_jt2,max5+10,min5-10,jtlist5);
                    setBarData(linechart_jt2,5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            // Index 6: rows for the enterprise-share pie, labeled by enterprise.
            case 6:
                JSONObject jObject6 = null;
                try {
                    if (loaddialog.isShowing()){
                        loaddialog.dismiss();
                    }
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    jObject6 = new JSONObject(jsonString);
                    JSONArray array = jObject6.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + array.toString());
                    if (array == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    jtlist6.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        jtlist6.add(jsonObject);
                    }
                    // More than six rows means a longer legend, so the pie's height is set from
                    // the row count. Six or fewer rows keep the layout height.
                    if (jtlist6.size()>6){
                        ViewGroup.LayoutParams layoutParams = piechart1_jt2.getLayoutParams();
                        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
                        int size=jtlist6.size()-1;
                        // The height is 30 dp for each row after the first. For example, 9 rows
                        // give 8*30 = 240 dp, which is converted to pixels below.
                        int dp2px=size*30;
                        layoutParams.height=(int)Utility.dp2px(getResources(), dp2px);
                        piechart1_jt2.setLayoutParams(layoutParams);
                    }
                    // The two float arguments are only used for index 1. For index 6 the slices
                    // come from jtlist6.
                    setData(piechart1_jt2,0,0,6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            // Index 7 works like index 6, but uses the sector-share pie and jtlist7, and labels
            // slices by TypeName.
            case 7:
                JSONObject jObject7 = null;
                try {
                    if (loaddialog.isShowing()){
                        loaddialog.dismiss();
                    }
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    jObject7 = new JSONObject(jsonString);
                    JSONArray array = jObject7.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + array.toString());
                    if (array == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    jtlist7.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        jtlist7.add(jsonObject);
                    }
                    if (jtlist7.size()>6){
                        ViewGroup.LayoutParams layoutParams = piechart1_jt3.getLayoutParams();
                        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
                        int size=jtlist7.size()-1;
                        int dp2px=size*30;
                        layoutParams.height=(int)Utility.dp2px(getResources(), dp2px);
                        piechart1_jt3.setLayoutParams(layoutParams);
                    }
                    setData(piechart1_jt3,0,0,7);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            // Index 8: summary text. Only the first row is read, and its C1 to C5 fields fill the
            // five description views. An empty result leaves their text as it was.
            case 8:
                JSONObject jObject8 = null;
                try {
                    if (loaddialog.isShowing()){
                        loaddialog.dismiss();
                    }
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    jObject8 = new JSONObject(jsonString);
                    JSONArray array = jObject8.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + array.toString());
                    if (array == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    if (array.length()>0){
                        JSONObject jsonObject=array.getJSONObject(0);
                        tv_jtjyzong_detaile.setText(jsonObject.getString("C1"));
                        tv_jt_detaile2.setText(jsonObject.getString("C2"));
                        tv_jt_detaile3.setText( jsonObject.getString("C3"));
                        tv_jt_detaile4.setText( jsonObject.getString("C4"));
                        tv_jt_detaile5.setText( jsonObject.getString("C5"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

        }
        return result;
    }

    /**
     * Fills a pie from two given values (num 1) or from the stored rows (any other num). It then
     * hides the value and entry labels, so only the slice colors and, for 6 and 7, the legend are
     * visible.
     */
    public void setData(PieChart chart,float one,float two,int num) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList colors=new ArrayList();
        // For num 1 the two slices come from the completed and remaining totals, with empty labels
        // because that pie has no legend.
        if (num==1) {
            entries.add(new PieEntry(one, ""));
            entries.add(new PieEntry(two, ""));
        } else {
            List<JSONObject> jtlist;
            // Any num other than 6 reads jtlist7, so this branch assumes callers pass only 6 or 7.
            if (num==6){
                jtlist=jtlist6;
            }else {
                jtlist=jtlist7;
            }
            for (int i = 0; i < jtlist.size(); i++) {
                JSONObject jsonObject = jtlist.get(i);
                try {
                    String zb=jsonObject.getString("zb");
                    // "zb" is read as a string and parsed. A row whose value is not a number is
                    // logged and left out, so the pie shows one slice fewer.
                    float share = Float.parseFloat(zb);
                    if (num==7){
                        entries.add(new PieEntry(share, jsonObject.getString("TypeName")));
                    }else {
                        // Enterprise slices are labeled with the first two characters of
                        // OrganName. The same shortening is used on the bar and line x axes.
                        entries.add(new PieEntry(share, jsonObject.getString("OrganName").substring(0,2)));
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

        }

            // Slice spacing and the shift on highlight apply to every pie this method builds.
            PieDataSet dataSet = new PieDataSet(entries, " ");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            // add a lot of colors
        if (num==1){
            // Only the two-slice pie gets its own two colors first. The library templates are
            // appended after them, and slices use the colors in list order.
            colors.add(getResources().getColor(R.color.jtjingying_hong));
            colors.add(getResources().getColor(R.color.jtjingying_lan));
        }


        // Both template palettes are appended every time, giving the multi-slice pies enough
        // colors to differ.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            // PercentFormatter goes with setUsePercentValues(true) from initPiechart, although the
            // value labels are hidden below.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            chart.setData(data);

        // hide the value labels
        for (IDataSet<?> set : chart.getData().getDataSets())
            set.setDrawValues(false);
        // Entry labels are hidden as well, so the pies for 6 and 7 depend on their legends for
        // names.
        chart.setDrawEntryLabels(false);
        // Clears any earlier tap highlight, since the slices may have changed.
        chart.highlightValues(null);
        chart.invalidate();
    }
    /**
     * Sets up the axes and styling for a grouped bar chart whose rows are in the given list. The x
     * formatter keeps a reference to that list and maps bar positions back to row names.
     */
    private void initData(BarChart pieChart,final List jtlist2){
        pieChart.setDrawBarShadow(false);
        pieChart.setDrawValueAboveBar(true);
        pieChart.setScaleEnabled(false);
        pieChart.setDescription("");
        pieChart.setDescriptionColor(getResources().getColor(R.color.white));
        pieChart. setMaxVisibleValueCount(500);
        pieChart.offsetTopAndBottom(0);
        pieChart.setDrawGridBackground(false);
        XAxis xl = pieChart.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setTextSize(12);
        xl.setTextColor(getResources().getColor(R.color.wenzi2));
        xl.setDrawGridLines(false);
        // One label slot per row. The count is not forced, so the library may place labels at
        // other x values, and the formatter below blanks those.
        xl.setLabelCount(jtlist2.size(),false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        // setBarData puts row i's group at x = 2i, so only even x values map to a row. For
        // example, x = 4 gives row 2's name and x = 5 gives an empty string.
        xl.setValueFormatter(new AxisValueFormatter() {
            private DecimalFormat mFormat;
            {
                mFormat = new DecimalFormat("###,###,###,##0");
            }
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.i("","getFormattedValue"+value);
                int x= (int)value;
                String name="";
                try {
                    // every group of bars spans two x units; label only the first one
                    if (x%2==0){
                        // value/2 turns the even x position back into the row index in the list
                        // passed to initData.
                        JSONObject jsonObject= (JSONObject) jtlist2.get((int)(value/2));
                        name=jsonObject.getString("OrganName").substring(0,2);
                    }else{
                        name="";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("","getFormattedValue"+name);
                return name;
            }

            @Override
            public int getDecimalDigits() { return 0; }
        });
        // The left axis shows about four labels, starts at zero and draws grid lines. The right
        // axis is hidden further down.
        com.github.mikephil.charting.components.YAxis axisLeft = pieChart.getAxisLeft();
        axisLeft.setAxisLineColor(getResources().getColor(R.color.green_xuxian));
        axisLeft.setGridColor(getResources().getColor(R.color.green_xuxian));
        axisLeft.setDrawLimitLinesBehindData(false);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawZeroLine(true);
        axisLeft.setLabelCount(4,false);
        axisLeft.setTextColor(getResources().getColor(R.color.wenzi3));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(0);
       // A fixed zero floor keeps bars for different datasets on the same baseline.
       axisLeft.setAxisMinValue(0);
        axisLeft.setValueFormatter(new AxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Constants.df1 formats the tick values.
                return Constants.df1.format(value);
            }

            @Override
            public int getDecimalDigits() { return 1; }
        });
        // The right axis draws nothing, which leaves only the left scale visible.
        com.github.mikephil.charting.components.YAxis axisRight = pieChart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawLimitLinesBehindData(false);
        axisRight.setDrawLabels(false);
        axisRight.setDrawGridLines(false);
        axisLeft.setDrawZeroLine(false);
        // Fit-bars lets the x range include the full width of the first and last bars.
        pieChart.setFitBars(true);
        pieChart.animateY(0);


        com.github.mikephil.charting.components.Legend l= pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // A zero form size removes the legend's color swatch.
        l.setFormSize(0);
        l.setXEntrySpace(4f);
    }
    /**
     * Builds the bar entries from jtlist2 (num 2) or jtlist3 (num 3) into a single dataset. For
     * each row, 0 is used for any field that fails to parse, so the bar is still drawn at zero
     * height. If the chart already has data, the first dataset's values are swapped in place;
     * otherwise a new BarData is created.
     */
    private void setBarData(BarChart mChart,int num){
        float barWidth=0.5f;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        if (num==2){
            for (int i=0;i<jtlist2.size();i++){
                JSONObject jsonObject=jtlist2.get(i);
                float sj = 0;
                float nd = 0;
                try {
                    sj = (float)jsonObject.getDouble("sjwc");
                    nd = (float)jsonObject.getDouble("ndqbjh");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Row i's two bars sit at 2i and 2i+0.6. With a width of 0.5 they do not overlap,
                // and the gap up to 2i+2 separates groups.
                yVals1.add(new BarEntry(i*2,sj));
                yVals1.add(new BarEntry(i*2+0.6f,nd));
            }
             barWidth=0.5f;
        }else if (num==3){
            // Three bars per row at 2i, 2i+0.5 and 2i+1 need the narrower width of 0.4 to stay
            // apart.
            barWidth=0.4f;
            for (int i=0;i<jtlist3.size();i++){
                JSONObject jsonObject=jtlist3.get(i);
                float sj = 0;
                float nd = 0;
                float k = 0;
                try {
                    sj = (float)jsonObject.getDouble("sjwc");
                    nd = (float)jsonObject.getDouble("ndqbjh");
                    k = (float)jsonObject.getDouble("ndlzwc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                yVals1.add(new BarEntry(i*2,sj));
                yVals1.add(new BarEntry(i*2+0.5f,nd));
                yVals1.add(new BarEntry(i*2+1f,k));
            }
        }
        // When data already exists, only the entries are replaced, so the color and width settings
        // from the first build are kept. A barWidth set on a later call does not take effect here.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            ((BarDataSet)mChart.getData().getDataSetByIndex(0)).setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1,"");
            List<Integer> colors=new ArrayList<>();
            colors.add(getResources().getColor(R.color.top_bg));
            colors.add(getResources().getColor(R.color.jt_tongji_lv));
            colors.add(getResources().getColor(R.color.jt_tongji_cheng));
            // Colors are used in entry order. For num 3, the three bars of every row get the three
            // colors in the same order, because each row adds exactly three entries.
            set1.setColors(colors);
            set1.setDrawValues(true);


            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(barWidth);
            mChart.setData(data);
        }
        // hide the value labels
        for (IDataSet<?> set : mChart.getData().getDataSets())
            set.setDrawValues(false);

        // Redraws the chart after either the in-place update or the first build.
        mChart.invalidate();
    }
    /**
     * Sets up a line chart whose y range on both axes is fixed to max2 and min2 from the parse
     * case. That keeps the left and right scales the same, while only the left axis shows labels,
     * with a percent suffix.
     */
    private void initData(LineChart lineChart,float max2,float min2,final List jtlist) {
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("You need to provide data for the chart.");
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart. setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);

        lineChart.setPinchZoom(true);
          lineChart.setBackgroundColor(basicActivity.getResources().getColor(R.color.white));

        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setFormSize(0);
        l.setXEntrySpace(4f);
        l.setTextColor(Color.WHITE);

        XAxis xAxis = lineChart.getXAxis();
        // One label slot per row, matching the one point per row that setBarData(LineChart, int)
        // adds.
        xAxis.setLabelCount(jtlist.size(),false);
        xAxis.setTextSize(11);
        xAxis.setTextColor(basicActivity.getResources().getColor(R.color.wenzi2));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Points are at x = 2i, so an even x value shows row x/2's shortened OrganName. Odd
        // positions get an empty label.
        xAxis.setValueFormatter(new AxisValueFormatter() {
            private DecimalFormat mFormat;
            {
                mFormat = new DecimalFormat("###,###,###,##0");
            }
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int x= (int)value;
                String name="";
                try {
                    // points are placed at every second x unit
                    if (x%2==0){
                        JSONObject jsonObject= (JSONObject) jtlist.get((int)(value/2));
                        name=jsonObject.getString("OrganName").substring(0,2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return name;
            }

            @Override
            public int getDecimalDigits() { return 0; }
        });
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
       // Fixed bounds replace the library's automatic scaling, so the padding chosen in cases 4
       // and 5 is kept exactly.
       leftAxis.setAxisMaxValue(max2);
      leftAxis.setAxisMinValue(min2);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter(new AxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Values are formatted with Constants.df1 and given a percent sign, because both
                // line charts plot percentages.
                return Constants.df1.format(value)+"%";
            }

            @Override
            public int getDecimalDigits() { return 0; }
        });
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(Color.RED);
        // The hidden right axis uses the same bounds, so a dataset linked to either axis would be
        // drawn on the same scale.
        rightAxis.setAxisMaxValue(max2);
        rightAxis.setAxisMinValue(min2);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);

    }
    /**
     * Builds one line point per row from "wcb" (num 4) or "tbzf" (num 5). The update-or-create
     * pattern is the same as for the bar chart. The line color is chosen only on the first build,
     * and any other num gives color 0.
     */
    private void setBarData(LineChart mChart,int num){
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        if (num==4){
            for (int i=0;i<jtlist4.size();i++) {
                JSONObject jsonObject = jtlist4.get(i);
                try {
                    // The field is read as a string and parsed here, while the parse case read it
                    // with getDouble. A row that fails to parse is logged and skipped.
                    float wcb = Float.parseFloat(jsonObject.getString("wcb"));
                    // x stays at i*2 even when earlier rows were skipped, so each point lines up
                    // with its label from the x-axis formatter.
                    yVals1.add(new Entry(i * 2, wcb));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }else if (num==5){
            for (int i=0;i<jtlist5.size();i++) {
                JSONObject jsonObject = jtlist5.get(i);
                try {
                    float tbzf = Float.parseFloat(jsonObject.getString("tbzf"));
                    yVals1.add(new Entry(i * 2, tbzf));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            ((LineDataSet)mChart.getData().getDataSetByIndex(0)).setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;

            set1 = new LineDataSet(yVals1,"DataSet 1");
            int xishu=0;
            if (num==4){
                xishu=basicActivity.getResources().getColor(R.color.home_color_touzi_cheng);
            }else if (num==5){
                xishu=basicActivity.getResources().getColor(R.color.jt_tongji_lv);
            }

            // The set is linked to the left axis, whose bounds came from initData.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(xishu);
            set1.setCircleColor(xishu);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(xishu);
            set1.setHighLightColor(xishu);
            set1.setDrawCircleHole(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // Point values are not drawn on the line. Only the axis labels show numbers.
            data.setDrawValues(false);
            // set data
            mChart.setData(data);
        }
        // Needed for both the in-place update and the first build to appear.
        mChart.invalidate();
    }

    @Override
    public String getRequestTag() {
        return "JTjingyingFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
