/*
 * Shows the evaluation records returned by a request that is built elsewhere and passed in through
 * the constructor. CommonListFragment performs the request. getDatas turns each JSON element into
 * an MQI object, and getAdapter wraps the list in MQIListAdapter. The adapter draws each record
 * with a grade label and with colours picked by score thresholds. Tapping an item does nothing.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The lint check is suppressed because the fragment is built with a request argument rather than
 * only an empty constructor.
 */
@SuppressLint("ValidFragment")
public class QueryMQIInfoListFragment extends CommonListFragment {
	
	public static final String PAGE_INDEX = "PageIndex";
	public static final String PAGE_COUNT = "PageCount";

	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	private String sessionid;

	public QueryMQIInfoListFragment(OBHttpRequest request) {
		super(request);
		isrefresh = true;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected BaseAdapter getAdapter(List<Object> datas) {
		return new MQIListAdapter(basicActivity, datas);
	}

	@Override
	protected void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected String getTitlebarText() {
		return getString(R.string.zhiping_list);
		
	}
	
	/**
	 * Maps a score to a colour band: 90 and above green_dk, [80,90) sg_days_text_color, [70,80)
	 * zhqx_bg, [60,70) bt_wenzi, below 60 zhuangt; for example 85.5 gives sg_days_text_color. NaN
	 * fails every comparison and keeps the red default.
	 */
	private int getTextColor(float fValue) {
		int color = getResources().getColor( R.color.red);;
		if (90 <= fValue) {
			color = getResources().getColor( R.color.green_dk);
		} else if (80 <= fValue && fValue < 90) {
			color = getResources().getColor( R.color.sg_days_text_color);
		} else if (70 <= fValue && fValue < 80) {
			color = getResources().getColor( R.color.zhqx_bg);
		} else if (60 <= fValue && fValue < 70) {
			color = getResources().getColor( R.color.bt_wenzi);
		} else if (fValue < 60) {
			color = getResources().getColor( R.color.zhuangt);
		}
		
		return color;
	}

	private class MQIListAdapter extends CommonListAdapter {

		public MQIListAdapter(Context context, List<Object> datas) {
			super(context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Stays empty only when the score is NaN, because any other number falls into one of
			// the five bands.
			String text = "";
			// A recycled row view is reused, and every field below is overwritten so that no stale
			// values remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.tl_mqi_info_list_item, parent, false);
			}

			int textcolor = getResources().getColor(R.color.red);

			MQI mqi_info = (MQI)getItem(position);
			TextView tv_dengji = ((TextView) convertView.findViewById(R.id.dengji));

			// Float.parseFloat throws on text that is not a number. It uses the same bands as
			// getTextColor but also picks one of five grade labels from best to worst; for example
			// 72 gives the third label.
			float fmqi = Float.parseFloat(mqi_info.getMQI());
			if (90 <= fmqi) {
				text = "优";
				textcolor = getResources().getColor(R.color.green_dk);
			} else if (80 <= fmqi && fmqi < 90) {
				text = "良";
				textcolor = getResources().getColor(R.color.sg_days_text_color);
			} else if (70 <= fmqi && fmqi < 80) {
				text = "中";
				textcolor = getResources().getColor(R.color.zhqx_bg);
			} else if (60 <= fmqi && fmqi < 70) {
				text = "次";
				textcolor = getResources().getColor(R.color.bt_wenzi);
			} else if (fmqi < 60) {
				text = "差";
				textcolor = getResources().getColor(R.color.zhuangt);
			}

			tv_dengji.setTextColor(textcolor);
			tv_dengji.setText(text);

			((TextView) convertView.findViewById(R.id.ifzz)).setText(mqi_info
					.getMQI());
			((TextView) convertView.findViewById(R.id.tv_start_stack))
					.setText("起点里程：" + mqi_info.getStartLocation());
			((TextView) convertView.findViewById(R.id.tv_end_stack))
					.setText("止点里程：" + mqi_info.getEndLocation());

			((TextView) convertView.findViewById(R.id.tv_dcfx))
					.setText("调查方向：" + mqi_info.getChkDirection());
			((TextView) convertView.findViewById(R.id.tv_dccd))
					.setText("调查长度：" + mqi_info.getChkLength());

			TextView tv = (TextView) convertView.findViewById(R.id.tv_pqi);
			// The four sub-scores are coloured with getTextColor and use the same thresholds as
			// the main grade.
			textcolor = getTextColor(Float.parseFloat(mqi_info.getPQI()));
			tv.setTextColor(textcolor);
			tv.setText("PQI: " + mqi_info.getPQI());

			tv = (TextView) convertView.findViewById(R.id.tv_pci);
			textcolor = getTextColor(Float.parseFloat(mqi_info.getPCI()));
			tv.setTextColor(textcolor);
			tv.setText("PCI: " + mqi_info.getPCI());

			tv = (TextView) convertView.findViewById(R.id.tv_rdi);
			textcolor = getTextColor(Float.parseFloat(mqi_info.getRDI()));
			tv.setTextColor(textcolor);
			tv.setText("RDI: " + mqi_info.getRDI());

			tv = (TextView) convertView.findViewById(R.id.tv_rqi);
			textcolor = getTextColor(Float.parseFloat(mqi_info.getRQI()));
			tv.setTextColor(textcolor);
			tv.setText("RQI: " + mqi_info.getRQI());

			return convertView;
		}
	}

	@Override
	protected List<Object> getDatas(JSONArray datas) {
		List<Object> list = new ArrayList<Object>();
		for (int j = 0; j < datas.length(); j++) {
			try {
				list.add(new MQI().fromJson(datas.getJSONObject(j)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		return "QueryMQIInfoListFragment";
	}

}
