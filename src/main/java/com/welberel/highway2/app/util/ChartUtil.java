/*
 * Static helpers that give MPAndroidChart pie, bar and line charts one fixed look and touch
 * behaviour, with colours read from the Resources passed in. Each method works only on the chart
 * it is given and keeps no state of its own. The bar and line helpers install x-axis formatters
 * that hold the caller's list and read it each time a label is drawn. Those formatters label only
 * even x values, taking the entry at index x/2, so the list has to stay in step with the chart's x
 * positions for as long as the chart is shown. The two line helpers differ only in how the x label
 * is read and whether the left-axis value ends with a percent sign.
 */
package com.welberel.highway2.app.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.Constants;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图表公共类
 */

public class ChartUtil {

    /**
     * Sets percent mode, layout, legend and slice labels on a pie chart. Passing 1 as hide_legend
     * turns the legend off; any other value keeps it at the right of the chart centre.
     */
    public static void initPiechart(PieChart mChart, final int hide_legend, final Resources res) {

        // Slice values are shown as percentages of the total instead of raw numbers.
        mChart.setUsePercentValues(true);


        mChart.setDescription("");

        // Arguments are left, top, right, bottom, so the 20 extra units go on the right side,
        // where the legend is placed below.
        mChart.setExtraOffsets(0,0,20,0);

        mChart.setNoDataText("正在加载数据");

        // A coefficient close to 1 makes a flung rotation slow down gradually; lower values stop
        // it sooner.
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setHighlightPerTapEnabled(true);


        mChart.setTransparentCircleColor(res.getColor(R.color.white));
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(80f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(false);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);


        // A duration of 0 means the Y animation finishes at once.
        mChart.animateY(0, Easing.EasingOption.EaseInOutQuad);

        Legend legend = mChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);
        legend.setYOffset(5f);

        legend.setTextColor(res.getColor(R.color.wenzi2));
        legend.setTextSize(14f);

        // Only the exact value 1 hides the legend; 0 or any other number leaves it shown.
        if (hide_legend == 1) {
            legend.setEnabled(false);
        }

        mChart.setEntryLabelColor(res.getColor(R.color.white));

        // The hole is switched off after its radius and transparent circle were set above, so the
        // chart draws as a full pie.
        mChart.setDrawHoleEnabled(false);

