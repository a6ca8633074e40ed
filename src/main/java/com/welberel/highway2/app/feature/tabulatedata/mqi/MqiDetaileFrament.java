/*
 * Shows, for one road id and year, two line charts of the PQI, PCI, RDI, RQI and MQI values found
 * in each result row, one chart per direction. initContent sends two POST requests that differ
 * only in a direction string and an index of 1 or 2. ParserAndProcessData uses that index to
 * decide where each response goes: it fills mqiList or mqiListsx, sets the chart's Y range with
 * initData, then plots the rows with setBarData or setBarDataSx. The two row lists are shared with
 * MyMarkerView, which maps a highlighted point back to its row and shows that row's StartLocation.
 * A loading dialog is shown when requests are sent and closed when a response arrives. setdialogkm
 * separately shows a positioned popup text.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.refresh.PullToRefreshScrollView;
import com.welberel.highway2.app.util.LoadingDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built on OBHttpCommFragement with the mqi_detaile_fragment layout; responses come in through the
 * overridden ParserAndProcessData hook, and basicActivity, findViewByID and the provider are
 * inherited.
 */
public class MqiDetaileFrament extends OBHttpCommFragement {



    /**
     * Takes the road id, year and title used by the requests and the title bar; nothing is fetched
     * until initContent runs.
     */
    public MqiDetaileFrament(int year, String roadid, String title) {
        super(R.layout.mqi_detaile_fragment, null);
        this.year=year;
        this.roadid=roadid;
        this.title=title;

    }

    /**
     * This form leaves roadid and title null, so requests carry a null road id and onResume
     * applies a null title unless those package-private fields are assigned first.
     */
    public MqiDetaileFrament() {
        super(R.layout.mqi_detaile_fragment, null);
        // defaults to the previous year
        year=Calendar.getInstance().get(Calendar.YEAR)-1;
    }

