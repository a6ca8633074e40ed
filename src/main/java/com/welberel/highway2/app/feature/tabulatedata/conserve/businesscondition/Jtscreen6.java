/*
 * Fetches group highway revenue records for the year, jidu and month range kept in static fields
 * of JtJingyingallFragment, then shows them as a paired bar chart with a list below it.
 * prepareInitial binds the child views and sends the first request, and initialContentView reads
 * the selection again and sends another, so prepareInitial must run first or the title and the
 * response handler reach unbound views. The response handler refills jtlist8, sorts it by TBZF,
 * resizes and draws the chart through ChartUtil.initData and setBarData, then refreshes a
 * JtmbsrblAdapter that holds the same list.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.adapter.JtmbsrblAdapter;
import com.welberel.highway2.app.util.ChartUtil;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.math.sort.Sort;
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

/**
 * 建厅,经营,收入同比
 */
public class Jtscreen6 extends LinearLayout implements OnInitialContentViewListener {
		/**
		 * barchart_jt is bound in prepareInitial, and its width is reset on every response to fit
		 * the record count.
		 */
		BarChart barchart_jt,barchart_jt1;
		TextView tv_jt_title2;
		/**
		 * The list adapter holds this same list, so the rows refresh by clearing and refilling it
		 * here and then calling notifyDataSetChanged.
		 */
		List<JSONObject> jtlist8=new ArrayList<JSONObject>();
		BaseAdapter jtadapter;
		BasicActivity basicActivity;
		ListView lv_jtdetaile8;

		private LoadingDialog loadingDialog;
		int year;
		String jidu;
		Calendar c;
		private String sessionid;
		
		

		/**
		 * The cast means this view can only be inflated with a BasicActivity context. The tag set
		 * here is the key ApiClient queues requests under and is also the tag used in error logs.
		 */
		public Jtscreen6(Context context, AttributeSet attrs) {
			super(context, attrs);
			setTag("Jtscreen1");
			basicActivity = (BasicActivity) context;
			GlobalData goGetData = GlobalData.getInstance();
			this.sessionid = goGetData.getSessionID();
			loadingDialog = new LoadingDialog(basicActivity,R.style.MyDialog1);
		}
		
	@Override
	public void initialContentView() {
			year=JtJingyingallFragment.jtselectyear;
			jidu =JtJingyingallFragment.jtselectjidu;
			sendguanxiaRequest(ServerInfo.SERVER_GET_JTjy8);
			// When startmonth is 0 the title names the jidu; otherwise it names the month range,
			// so startmonth 3 and endmonth 5 give "…3月至5月…". The request is asynchronous, so
			// setting the title after sending it does not race with the response.
			if(JtJingyingallFragment.startmonth==0){
				tv_jt_title2.setText(year+"年"+JtJingyingallFragment.jtselectjidu+"集团高速公路收入比例");
			
			}else{
				tv_jt_title2.setText(year+"年"+JtJingyingallFragment.startmonth+"月"+"至"+""+JtJingyingallFragment.endmonth+"月"+"集团高速公路收入比例");
			}
	}

	@Override
	public void prepareInitial(String functionTag) {
			year=JtJingyingallFragment.jtselectyear;
			jidu =JtJingyingallFragment.jtselectjidu;
			// These lookups must come before the request because the response handler writes to
			// barchart_jt and lv_jtdetaile8.
			barchart_jt =(BarChart) this.findViewById(R.id.barchart_jt);
			tv_jt_title2=(TextView) this.findViewById(R.id.tv_jt_title2);
			lv_jtdetaile8=(ListView) this.findViewById(R.id.lv_jtdetaile8);
		
			sendguanxiaRequest(ServerInfo.SERVER_GET_JTjy8);
			if(JtJingyingallFragment.startmonth==0){
				tv_jt_title2.setText(year+"年"+JtJingyingallFragment.jtselectjidu+"集团高速公路收入比例");
			}else{
				tv_jt_title2.setText(year+"年"+JtJingyingallFragment.startmonth+"月"+"至"+""+JtJingyingallFragment.endmonth+"月"+"集团高速公路收入比例");	
			}
	}
	
