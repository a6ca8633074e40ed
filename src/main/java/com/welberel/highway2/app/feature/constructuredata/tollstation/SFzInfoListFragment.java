/*
 * Lists toll stations from the base list fragment's request. getDatas turns each JSON array
 * element into a row object, getAdapter renders the rows, and itemClicked opens a detail fragment
 * for the tapped item. The type field, set from the constructor's requestType, picks the mode for
 * both parsing and rendering, so the two must agree. With 0 the rows are TollStaionInfo objects
 * that show closure details; with any other value they are Sfzinfo rows that always show as open.
 * For closed stations, jxjson decodes the zt string into labels for the closed ramps.
 */
package com.welberel.highway2.app.feature.constructuredata.tollstation;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.util.LxdmUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SFzInfoListFragment extends CommonListFragment {

	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	private String sessionid;
	OBHttpRequest request;
	/**
	 * Mode switch read by getDatas and getView: 0 means TollStaionInfo rows with closure state,
	 * anything else means Sfzinfo rows. It holds requestType, not the constructor's type argument,
	 * which goes to the superclass.
	 */
	int type;

	public SFzInfoListFragment(OBHttpRequest request2, Integer type,
			Integer requestType) {
		super(request2, type, 1);
		// Starts true; itemClicked clears it before the detail fragment is started.
		isrefresh = true;
		this.type = requestType;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
 
	@Override
	protected String getTitlebarText() {
		return "收费站列表";
	}

	@Override
	protected void initContent() {
		super.initContent();
		hidsNotice();
	}

	@Override
	protected List<Object> getDatas(JSONArray jsonarray) {
		List<Object> gsInfoList = new ArrayList<Object>();
		List<Object> resultList = new ArrayList<Object>();
		for (int i = 0; i < jsonarray.length(); i++) {
			try {
				Gson gson = new Gson();
				// A row counts as closed when its Djsj is non-empty; closed rows are held apart so
				// they can be placed ahead of the open ones.
				if (type == 0) {
					TollStaionInfo gsinfo = gson.fromJson(jsonarray
							.getJSONObject(i).toString(), TollStaionInfo.class);
					gsinfo.setPic(jsonarray.getJSONObject(i).getJSONArray(
							"Pictures"));
					if (!TextUtils.isEmpty(gsinfo.getDjsj())) {
						gsInfoList.add(gsinfo);
					}else {
						resultList.add(gsinfo);
					}

				} else {
					JSONObject object = jsonarray.getJSONObject(i);
					// A missing or empty sfzzh is written back into the JSON as "0", so Gson sees
					// a value instead of an absent or empty field.
					if (TextUtils.isEmpty(object.optString("sfzzh"))) {
						object.put("sfzzh", "0");
					}
					Sfzinfo sbinfo = gson.fromJson(object.toString(),
							Sfzinfo.class);
					sbinfo.setPic(object.getJSONArray("Pictures"));
					resultList.add(sbinfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Inserting each closed row at index 0 puts closed rows first but reverses their order:
		// closed [A, B, C] followed by open [D] gives [C, B, A, D].
		for (int i = 0; i < gsInfoList.size(); i++) {
			resultList.add(0, gsInfoList.get(i));
		}
		return resultList;
	}
 
	@Override
	protected BaseAdapter getAdapter(List<Object> listdata) {
		return new CommonListAdapter(basicActivity, listdata) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Row views are recycled, so every branch below sets the visibility of the closure
				// views both ways instead of relying on the inflated defaults.
				if (view == null) {
					view = LayoutInflater.from(mContext).inflate(
							R.layout.sfzdetaile_fragment, parent, false);
				}
				if (type == 0) {
					TollStaionInfo gsinfo = (TollStaionInfo) this
							.getItem(position);
					((TextView) view.findViewById(R.id.tv_sfz_gslb))
							.setText(LxdmUtils.getLxdmName(gsinfo.getRoadCode()));
					((TextView) view.findViewById(R.id.tv_sfz_gsmc)).setText(gsinfo.getRoadCode());
					((TextView) view.findViewById(R.id.sfz_name_item))
							.setText(Converter.FloatToMilestoneNo(gsinfo.getZh()) + " "
									+ gsinfo.getSfzmc() + "收费站");
					((TextView) view.findViewById(R.id.sfz_luduan_item))
							.setText(gsinfo.getRoadName());
					TextView tv_guanbi_yuanyin = (TextView) view
							.findViewById(R.id.sfz_guanbi_yuanyin);
					TextView tv_huifushijian = (TextView) view
							.findViewById(R.id.sfz_huifushijian);
					TextView sfz_yesorno = (TextView) view
							.findViewById(R.id.sfz_isguanbi_item);
					// Same closed test as getDatas: a non-empty Djsj shows the station as closed
					// in red, with its reason, times and closed ramps.
					if (!TextUtils.isEmpty(gsinfo.getDjsj())) {
						sfz_yesorno.setText("关闭");
						tv_guanbi_yuanyin.setVisibility(View.VISIBLE);
						// An empty Ms shows an unknown-reason text; an empty Yjhfsj shows a
						// cannot-estimate text for the recovery time.
						tv_guanbi_yuanyin.setText(gsinfo.getMs().length() == 0 ? "关闭原因:未知"
								: gsinfo.getMs());
						tv_huifushijian.setVisibility(View.VISIBLE);
						tv_huifushijian.setText("发生时间："
								+ (TextUtils.isEmpty(gsinfo.getDjsj()) ? "未知" : gsinfo.getDjsj())
								+ "\n预计恢复时间："
								+ (TextUtils.isEmpty(gsinfo.getYjhfsj()) ? "无法预估"
										: gsinfo.getYjhfsj()));
						sfz_yesorno.setTextColor(basicActivity.getResources().getColor(R.color.red));
						((LinearLayout) view
								.findViewById(R.id.layout_guanbilukou))
								.setVisibility(View.VISIBLE);
						TextView guanbi_lukou1 = (TextView) view
								.findViewById(R.id.guanbi_lukou1);
						TextView guanbi_lukou2 = (TextView) view
								.findViewById(R.id.guanbi_lukou2);
						jxjson(gsinfo, guanbi_lukou1, guanbi_lukou2);
					}else {
						tv_guanbi_yuanyin.setVisibility(View.GONE);
						tv_huifushijian.setVisibility(View.GONE);
						((LinearLayout) view
								.findViewById(R.id.layout_guanbilukou))
								.setVisibility(View.GONE);
						sfz_yesorno.setText("正常通行");
						sfz_yesorno.setTextColor(basicActivity.getResources().getColor(R.color.top_bg)); 
					} 
				} else {
					Log.i("", "setadapter");
					// Sfzinfo rows carry no closure data, so the closure views are hidden and the
					// status is always the normal-traffic text in the top_bg colour.
					Sfzinfo sfz = (Sfzinfo) this.getItem(position); 
					((TextView) view.findViewById(R.id.tv_sfz_gslb)).setText(LxdmUtils.getLxdmName(sfz
							.getLxdm()));
					((TextView) view.findViewById(R.id.tv_sfz_gsmc)).setText(sfz
							.getLxdm());
					((TextView) view.findViewById(R.id.sfz_name_item))
							.setText(Converter.FloatToMilestoneNo(sfz.getSfzzh()) + " "
									+ sfz.getSfzmc() + "收费站");
					((TextView) view.findViewById(R.id.sfz_luduan_item))
							.setText(sfz.getLxmc());
					TextView tv_guanbi_yuanyin = (TextView) view.findViewById(R.id.sfz_guanbi_yuanyin);
					TextView tv_huifushijian =  (TextView) view.findViewById(R.id.sfz_huifushijian);
					TextView sfz_yesorno = (TextView) view
							.findViewById(R.id.sfz_isguanbi_item);
					tv_guanbi_yuanyin.setVisibility(View.GONE);
					tv_huifushijian.setVisibility(View.GONE);
					((LinearLayout) view.findViewById(R.id.layout_guanbilukou)).setVisibility(View.GONE);
					sfz_yesorno.setText("正常通行");
					sfz_yesorno.setTextColor(basicActivity.getResources().getColor(R.color.top_bg));
				}
				return view;
			}
		};
	}

	@Override
	protected void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// Cleared before the detail fragment, built from the tapped list item, is started.
		isrefresh = false; 
		startFragment(new SfzInfoFragment(parent.getItemAtPosition(position)), true,
				"SfzInfoFragment","SFzInfoListFragment");
	}

	/**
	 * 解析json赋值
	 * 
	 * @param inf
	 * @param tv1
	 * @param tv2
	 */
	public void jxjson(TollStaionInfo inf, TextView tv1, TextView tv2) {
		// Both labels are cleared first because the views are reused, and a station with no closed
		// ramps must not keep another row's text.
		tv1.setText("");
		tv2.setText("");
		String zt = inf.getZt();
		String newStr = zt;
		// 去除字符串的行的\
		for (int j = 0; j < newStr.length(); j++) {
			if (newStr.substring(j, j + 1).equals("\\")) {
				newStr = newStr.substring(0, j)
						+ newStr.substring(j + 1, newStr.length());
			}
		}
		// Only JSONException is caught: a malformed string or a non-integer value stops parsing
		// and keeps any labels already set.
		try {
			// The cleaned string must be an object whose key A holds 入口 and 出口 objects mapping
			// ramp names to integers; only keys with the value 0 produce a label.
			JSONObject object = new JSONObject(newStr);
			JSONObject object2 = object.getJSONObject("A");
			JSONObject entrance = object2.getJSONObject("入口");
			Iterator<String> keys = entrance.keys();
			// a counts every entrance key, not only the zero ones, so only the first key yielded
			// can fill tv1. Any later zero key writes tv2, and the last such key wins.
			int a = 0;
			while (keys.hasNext()) {
				a++;
				String key = keys.next();
				String value = entrance.getInt(key) + "";
				if (value.equals("0")) {
					if (a == 1) {
						// The label is the key's last four characters plus the entrance tag; for
						// example, a key ending in ABCD gives ABCD(入口).
						tv1.setText(key.substring(key.length() - 4,
								key.length()) + "(入口)");
					} else {
						tv2.setText(key.substring(key.length() - 4,
								key.length()) + "(入口)");
					}
				}
			}
			JSONObject exit = object2.getJSONObject("出口");
			Iterator<String> exitKeys = exit.keys();
			int b = 0;
			while (exitKeys.hasNext()) {
				b++;
				String key = exitKeys.next();
				String value = exit.getInt(key) + "";
				if (value.equals("0")) {
					// An exit match on the first key merges into tv1. If tv1 already holds an
					// entrance label, its closing parenthesis becomes ,出口), giving ABCD(入口,出口).
					// Otherwise s is empty and the result is WXYZ(出口).
					if (b == 1) {
						String s = tv1.getText().toString().trim();
						if (s.indexOf("(") > -1) {
							tv1.setText(s.substring(0,
									s.length() - 1) + ",出口)");
						}else {
							tv1.setText(key.substring(key.length() - 4,
									key.length()) + s + "(出口)");
						}
					} else {
						String s = tv2.getText().toString().trim();
						if (s.indexOf("(") > -1) {
							tv2.setText(s.substring(0,
									s.length() - 1) + ",出口)");
						}else {
							tv2.setText(key.substring(key.length() - 4,
									key.length()) + s + "(出口)");
						}
					}
				}
			}
		} catch (JSONException e) {
			// 当json格式不对的时候的异常处理方式
			e.printStackTrace(); 
		}
		// Runs even after a parse error, so tv1 always ends with a full-width comma: for example
		// ABCD(入口,出口)，, or only ， when nothing matched.
		tv1.setText(tv1.getText().toString().trim() + "，"); 
	}

	@Override
	public String getRequestTag() {
		// Matches the last string that itemClicked passes to startFragment.
		return "SFzInfoListFragment";
	}

}