    /**
     * The first chart shows rows from the index-1 request and the _sx chart rows from the index-2
     * request; initData tells them apart by reference to pick the marker type.
     */
    LineChart barchart1_mqi_detaile,barchart1_mqi_detaile_sx;
    /**
     * Rows of the index-1 response in server order, cleared and refilled on each such response,
     * then read by setBarData and by MyMarkerView type 0.
     */
    List<JSONObject> mqiList=new ArrayList<JSONObject>();
    /**
     * Rows of the index-2 response, read by setBarDataSx and by MyMarkerView type 1.
     */
    List<JSONObject> mqiListsx=new ArrayList<JSONObject>();
    Spinner spinner_mqifx;
    String roadid;
    String title;
    /**
     * Sent to the server as a decimal string in the Parameter array.
     */
    int year;
    ArrayAdapter<String> adapter;


    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume, so the title is restored when the fragment comes back to the
        // foreground.
        setTitle(title);
    }

    @Override
    protected void initContent() {
        // Views are looked up before any request goes out, because each response writes straight
        // into these charts.
        spinner_mqifx = (Spinner) findViewByID(R.id.spinner_mqifx);
        barchart1_mqi_detaile = (LineChart) findViewByID(R.id.barchart1_mqi_detaile);
        barchart1_mqi_detaile_sx = (LineChart) findViewByID(R.id.barchart1_mqi_detaile_sx);

         // Created before the two requests so sendLTouziRequest can show it; it is handed the
         // provider and this fragment's request tag for its cancel hook.
         loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
                 basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        // Spinner entries come from the road_line_direction array resource.
        spinner_mqifx.setAdapter(ArrayAdapter.createFromResource(basicActivity,R.array.road_line_direction,R.layout.simple_spinner_item));
        // Both requests ask for the same road and year; the index is what routes each response to
        // its own list and chart.
        sendLTouziRequest(roadid,year,"下行方向",1);
        sendLTouziRequest(roadid,year,"上行方向",2);

    }

    /**
     * Chooses the target by the index stored in the request params: 1 fills mqiList and the first
     * chart, 2 fills mqiListsx and the second, and any other value is ignored. It always returns
     * DR_NORMAL_DATA, even when parsing fails, because JSON errors are only printed.
     */
    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(
            OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult result = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        JSONObject jsonObject;
        JSONArray array;
        Log.i(getRequestTag(),"roadid"+response.toString());
        Bundle params = request.getRequestParams();
        int index = params.getInt("index");
        switch (index) {
            case 1:
                // The one shared loading dialog closes on whichever response arrives first, while
                // the other request may still be pending.
                if (loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    Bundle responseData=response.getResponseData();
                    // The body arrives as JSON text under ResponseMsg, with rows in its result
                    // array. A missing key or malformed text raises JSONException, which skips the
                    // rest of this case and leaves the chart untouched.
                    jsonObject=new JSONObject(responseData.getString("ResponseMsg"));
                    Log.i(getRequestTag(),"roadid"+jsonObject.toString());
                    array = jsonObject.getJSONArray("result");
                    // Clearing first keeps a repeated response from appending duplicate rows.
                    mqiList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = (JSONObject) array.get(i);
                        mqiList.add(jsonObject);
                    }
                    // With an empty result array the chart is neither configured nor given data.
                    if (mqiList.size() > 0) {
                        jsonObject = mqiList.get(0);
                        // Row 0 sets the starting bound even though setBarData does not plot it;
                        // any of these five keys missing here aborts the whole case.
                        float PQI=(float) jsonObject.getDouble("PQI");
                        float MQI=(float) jsonObject.getDouble("MQI");
                        float PCI=(float) jsonObject.getDouble("PCI");
                        float RDI=(float)  jsonObject.getDouble("RDI");
                        float RQI=(float)  jsonObject.getDouble("RQI");
                        // smallest value, capped at 100, sets the lower bound of the Y axis
                        float min=PQI;
                        // Each !(min<X) test takes X whenever X is less than or equal to min,
                        // giving a running minimum. Example: PQI 105 is capped to 100, then PCI 97
                        // makes it 97, and RDI 99, RQI 98 and MQI 97.5 leave it at 97.
                        if(100<min){
                            min=100;
                        }
                        if(!(min<PCI)){
                            min=PCI;
                        }
                        if(!(min<RDI)){
                            min=RDI;
                        }
                        if(!(min<RQI)){
                            min=RQI;
                        }
                        if(!(min<MQI)){
                            min=MQI;
                        }
                        for (int r = 1; r < mqiList.size(); r++) {
                            JSONObject row = mqiList.get(r);
                            for (String key : new String[]{"PQI", "PCI", "RDI", "RQI", "MQI"}) {
                                // optDouble falls back to the current min when a key is absent or
                                // not numeric, so such a field leaves the bound unchanged instead
                                // of throwing.
                                min = Math.min(min, (float) row.optDouble(key, min));
                            }
                        }
                        // The axis runs from one below the smallest of the five values in any row up
                        // to 100. Example: PQI 92, PCI 88, RDI 95, RQI 90, MQI 91 give min 88 and
                        // an axis of 87 to 100. Values in later rows are considered too.
                        initData(barchart1_mqi_detaile,100,min-1);

                        // initData has already set the axis range and marker, so setData and
                        // invalidate inside setBarData draw with them.
                        setBarData(barchart1_mqi_detaile);
                    }
                } catch (JSONException e) {
                    // Errors are only logged; the loading dialog was already dismissed above.
                    e.printStackTrace();
                }
                break;

            // Mirrors case 1 for the second direction, writing to mqiListsx and the _sx chart.
            case 2:
                if (loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    Bundle responseData=response.getResponseData();
                    jsonObject=new JSONObject(responseData.getString("ResponseMsg"));
                    Log.i(getRequestTag(),"roadid"+jsonObject.toString());
                    array = jsonObject.getJSONArray("result");
                    // Refilled independently of mqiList, so each chart reflects only its own
                    // latest response.
                    mqiListsx.clear();
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = (JSONObject) array.get(i);
                        mqiListsx.add(jsonObject);
                    }
                    if (mqiListsx.size() > 0) {
                        jsonObject = mqiListsx.get(0);
                        float PQI=(float) jsonObject.getDouble("PQI");
                        float MQI=(float) jsonObject.getDouble("MQI");
                        float PCI=(float) jsonObject.getDouble("PCI");
                        float RDI=(float)  jsonObject.getDouble("RDI");
                        float RQI=(float)  jsonObject.getDouble("RQI");
                        // smallest value, capped at 100, sets the lower bound of the Y axis
                        float min=PQI;
                        if(100<min){
                            min=100;
                        }
                        if(!(min<PCI)){
                            min=PCI;
                        }
                        if(!(min<RDI)){
                            min=RDI;
                        }
                        if(!(min<RQI)){
                            min=RQI;
                        }
                        if(!(min<MQI)){
                            min=MQI;
                        }
                        // Same row scan as case 1, over mqiListsx.
                        for (int r = 1; r < mqiListsx.size(); r++) {
                            JSONObject row = mqiListsx.get(r);
                            for (String key : new String[]{"PQI", "PCI", "RDI", "RQI", "MQI"}) {
                                min = Math.min(min, (float) row.optDouble(key, min));
                            }
                        }
                        // Same bound as the first chart, taken from every row of mqiListsx.
                        initData(barchart1_mqi_detaile_sx,100,min-1);

                        // setBarDataSx reads mqiListsx, the list filled just above.
                        setBarDataSx(barchart1_mqi_detaile_sx);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

            // Any other index leaves both lists and charts as they were.
            default:
                break;
        }
        return result;
    }

    /**
     * Set in initContent; sendLTouziRequest checks it for null because it can run before that.
     */
    private LoadingDialog loaddialog;

    /**
     * Builds one POST request and either sends it at once or queues it until the provider is
     * bound. The index put in the request params comes back with the response and picks the list
     * and chart.
     */
    public void sendLTouziRequest(String road_num, int year, String direction, int index) {
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_MQI_DETAILE);
        Bundle bundle = new Bundle();
        // This bundle is what ParserAndProcessData reads back through request.getRequestParams()
        // to route the response.
        bundle.putInt("index", index);
        request.setRequestParams(bundle);

        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArray=new JSONArray();
        // Parameter is a positional array of road id, year as text, and direction. Example: year 7
        // becomes "7" as the second element.
        jsonArray.put(road_num);

        jsonArray.put(year+"");

        jsonArray.put(direction);

        try {
            // incpic is always sent as 0.
            jsonObject.put("incpic",0);
            jsonObject.put("Parameter",jsonArray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        request.setJsonString(jsonObject.toString());
        OBHttpCommProvider obHttpCommProvider = getObHttpCommProvider(this);
        // If the provider is not yet bound, the request goes into its pending list rather than
        // being sent now.
        if (!obHttpCommProvider.isBound()) {
            obHttpCommProvider.addToPenddingRequests(request);
        } else {
            try {
                // Exceptions from sending are only printed; the method still goes on to show the
                // loading dialog.
                obHttpCommProvider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // initContent sends two requests back to back, but the dialog is shown once, because the
        // second call finds it already showing.
        if (null != loaddialog&&!loaddialog.isShowing()) {
            loaddialog.show();
        }
        // hideWaitingDialog is called after the request is handed over, leaving loaddialog as the
        // indicator this method shows.
        obHttpCommProvider.hideWaitingDialog();
    }
     MessegeScrollView scrollview;
    LinearLayout layout_touzi;

     TextView dialog_tv_km;
    PullToRefreshScrollView dynamic_frament_scroll;
    private AlertDialog dialog;


    /**
     * Shows a popup holding the given text at window offset x, y. The first call creates the
     * dialog and caches dialog_tv_km; later calls reuse both and only move the dialog and change
     * its text.
     */
    public void setdialogkm(String kmnum, int x, int y) {
        //获取dialog对象
        Log.i("", "setdialogkm"+kmnum+"  "+x+"  "+y);
        if (null == dialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
              dialog = builder.create();
            // setContentView comes after show, so the AlertDialog's own layout, installed when it
            // is first shown, does not replace dialog_km.
            dialog.show();
            Window window = dialog.getWindow();

            dialog.setContentView(R.layout.dialog_km);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            //设置对话框的位置
            WindowManager.LayoutParams params = window.getAttributes();
            // These offsets are written to the dialog window's layout params, which Android
            // applies relative to the window gravity.
            params.x = x;
            params.y = y;

            window.setAttributes(params);

            dialog_tv_km = (TextView) window.findViewById(R.id.dialog_tv_km);
            dialog_tv_km.setText(kmnum);

            dialog.show();
        } else {
            // Reuse path: only position and text change, and show() brings the dialog back if it
            // was dismissed.
            Window window = dialog.getWindow();
            //设置对话框的位置
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = x;
            params.y = y;
            window.setAttributes(params);
            dialog_tv_km.setText(kmnum);
            dialog.show();
        }

    }

    /**
     * Configures one chart for touch, drag and pinch zoom, a marker tied to the chart's row list,
     * a bottom X axis without labels, and both Y axes fixed to minValue..maxValue. Because both
     * axes share the range, series on the left and right axes are drawn to the same scale.
     * Example: minValue 87 and maxValue 100 give both axes 87 to 100.
     */
    private void initData(LineChart barchart, float maxValue, float minValue) {

        barchart.setNoDataText("正在加载数据");
        barchart.setTouchEnabled(true);
        barchart.setDragDecelerationFrictionCoef(0.9f);
        barchart.setDragEnabled(true);
        barchart.setScaleEnabled(true);
        barchart.setDrawGridBackground(false);
        barchart.setHighlightPerDragEnabled(true);
        barchart.setPinchZoom(true);
        barchart.setTouchEnabled(true);
        int i=0;
        // Compared by reference: the _sx chart gets marker type 1, which reads mqiListsx; any
        // other chart gets type 0 and mqiList.
        if(barchart == barchart1_mqi_detaile_sx){
            i=1;

        }
        // The marker inflates dialog_km, the same layout setdialogkm uses, and looks up its
        // dialog_tv_km TextView.
        MyMarkerView markerView=new MyMarkerView(basicActivity, R.layout.dialog_km,i);
        barchart.setMarkerView(markerView);
        barchart.setBackgroundColor(basicActivity.getResources().getColor(R.color.white));
         Legend l = barchart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // A form size of 0 leaves the legend entries without colour swatches.
        l.setFormSize(0f);
        l.setXEntrySpace(4f);
        l.setTextColor(Color.WHITE);
        final XAxis xAxis = barchart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(basicActivity.getResources().getColor(R.color.wenzi2));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Every X value is formatted as an empty string, so the axis shows no labels; the x
        // positions are only doubled row indices.
        xAxis.setValueFormatter(new AxisValueFormatter() {

            private DecimalFormat mFormat;

            {
                mFormat = new DecimalFormat("###,###,###,##0");
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis leftAxis = barchart.getAxisLeft();

        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // Fixed bounds replace automatic scaling on this axis.
        leftAxis.setAxisMaxValue(maxValue);
        leftAxis.setAxisMinValue(minValue);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        // The right axis gets the same range as the left, so PCI and RQI, which depend on it, line
        // up with the other series.
        YAxis rightAxis = barchart.getAxisRight();
        rightAxis.setTextColor(Color.RED);
        rightAxis.setAxisMaxValue(maxValue);
        rightAxis.setAxisMinValue(minValue);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
    }


    /**
     * Turns mqiList rows 1 onward into five line series (PQI, PCI, RDI, RQI, MQI) and replaces the
     * chart data. Each row sits at x = 2 * index, which MyMarkerView divides back: row 3 is at x
     * 6, and the marker then reads row 3. Row 0 is not plotted.
     */
    private void setBarData(LineChart	mBarChart) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        ArrayList<Entry> yVals5 = new ArrayList<Entry>();
        JSONObject tagObject = null;

        for (int i = 1; i < mqiList.size(); i++) {
            tagObject = mqiList.get(i);
            try {
                // All five values are read before any entry is added, so a row with a missing or
                // non-numeric field is skipped whole and the five series stay the same length.
                float MQI= (float) tagObject.getDouble("MQI");
                float PQI= (float) tagObject.getDouble("PQI");
                float PCI= (float) tagObject.getDouble("PCI");
                float RDI= (float) tagObject.getDouble("RDI");
                float RQI= (float) tagObject.getDouble("RQI");
                yVals1.add(new Entry(i*2,PQI ));
                yVals2.add(new Entry(i*2, PCI));
                yVals3.add(new Entry(i*2, RDI));
                yVals4.add(new Entry(i*2, RQI));
                yVals5.add(new Entry(i*2, MQI));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // clear() drops the previous data before the new LineData is set.
        mBarChart.clear();
        LineDataSet set1=null;
        LineDataSet set2=null;
        LineDataSet set3=null;
        LineDataSet set4=null;
        LineDataSet set5=null;
         set1 = new LineDataSet(yVals1, "DataSet 1");
        // PQI, RDI and MQI use the left axis and PCI and RQI the right; since initData gives both
        // axes the same range, this only changes which axis the values are read against.
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.RED);
        set1.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        // Circles are turned off, so the circle colour, radius and hole settings on these sets do
        // not show.
        set1.setDrawCircles(false);
        set1.setFillAlpha(65);
        set1.setFillColor(Color.RED);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);

          set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(basicActivity.getResources().getColor(R.color.orange_wenzi));
        set2.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setDrawCircles(false);
        set2.setFillAlpha(65);
        set2.setFillColor(basicActivity.getResources().getColor(R.color.orange_wenzi));
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.rgb(244, 117, 117));

         set3 = new LineDataSet(yVals3, "DataSet 3");
        set3.setAxisDependency(YAxis.AxisDependency.LEFT);
        set3.setColor(basicActivity.getResources().getColor(R.color.lv_bg));
        set3.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set3.setLineWidth(2f);
        set3.setCircleRadius(3f);
        set3.setDrawCircles(false);
        set3.setFillAlpha(65);
        set3.setFillColor(basicActivity.getResources().getColor(R.color.lv_bg));
        set3.setHighLightColor(Color.rgb(244, 117, 117));
        set3.setDrawCircleHole(false);

         set4 = new LineDataSet(yVals4, "DataSet 4");
        set4.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set4.setColor(basicActivity.getResources().getColor(R.color.home_color_touzi_cheng));
        set4.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set4.setDrawCircles(false);
        set4.setLineWidth(2f);
        set4.setCircleRadius(3f);
        set4.setFillAlpha(65);
        set4.setFillColor(basicActivity.getResources().getColor(R.color.home_color_touzi_cheng));
        set4.setDrawCircleHole(false);
        set4.setHighLightColor(Color.rgb(244, 117, 117));
         set5 = new LineDataSet(yVals5, "DataSet 1");
        set5.setAxisDependency(YAxis.AxisDependency.LEFT);
        set5.setColor(ColorTemplate.getHoloBlue());
        set5.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set5.setLineWidth(2f);
        set5.setCircleRadius(3f);
        set5.setDrawCircles(false);
        set5.setFillAlpha(65);
        set5.setFillColor(ColorTemplate.getHoloBlue());
        set5.setHighLightColor(Color.rgb(244, 117, 117));
        set5.setDrawCircleHole(false);



        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets
        dataSets.add(set3); // add the datasets
        dataSets.add(set4); // add the datasets
        dataSets.add(set5); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        // Point values are not drawn, so the value text colour and size set above do not show.
        data.setDrawValues(false);
        mBarChart.setData(data);
        mBarChart.invalidate();
    }




    /**
     * Same as setBarData but for mqiListsx and the second chart; the two must change together if
     * the series, spacing or styling change.
     */
    private void setBarDataSx(LineChart	mBarChart) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        ArrayList<Entry> yVals5 = new ArrayList<Entry>();
        JSONObject tagObject = null;

        // Same x = 2 * index spacing, which MyMarkerView type 1 relies on to find the row.
        for (int i = 1; i < mqiListsx.size(); i++) {
            tagObject = mqiListsx.get(i);
            try {
                float MQI= (float) tagObject.getDouble("MQI");
                float PQI= (float) tagObject.getDouble("PQI");
                float PCI= (float) tagObject.getDouble("PCI");
                float RDI= (float) tagObject.getDouble("RDI");
                float RQI= (float) tagObject.getDouble("RQI");
                yVals1.add(new Entry(i*2,PQI ));
                yVals2.add(new Entry(i*2, PCI));
                yVals3.add(new Entry(i*2, RDI));
                yVals4.add(new Entry(i*2, RQI));
                yVals5.add(new Entry(i*2, MQI));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mBarChart.clear();
        LineDataSet set1=null;
        LineDataSet set2=null;
        LineDataSet set3=null;
        LineDataSet set4=null;
        LineDataSet set5=null;
        set1 = new LineDataSet(yVals1, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.RED);
        set1.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircles(false);
        set1.setFillAlpha(65);
        set1.setFillColor(Color.RED);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);

        set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(basicActivity.getResources().getColor(R.color.orange_wenzi));
        set2.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setDrawCircles(false);
        set2.setFillAlpha(65);
        set2.setFillColor(basicActivity.getResources().getColor(R.color.orange_wenzi));
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.rgb(244, 117, 117));

        set3 = new LineDataSet(yVals3, "DataSet 3");
        set3.setAxisDependency(YAxis.AxisDependency.LEFT);
        set3.setColor(basicActivity.getResources().getColor(R.color.lv_bg));
        set3.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set3.setLineWidth(2f);
        set3.setCircleRadius(3f);
        set3.setDrawCircles(false);
        set3.setFillAlpha(65);
        set3.setFillColor(basicActivity.getResources().getColor(R.color.lv_bg));
        set3.setHighLightColor(Color.rgb(244, 117, 117));
        set3.setDrawCircleHole(false);

        set4 = new LineDataSet(yVals4, "DataSet 4");
        set4.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set4.setColor(basicActivity.getResources().getColor(R.color.home_color_touzi_cheng));
        set4.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set4.setDrawCircles(false);
        set4.setLineWidth(2f);
        set4.setCircleRadius(3f);
        set4.setFillAlpha(65);
        set4.setFillColor(basicActivity.getResources().getColor(R.color.home_color_touzi_cheng));
        set4.setDrawCircleHole(false);
        set4.setHighLightColor(Color.rgb(244, 117, 117));
        set5 = new LineDataSet(yVals5, "DataSet 1");
        set5.setAxisDependency(YAxis.AxisDependency.LEFT);
        set5.setColor(ColorTemplate.getHoloBlue());
        set5.setCircleColor(basicActivity.getResources().getColor(R.color.gray));
        set5.setLineWidth(2f);
        set5.setCircleRadius(3f);
        set5.setDrawCircles(false);
        set5.setFillAlpha(65);
        set5.setFillColor(ColorTemplate.getHoloBlue());
        set5.setHighLightColor(Color.rgb(244, 117, 117));
        set5.setDrawCircleHole(false);



        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets
        dataSets.add(set3); // add the datasets
        dataSets.add(set4); // add the datasets
        dataSets.add(set5); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        data.setDrawValues(false);
        mBarChart.setData(data);
        mBarChart.invalidate();
    }


    /**
     * Also used as the log tag and as the tag passed to the loading dialog's cancel hook.
     */
    @Override
    public String getRequestTag() {
        return "MqiDetaileFrament";
    }

    /**
     * Gives the base class the id of the title bar view in this layout.
     */
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }





    /**
     * Marker for a highlighted point: it maps the point back to a row of the list chosen by type
     * and shows that row's StartLocation.
     */
    class MyMarkerView extends MarkerView {

        private TextView tvContent;
        /**
         * 0 selects mqiList; any other value selects mqiListsx.
         */
        int type;
        public MyMarkerView(Context context, int layoutResource,int type) {
            super(context, layoutResource);
            tvContent = (TextView) findViewById(R.id.dialog_tv_km);
            this.type=type;

        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            try {
                JSONObject jsonObject;
                    if(type==0){
                     // The (int) cast applies to getX() before the division, so this is integer
                     // division: x 6.0 gives 6 / 2 = 3, the row setBarData placed there. The list
                     // is read when the marker is drawn, so it reflects the latest response.
                     jsonObject = mqiList.get((int)e.getX()/2);
                        tvContent.setText(jsonObject.getString("StartLocation"));

                    }else {
                     jsonObject = mqiListsx.get((int)e.getX()/2);
                        tvContent.setText(jsonObject.getString("StartLocation"));
                    }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        @Override
        public int getXOffset(float xpos) {
            // Shifts the marker left by half its width, centring it on the point.
            return -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float ypos) {
            // this will cause the marker-view to be above the selected value
            return -getHeight();
        }
    }


}
