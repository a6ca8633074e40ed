/*
 * Lists the Luchan records stored in "t_lcpc" through CommonLocalListFragment, showing each one's
 * inspection address, incident time and photo thumbnails. Tapping a row opens LuchanFragment in
 * edit mode, so saving there updates the row instead of inserting a new one.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.Luchan;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.CommonLocalListFragment;

import java.util.List;
import java.util.Set;

public class LuchanLocallistFragment extends CommonLocalListFragment {
	
	private BasicTable basicTable;
	private LayoutInflater inflater;

	@Override
	protected String getTitleString() {
		return "本地路产赔偿记录";
	}

	@Override
	protected String getTableName() {
		return "t_lcpc";
	}

	@Override
	protected Class getDateClass() {
		return Luchan.class;
	}

	CommonCheckableListAdapter adapter = null;

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// The inflater must exist before initView runs, because every row is inflated with it.
		inflater = LayoutInflater.from(basicActivity);
		adapter = getinfoAdapter(data);

		return adapter;
	}

	/**
	 * Rows carry a checkbox (R.id.checkBox1) for the checkable list; a tap passes the row's record
	 * to LuchanFragment with isUpdate true.
	 */
	private CommonCheckableListAdapter getinfoAdapter(List<Object> data) {
		return new CommonCheckableListAdapter(basicActivity, data,
				R.id.checkBox1) {

			@Override
			protected void onItemClike(Object o) {
				Luchan di = (Luchan) o;
				startFragment(new LuchanFragment(di, true), true,
						"LuchanFragment",
						"LuchanLocallistFragment");
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				// Recycled rows are reused as they are, which is why the photo container below is
				// cleared before it is refilled.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.law_localxcdj_item,
							parent, false);
				}

				Luchan di = (Luchan) getItem(position);
				TextView name = ((TextView) convertView
						.findViewById(R.id.Type3_djName));
				name.setText(di.getKYDD());
				((TextView) convertView.findViewById(R.id.xcdj_date)).setText(di
						.getAJFSSJ());
				
				// The thumbnail row sits inside the row's main photo container, so it is found in
				// two steps.
				LinearLayout photoContainer = (LinearLayout) convertView
						.findViewById(R.id.lv_main_photo_container)
						.findViewById(R.id.lv_short_cut_container);
				photoContainer.removeAllViews();
				Set<String> photoUrls = di.getPhotoURLs();
				for (String url : photoUrls) {
					// add item view first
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
	}
}
