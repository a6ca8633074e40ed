/*
 * Fetches per-road maintenance investment figures for one organisation and year, then shows them
 * as stacked blocks of category rows with progress bars, under a header that shows one road's
 * totals. initContent waits until layout is done, records sizes and messages the handler, which
 * posts the request. ParserAndProcessData stores the returned "result" array in arry1, fills the
 * header from the first road and builds the list with initallview. After that, scrolling past
 * fixed thresholds or tapping a road name rewrites the header from the matching arry1 entry, and
 * currentindex tracks which road the header shows.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.inters.ScrollViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * 项目详情页
 *
 */
public class TouziDetaileFragment extends OBHttpCommFragement{
	private LinearLayout layout_touzi_detaile;
	private LoadingDialog loaddialog;
	int roadnameheight;//道路名称的高度
	MessegeScrollView scroll_touzi_detaile;
	/**
	 * Index into arry1 of the road whose totals are in the header; starts at 0, which matches the
	 * first road written by ParserAndProcessData.
	 */
	int currentindex;//当前页显示第几页
	int itemheight;// 每一个item的高度
	List touziList = new ArrayList();
	/**
	 * Set in the post-layout runnable; initcontentview uses it as the full-width basis for each
	 * progress bar, so it must be set before any rows are built.
	 */
	int layoutwidth;//屏幕宽度
	TextView v1, v2, v3, v4;
	LayoutInflater inflater;
	/**
	 * 发送获取投资详情数据的请求
	 */
	Handler handler = new Handler() {
		// Every message, whatever its what value, triggers the investment request on the thread
		// that owns this handler.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			sendLTouziRequest();
		}
	};
	
	String organid ;
	int year;
	String title;

	public TouziDetaileFragment(String organid, int year,String title) {
		super(R.layout.touzi_detaile_fragment, null);
		this.organid = organid;
		this.year = year;
		this.title = title;
	}
	private JSONArray arry1;
	/**
	 * arry1 given here is replaced when the request issued from initContent returns.
	 */
	public TouziDetaileFragment(JSONArray arry1,String title) {
		super(R.layout.touzi_detaile_fragment, null);
		this.arry1 = arry1;
		this.title = title;
	}

	@Override
	protected void initContent() {
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
		inflater = LayoutInflater.from(getActivity());
		layout_touzi_detaile = (LinearLayout) findViewByID(R.id.layout_touzi_detaile);
		scroll_touzi_detaile = (MessegeScrollView) findViewByID(R.id.scroll_touzi_detaile);
		scroll_touzi_detaile.setScrollViewListener(new ScrollViewListener() {
			
			@Override
			public void onScrollChanged(MessegeScrollView scrollView, int x, int y,
					int oldx, int oldy) {
				Log.i(getTag(), "scrollView" + x+"  "+y+"  "+oldx+"   "+oldy);
				// Scrolling down past the next block's boundary moves the header forward; for
				// currentindex 0 the threshold is 320dp, for 1 it is 670dp, so boundaries are
				// 350dp apart.
				if (y > oldy && y >Utility.dp2px(basicActivity.getResources(),(currentindex + 1) * 300+50 * currentindex+20) ) {
					currentindex += 1;
					try {
						if (currentindex < arry1.length()) {
							JSONObject row = (JSONObject) arry1.get(currentindex);
							String roadnamestr = row.getString("RoadName");
							String v2str = "" + getmap(row, "hj");
							String v1str = "" + getmap(row, "jhhj");
							String v3str = "" + row.getDouble("wcb");
							v1.setText(v1str);
							v2.setText(v2str);
							v3.setText(v3str + "%");
							v4.setText(roadnamestr);
						}else {
							// There is no further road, so the index is restored and the header
							// keeps the last road.
							currentindex -= 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else 
					if (y < oldy && y < Utility.dp2px(basicActivity.getResources(),currentindex * 300+(currentindex - 1) * 50)) {
					currentindex -= 1;
					try {
						JSONObject row = (JSONObject) arry1.get(currentindex);
						String roadnamestr = row.getString("RoadName");
						String v2str = "" + getmap(row, "hj");
						String v1str = "" + getmap(row, "jhhj");
						String v3str = "" + row.getDouble("wcb");
						v1.setText(v1str);
						v2.setText(v2str);
						v3.setText(v3str + "%");
						v4.setText(roadnamestr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		/**
		 * 布局完成后记录尺寸并发送请求
		 */
		layout_touzi_detaile.post(new Runnable() {
			@Override
			public void run() {
					// The post runs after the layout pass, so getHeight returns the measured
					// height rather than 0.
					roadnameheight = layout_touzi_detaile.getHeight();
					Log.i(getTag(), "scrollView" +roadnameheight);
					layoutwidth = getScreenWidth();
					// The request is sent only after layoutwidth is known, which keeps bar widths
					// in initcontentview from being computed from 0.
					handler.sendEmptyMessage(0);
				}
		});
		

	}
	/**
	 * 发送请求
	 */
	public void sendLTouziRequest() {
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.Server_get_planbygs);

		Bundle params = new Bundle();
		// ParserAndProcessData handles a response only when this index is 1.
		params.putInt("index", 1);
		request.setRequestParams(params);

		JSONObject object = new JSONObject();
		JSONArray aryparam = new JSONArray();
		// The JSON body is {"incpic":0,"Parameter":[organid, year as text]}.
		aryparam.put(organid);
		aryparam.put(year +"");
		try {
			object.put("incpic", 0);
			object.put("Parameter", aryparam);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		request.setJsonString(object.toString());

		OBHttpCommProvider provider = getObHttpCommProvider(this);

		// While the provider is not bound the request is queued rather than executed.
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(loaddialog!=null&&!loaddialog.isShowing()){
			loaddialog.show();
		}
		// The fragment's own LoadingDialog is shown and the provider's waiting dialog is hidden,
		// so only one indicator appears; ParserAndProcessData dismisses it.
		provider.hideWaitingDialog();
	}

	/**
	 * 初始化界面
	 */
	
	public void initallview() {
		// Clearing first lets a repeated response rebuild the list without duplicating rows.
		layout_touzi_detaile.removeAllViews();
		for (int i = 0; i < arry1.length(); i++) {
			// The first road gets no inline name row because the fixed header already shows it;
			// each later road gets a tappable name that copies its totals into the header.
			if (i != 0) {
				View viewxx = inflater.inflate(R.layout.touzi_gongsi_top2, layout_touzi_detaile, false);
				try {
					JSONObject row = (JSONObject) arry1.get(i);
					String roadnamestr = row.getString("RoadName");
					TextView roadnameView = (TextView) viewxx.findViewById(R.id.tv_touzi_top_roadname);
					roadnameView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								String roadnamestr = row.getString("RoadName");
								String v2str = "" + getmap(row, "hj");
								String v1str = "" + getmap(row, "jhhj");
								String v3str = "" + row.getDouble("wcb");
								v1.setText(v1str);
								v2.setText(v2str);
								v3.setText(v3str + "%");
								v4.setText(roadnamestr);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					});
					roadnameView.setText(roadnamestr);
					layout_touzi_detaile.addView(viewxx);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			try {
				JSONObject row = (JSONObject) arry1.get(i);
				// Both small-repair fields must be non-empty to show real values; otherwise a zero
				// row is added.
				if (!row.optString("xx").equals("") & !row.optString("xxjh").equals("")) {
					initcontentview("小修","" + row.optString("xx"), "" + row.optString("xxjh"),""+ row.getDouble("xxwcb"),layout_touzi_detaile);
				}else{
					initcontentview("小修        ","0", "0", "" + 0,layout_touzi_detaile);
				}

				// The contains checks search the whole serialised row, so a key such as dzxjh also
				// matches "dzx". If that branch is taken but either value is empty, no
				// major-repair row is added for this road.
				if (row.toString().contains("DZX")&&
						   (!row.optString("DZX").equals("") &
							!row.optString("dzxjh").equals(""))) {
					initcontentview("大中修","" + row.optString("DZX"),"" + row.optString("dzxjh"),""+ row.getDouble("dzxwcb"),layout_touzi_detaile);
				} else if(row.toString().contains("dzx")) {
					if (!row.optString("dzx").equals("") &
							!row.optString("dzxjh").equals("")) {
						initcontentview("大中修","" + row.optString("dzx"),"" + row.optString("dzxjh"),""+ row.getDouble("dzxwcb"),layout_touzi_detaile);
					}
				}else{
					initcontentview("大中修","0","0",""+ 0,layout_touzi_detaile);
				}
				// getDouble throws when a ratio key is missing; the catch then skips the remaining
				// category rows of this road only.
				initcontentview("道路监测","" + getmap(row, "dldq"),"" + getmap(row, "dldqjh"),"" + row.getDouble("dldqwcb"),layout_touzi_detaile); 
				initcontentview("灾害预防","" + getmap(row, "zhqx"),"" + getmap(row, "zhqxjh"),"" + row.getDouble("zhqxwcb"),layout_touzi_detaile);
				initcontentview("其它","" + getmap(row, "qt"),"" + getmap(row, "qtjh"),"" + row.getDouble("qtwcb"),layout_touzi_detaile);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// With more than one road, an empty screen-wide view 395dp tall is appended at the end of
		// the list.
		if (arry1.length() > 1) {
			LinearLayout view = new LinearLayout(basicActivity);
			LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(GlobalData.getInstance().getScreenWidth().intValue(), (int) Utility.dp2px(getResources(),395));
			view.setLayoutParams(linearparams);
			layout_touzi_detaile.addView(view);
		}
	}

	/**
	 * 读取指定字段并转为数值，缺失或为空时返回0
	 * @param row 数据对象
	 * @param maptype 字段名
	 * @return 字段数值
	 */
	public float getmap(JSONObject row, String maptype) {
		// A missing key makes getString throw; the catch leaves this empty, so the method returns
		// 0.
		String dldq = "";
		try {
			dldq = row.getString(maptype);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (dldq == null) {
			return 0;
		} else if (dldq.equals("")) {
			return 0;
		} else {
			// For example "12.5" returns 12.5f; text that is not a number throws
			// NumberFormatException, which is not caught here.
			return Float.parseFloat(dldq);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(title);
	}

	/**
	 * 添加一行项目数据，进度条宽度按完成比例计算
	 * @param content1 项目名称
	 * @param content2 累计值
	 * @param content3 计划值
	 * @param content4 完成比例
	 * @param layout_touzi_detaile2 父布局
	 */
	public void initcontentview(String content1, String content2,String content3, String content4, ViewGroup layout_touzi_detaile2) {
		View view2 = inflater.inflate(R.layout.touzi_gongsi_item_center, layout_touzi_detaile2,false);
		TextView tv_xx = (TextView) view2.findViewById(R.id.tv_touzi_xiangmu_name_center);
		TextView tv_xx_leiji = (TextView) view2.findViewById(R.id.tv_touzi_leijinum_center);
		TextView tv_xx_jihua = (TextView) view2.findViewById(R.id.tv_touzi_jihuanum_center);
		TextView tv_xx_hj = (TextView) view2.findViewById(R.id.tv_touzi_xiangmu_hj_content);
		TextView tv_xx_bili = (TextView) view2.findViewById(R.id.tv_touzi_bili_center);
		tv_xx.setText(content1);
		tv_xx_leiji.setText(content2);
		tv_xx_jihua.setText(content3);
		tv_xx_bili.setText(content4 + "%");
		ViewGroup.LayoutParams params = tv_xx_hj.getLayoutParams();
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// Bar width is the completion percentage of layoutwidth; with layoutwidth 1080 and
		// content4 "45.0" it is 486 px. content4 must parse as a float.
		params.width = (int) (layoutwidth * Float.parseFloat(content4) / 100);
		tv_xx_hj.setLayoutParams(params);
		layout_touzi_detaile2.addView(view2);
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		Log.i(getRequestTag(), "roadid" + response.toString());
		// Only the request tagged index 1 by sendLTouziRequest is processed; any other response
		// returns DR_NORMAL_DATA untouched.
		if (request.getRequestParams().getInt("index") == 1) {
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			try {
				// ResponseMsg holds the payload as a JSON string, so it is parsed a second time to
				// reach the "result" array.
				JSONObject jobj = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + jobj.toString());
				
				arry1 = jobj.getJSONArray("result");
				// The header views are looked up only here, so v1 to v4 stay null until the first
				// response is parsed.
				v1 = (TextView) findViewByID(R.id.tv_touzi_jihua_top);
				v2 = (TextView) findViewByID(R.id.tv_touzi_leiji_top);
				v3 = (TextView) findViewByID(R.id.tv_touzi_bili_top);
				v4 = (TextView) findViewByID(R.id.tv_touzi_roadname);
				try {
					// An empty result array makes get(0) throw; the catch leaves the header
					// unchanged and the list is still built.
					JSONObject row = (JSONObject) arry1.get(0);
					String roadnamestr = row.getString("RoadName");
					String v2str = "" + getmap(row, "hj");
					String v1str = "" + getmap(row, "jhhj");
					String v3str = "" + row.getDouble("wcb");
					v1.setText(v1str);
					v2.setText(v2str);
					v3.setText(v3str + "%");
					v4.setText(roadnamestr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initallview();

				setdialog(result,loaddialog);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public String getRequestTag() {
		return "TouziDetaileFragment";
	}

}