        mChart.setEntryLabelTextSize(12f);
    }

    /**
     * Configures a bar chart whose x labels come from jtlist2, a list of JSONObject items with an
     * "OrganName" key. The left axis starts at 0 and is the only axis with labels.
     */
    public static void initData(BarChart mChart, final List jtlist2, final Resources res) {
        mChart.setDrawBarShadow(false);

        mChart.setNoDataText("正在加载数据");

        mChart.setDrawValueAboveBar(true);

        mChart.setScaleEnabled(false);

        mChart.setDescription("");
         mChart.setDescriptionColor(res.getColor(R.color.white));

        // Value labels over the bars are drawn only up to this many visible entries.
        mChart.setMaxVisibleValueCount(500);
        // This is a View method; an offset of 0 leaves the chart where the layout put it.
        mChart.offsetTopAndBottom(0);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);

        xAxis.setTextSize(12);
        xAxis.setTextColor(res.getColor(R.color.wenzi2));

        xAxis.setDrawGridLines(false);

        // Asks for one label per list entry; false lets the library place them rather than forcing
        // that exact count.
        xAxis.setLabelCount(jtlist2.size(), false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);



        xAxis.setValueFormatter(new AxisValueFormatter() {

            private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String label="";

                Log.i("","getFormattedValue"+value);

                try {
                    // Only even x values get a label. For example, x = 4 reads entry 2, while x =
                    // 3 gives an empty string, so a label appears at every second x position.
                    if((int)value%(2)==0){
                        // Range check: with 3 entries, x = 4 reads entry 2, but x = 6 gives an
                        // empty label instead of an out-of-range lookup.
                        if(value/2<=(jtlist2.size()-1)){
                            // Names longer than 5 characters are cut to their first 4, so a
                            // 6-character name keeps 4. Names of 5 or fewer characters keep at
                            // most 2, so a 5-character name shows fewer characters than a
                            // 6-character one.
                            if(((JSONObject)jtlist2.get((int)(value/2))).getString("OrganName").length()>5){
                                label=((JSONObject)jtlist2.get((int)(value/2))).getString("OrganName").substring(0, 4);
                            }else{
                                String organName=((JSONObject)jtlist2.get((int)(value/2))).getString("OrganName");
                                // Math.min keeps substring in range for names of 0 or 1
                                // characters.
                                label=organName.substring(0, Math.min(2, organName.length()));
                            }
                        }else{
                            label="";
                        }
                    }else{
                        label="";
                    }

                } catch (JSONException e) {
                    // A missing "OrganName" key makes getString throw JSONException, which ends
                    // here with an empty label.
                    e.printStackTrace();
                    label="";
                }



                Log.i("","getFormattedValue"+label);
                return  label ;

            }
            //override the number of decimalDigits, if necessary
            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });


        YAxis leftAxis = mChart.getAxisLeft();


        leftAxis.setAxisLineColor(res.getColor(R.color.green_xuxian));
        leftAxis.setGridColor(res.getColor(R.color.green_xuxian));

        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawZeroLine(true); // draw a zero line
        //第一个是纵坐标的限制，第二个是是否要均匀显示，一般false就好了。
        leftAxis.setLabelCount(4,false);

        leftAxis.setTextColor(res.getColor(R.color.wenzi3));///设置纵坐标的点数字的颜色

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // With no space above the top value and a minimum of 0, the axis runs from 0 to the
        // tallest bar.
        leftAxis.setSpaceTop(0.0f);
        leftAxis.setAxisMinValue(0.0f);

        leftAxis.setValueFormatter(new AxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are the Constants.df1 text of the value; getDecimalDigits below reports 1
                // digit.
                return Constants.df1.format(value);
            }

            //override the number of decimalDigits, if necessary
            @Override
            public int getDecimalDigits() {
                return  1;
            }
        });



        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);

        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        // This call acts on the left axis, not the right one. Because it runs after the earlier
        // setDrawZeroLine(true), the left axis ends up with no zero line.
        leftAxis.setDrawZeroLine(false);

        // Pads the x range so the first and last bars are drawn whole.
        mChart.setFitBars(true);
        mChart.animateY(0);

        Legend legend = mChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // A form size of 0 leaves legend entries as text without a colour marker.
        legend.setFormSize(0f);
        legend.setXEntrySpace(4f);
    }

    /**
     * Configures a touch-scrollable line chart. Both y axes share the range axisMin to axisMax,
     * left labels end in "%", and x labels are the first two characters of "OrganName" from
     * jtlist.
     */
    public static void initData(LineChart mChart, final float axisMax, final float axisMin, final List jtlist, final Resources res) {


        // no description text
        mChart.setDescription("");
        mChart.setNoDataText("正在加载数据");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(true);

        // set an alternative background color
        mChart.setBackgroundColor(res.getColor(R.color.white));

        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        ///设置图例状的位置
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setFormSize(0f);

        legend.setXEntrySpace(4f);
        legend.setTextColor(Color.WHITE);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelCount(jtlist.size(), false);
        xAxis.setTextSize(11f);

        xAxis.setTextColor(res.getColor(R.color.wenzi2));

        xAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setValueFormatter(new AxisValueFormatter() {

            private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String label="";

                try {
                    // Even x values read entry x/2; for example, x = 2 reads entry 1, and odd
                    // values stay empty. Unlike the bar version there is no size check here, so
                    // every even x on the axis has to fall within jtlist.
                    if((int)value%(2)==0){
                        String organName=((JSONObject)jtlist.get((int)(value/2))).getString("OrganName");
                        label=organName.substring(0, Math.min(2, organName.length()));
                    }
                } catch (JSONException e) {
                    // A missing "OrganName" key lands here, and the label stays empty.
                    e.printStackTrace();
                }

                return  label ;
            }

            //override the number of decimalDigits, if necessary
            @Override
            public int getDecimalDigits() {
                return  0;
            }

        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // Fixing both ends stops the library from choosing its own range from the data.
        leftAxis.setAxisMaxValue(axisMax);
        leftAxis.setAxisMinValue(axisMin);
        leftAxis.setDrawGridLines(true);
        // Keeps the left-axis step from shrinking below the granularity as the user zooms in.
        leftAxis.setGranularityEnabled(true);

        leftAxis.setValueFormatter(new AxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Constants.df1 text with a percent sign appended; the values themselves are not
                // scaled.
                return Constants.df1.format(value)+"%";
            }

            //override the number of decimalDigits, if necessary
            @Override
            public int getDecimalDigits() {
                return  0;
            }
        });

        // The right axis gets the same limits as the left, so both map a value to the same height,
        // but its labels are hidden.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(Color.RED);
        rightAxis.setAxisMaxValue(axisMax);
        rightAxis.setAxisMinValue(axisMin);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);

    }

    /**
     * Same setup as the LineChart initData above, except that x labels come from the "date" entry
     * of each Map in jtlist and left labels have no percent sign.
     */
    public static void initDatacount(LineChart mChart, final float axisMax, final float axisMin, final List jtlist, final Resources res) {


        // no description text
        mChart.setDescription("");
        mChart.setNoDataText("正在加载数据");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(true);

        // set an alternative background color
        mChart.setBackgroundColor(res.getColor(R.color.white));

        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        ///设置图例状的位置
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setFormSize(0f);

        legend.setXEntrySpace(4f);
        legend.setTextColor(Color.WHITE);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelCount(jtlist.size(), false);
        xAxis.setTextSize(11f);

        xAxis.setTextColor(res.getColor(R.color.wenzi2));

        xAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setValueFormatter(new AxisValueFormatter() {

            private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String label="";
                if((int)value%(2)==0){
                    // Reads entry x/2 as a Map and casts its "date" value to String. A missing key
                    // gives a null label, and a non-String value throws ClassCastException, since
                    // nothing here catches it.
                    label=(String)((Map)jtlist.get((int)(value/2))).get("date");
                }

                return  label;
            }

            //override the number of decimalDigits, if necessary
            @Override
            public int getDecimalDigits() {
                return  0;
            }

        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaxValue(axisMax);
        leftAxis.setAxisMinValue(axisMin);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        leftAxis.setValueFormatter(new AxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Appending an empty string leaves the df1 text unchanged.
                return Constants.df1.format(value)+"";
            }

            //override the number of decimalDigits, if necessary
            @Override
            public int getDecimalDigits() {
                return  0;
            }
        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(Color.RED);
        // Same limits as the left axis, so lines line up against both sides.
        rightAxis.setAxisMaxValue(axisMax);
        rightAxis.setAxisMinValue(axisMin);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);

    }
}
