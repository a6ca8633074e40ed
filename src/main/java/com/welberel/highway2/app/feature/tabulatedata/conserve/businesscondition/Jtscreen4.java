/*
 * Renders one business-condition screen: a pie chart of income share per directly affiliated
 * enterprise, with a matching list below it. prepareInitial looks up the views, wires the click
 * handlers and fires the first request. initialContentView re-fires the request and rebuilds the
 * title from the static selections in JtJingyingallFragment. Each response refills jtlist6, which
 * is shared by the chart (through setData) and the adapter. The views must therefore be found
 * before any response arrives, and setParentFragment must run before the user taps anything.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.adapter.JtmbsrblAdapter;
import com.welberel.highway2.app.util.ChartUtil;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.math.sort.Sort;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jtscreen4 extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {

	BasicActivity basicActivity;
	/**
	 * Supplied through setParentFragment; every click handler dereferences it to open the detail
	 * fragment.
	 */
	BaseFragment f;
	String jidu ;
	PieChart piechart1_jt2;
	ListView lv_jtdetaile6; 
	BaseAdapter jtadapter;
	/**
	 * The adapter keeps a reference to this same list, so responses clear and refill it in place
	 * instead of assigning a new list.
	 */
	List<JSONObject> jtlist6 =new ArrayList<JSONObject>();
	TextView tv_jt_title6;
	int year;
	Calendar c;
	private String sessionid;
	private LoadingDialog loadingDialog;

	public Jtscreen4(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTag("Jtscreen4");
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
	}



	/**
	 * Re-reads the shared year and quarter and requests again; it uses tv_jt_title6, so
	 * prepareInitial must already have run.
	 */
	@Override
	public void initialContentView() {
		year = JtJingyingallFragment.jtselectyear;
		jidu = JtJingyingallFragment.jtselectjidu;
		sendguanxiaRequest(0, ServerInfo.SERVER_GET_JTjy6, 6);
		// A startmonth of 0 selects the quarter wording; otherwise the range wording is used, e.g.
		// startmonth 3 and endmonth 5 give year + "年3月至5月各直属企业收入比例".
		if(JtJingyingallFragment.startmonth==0){
		tv_jt_title6.setText(year + "年" + jidu+"各直属企业收入比例" );
		}else{
		tv_jt_title6.setText(year + "年" + JtJingyingallFragment.startmonth+"月至"+JtJingyingallFragment.endmonth+"月各直属企业收入比例" );	
		}
	}

	@Override
	public void prepareInitial(String tag) {
		year = JtJingyingallFragment.jtselectyear;
		jidu = JtJingyingallFragment.jtselectjidu;
		// These lookups must happen before the request below, because its response writes into the
		// chart and the list.
		piechart1_jt2 = (PieChart) findViewById(R.id.piechart_jt2);
		tv_jt_title6 = (TextView) findViewById(R.id.tv_jt_title6);
		lv_jtdetaile6 = (ListView)findViewById(R.id.lv_jtdetaile6); 
		sendguanxiaRequest(0, ServerInfo.SERVER_GET_JTjy6, 6);
		if(JtJingyingallFragment.startmonth==0){
		tv_jt_title6.setText(year + "年" + jidu+"各直属企业收入比例" );
		}else{
		tv_jt_title6.setText(year + "年" + JtJingyingallFragment.startmonth+"月至"+JtJingyingallFragment.endmonth+"月各直属企业收入比例" );	
		}

		// The title, a chart slice and a list row all open the same JTjingyingdetaileFragment,
		// built with no arguments.
		tv_jt_title6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				f.startFragment(new JTjingyingdetaileFragment(),
						true, "JTjingyingdetaileFragment", f.getTag());
			}
		});
		
		piechart1_jt2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				f.startFragment(new JTjingyingdetaileFragment(),
						true, "JTjingyingdetaileFragment", f.getTag());
				
			}
			
			@Override
			public void onNothingSelected() {
				
			}
		});
		
		
		lv_jtdetaile6.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				f.startFragment(new JTjingyingdetaileFragment(),
						true, "JTjingyingdetaileFragment", f.getTag());
				
			}
		});
		
		
		// Chart styling is handed to ChartUtil with the id 6, the same number used for this
		// screen's request and setData.
		ChartUtil.initPiechart(piechart1_jt2, 6 , basicActivity.getResources());
	}
	

	/**
	 * Posts the current selection to url and, on success, rebuilds both the chart and the list
	 * from the returned JSON array.
	 */
	public void sendguanxiaRequest(int mode, String url, final int letter) {
		// The server receives the values by position, in this order: year, quarter, start month,
		// end month.
		JSONArray parameter = new JSONArray();
		parameter.put(JtJingyingallFragment.jtselectyear);
		parameter.put(JtJingyingallFragment.jtselectjidu);
		parameter.put(JtJingyingallFragment.startmonth);
		parameter.put(JtJingyingallFragment.endmonth);

		JSONObject p = new JSONObject();
		try {
			p.put("incpic", 0);
			p.put("Parameter", parameter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("", "jtscreen4" + p.toString());
		// The body sent is p's JSON text run through JsonUtils.toBase64.
		String extra = JsonUtils.toBase64(p.toString());
		CustomStringRequest request = new CustomStringRequest(url,extra, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("", "guanxiatag" + response);
				try {
					// If the response is not a JSON array, this throws before the clear, so the
					// previous rows stay on screen. If an element is not an object, the list is
					// left partly filled and the chart is not redrawn.
					JSONArray jsonObj = new JSONArray(response);
					
					jtlist6.clear();

					for (int i = 0; i < jsonObj.length(); i++) {
						// 得到每个对象
						JSONObject u = jsonObj.getJSONObject(i);
						jtlist6.add(u);
					}
					
					// Past six rows the chart is given a height of (rows + 1) × 30 dp, e.g. 8 rows
					// → 270 dp. Up to six rows, the layout height is left as it is.
					if(jtlist6.size() > 6){
						LinearLayout.LayoutParams lInputParams = (LinearLayout.LayoutParams) piechart1_jt2.getLayoutParams();
						lInputParams.width = LayoutParams.MATCH_PARENT;
						int height = (int) Utility.dp2px(getResources(), (jtlist6.size()+1) * 30);
						lInputParams.height = height;
						piechart1_jt2.setLayoutParams(lInputParams);
					}
					
					// Runs before setData and the adapter update, so the slices and the list rows
					// both read jtlist6 after sortjson has processed it.
					Sort.sortjson(jtlist6, jtlist6.size(), "zb");
					setData(piechart1_jt2, 0f, 0f, 6);

					// The adapter is created on the first response only; later responses just
					// notify it, since it shares jtlist6.
					if (jtadapter== null) {

						jtadapter = new JtmbsrblAdapter(HighwayApplication
								.getInstance(), getContext(), jtlist6);
						lv_jtdetaile6.setAdapter(jtadapter);
					} else {
						jtadapter.notifyDataSetChanged();
					}
					// Called after the adapter reflects the new rows.
					ListViewUtil.setallHeight(jtadapter, lv_jtdetaile6);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e((String) getTag(), error.toString());
			}
		});

		// Queued in ApiClient under this view's tag.
		ApiClient.getInstance().addRequest(getTag(), request);
	}

	/**
	 * Builds one slice per jtlist6 row (or two fixed slices when accountlist is 1), colours them
	 * and redraws the chart; year1 and year2 are read only in the accountlist 1 case.
	 */
	public void setData(PieChart pieChart, float year1, float year2, int accountlist) {
		ArrayList<PieEntry> values = new ArrayList<PieEntry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();		
		    if(accountlist == 1){
		    	values.add(new PieEntry(year1,""));
				values.add(new PieEntry(year2,""));
				
				
			}else{
				
				List<JSONObject> jtlist = this.jtlist6;
				for (int i = 0; i < jtlist.size(); i++) {
					JSONObject u = jtlist.get(i);
					try {
						// A row whose "sjwc" is missing or not numeric is skipped by the catches
						// below, so the chart can have fewer slices than the list has rows.
						float z = Float.parseFloat(u.getString("sjwc"));
						if(accountlist == 7){
							values.add(new PieEntry(z,u.getString("TypeName")));
						}else{
						// For ids other than 7, the label is the first two characters of
						// OrganName, padded with spaces.
						values.add(new PieEntry(z,u.getString("OrganName").substring(0,2)+"    "));
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			PieDataSet dataSet = new PieDataSet(values, " ");
			dataSet.setSliceSpace(3f);
			dataSet.setSelectionShift(5f);
			
			// Only the two-slice case puts the resource colours first; every case then appends the
			// VORDIPLOM and JOYFUL template colours, and the chart cycles through the list.
			if(accountlist == 1){
				colors.add(getResources().getColor(R.color.jtjingying_hong));
				colors.add(getResources().getColor(R.color.jtjingying_lan));
				
			}				
			for (int c : ColorTemplate.VORDIPLOM_COLORS)
				colors.add(c);

			for (int c : ColorTemplate.JOYFUL_COLORS)
				colors.add(c);
			

			
			dataSet.setColors(colors);
			PieData data = new PieData(dataSet);
			// Values are drawn as percentages in white 11-point text.
			data.setValueFormatter(new PercentFormatter());
			data.setValueTextSize(11f);
			data.setValueTextColor(Color.WHITE);
			
			pieChart.setData(data);
			for (IDataSet<?> set : pieChart.getData().getDataSets())
				set.setDrawValues(true);
	
			// Slice labels are hidden, leaving only the percentage values; clearing the highlight
			// drops any selection left from the previous data.
			pieChart.setDrawEntryLabels(false);
			pieChart.highlightValues(null);
	
			pieChart.invalidate();
	}

	@Override
	public void setParentFragment(BaseFragment fragment) {
		this.f = fragment;
	}

	@Override
	public void setRoadList(List<Object> roadList) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroyFragment() {
	}

	@Override
	public void onPauseFragment() {
	}

	@Override
	public void setvisitRequest(boolean isVisit) {
		
	}
	
}
