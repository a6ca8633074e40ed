/*
 * Shows two bar charts and their summary texts for the period chosen on JtJingyingallFragment.
 * Each chart's rows are fetched from a separate server endpoint. The views are bound in
 * prepareInitial, so it must run before initialContentView, which sends the same requests again.
 * Each data response replaces either jtlist2 or jtlist3, and setBarData turns that list into
 * grouped bars on its chart. A separate summary request fills both detail texts and stores the raw
 * response in shared preferences. Each response updates its own chart on arrival, and the two
 * detail texts are written by whichever response that sets them arrives last.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ChartUtil;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jtscreen2 extends LinearLayout implements OnInitialContentViewListener {
    private LoadingDialog loadingDialog;
    private String sessionid;
    BasicActivity basicActivity;

    /**
     * The cast requires a BasicActivity context. The tag is "Jtscreen1", the same value the pie
     * screen uses, so requests from both screens are queued and logged under one tag.
     */
    public Jtscreen2(Context context, AttributeSet attrs) {
        super(context, attrs);
       setTag("Jtscreen1");
        basicActivity=(BasicActivity) context;
        sessionid= GlobalData.getInstance().getSessionID();
        loadingDialog=new LoadingDialog(basicActivity,R.style.MyDialog1);
    }
    @Override
    public void initialContentView() {
        // The selection is copied into year and jidu before the titles are built, because the
        // titles read these fields rather than the static ones.
        year=JtJingyingallFragment.jtselectyear;
        jidu=JtJingyingallFragment.jtselectjidu;
        // The third argument routes each response: 2 fills jtlist2 and barchart_jt, and 3 fills
        // jtlist3 and barchart_jt1.
        sendguanxiaRequest(0,ServerInfo.SERVER_GET_JTjy2,2);
        sendguanxiaRequest(0,ServerInfo.SERVER_GET_JTjy3,3);
        if(JtJingyingallFragment.startmonth==0){
            tv_jt_title2.setText(year+"年" + jidu+"集团直属企业经营收入完成情况");
            tv_jt_title3.setText(year+"年" + jidu+"集团直属企业经营收入完成情况");
        }else {
            tv_jt_title2.setText( year+"年" + JtJingyingallFragment.startmonth+"月至"+JtJingyingallFragment.endmonth+"月集团直属企业经营收入完成情况");
            tv_jt_title3.setText( year+"年" + JtJingyingallFragment.startmonth+"月至"+JtJingyingallFragment.endmonth+"月集团直属企业经营收入完成情况");
        }
        // The summary request is sent only when startmonth is 0. For a month range both detail
        // texts are cleared instead.
        if(JtJingyingallFragment.startmonth==0){
            sendguanxiaRequest(1,ServerInfo.SERVER_GET_JTsummer,0);
        }else {
            tv_jt_detaile2.setText("");
            tv_jt_detaile3.setText("");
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
        barchart_jt= findViewById(R.id.barchart_jt);
        tv_jt_title2= findViewById(R.id.tv_jt_title2);
        tv_jt_detaile2= findViewById(R.id.tv_jt_detaile2);
        barchart_jt1= findViewById(R.id.barchart_jt1);
        tv_jt_title3= findViewById(R.id.tv_jt_title3);
        tv_jt_detaile3= findViewById(R.id.tv_jt_detaile3);
        // This label is only bound here and always gets the fixed "目标任务" text.
        tv_jt_zhishu_jidu= findViewById(R.id.tv_jt_zhishu_jidu);
        sendguanxiaRequest(0,ServerInfo.SERVER_GET_JTjy2,2);
        sendguanxiaRequest(0,ServerInfo.SERVER_GET_JTjy3,3);
        tv_jt_zhishu_jidu.setText("目标任务");
        if(JtJingyingallFragment.startmonth==0){
            tv_jt_title2.setText(year+"年" + jidu+"集团直属企业经营收入完成情况");
            tv_jt_title3.setText(year+"年" + jidu+"集团直属企业经营收入完成情况");
        }else {
            tv_jt_title2.setText( year+"年" + JtJingyingallFragment.startmonth+"月至"+JtJingyingallFragment.endmonth+"月集团直属企业经营收入完成情况");
            tv_jt_title3.setText( year+"年" + JtJingyingallFragment.startmonth+"月至"+JtJingyingallFragment.endmonth+"月集团直属企业经营收入完成情况");
        }
      if(JtJingyingallFragment.startmonth==0){
            sendguanxiaRequest(1,ServerInfo.SERVER_GET_JTsummer,0);
        }else {
          tv_jt_detaile2.setText("");
            tv_jt_detaile3.setText("");
        }
    }
    Calendar c;
    int year;

   BarChart barchart_jt,barchart_jt1;
    TextView tv_jt_title2,tv_jt_detaile2,tv_jt_title3,tv_jt_detaile3,tv_jt_zhishu_jidu;
    String jidu;

    /**
     * type chooses the parameter array: type 1 sends [year, jtselectjidu, organ structure code],
     * and any other type sends [year, jtselectjidu, startmonth, endmonth]. tag only matters for
     * type 0 responses. The JSON wrapper is Base64-encoded before sending, the same way the pie
     * screen does it.
     */
    public void sendguanxiaRequest(int type,String requesturl,int tag) {
        JSONArray jsonArray= new JSONArray() ;
        jsonArray.put(JtJingyingallFragment.jtselectyear);
        jsonArray.put(JtJingyingallFragment.jtselectjidu);
        if(type==1){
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
                   // For type 0, any tag other than 2 goes to the jtlist3 branch.
                   if(type==0){
                       if(tag==2){
                            // The list is cleared and refilled, so it holds only the latest
                            // response. ChartUtil.initData gets the filled list before setBarData
                            // draws from it.
                            jtlist2.clear();
                           for (int i = 0; i < jsonArr.length(); i++) {
                               jtlist2.add(jsonArr.getJSONObject(i));
                           }
                           ChartUtil.initData(barchart_jt,jtlist2,basicActivity.getResources());
                           setBarData(barchart_jt,2);
                           if(JtJingyingallFragment.startmonth==0) {
                               // The summary comes from the first row only. An empty array throws
                               // JSONException, which is caught after the chart has been redrawn
                               // with no bars.
                               if (jsonArr.getJSONObject(0).toString().contains("summary")) {
                                   tv_jt_detaile2.setText(jsonArr.getJSONObject(0).getString("summary"));
                               }
                           }
                       }else {
                           jtlist3.clear();
                           for (int i = 0; i < jsonArr.length(); i++) {
                               jtlist3.add(jsonArr.getJSONObject(i));
                           }
                           ChartUtil.initData(barchart_jt1,jtlist3,basicActivity.getResources());
                           setBarData(barchart_jt1,3);
                           if(JtJingyingallFragment.startmonth==0) {
                               if (jsonArr.getJSONObject(0).toString().contains("summary")) {
                                   tv_jt_detaile3.setText(jsonArr.getJSONObject(0).getString("summary"));
                               }
                           }
                       }
                    }else {
                       // The summary response needs at least one row. C2 goes to the first chart's
                       // text and C3 to the second. A missing key throws before the text is
                       // stored, so nothing is saved. commit writes synchronously and replaces the
                       // earlier "detaile" value.
                       if(jsonArr.length()>0) {
                           JSONObject jsonObject1 = jsonArr.getJSONObject(0);
                           tv_jt_detaile2.setText(jsonObject1.getString("C2"));
                           tv_jt_detaile3.setText(jsonObject1.getString("C3"));

                           SharedPreferences.Editor sp = basicActivity.getSharedPreferences("Jtdetaile", Context.MODE_PRIVATE).edit();
                           sp.putString("detaile", jsonObject);
                           sp.commit();
                       }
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
        ApiClient.getInstance().addRequest(getTag(), mCustomArrayRequest);
    }
    /**
     * These lists are written by the response handler and read by setBarData. Each list must be
     * filled before setBarData runs for its type.
     */
    List<JSONObject> jtlist2=new ArrayList<>();
    List<JSONObject> jtlist3=new ArrayList<>();

    /**
     * Builds one flat entry list per chart. Each JSON row becomes a group of bars spaced 2 apart
     * on the x axis.
     */
    private void setBarData(BarChart barChart,int type) {
        float barWidth ;//柱图的宽度
        final ArrayList<BarEntry> yVals = new ArrayList<>();
        float val1 =0,val2 = 0,val3 = 0;
        barWidth=0.5f;
        int leng = 0;

        if(type==2){
            leng=jtlist2.size();
            for (int i = 0; i < leng; i++) {
                JSONObject jsonObject=jtlist2.get(i);
                val1 = 0;
                val2 = 0;
                // If a key is missing, the values read before it are kept and the rest stay 0, so
                // a bad row still takes its slots in the group.
                try {
                     val1 = (float)jsonObject.getDouble("sjwc");
                     val2 = (float)jsonObject.getDouble("ndqbjh");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example, row i=1 puts sjwc at x=2 and ndqbjh at x=2.6. With bar width 0.5
                // the two bars are 0.1 apart.
                yVals.add(new BarEntry(i*2, val1));
                yVals.add(new BarEntry(i*2+0.6f, val2));
            }
        }else  if(type==3){
            leng=jtlist3.size();
            barWidth=0.4f;
            for (int i = 0; i < leng; i++) {
                JSONObject jsonObject=jtlist3.get(i);
                val1 = 0;
                val2 = 0;
                val3 = 0;
                try {
                    val1 = (float)jsonObject.getDouble("sjwc");
                    val2 = (float)jsonObject.getDouble("ndqbjh");
                    val3=(float)jsonObject.getDouble("ndlzwc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example, row i=1 puts sjwc at x=2, ndqbjh at x=2.5 and ndlzwc at x=3. With
                // width 0.4 each pair of bars has a 0.1 gap.
                yVals.add(new BarEntry(i*2, val1));
                yVals.add(new BarEntry(i*2+0.5f, val2));
                yVals.add(new BarEntry(i*2+1, val3));
            }
        }
        // When the chart already has data, only the values of its first data set are swapped. The
        // colours and bar width from the first build are kept.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet)barChart.getData()
                    .getDataSetByIndex(0);
            set.setValues(yVals);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(yVals, "");
            ArrayList<Integer> colors = new ArrayList<>();
            // The colours repeat by entry index, so with two colours for type 2 and three for type
            // 3 each value in a group keeps the same colour across all rows.
            if(type==2) {
                colors.add(getResources().getColor(R.color.top_bg));
                colors.add(getResources().getColor(R.color.jt_tongji_cheng));
            }else {
                colors.add(getResources().getColor(R.color.top_bg));
                colors.add(getResources().getColor(R.color.jt_tongji_lv));
                colors.add(getResources().getColor(R.color.jt_tongji_cheng));
            }
            set.setColors(colors);
            set.setDrawValues(true);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // The bar width is applied only when the data is first created, so the width chosen by
            // type takes effect only on the first draw.
            data.setBarWidth(barWidth);

            barChart.setData(data);

          }

        // Values are hidden on every data set after both paths, which overrides
        // setDrawValues(true) above.
        for (IDataSet<?> set : barChart.getData().getDataSets())
            set.setDrawValues(false);//不显示柱图上的数值
        barChart.invalidate();

    }
}