		/**
		 * 请求集团高速公路收入数据，并刷新柱状图和列表
		 */
		public void sendguanxiaRequest(String url) {
			JSONObject incpic ;
			JSONArray array = new JSONArray();

			// The server reads Parameter by position: year, jidu, the logged-in user's organ
			// structure code, start month, end month.
			array.put(JtJingyingallFragment.jtselectyear);
			array.put(JtJingyingallFragment.jtselectjidu);
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(JtJingyingallFragment.startmonth);
			array.put(JtJingyingallFragment.endmonth);
			

			incpic = new JSONObject();
			try {
				incpic.put("incpic", 0);
				incpic.put("Parameter", array);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Log.i("", incpic.toString());
			// The body sent is the Base64 form of {"incpic":0,"Parameter":[...]}.
			String params = JsonUtils.toBase64(incpic.toString());
			CustomStringRequest guanxiaRequest = new CustomStringRequest(url, params, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.i("", "guanxiatag" + response);						
								try {
									// The body is parsed before the clear, so a malformed body
									// leaves the previous list and chart as they were. A failure
									// inside the loop, such as a record without FY, leaves a
									// partly filled list and skips the redraw.
									JSONArray array = new JSONArray(response);
									jtlist8.clear();
									for(int i=0;i<array.length();i++){
										JSONObject item=array.getJSONObject(i);
										// Empty FY or QNFY become "0" so that getDouble in
										// setBarData and Double.parseDouble in the adapter can
										// read them.
										if(item.getString("FY").length()==0){
											item.put("FY", "0");
										}
										if(item.getString("QNFY").length()==0){
											item.put("QNFY", "0");
										}
	      								jtlist8.add(item);			
									}
									
									// Chart width grows by 80dp per record, so 6 records give
									// 480dp converted to pixels; height stays at 180dp.
									int Width=(int) Utility.dp2px(basicActivity.getResources(),jtlist8.size()*80);
									ViewGroup.LayoutParams lp=barchart_jt.getLayoutParams();
									lp.width=Width;
									lp.height=(int) Utility.dp2px(basicActivity.getResources(),180);
									barchart_jt.setLayoutParams(lp);
									
									// Sorting once, before both the chart and the adapter use the
									// list, keeps bars and rows in the same order.
									Sort.sortjson(jtlist8, jtlist8.size(), "TBZF");
									ChartUtil.initData(barchart_jt, jtlist8,basicActivity.getResources());
									setBarData(barchart_jt,2);
									
									// The adapter is built only once, and later responses reuse it
									// because it reads jtlist8 directly. setallHeight then sizes
									// the ListView to all its rows.
									if (jtadapter==null) {
										jtadapter=new JtmbsrblAdapter(HighwayApplication.getInstance(), getContext(), jtlist8);
										lv_jtdetaile8.setAdapter(jtadapter);
									}else {
										jtadapter.notifyDataSetChanged();
									}
									ListViewUtil.setallHeight(jtadapter, lv_jtdetaile8);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Failures are only logged, and the chart and list keep what they
							// showed before.
							Log.e((String) getTag(), error.toString());
						}
					});
			
			ApiClient.getInstance().addRequest(getTag(), guanxiaRequest);
		}
		
		
		/**
		 * Adds two entries per record, FY at x = 2i and QNFY at x = 2i + 0.6. With bar width 0.5
		 * the two bars sit 0.1 apart, so record 1 gives x 2.0 and 2.6. Both counts reset on each
		 * pass, so a value that fails to parse is drawn as 0.
		 */
		private void setBarData(BarChart chart,int type) {
			//设置数据
			ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
			float count1,count2;
			float it2 = 0;
			for (int i = 0; i < jtlist8.size(); i++) {
				JSONObject item=jtlist8.get(i);
				 count1 = 0;
				count2=0;
				try {
					count1 = (float) item.getDouble("FY");
					count2=(float) item.getDouble("QNFY");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 本期与去年同期两根柱子并排，每组间隔2
				yVals1.add(new BarEntry(it2, count1));
				yVals1.add(new BarEntry(it2 + 0.6f, count2));
				it2 += 2f;
			}

			BarDataSet set;

			// On a later refresh the first existing data set takes the new entries in place and
			// keeps the colours and bar width set when it was created.
			if (chart.getData() != null &&
					chart.getData().getDataSetCount() > 0) {
				set = (BarDataSet)chart.getData().getDataSetByIndex(0);
				set.setValues(yVals1);
				chart.getData().notifyDataChanged();
				chart.notifyDataSetChanged();
			} else {
				//创建一个数据集
				set=new BarDataSet(yVals1, "");
				/*设置柱状颜色*/
				List<Integer> colors = new ArrayList<Integer>();
				// Colours apply by entry index modulo the list size. With two colours every FY bar
				// gets top_bg and every QNFY bar gets jt_tongji_cheng, while the three-colour list
				// cycles across the entries instead.
				if (type==2) {
					colors.add(getResources().getColor(R.color.top_bg));
					colors.add(getResources().getColor(R.color.jt_tongji_cheng));
				}else {
					colors.add(getResources().getColor(R.color.top_bg));
					//绿色
					colors.add(getResources().getColor(R.color.jt_tongji_lv));
					//橙色
					colors.add(getResources().getColor(R.color.jt_tongji_cheng));
				}
				set.setColors(colors);//------------设置柱子颜色
				set.setDrawValues(true);
				//创建一个数据集的数据对象
				ArrayList<IBarDataSet> dataSets =new ArrayList<IBarDataSet>();
				dataSets.add(set);
				BarData data=new BarData(dataSets);//dataSets是ArrayList
				data.setValueTextSize(10f);
				//柱状图宽度设置
				data.setBarWidth(0.5f);
				chart.setData(data);
			}
			// This runs on both paths and leaves value labels hidden on every data set.
			for (IDataSet dataset : chart.getData().getDataSets()) {
				dataset.setDrawValues(false);
			}
			chart.invalidate();
		}

		/**
		 * This method is required by OnInitialContentViewListener, and this view ignores road
		 * lists here.
		 */
		@Override
		public void setRoadList(List<Object> roadList) {
			
		}

		/**
		 * The visit flag is ignored by this view.
		 */
		@Override
		public void setvisitRequest(boolean visit) {
			
		}
	
}
