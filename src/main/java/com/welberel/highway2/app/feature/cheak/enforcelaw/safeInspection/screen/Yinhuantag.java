/*
 * A dashboard panel that shows this week's inspection statistics: hidden-danger counts plus
 * service-area, road, maintenance and law-enforcement figures. prepareInitial must run first. It
 * binds the child views, computes the week's start and end strings into startdate and enddata, and
 * fires five Volley requests. Each request's listener writes the first result row into its own
 * TextViews. initialContentView re-fires the same requests using the stored range. Every request
 * is queued under this view's tag so that onPauseFragment and onDestroyFragment can cancel them
 * together. Clicks open other screens through parentFragment, so setParentFragment must be called
 * before the user can tap anything.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.screen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.LawoptChaxunFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.LawoptjianchalistFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainChaxunFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainjianchaListFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadChaxunFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadjianchaListFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment.YinhuanListFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.ServiceChaxunFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.ServicejianchaListFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yinhuantag extends LinearLayout implements
        OnInitialContentViewListener, ToolsFragment.FragmentListener {

	/**
	 * Taken from the constructor's context and used only by the constructor's code path; the host
	 * context must be a BasicActivity or the cast below throws ClassCastException.
	 */
	private LayoutInflater inflater;
	private BasicActivity basicActivity;
	/**
	 * Injected by setParentFragment; both click listeners navigate through it, so it must be set
	 * before any click arrives.
	 */
	BaseFragment parentFragment;

	private String sessionid;
	/**
	 * All TextView and LinearLayout fields are null until prepareInitial looks them up, so the
	 * response listeners rely on prepareInitial having run.
	 */
	private TextView tv_weisongda;
	private TextView tv_allweizhen;
	private TextView tv_weiyanshou;
	private TextView tv_fuwuqu_cishu_count; //服务区次数
	private TextView tv_fuwuqu_count;
	private TextView tv_fuwuqu_wenti;//服务区问题
	private TextView tv_road_cishu_count;//道路 次数详情
	private TextView tv_road_wenti_count;
	private TextView tv_maintain_richang_count;//日常例检
	private TextView tv_maintain_zhongdian_count;//中点例检
	private TextView tv_lawopt_cishu_count;//执法统计
	private TextView tv_lawopt_count;//执法统计
	private TextView tv_lawopt_wenti;//执法统计
	LinearLayout layout_lawopt_jiancha;
	LinearLayout layout_service_jiancha;
	LinearLayout layout_maintain_jiancha;
	LinearLayout layout_road_jiancha;
	LinearLayout layout_yinhuan;

	private Integer weiyanshouCount = 0;
	private Integer weisongda=0;;
	private Integer allcount=0;
	/**
	 * Formatted with Constants.zDateFormat in prepareInitial and sent as the first two entries of
	 * every statistics request's Parameter array; organid is never assigned in this class.
	 */
	String enddata,startdate,organid;

	public Yinhuantag(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		// This tag is the Volley request tag for every addRequest here, the log tag in every
		// callback, and the last argument passed to startFragment.
		setTag("隐患点");

	}

	@Override
	public void onDestroyFragment() {
		// Cancels every request queued under this view's tag, so listeners stop writing into views
		// of a fragment that is going away.
		ApiClient.getInstance().cancelAllRequest(getTag());

	}

	@Override
	public void onPauseFragment() {
		// Also cancels on pause. Counters are not refetched until initialContentView or
		// prepareInitial runs again.
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void initialContentView() {
		// Resets the three counters and repeats all five requests with the startdate and enddata
		// already computed by prepareInitial; the range is not recomputed, so it stays as of the
		// first prepare.
		weiyanshouCount =0;
		weisongda=0;
		allcount = 0;
		getHideenTongji();
        getFuwuquTongji();
		getRoadTongji();
		getMaintainji();
		getLawoptTj();
	}

	@Override
	public void prepareInitial(String args) {
		// Views must be looked up before the requests below are queued, because the response
		// listeners write into these fields.
		tv_weiyanshou =(TextView)findViewById(R.id.tv_weiyanshou);
		tv_weisongda =(TextView)findViewById(R.id.tv_weisongda);
		tv_allweizhen =(TextView)findViewById(R.id.tv_all);
		// The three hidden-danger counters share clickListener, which reads their displayed
		// number; the five section layouts share layoutclickListener.
		tv_weiyanshou.setOnClickListener(clickListener);
		tv_weisongda.setOnClickListener(clickListener);
		tv_allweizhen.setOnClickListener(clickListener);
		tv_fuwuqu_cishu_count = (TextView) findViewById(R.id.tv_fuwuqu_cishu_count);
		tv_fuwuqu_count = (TextView) findViewById(R.id.tv_fuwuqu_count);
		tv_fuwuqu_wenti = (TextView) findViewById(R.id.tv_fuwuqu_wenti);


		tv_road_cishu_count = (TextView) findViewById(R.id.tv_road_cishu_count);
		tv_road_wenti_count = (TextView) findViewById(R.id.tv_road_wenti_count);
		tv_maintain_richang_count = (TextView) findViewById(R.id.tv_maintain_richang_count);
		tv_maintain_zhongdian_count = (TextView) findViewById(R.id.tv_maintain_zhongdian_count);
		tv_lawopt_cishu_count = (TextView) findViewById(R.id.tv_lawopt_cishu_count);
		tv_lawopt_count = (TextView) findViewById(R.id.tv_lawopt_count);
		tv_lawopt_wenti = (TextView) findViewById(R.id.tv_lawopt_wenti);
		layout_lawopt_jiancha = (LinearLayout) findViewById(R.id.layout_lawopt_jiancha);
		layout_lawopt_jiancha.setOnClickListener(layoutclickListener);
		layout_service_jiancha =  (LinearLayout) findViewById(R.id.layout_service_jiancha);
		layout_service_jiancha.setOnClickListener(layoutclickListener);
		layout_road_jiancha = (LinearLayout) findViewById(R.id.layout_road_jiancha);
		layout_road_jiancha.setOnClickListener(layoutclickListener);
		layout_maintain_jiancha = (LinearLayout) findViewById(R.id.layout_maintain_jiancha);
		layout_maintain_jiancha.setOnClickListener(layoutclickListener);
		layout_yinhuan =(LinearLayout) findViewById(R.id.layout_yinhuan);
		layout_yinhuan.setOnClickListener(layoutclickListener);

		// Start of the current week (Monday 00:00); on Sunday go back to the previous Monday
		Calendar mCalendar = Calendar.getInstance();
		// DAY_OF_WEEK uses Sunday = 1, so n == 1 means today is Sunday.
		mCalendar.setTime(new Date());
		int n = mCalendar.get(Calendar.DAY_OF_WEEK);
		// Setting Monday moves within the current week as defined by the locale's first day of
		// week. With a Sunday-first week, a Sunday such as the 14th maps forward to Monday the
		// 15th, so seven days are subtracted to reach Monday the 8th. With a Monday-first week,
		// the set already lands on the previous Monday.
		mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		if (n == 1 && mCalendar.getFirstDayOfWeek() != Calendar.MONDAY) {
			mCalendar.add(Calendar.DAY_OF_MONTH, -7);
		} else {
			mCalendar.add(Calendar.DAY_OF_MONTH, 0);
		}
		// Clears hours, minutes and seconds so startdate is Monday at 00:00:00.
		mCalendar.set(Calendar.HOUR_OF_DAY, 0);
		mCalendar.set(Calendar.MINUTE, 0);
		mCalendar.set(Calendar.SECOND, 0);
		startdate = Constants.zDateFormat.format(mCalendar.getTime());
		// enddata is the current moment moved one day ahead. For example, Wednesday 10:30 becomes
		// Thursday 10:30, so everything up to now falls inside the range.
		mCalendar.setTime(new Date());
		mCalendar.add(Calendar.DAY_OF_MONTH, +1);
		enddata = Constants.zDateFormat.format(mCalendar.getTime());
		// Same five requests as initialContentView, now issued with the freshly computed range.
		getHideenTongji();
        getFuwuquTongji();
		getRoadTongji();
		getMaintainji();
		getLawoptTj();
	}
	/**
	 * Handles taps on the three hidden-danger counters and opens YinhuanListFragment with a
	 * different integer argument for each counter.
	 */
	OnClickListener clickListener =new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Casts to TextView, which matches the three views it is attached to. If a counter
			// shows "0" after trimming, nothing opens.
			String num = ((TextView)v).getText().toString().trim();
			if(num.equals("0")){
				return;
			}
			switch (v.getId()) {
			case R.id.layout_service_jiancha://服务区
				// Organisation structure codes shorter than five characters open the query screen;
				// longer codes open the list fragment built with that code. For example, "0101"
				// opens the query screen and "01010" opens the list.
				if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() <5) {
					parentFragment.startFragment(new ServiceChaxunFragment(),
							true, "ServiceChaxunFragment", (String)Yinhuantag.this.getTag());

				} else {
					parentFragment.startFragment(new ServicejianchaListFragment(
									GlobalData.getInstance().getUserInfo()
											.getOrganStrucCode()), true,
							"ServicejianchaListFragment", (String)Yinhuantag.this.getTag());
				}
				break;
			case R.id.tv_weiyanshou://隐患
				parentFragment.startFragment(new YinhuanListFragment("",3),
						true, "YinhuanListFragment", (String)Yinhuantag.this.getTag());
				break;
			case R.id.tv_weisongda://隐患
				parentFragment.startFragment(new YinhuanListFragment("",2),
						true, "YinhuanListFragment", (String)Yinhuantag.this.getTag());
				break;
			case R.id.tv_all://隐患
				parentFragment.startFragment(new YinhuanListFragment("",5),
						true, "YinhuanListFragment", (String)Yinhuantag.this.getTag());
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Handles taps on the five section layouts. Each inspection section picks its screen by
	 * organisation code length, and the hidden-danger layout always opens the full list.
	 */
	OnClickListener layoutclickListener =new OnClickListener() {



		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_lawopt_jiancha://执法
				// Same rule as the service section: a code under five characters opens
				// LawoptChaxunFragment, otherwise LawoptjianchalistFragment receives the code.
				if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() <5) {
					parentFragment.startFragment(new LawoptChaxunFragment(),
							true, "LawoptChaxunFragment", (String)Yinhuantag.this.getTag());

				} else {
					parentFragment.startFragment(new LawoptjianchalistFragment(
									GlobalData.getInstance().getUserInfo()
											.getOrganStrucCode()), true,
							"ServicejianchaListFragment", (String)Yinhuantag.this.getTag());
				}
				break;
				case R.id.layout_service_jiancha://服务区
				if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() <5) {
					parentFragment.startFragment(new ServiceChaxunFragment(),
							true, "ServiceChaxunFragment", (String)Yinhuantag.this.getTag());

				} else {
					parentFragment.startFragment(new ServicejianchaListFragment(
									GlobalData.getInstance().getUserInfo()
											.getOrganStrucCode()), true,
							"ServicejianchaListFragment", (String)Yinhuantag.this.getTag());
				}
				break;
				case R.id.layout_road_jiancha://路面
				// For road inspections, a short code opens RoadChaxunFragment; otherwise
				// RoadjianchaListFragment is built with the user's code.
				if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() <5) {
					parentFragment.startFragment(new RoadChaxunFragment(),
							true, "RoadChaxunFragment", (String)Yinhuantag.this.getTag());

				} else {
					parentFragment.startFragment(new RoadjianchaListFragment(
									GlobalData.getInstance().getUserInfo()
											.getOrganStrucCode()), true,
							"ServicejianchaListFragment", (String)Yinhuantag.this.getTag());
				}
				break;
				case R.id.layout_maintain_jiancha://维保
				// For maintenance inspections, a short code opens MaintainChaxunFragment;
				// otherwise MaintainjianchaListFragment receives the code.
				if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() <5) {
					parentFragment.startFragment(new MaintainChaxunFragment(),
							true, "RoadChaxunFragment", (String)Yinhuantag.this.getTag());

				} else {
					parentFragment.startFragment(new MaintainjianchaListFragment(
									GlobalData.getInstance().getUserInfo()
											.getOrganStrucCode()), true,
							"ServicejianchaListFragment", (String)Yinhuantag.this.getTag());
				}
				break;
			case R.id.layout_yinhuan://隐患
				// Always opens the hidden-danger list with argument 5, the same one the tv_all
				// counter uses, with no check on the displayed count.
				parentFragment.startFragment(new YinhuanListFragment("",5),
						true, "YinhuanListFragment", (String)Yinhuantag.this.getTag());
				break;
				default:
				break;
			}

		}
	};
	@Override
	public void setParentFragment(BaseFragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	/**
	 * Builds the body {"incpic":0,"Parameter":[startdate, enddata, organ code, 0, 1]},
	 * Base64-encodes its JSON text, and posts it to the service-area list URL. The callback fills
	 * the three service-area counters.
	 */
	public void getFuwuquTongji() {
		JSONArray jsArray = new JSONArray();
		jsArray.put(startdate);
		jsArray.put(enddata);
		jsArray.put(GlobalData.getInstance()
				.getUserInfo().getOrganStrucCode());
		jsArray.put(0);
		jsArray.put(1);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("incpic", 0);
			// put with a String key and a non-null value does not throw here, so the catch only
			// logs.
			jsonObject.put("Parameter", jsArray);

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		String url = ServerInfo.SERVER_GET_inservicelist;
        String base64 = JsonUtils.toBase64(jsonObject.toString());
        CustomStringRequest jsonObjectRequest = new CustomStringRequest(url,
                base64,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i((String) Yinhuantag.this.getTag(), "tufaguanxia"  + response);
                        JSONArray contentArray = null;
                        try {
                            contentArray = new JSONArray(response);


                        // Only the first row of the response array is read. An empty array leaves
                        // the previous values on screen.
                        if (contentArray.length() > 0) {
							JSONObject jsonObject =contentArray.getJSONObject(0);
							// All three keys are read before any setText. If one key is missing,
							// getString throws, the catch logs the error, and none of the three
							// views change.
							String Ins_count = jsonObject.getString("Ins_count");//检查次数
							String P_Count = jsonObject.getString("P_Count");//发现问题
							String S_Count = jsonObject.getString("S_Count");
							tv_fuwuqu_cishu_count.setText(Ins_count);
							// S_Count goes to tv_fuwuqu_count and P_Count goes to tv_fuwuqu_wenti;
							// the order of the setText calls does not follow the order of the
							// reads.
							tv_fuwuqu_count.setText(S_Count);
							tv_fuwuqu_wenti.setText(P_Count);

						}

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and server errors are only logged, so the counters keep whatever
						// they showed before.
						Log.e((String) Yinhuantag.this.getTag(), error.toString());
					}
				});

		ApiClient.getInstance().addRequest(getTag(), jsonObjectRequest);

	}

	/**
	 * Sends six parameters: the date range, the organ code, then 0, 0 and 1, to the road list URL.
	 * The first response row supplies the inspection count and the problem count.
	 */
	public void getRoadTongji() {
		JSONArray jsArray = new JSONArray();
		jsArray.put(startdate);
		jsArray.put(enddata);
		jsArray.put(GlobalData.getInstance()
				.getUserInfo().getOrganStrucCode());
		jsArray.put(0);
		jsArray.put(0);

		jsArray.put(1);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", jsArray);

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		Log.e("执法查询",jsArray.toString());
		String url = ServerInfo.SERVER_GET_roadlist;
		String base64 = JsonUtils.toBase64(jsonObject.toString());
		CustomStringRequest jsonObjectRequest = new CustomStringRequest(url,
				base64,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i((String) Yinhuantag.this.getTag(), "tufaguanxia" + response);
						JSONArray contentArray = null;
						try {
							contentArray = new JSONArray(response);

							// An empty result array leaves both road counters unchanged. A missing
							// key throws before either setText, so neither view updates.
							if (contentArray.length() > 0) {
								JSONObject jsonObject = contentArray.getJSONObject(0);
								String Ins_count = jsonObject.getString("Ins_count");//检查次数
								String P_Count = jsonObject.getString("P_Count");//发现问题

								tv_road_cishu_count.setText(Ins_count);
								tv_road_wenti_count.setText(P_Count);
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e((String) Yinhuantag.this.getTag(), error.toString());
					}
				});

		ApiClient.getInstance().addRequest(getTag(), jsonObjectRequest);

	}

	/**
	 * Uses the same six-parameter body as the road request but posts to the maintenance list URL.
	 * Ins_count fills the routine counter and I_count fills the key-point counter.
	 */
	public void getMaintainji() {
		JSONArray jsArray = new JSONArray();
		jsArray.put(startdate);
		jsArray.put(enddata);
		jsArray.put(GlobalData.getInstance()
				.getUserInfo().getOrganStrucCode());
		jsArray.put(0);
		jsArray.put(0);
		jsArray.put(1);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", jsArray);

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		Log.e("执法查询",jsArray.toString());
		String url = ServerInfo.SERVER_GET_insmaintainlist;
		String base64 = JsonUtils.toBase64(jsonObject.toString());
		CustomStringRequest jsonObjectRequest = new CustomStringRequest(url,
				base64,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.i((String) Yinhuantag.this.getTag(), "tufaguanxia" + response);
						JSONArray contentArray = null;
						try {
							contentArray = new JSONArray(response);

                        // Only row 0 is read. Both keys must be present before either TextView is
                        // updated.
                        if (contentArray.length() > 0) {

                            JSONObject jsonObject = contentArray.getJSONObject(0);

                            String Ins_count = jsonObject.getString("Ins_count");//检查次数
                            String I_count = jsonObject.getString("I_count");
                            tv_maintain_richang_count.setText(Ins_count);
                            tv_maintain_zhongdian_count.setText(I_count);

                        }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e((String) Yinhuantag.this.getTag(), error.toString());
					}
				});

		ApiClient.getInstance().addRequest(getTag(), jsonObjectRequest);

	}

	/**
	 * This request sends only four parameters: the range, the organ code and 1. It posts them to
	 * the vehicle list URL, and the callback fills the three law-enforcement counters.
	 */
	public void getLawoptTj() {
		JSONArray jsArray = new JSONArray();
		jsArray.put(startdate);
		jsArray.put(enddata);
		jsArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
		jsArray.put(1);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", jsArray);
			Log.e("执法查询",jsArray.toString());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		String url = ServerInfo.SERVER_GET_chelianglist;
		String base64 = JsonUtils.toBase64(jsonObject.toString());
		CustomStringRequest jsonObjectRequest = new CustomStringRequest(url,
				base64,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i((String) Yinhuantag.this.getTag(), "tufaguanxia" + response);
						JSONArray contentArray = null;
						try {
						    // A body of two characters or fewer, such as "[]", is skipped without
						    // parsing. Longer bodies that are not a JSON array throw and are only
						    // logged.
						    if (response.length() > 2) {
                                contentArray = new JSONArray(response);
                                if (contentArray.length() > 0) {
                                    // All three keys are read before any view changes, so a
                                    // partial row leaves the law-enforcement counters untouched.
                                    JSONObject jsonObject = contentArray.getJSONObject(0);
                                    String Ins_count = jsonObject.getString("Ins_count");//检查次数
                                    String L_count = jsonObject.getString("L_count");
                                    String P_Count = jsonObject.getString("P_Count");//发现问题
                                    tv_lawopt_wenti.setText(P_Count);
                                    tv_lawopt_count.setText(L_count);
                                    tv_lawopt_cishu_count.setText(Ins_count);
                                }
                            }

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e((String) Yinhuantag.this.getTag(), error.toString());
					}
				});

		ApiClient.getInstance().addRequest(getTag(), jsonObjectRequest);

	}
	/**
	 * Unlike the other four requests, this one puts the trimmed, URL-encoded user ID into the URL
	 * itself and sends an empty body. The trailing 0 is passed straight to CustomStringRequest.
	 */
	public void getHideenTongji() {
		String url = ServerInfo.get_yinhuan_tongji+ GlobalData.getInstance().toURLEncoded(
				GlobalData.getInstance().getUserInfo().getUserID().trim());
		CustomStringRequest stringRequest = new CustomStringRequest(url, "",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i((String) Yinhuantag.this.getTag(), "tufaguanxia" + response);
						JSONObject examJson = null;
						try {
							// The response must be a JSON object whose "general" array holds the
							// totals in its first element. If "general" is missing, getJSONArray
							// throws and the catch only logs.
							examJson = new JSONObject(response);
							JSONArray generalArray = examJson.getJSONArray("general");

							if (generalArray.length() > 0) {
								JSONObject jsonObject = generalArray.getJSONObject(0);
								// These local strings shadow the allcount and weisongda fields;
								// the fields are not changed here, and only the TextViews receive
								// the values.
								String allcount = jsonObject.getString("allcount");
								String weisongda = jsonObject.getString("unsendcount");
								String weiyanshou = jsonObject.getString("uninspectdcount");
								tv_allweizhen.setText(allcount);
								tv_weisongda.setText(weisongda);
								tv_weiyanshou.setText(weiyanshou);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e((String) Yinhuantag.this.getTag(), error.toString());
					}
				}, 0);
		// Queued under the same tag as the other four requests, so pause and destroy cancel it
		// too.
		ApiClient.getInstance().addRequest(getTag(), stringRequest);
	}

    @Override
    public void setRoadList(List<Object> arrayLists) {

    }

	@Override
	public void setvisitRequest(boolean flag) {

	}
}
