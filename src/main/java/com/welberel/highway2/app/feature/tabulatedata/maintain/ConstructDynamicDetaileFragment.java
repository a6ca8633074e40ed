/*
 * Shows maintenance construction activity as a row of per-category bars and a list of records
 * grouped by road. initContent sends two requests: one for per-category counts, parsed into
 * dynamiclist, and one for individual records, parsed into dynamicdetaileList.
 * ParserAndProcessData handles each response by its scene number, and whichever of scenes 1 and 2
 * arrives second calls initallview. initallview draws the bars through initallProgress and
 * initprogress and lists the records. Tapping a record sends a scene-3 lookup by id, whose
 * response opens MaintainDetailFragment with the video address and code captured at the tap. The
 * type field chooses between an organisation-wide query (0) and a single road id.
 */
package com.welberel.highway2.app.feature.tabulatedata.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.VlcVideoActivity;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.inters.ScrollViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintainDetailFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.external.rtmp.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConstructDynamicDetaileFragment extends OBHttpCommFragement{
	private LinearLayout layout_dynamic_progress;
	LayoutInflater inflater;
	private LinearLayout layout_dynamic_detaile;
	MessegeScrollView scroll_dynamic_detaile;
	TextView tv_dynamic_detaile_roadname;
	TextView tv_dynamic_ditaile_title;
	
	BarChart barchart_dynamic_detaile;
	/**
	 * One map per road, holding each positive category count keyed by its ObjectType text plus a
	 * "RoadName" entry; rebuilt from scratch on every scene-1 response.
	 */
	List<Map> dynamiclist=new ArrayList<Map>();
	/**
	 * One map per record, with keys "id", "info" (the parsed MaintainDynamicInfo) and "RoadName";
	 * cleared on every scene-2 response.
	 */
	List<Map> dynamicdetaileList=new ArrayList<Map>();
	private JSONArray arry1;
	String title,roadid,puborg,sgType;
	/**
	 * max holds the largest count seen in any scene-1 row and is never reset, and initprogress
	 * scales bar heights against it. It is at least 1 whenever dynamiclist has an entry, because
	 * only positive counts create entries and each row raises max first.
	 */
	int itemheight,layoutwidth,max,roadnameheight,currentindex;
	/**
	 * Video address and code of the last tapped record; case 3 copies them onto the record it
	 * parses from the detail response.
	 */
	String currentviewortsp="";
	String currentcpcode="";
	/**
	 * Becomes true when the first of the scene-1 and scene-2 responses is parsed, so whichever
	 * arrives second builds the views; the order of arrival does not matter.
	 */
	boolean jiesu=false;
	private LoadingDialog loaddialog;
	int type;
	String roadname;
	
	/**
	 * The roadname argument goes into roadid, and puborg goes into both puborg and the roadname
	 * field. A type of 0 selects the organisation-wide request forms; any other value selects the
	 * single-road forms.
	 */
	public ConstructDynamicDetaileFragment(String roadname,String puborg,String  sgType,String title,int type){
		super(R.layout.construct_dynamic_detail_fragment, null);
		this.type = type;
		this.title = title;
		this.puborg = puborg;
		this.sgType = sgType;
		this.roadid = roadname;
		this.roadname = puborg;
	}
	
	/**
	 * Leaves type at 0, so requests take the organisation-wide form, and leaves the roadname field
	 * null.
	 */
	public ConstructDynamicDetaileFragment(String roadname,String puborg,String sgType,String title) {
		super(R.layout.construct_dynamic_detail_fragment, null);
		this.roadid=roadname;
		this.title=title;
		this.sgType=sgType;
		this.puborg=puborg;
	}
 
	
	@Override
	protected void initContent() {
		// Reset so that both responses triggered below must arrive again before initallview runs.
		jiesu=false;
		loaddialog = new LoadingDialog(basicActivity,
				R.style.MyDialog1, basicActivity);
		// Hands the dialog the provider together with this fragment's request tag, the same tag
		// every request here is sent with.
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),
				  getRequestTag());
		tv_dynamic_ditaile_title=(TextView) findViewByID(R.id.tv_dynamic_ditaile_title);
		layout_dynamic_progress=(LinearLayout) findViewByID(R.id.layout_dynamic_progress);
		tv_dynamic_detaile_roadname=(TextView) findViewByID(R.id.tv_dynamic_detaile_roadname);
		inflater = LayoutInflater.from(getActivity());
		layout_dynamic_detaile=(LinearLayout) findViewByID(R.id.layout_dynamic_detaile);
		scroll_dynamic_detaile=(MessegeScrollView) findViewByID(R.id.scroll_dynamic_detaile);
		scroll_dynamic_detaile.setScrollViewListener(new ScrollViewListener() {
			
			@Override
			public void onScrollChanged(MessegeScrollView scrollView, int x, int y,
					int oldx, int oldy) {
			}
		});
		// Scenes 1 and 2 match the case labels in ParserAndProcessData: category counts first,
		// then the record list, both built from roadid and sgType.
		sendLDynamicRequest2(ServerInfo.Server_get_guanxia_lxcountroad, 1, "");
		sendLDynamicRequest2(ServerInfo.Server_get_guanxia_lxcountdetaileroad, 2, "");
		// Hidden from the start, although initallProgress and initallview still set its text and
		// click listener.
		tv_dynamic_detaile_roadname.setVisibility(View.GONE);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Sums a dp height for the record maps from index down to 0: each map adds 55 per entry beyond
	 * its first, plus 50, and the final 50 is dropped before converting to pixels. For example,
	 * index 1 with maps of 3 and 4 entries gives (2*55+50)+(3*55+50)=375, minus 50, which is
	 * 325dp.
	 */
	public int getcountheight(int index){
		int a=0;
		for(int i=index;i>=0;i--){
			a+=(dynamicdetaileList.get(i).size()-1)*55+50;
		}
		return (int) Utility.dp2px(basicActivity.getResources(), a-50);
	}
	
	/**
	 * Turns off zoom, grid, borders, axis lines and y labels. X positions 0, 2, …, 16 get the nine
	 * category labels that match the positions setBarData assigns.
	 */
	public void initbarchart(BarChart barchart){
		barchart.setDrawBarShadow(false);
		barchart.setDrawValueAboveBar(true);
		barchart.setScaleEnabled(false);
		barchart.setDescription("");
		barchart.setDescriptionColor(getResources().getColor(R.color.top_bg));
		// if more than 500 entries are displayed in the chart,
		// no values will be
		// drawn
		barchart.setMaxVisibleValueCount(500);

		// scaling can now only be done on x- and y-axis separately
		barchart.setPinchZoom(false);

		barchart.setDrawGridBackground(false);
		barchart.setDrawBorders(false);
		barchart.setDoubleTapToZoomEnabled(false);
		XAxis xAxis = barchart.getXAxis();
		xAxis.setDrawAxisLine(false);
		xAxis.setTypeface(basicActivity.mTfLight);
		xAxis.setTextSize(12);
		xAxis.setTextColor(getResources().getColor(R.color.white));
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setValueFormatter(new AxisValueFormatter() {

			private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

			@Override
			public int getDecimalDigits() {
				return 0;
			}

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Only exact even values 0 to 16 get a label; any other value, such as 1 or 3,
				// yields an empty string.
				if (value == 0) {
					return "路基";
				} else if (value == 2) {
					return "路面";
				} else if (value == 4) {
					return "桥涵";
				} else if (value == 6) {
					return "隧道";
				} else if (value == 8) {
					return "交通";
				} else if (value == 10) {
					return "服务";
				} else if (value == 12) {
					return "保洁";
				} else if (value == 14) {
					return "绿化";
				} else if (value == 16) {
					return "其它";
				} else {
					return "";
				}
			}

		});
		YAxis leftAxis = barchart.getAxisLeft();
		leftAxis.setDrawLimitLinesBehindData(false);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawLabels(false);
		leftAxis.setDrawZeroLine(false);

		YAxis rightAxis = barchart.getAxisRight();
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawLimitLinesBehindData(false);
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawGridLines(false);
		leftAxis.setDrawZeroLine(false);

		barchart.setFitBars(true);

		barchart.animateY(0);

		Legend l = barchart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setFormSize(0f);
		l.setXEntrySpace(4f);
	}
	
	/**
	 * Builds one bar entry per category at an even x from the road map at index. Keys are matched
	 * exactly, except that keys containing 交通 or 服务 also match. Every category not seen gets a
	 * zero entry, so each of the nine positions has a bar. If the chart already holds a dataset,
	 * its values are replaced; otherwise a white single-dataset BarData is created.
	 */
	private void setBarData(BarChart barchart,int index) {
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        Iterator it1 = dynamiclist.get(index).entrySet().iterator();  
        // Only the presence of a key in maps is tested; it records which categories produced an
        // entry.
        Map maps=new HashMap();
        while (it1.hasNext()) {  
        	Map.Entry entry = (Map.Entry) it1.next();  
        	if(entry.getKey().equals("路基")){
        		maps.put("路基", 1);
        		yVals.add(new BarEntry(0, new BigDecimal((Integer)entry.getValue()).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue()));
        	}else if(entry.getKey().equals("路面")){
        		maps.put("路面", 1);
        		yVals.add(new BarEntry(2, (Integer)entry.getValue()));
        	}else if(entry.getKey().equals("桥梁")|entry.getKey().equals("涵洞")){
        		if(maps.get("桥涵")!=null){
        			yVals.add(new BarEntry(4, (Integer)entry.getValue()));
        		}else{
        			yVals.add(new BarEntry(4,  (Integer)entry.getValue()));
        		}
        		Log.i(getRequestTag(), "BigDecimal"+(Integer)entry.getValue());
        		
        		maps.put("桥涵", (Float)entry.getValue());
        	}else if(entry.getKey().equals("隧道")){
        		maps.put("隧道", 1);
        		yVals.add(new BarEntry(6, (Integer)entry.getValue()));
        	}else if(((String) entry.getKey()).contains("交通")){
        		maps.put("交通设施", 1);
        		yVals.add(new BarEntry(8, (Integer)entry.getValue()));
        	}else if(((String) entry.getKey()).contains("服务")){
        		maps.put("服务设施", 1);
        		yVals.add(new BarEntry(10, (Integer)entry.getValue()));
        	}else if(entry.getKey().equals("保洁")){
        		maps.put("保洁", 1);
        		yVals.add(new BarEntry(12, (Integer)entry.getValue()));
        	}else if(entry.getKey().equals("绿化")){
        		maps.put("绿化", 1);
        		yVals.add(new BarEntry(14, (Integer)entry.getValue()));
        	}else if(entry.getKey().equals("其它")){
        		maps.put("其它", 1);
        		yVals.add(new BarEntry(16, (Integer)entry.getValue()));
        	}
        }
        // Zero entries for absent categories are appended after the real ones, so a road with no
        // tunnel work still shows an empty slot at x 6.
        float a=0;
        if(maps.get("路基")==null){
        	yVals.add(new BarEntry(0, a));
        }
        if(maps.get("路面")==null){
        	yVals.add(new BarEntry(2, a));
        }
        if(maps.get("桥涵")==null){
        		yVals.add(new BarEntry(4, a));
        }
        if(maps.get("隧道")==null){
        	yVals.add(new BarEntry(6, a));
        }
        if(maps.get("交通设施")==null){
        	yVals.add(new BarEntry(8, a));
        }
        if(maps.get("服务设施")==null){
        	yVals.add(new BarEntry(10, a));
        }
        if(maps.get("保洁")==null){
        	yVals.add(new BarEntry(12, a));
        }
        if(maps.get("绿化")==null){
        	yVals.add(new BarEntry(14, a));
        }
        if(maps.get("其它")==null){
        	yVals.add(new BarEntry(16, a));
        }
        // create a dataset and give it a type
        if (barchart.getData() != null
                && barchart.getData().getDataSetCount() > 0) {
        	((BarDataSet) barchart.getData().getDataSetByIndex(0)).setValues(yVals);
        	// The data is notified first, then the chart, so the chart's refresh sees the replaced
        	// values.
        	barchart.getData().notifyDataChanged();
        	barchart.notifyDataSetChanged();
        } else {
        	BarDataSet set1 = new BarDataSet(yVals,"");
            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(getResources().getColor(R.color.white));
            set1.setColors(colors);
            set1.setDrawValues(true);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTextColor(getResources().getColor(R.color.white));
            // Bars sit 2 apart on x, so a width of 0.8 leaves a gap of 1.2 between neighbours.
            data.setBarWidth(0.8f);
            barchart.setData(data);
        }
        barchart.invalidate();
    }
	/**
	 * Posts page 1 of the maintenance list for the given road name, with "Type" 2 and "hf" "1",
	 * and puts "screenIndex" 2 in the request bundle. The request is executed if the provider is
	 * bound and queued otherwise. Any exception is printed, and the send is skipped if the
	 * exception occurs before it.
	 */
	public void sendlxRequest(String RoadName) {
		try {
			
			 
			System.out.println("inewndex2");
			JSONObject jObject = new JSONObject();
			jObject.put("PageCount", Constants.PAGE_SIZE);
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			Bundle bundle = new Bundle();
			bundle.putInt("screenIndex", 2);
			request.setRequestParams(bundle);

			getString(R.string.message_center_updating_maintain_dynamic);

			String serverURL = ServerInfo.SERVER_MAINTAIN_LIST_SAP;
			jObject.put("Type", 2);
			jObject.put("PageIndex", 1);
			jObject.put("hf", "1");
			jObject.put("RoadName", RoadName);

			jObject.put("SessionID", GlobalData.getInstance()
					.getSessionID());
			jObject.put("DBName", "");
			request.setServerURL(serverURL);
			request.setJsonString(jObject.toString());

			// log the request without the session id
			JSONObject loggedObject = new JSONObject(jObject.toString());
			loggedObject.remove("SessionID");
			Log.e("jObject.toString()", loggedObject.toString());

			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) this
					.getOBHttpCommProvider();
				// An unbound provider keeps the request in its pending list instead of executing
				// it now.
				if (!obHttpCommProvider.isBound()) {
					obHttpCommProvider.addToPenddingRequests(request);

				} else {

					obHttpCommProvider.excuteHttpRequest(request, true, false);

				}

			 
			// The loading dialog is shown whether the request was executed or queued.
			if (loaddialog != null) {
				if (!loaddialog.isShowing()) {
					loaddialog.show();
				}
			}
			obHttpCommProvider.hideWaitingDialog();
			  

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	/**
	 * Adds one vertical bar with its label and count. The height is the count's share of max
	 * applied to 110dp: with max 40, count 10 and 110dp equal to 220px, the bar is 10*220/40 =
	 * 55px.
	 */
	public void initprogress(String text,int progressnum){
			View inflate = inflater.inflate(
					R.layout.progress_vertical, layout_dynamic_progress,false);
			final TextView tv_progress_num = (TextView) inflate
					.findViewById(R.id.tv_progress_num);
			TextView tv_progress_view = (TextView) inflate
					.findViewById(R.id.tv_progress_view);
			
			TextView tv_progress_name = (TextView) inflate.findViewById(R.id.tv_progress_name);
			tv_progress_name.setText(text);
			tv_progress_num.setText(""+progressnum);
			ViewGroup.LayoutParams layoutParams =  tv_progress_view.getLayoutParams();
			layoutParams.height=(int) (progressnum*Utility.dp2px(basicActivity.getResources(), 110)/max);
			// The width is 30 raw pixels, while the height is derived from dp.
			layoutParams.width=30;
			tv_progress_view.setLayoutParams(layoutParams);
			layout_dynamic_progress.addView(inflate);
	}
	
	/**
	 * Clears the bar row and, if a road exists at index, sums that road's counts into nine
	 * categories by substring match and draws them in a fixed order. An index beyond dynamiclist
	 * leaves the row empty.
	 */
	public void initallProgress(int index){
		layout_dynamic_progress.removeAllViews();
		List<Integer> list=new ArrayList<Integer>();
		if(dynamiclist.size()>index){
			HashMap map = (HashMap) dynamiclist.get(index);
			// An empty road name is shown as 未知道路.
			tv_dynamic_detaile_roadname.setText((((String) map.get("RoadName")).length()>0?(String) map.get("RoadName"):"未知道路"));
			Iterator it1 = map.entrySet().iterator(); 
			Map maps=new HashMap();
			 while (it1.hasNext()) {  
				    
		        	Map.Entry entry = (Map.Entry) it1.next();  
		        	
		        	// contains() lets several keys fold into one category, and the first matching
		        	// branch wins. For example, {"桥梁":3,"涵洞":2} becomes a single 桥涵 total of 5.
		        	// The "RoadName" key contains none of these texts and is skipped.
		        	if(((String) entry.getKey()).contains("路基")){
		        		int numss;
		        		if(maps.get("路基")!=null){
		        			numss=(Integer) maps.get("路基");
		        			maps.put("路基", (Integer) entry.getValue()+numss);
		        		}else{
		        			maps.put("路基", (Integer) entry.getValue());
		        		}
		        		
		        	}else if(((String) entry.getKey()).contains("路面")){
		        		int total=0;
		        		if(maps.get("路面")!=null){
		        			total=(Integer) maps.get("路面");
		        			maps.put("路面", (Integer) entry.getValue()+total);
		        		}else{
		        			maps.put("路面", (Integer) entry.getValue());
		        		}
		        		
		        	}else if(((String) entry.getKey()).contains("桥梁")|((String) entry.getKey()).contains("涵洞")){
		        		int total=0;
		        		if(maps.get("桥涵")!=null){
		        			total=(Integer) maps.get("桥涵");
		        			maps.put("桥涵", (Integer) entry.getValue()+total);
		        		}else{
		        			maps.put("桥涵", (Integer) entry.getValue());
		        		}
		        	}else if(((String) entry.getKey()).contains("隧道")){
		        		int total=0;
		        		if(maps.get("隧道")!=null){
		        			total=(Integer) maps.get("隧道");
		        			maps.put("隧道", (Integer) entry.getValue()+total);
		        		}else{
		        			maps.put("隧道", (Integer) entry.getValue());
		        		}
		        	}else if(((String) entry.getKey()).contains("交通")){
		        		int total=0;
		        		if(maps.get("交通")!=null){
		        			total=(Integer) maps.get("交通");
		        			maps.put("交通", (Integer) entry.getValue()+total);
		        		}else{
		        			maps.put("交通", (Integer) entry.getValue());
		        		}
		        	}else if(((String) entry.getKey()).contains("服务")){
		        		int total=0;
		        		if(maps.get("服务")!=null){
		        			total=(Integer) maps.get("服务");
		        			maps.put("服务", (Integer) entry.getValue()+total);
		        		}else{
		        			maps.put("服务", (Integer) entry.getValue());
		        		}
		        	}else if(((String) entry.getKey()).contains("保洁")){
		        		int total=0;
		        		if(maps.get("保洁")!=null){
		        			total=(Integer) maps.get("保洁");
		        			maps.put("保洁", (Integer) entry.getValue()+total);
		        		}else{
		        			maps.put("保洁", (Integer) entry.getValue());
		        		}
		        	}else if(((String) entry.getKey()).contains("绿化")){
		        		int total=0;
		        		if(maps.get("绿化")!=null){
		        			total=(Integer) maps.get("绿化");
		        			maps.put("绿化", (Integer) entry.getValue()+total);
		        		}else{
		        			maps.put("绿化", (Integer) entry.getValue());
		        		}
		        	}else if(((String) entry.getKey()).contains("其它")){
		        		int total=0;
		        		if(maps.get("其它")!=null){
		        			total=(Integer) maps.get("其它");
		        			maps.put("其它", (Integer) entry.getValue()+total);
		        		}else{
		        			maps.put("其它", (Integer) entry.getValue());
		        		}
		        	}
				}
			  
			 // Every road shows the same nine columns in this order, with 0 for missing
			 // categories; the 交通 and 服务 totals are labelled 交通设施 and 服务设施.
			 if(maps.get("路基")==null){
					initprogress("路基",0);
		        }else{
					initprogress("路基",(Integer) maps.get("路基"));
		        } 
		        if(maps.get("路面")==null){
					initprogress("路面",0);
		        }else{
					initprogress("路面",(Integer) maps.get("路面"));
		        }
		        if(maps.get("桥涵")==null){
					initprogress("桥涵",0);
		        }else{
					initprogress("桥涵",(Integer) maps.get("桥涵"));
		        }
		        if(maps.get("隧道")==null){
					initprogress("隧道",0);
		        }else{
					initprogress("隧道",(Integer) maps.get("隧道"));
		        }
		        if(maps.get("交通")==null){
					initprogress("交通设施",0);
		        }else{
					initprogress("交通设施",(Integer) maps.get("交通"));
		        }
		        if(maps.get("服务")==null){
					initprogress("服务设施",0);
		        }else{
					initprogress("服务设施",(Integer) maps.get("服务"));
		        }
		        if(maps.get("保洁")==null){
					initprogress("保洁",0);
		        }else{
					initprogress("保洁",(Integer) maps.get("保洁"));
		        }
		        if(maps.get("绿化")==null){
					initprogress("绿化",0);
		        }else{
					initprogress("绿化",(Integer) maps.get("绿化"));
		        }
		        if(maps.get("其它")==null){
					initprogress("其它",0);
		        }else{
					initprogress("其它",(Integer) maps.get("其它"));
		        }
		}
		
	}
	/**
	 * Shows the first road's bars, then lists that road's records numbered from 1. For each
	 * further road it adds a clickable header and that road's records, and with more than one road
	 * it appends a blank block at the end.
	 */
	public void initallview(){
		// Nothing is built while the container already has a nonzero height.
		if(layout_dynamic_detaile.getHeight()==0){
			Log.i("", "initallview");
			initallProgress(0);
				if(dynamiclist.size()>0){
					// Sets the same text that initallProgress(0) just set, guarded against an
					// empty dynamiclist.
					tv_dynamic_detaile_roadname.setText((((String) dynamiclist.get(0).get("RoadName")).length()>0?(String) dynamiclist.get(0).get("RoadName"):"未知道路"));
				}
				// Tapping the road name switches the bar row back to the first road after another
				// road's header was tapped.
				tv_dynamic_detaile_roadname.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						initallProgress(0);
					}
				});
				int a=0;
				for (Map dynamic : dynamicdetaileList) {
		            // With fewer than two roads every record is listed here; otherwise only the
		            // first road's records are listed here, and the rest go under their own
		            // headers below. size()<2 is tested first, so dynamiclist.get(0) is not
		            // reached when the list is empty.
		            if(dynamic.get("id")!=null&&(dynamiclist.size()<2||dynamiclist.get(0).get("RoadName").equals(dynamic.get("RoadName")))){
		            	View inflate = inflater.inflate(
		            			R.layout.construct_dynamic_content, layout_dynamic_detaile,false);
		            	TextView tv_dynamic_content=(TextView) inflate.findViewById(R.id.tv_dynamic_content);
		            	TextView tv_dynamic_contentdate=(TextView) inflate.findViewById(R.id.tv_dynamic_contentdate);
		            	TextView tv_dynamic_s_edate=(TextView) inflate.findViewById(R.id.tv_dynamic_s_edate);
		            	TextView tv_cons_index=(TextView) inflate.findViewById(R.id.tv_cons_index);
		            	ImageView iv_shipin=(ImageView) inflate.findViewById(R.id.iv_shipin);
		            	ImageView iv_jszzt=(ImageView) inflate.findViewById(R.id.iv_jszzt);
		            	
		            	// Only this first section numbers its rows.
		            	a++;
		            	tv_cons_index.setText(""+a);
		            	final MaintainDynamicInfo info = (MaintainDynamicInfo) dynamic.get("info");
		            	// An empty title is replaced by two spaces, a comma and the object type;
		            	// otherwise the direction follows the title.
		            	tv_dynamic_content.setText(info.getTitle().length()<1?"  ,"+info.getObjectType() :info.getTitle()+"  "+info.getDirection());
		            	// JSZZT 1 shows the icon with its layout image and 2 shows it with the
		            	// offline image; other values leave the layout's visibility.
		            	if(info.getJSZZT()==1){
		            		iv_jszzt.setVisibility(View.VISIBLE);
		            	}
		            	if(info.getJSZZT()==2){
		            		iv_jszzt.setVisibility(View.VISIBLE);
		            		iv_jszzt.setImageResource(R.drawable.jingshuizhui_offline);
		            	}
		            	// The video button is enabled only when the record has a video address.
		            	if(info.getVideortsp().length()>0){
		            		iv_shipin.setImageResource(R.drawable.shipinbofang);
		            		iv_shipin.setEnabled(true);
		            	}else{
		            		iv_shipin.setImageResource(R.drawable.shipinbofang1);
		            		iv_shipin.setEnabled(false);
		            	}
		            	iv_shipin.setOnClickListener(new View.OnClickListener() {
		    				
		    				@Override
		    				public void onClick(View v) {
		    					Utils.startmidiaactivity(basicActivity, info.getVideortsp());
		    				}
		    			});
		            	// Drops the last three characters of the time text, so a 19-character
		            	// value shows its first 16; a value shorter than three characters throws
		            	// here.
		            	tv_dynamic_contentdate.setText(info.getDJDatetime().substring(0,info.getDJDatetime().length()-3));
		    			// The end location is appended after "--" only when it is not empty.
		    			tv_dynamic_s_edate.setText(info.getStartLocation()+(TextUtils.isEmpty(info.getEndLocation())?"":"--"+info.getEndLocation()));
		            	inflate
						.setOnClickListener(new View.OnClickListener() {
		
										@Override
										public void onClick(View v) {
											// Tapping a row requests the full record by id as
											// scene 3 and stores its video address and code for
											// that response.
											sendLDynamicRequest(
													ServerInfo.Server_get_dynamicinfobyid, 3,info.getID());
											currentviewortsp=info.getVideortsp();
											currentcpcode=info.getCpcode();
										}
									});
		            	layout_dynamic_detaile.addView(inflate);
		            }
		        }
			// Starts at 1 because road 0 was listed above.
			for(int j=1;j<dynamiclist.size();j++){
				Map currentinfo=new HashMap();
				if(j>0){
					View inflate = inflater.inflate(R.layout.touzi_gongsi_top2,
							layout_dynamic_detaile, false);
					String roadname = (String) dynamiclist.get(j).get("RoadName");
					TextView tv_touzi_top_roadname = (TextView) inflate.findViewById(R.id.tv_touzi_top_roadname);
					    tv_touzi_top_roadname.setText(roadname);
					    // An empty road name is shown as 未知道路, but records are still matched
					    // against the raw empty name.
					    if(roadname.equals("")){
					    	tv_touzi_top_roadname.setText("未知道路");
					    }
					    // Copied to a final local so each header's listener keeps its own road
					    // index.
					    final int currentindex=j;
					    tv_touzi_top_roadname.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								initallProgress(currentindex);
							}
						} );
					    layout_dynamic_detaile.addView(inflate);
				int k=0;
				while(k<dynamicdetaileList.size()){
					Map dynamic=dynamicdetaileList.get(k);
					k++;
		            // Records match a road by exact name; rows here are not numbered and show the
		            // location rather than the direction after the title.
		            if(dynamic.get("id")!=null&&roadname.equals(dynamic.get("RoadName"))){
		            	View itemView = inflater.inflate(
			            			R.layout.construct_dynamic_content, layout_dynamic_detaile,false);
			            	TextView tv_dynamic_content=(TextView) itemView.findViewById(R.id.tv_dynamic_content);
			            	TextView tv_dynamic_s_edate=(TextView) itemView.findViewById(R.id.tv_dynamic_s_edate);
			            	TextView tv_dynamic_date=(TextView) itemView.findViewById(R.id.tv_dynamic_contentdate);
			            	ImageView iv_shipin=(ImageView) itemView.findViewById(R.id.iv_shipin);
			            	final MaintainDynamicInfo info = (MaintainDynamicInfo) dynamic.get("info");
			            	tv_dynamic_content.setText(info.getTitle().length()<1?","+info.getObjectType():info.getTitle()+"  "+info.getLocation());
			            	
			            	tv_dynamic_date.setText(info.getDJDatetime().substring(0,info.getDJDatetime().length()-3));
			            	tv_dynamic_s_edate.setText(info.getStartLocation()+(TextUtils.isEmpty(info.getEndLocation())?"":"--"+info.getEndLocation()));
			            	if(info.getVideortsp().length()>0){
			            		iv_shipin.setImageResource(R.drawable.shipinbofang);
			            		iv_shipin.setEnabled(true);
			            	}else{
			            		iv_shipin.setImageResource(R.drawable.shipinbofang1);
			            		iv_shipin.setEnabled(false);
			            	}
			            	iv_shipin.setOnClickListener(new View.OnClickListener() {
			    				
			    				@Override
			    				public void onClick(View v) {
			    					// Unlike the first section, this opens VlcVideoActivity
			    					// directly with the address in the "videourl" extra.
			    					Intent in = new Intent();
             						in.setClass(basicActivity, VlcVideoActivity.class);
             						in.putExtra("videourl", info.getVideortsp());
             						startActivity(in);
			    				}
			    			});
			            	itemView
									.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														sendLDynamicRequest(
																ServerInfo.Server_get_dynamicinfobyid, 3,info.getID());
														currentviewortsp=info.getVideortsp();
														currentcpcode=info.getCpcode();
													}
												});
			            	layout_dynamic_detaile.addView(itemView);
		            }
		        }
				}
			}
			// Only when there is more than one road, a blank block of screen width and 285dp
			// height ends the list.
			if(dynamiclist.size()>1){
			LinearLayout linearLayout = new LinearLayout(basicActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GlobalData.getInstance().getScreenWidth(), (int) Utility.dp2px(getResources(), 285));
			linearLayout.setLayoutParams(params);
			layout_dynamic_detaile.addView(linearLayout);
			}
			
		}
	}
	
	/**
	 * Sends {"incpic":0,"Parameter":[roadid, sgType]} to url under the given scene value and shows
	 * the loading dialog if it is not already showing; id is not part of the body.
	 */
	public void sendLDynamicRequest2(String url, int value ,String id) {
		JSONArray jObject1 =new JSONArray();
		jObject1.put(roadid);
		jObject1.put(sgType);
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("incpic", 0);
			jObject.put("Parameter", jObject1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.i("", jObject.toString());
		  Log.i("", "xiaoxiubaoyang"+jObject.toString());
		sendObHttpRequest(
				(OBHttpCommProvider) getOBHttpCommProvider(),jObject,
				value, url, getRequestTag());
	
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
	
	}
	
	/**
	 * Builds a filtered request body. Scene 3 looks up one record by id. Other scenes filter by
	 * maintenance category, the shared ConstructDynamicTongjiFrament.date, and either the
	 * organisation or a road-id list depending on type.
	 */
	public void sendLDynamicRequest(String url, int value ,String id) {
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(url);
		Bundle bundle = new Bundle();
		bundle.putInt("index", value);
		request.setRequestParams(bundle);
		List<Object> road = basicActivity.getAllRoad();
		String publicg = "('"+puborg+"')";
		String sgtype = "('"+sgType+"')";
		// Any sgType containing 小修 widens the category filter to two names.
		if(sgType.contains("小修")){
			sgtype="('日常保养及小修','小修保养')";
		}
		String rs ="";
		//为0那么查询全部路段数据；否则查询指定的路段数据
		if(type==0){
			rs += "('";
			for(Object road1:road){
				RoadInfo info = (RoadInfo) road1;
				rs+=info.getRoadID()+"','";
			}
		}else{
			rs += "('"+roadid+"','";
		}
		// Cuts the trailing ",'" and closes the list: roads A and B give "('A','B','" and then
		// "('A','B')", and a single roadid R gives "('R')". With type 0 and no roads, the result
		// is just ")".
		String substring = rs.substring(0, rs.length()-2)+")";
		Log.i("FSLog", "road.s"+substring);
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("SessionID", GlobalData
					.getInstance().getSessionID());
			jsonRequest.put("DBName", "");
			jsonRequest.put("PageCount", 1000);
			if(value==3){
				jsonRequest.put("id", "('"+id+"')");
			}else{
				jsonRequest.put("wxlb", sgtype);
				// The date is the static value held by ConstructDynamicTongjiFrament at the time
				// of the call.
				jsonRequest.put("DJDatetime", ConstructDynamicTongjiFrament.date);
				if(type==0){
					// In the organisation-wide form, roadid is sent as OrgStruc and the road-id
					// list built above is not sent.
					jsonRequest.put("OrgStruc", roadid);
				}else{
					jsonRequest.put("RoadID", substring);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray jObject1 =new JSONArray();
		jObject1.put(roadid);
		if(sgType.contains("小修")){
			jObject1.put("小修");
		}else{
			jObject1.put("大中修");
		}
		
		// log the request without the session id
		try {
			JSONObject loggedRequest = new JSONObject(jsonRequest.toString());
			loggedRequest.remove("SessionID");
			Log.i("", "xiaoxiubaoyang"+loggedRequest.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendObHttpRequest(
				(OBHttpCommProvider) getOBHttpCommProvider(),jsonRequest,
				value, url, getRequestTag());
	
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
	
	}
	
	/**
	 * Parameter is a positional five-element array: two category names, the shared date, then
	 * puborg with 1 for type 0 or roadid with 0 otherwise. For non-小修 types, sgType is added twice
	 * so the date always stays in the third slot.
	 */
	public void sendLDynamicRequest1(String url, int value ,String id) {
		JSONObject jObject = new JSONObject();
		JSONArray jObject1 =new JSONArray();
		try {
			
			if(sgType.contains("小修")){
				jObject1.put("日常保养及小修");
				jObject1.put("小修保养");
			}else{
				jObject1.put(sgType);
				jObject1.put(sgType);
			}
			jObject1.put(ConstructDynamicTongjiFrament.date);
			if (type == 0) {
				jObject1.put(puborg);
				jObject1.put(1);
			} else {
				jObject1.put(roadid);
				jObject1.put(0);
			}
			
			jObject.put("incpic", 0);
			jObject.put("Parameter", jObject1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendObHttpRequest(
				(OBHttpCommProvider) getOBHttpCommProvider(), jObject, value, url, getRequestTag());
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(puborg);
		tv_dynamic_ditaile_title.setText(title);
	}

	/**
	 * Adds one content row with the given text to parent, using the same layout as the record
	 * rows.
	 */
	public void initcontentview(String content,ViewGroup parent){
		View inflate = inflater.inflate(
    			R.layout.construct_dynamic_content, parent,false);
    	TextView tv_dynamic_content=(TextView) inflate.findViewById(R.id.tv_dynamic_content);
    	tv_dynamic_content.setText(content); 
    	parent.addView(inflate);
	}
	
	/**
	 * Dispatches on the request's "index" parameter: 1 parses category counts, 2 parses records, 3
	 * parses one record's detail and opens it. Returns DR_NORMAL_DATA unless case 3 fails; JSON
	 * errors in cases 1 and 2 are only printed and keep the normal result.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		int scene = request.getRequestParams().getInt("index");
		
		switch (scene) {
		case 1:{
			// Cleared before parsing, so a parse error leaves the list empty or partly filled.
			dynamiclist.clear();
			try {
				JSONObject jObject = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				
				Log.i(getRequestTag(), "roadid"+jObject.toString());
				JSONArray jsonArray = jObject
						.getJSONArray("result");
				
				// A marker string, so the first positive row opens a new group unless a road is
				// named exactly this.
				String currentroaname="123456789";
				if (type == 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject info=(JSONObject) jsonArray.get(i);
						String roadname = info.getString("RoadName");
						String valueType = info.getString("ObjectType");
						int lc=info.getInt("sl");
						// max takes every row's count, including rows skipped below.
						max = max >lc?max:lc;
						if(lc>0){
							// Rows are merged only when consecutive rows share a road name; a road
							// that reappears after another road starts a second group.
							if(currentroaname.equals(roadname)){
								Map currentroad=dynamiclist.get(dynamiclist.size()-1);
								currentroad.put(valueType, lc);
							}else{
								Map currentroad=new HashMap();
								currentroad.put(valueType, lc);
								currentroad.put("RoadName", roadname);
								dynamiclist.add(currentroad);
								currentroaname=roadname;
							}
						
						}
					}
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject info = (JSONObject) jsonArray.get(i);
						String valueType = info.getString("ObjectType");
						int lc = info.getInt("countSg");
						max = max > lc ? max : lc;
						if (lc > 0) {
							
							// Single-road form: the first positive row creates the only group,
							// labelled with the roadname field, and later rows add to it, so
							// dynamiclist holds at most one map.
							if (i!=0 & dynamiclist.size()>0) {
								Map currentroad = dynamiclist
										.get(dynamiclist.size() - 1);
								currentroad.put(valueType, lc);
							} else {
								Map currentroad = new HashMap();
								currentroad.put(valueType, lc);
								currentroad.put("RoadName", roadname);
								dynamiclist.add(currentroad);
							}
						
						}
					}
				}
				
				// the views are built once both requests have returned
				if(jiesu){
					initallview();
					if(loaddialog!=null){
						if(loaddialog.isShowing()){
							loaddialog.dismiss();
						}
					}
				}
				// Set after the check, so the first response only marks itself done. A
				// JSONException skips this line, and the views are then not built for this load.
				jiesu=true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case 2:{
			dynamicdetaileList.clear();
			try {
				JSONObject jObject = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				
				Log.i(getRequestTag(), "roadid"+jObject.toString());
				JSONArray jsonArray = jObject
						.getJSONArray("result");
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject info=(JSONObject) jsonArray.get(i);
					MaintainDynamicInfo infos = new MaintainDynamicInfo();
					
					
					// fromJson fills the record. RoadName is then read again from the raw row for
					// grouping, and a missing key throws, abandoning the remaining rows.
					infos.fromJson(info);
					
					String roadname = info.getString("RoadName");
					String ObjectType = info.getString("ObjectType");
					String content = info.getString("location");
					Map currentinfo=new HashMap();
					// initallview skips any entry whose "id" is null.
					currentinfo.put("id", infos.getID());
					currentinfo.put("info", infos);
					currentinfo.put("RoadName", roadname);
					dynamicdetaileList.add(currentinfo);
				}
				
				if(jiesu){
					initallview();
					if(loaddialog!=null){
						if(loaddialog.isShowing()){
							loaddialog.dismiss();
						}
					}
				}
				jiesu=true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}

		case 3:
			// The dialog is dismissed before parsing, so it closes even if parsing fails.
			if (loaddialog != null) {
				if (loaddialog.isShowing()) {
					loaddialog.dismiss();
				}
			}
			try {
				JSONObject jObject = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid"+jObject.toString());
				JSONArray jsonArray = jObject
						.getJSONArray("result");
				int i = 0;
				// Only the first result is used; an empty array throws, which is reported as
				// DR_INVALID_DATA_FRORMAT.
				JSONObject info = (JSONObject) jsonArray.get(i);
				MaintainDynamicInfo dynamicinfo = new MaintainDynamicInfo();
				
				dynamicinfo.fromJson(info);
				// The video address and code come from the tapped row, not from this response.
				dynamicinfo.setVideortsp(currentviewortsp);
				dynamicinfo.setCpcode(currentcpcode);
				Log.i(getRequestTag(), "currentcpcode"+currentcpcode);
				startFragment(new MaintainDetailFragment(dynamicinfo, null), true,
						"MaintainDetailFragment", getRequestTag());
			} catch (Exception e) {
				e.printStackTrace();
				dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
			} finally {
				// Runs on success and failure alike, passing the outcome along with the dialog.
				setdialog(dataResult, loaddialog);
			}

			break;

		}
		return dataResult;
	}
	
	
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
	


	@Override
	public String getRequestTag() {
		// A fixed tag used for every request sent here, for the dialog set-up in initContent, and
		// as a log tag.
		return "ConstructDynamicDetaileFragment";
	}
 

}
