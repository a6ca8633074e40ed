/*
 * Lists driver records kept locally in T_LawOpt_DriverInfo as DriverInfo items, giving
 * CommonLocalListFragment its title, table name and item class through the getters. The adapter
 * built in getAdapter shows each driver's name, add time and photo thumbnails, and a tap opens
 * AddDriverInfoFragment with the record.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.DriverInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.fragment.CommonLocalListFragment;

import java.util.List;
import java.util.Set;

public class LocalDriverListFragment extends CommonLocalListFragment {
	CommonCheckableListAdapter adapter = null;
	private String title = "本地驾驶员";
	private String tableName = "T_LawOpt_DriverInfo";
	private Class typeClass = DriverInfo.class;
	private LayoutInflater inflater;
	@Override
	protected String getTitleString() {
		return title;
	}

	@Override
	protected String getTableName() {
		return tableName;
	}

	@Override
	protected Class getDateClass() {
		return typeClass;
	}

	/**
	 * The inflater is set here before the adapter exists, because every row inflation in initView
	 * depends on it.
	 */
	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		inflater = LayoutInflater.from(basicActivity);
		adapter = getinfoAdapter(data);
		return adapter;
	}
	
	private CommonCheckableListAdapter getinfoAdapter(List<Object> data) {
		CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(
				basicActivity, data, R.id.checkBox1) {

			// Items are DriverInfo, matching getDateClass, and are passed as the second
			// constructor argument with null first and true last.
			@Override
			protected void onItemClike(Object item) {
				DriverInfo xingshizheng = (DriverInfo) item;
				startFragment(
						new AddDriverInfoFragment(null, xingshizheng, true),
						true,"AddDriverInfoFragment","LocalDriverListFragment");		
			}
			
			@Override
			protected View initView(int position, View convertView,ViewGroup parent) {
				// A recycled convertView is reused as is; only a missing one is inflated.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.law_localxcdj_item,
							parent, false);
				}
				DriverInfo xingshizheng = (DriverInfo) getItem(position);
				((TextView) convertView.findViewById(R.id.Type3_djName))
						.setText(xingshizheng.getName());
				((TextView) convertView.findViewById(R.id.xcdj_date))
						.setText(xingshizheng.getAddTime());
				// 附件
				LinearLayout photoContainer = (LinearLayout) convertView
						.findViewById(R.id.lv_main_photo_container)
						.findViewById(R.id.lv_short_cut_container);
				// Old thumbnails from the row's previous record are removed before this record's
				// are added.
				photoContainer.removeAllViews();
				Set<String> photoUrls = xingshizheng.getPhotoURLs();
				// Each URL gets its own thumbnail loaded asynchronously at the view's layout size
				// and tagged with the URL for imageClickListener; no URLs means no thumbnails.
				for (String url : photoUrls) {
					ImageView v = (ImageView) inflater.inflate(
							R.layout.image_short_cut, photoContainer, false);
					new ImageLoader(basicActivity, v, v.getLayoutParams().width,
							v.getLayoutParams().height, true).execute(url);
					photoContainer.addView(v);
					v.setTag(url);
					v.setOnClickListener(imageClickListener);
				}
				return convertView;
			}
		};
		return adapter;
	}
}
