/*
 * Lists the Luchan rows stored locally in table t_lcpc, using the shared local-list base class,
 * which loads the data and asks this class for an adapter. Each row shows the location, the
 * incident time and the photo thumbnails. Tapping a row opens LuchanFragment with that record in
 * update mode.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.unable.bozhifa.Luchan;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;

public class LuchanLocallistFragment extends CommonLocalListFragment {

	private BasicTable basicTable;
	private LayoutInflater inflater;
	CommonCheckableListAdapter adapter = null;

	@Override
	protected Class getDateClass() {
		return Luchan.class;
	}

	@Override
	protected String getTitleString() {
		return "本地路产赔偿记录";
	}

	@Override
	protected String getTableName() {
		return "t_lcpc";
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// The inflater is set here, before the adapter is built, because initView relies on it for
		// every row.
		inflater = LayoutInflater.from(basicActivity);
		adapter = getinfoAdapter(data);
		return adapter;
	}

	private CommonCheckableListAdapter getinfoAdapter(List<Object> data) {
		return new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {

			@Override
			protected void onItemClike(Object data) {
				Luchan bean = (Luchan) data;
				// Passing true makes LuchanFragment update this row instead of inserting a new
				// one.
				startFragment(new LuchanFragment(bean, true), true, "LuchanFragment", "LuchanLocallistFragment");
			}

			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				View localdjview = convertView;
				if (localdjview == null) {
					localdjview = inflater.inflate(R.layout.law_localxcdj_item, parent, false);
				}
				final Luchan bean = (Luchan) getItem(position);

				/** ------数据获取------ */
				((TextView) localdjview.findViewById(R.id.Type3_djName))// 勘验地点
						.setText(bean.getKYDD());
				((TextView) localdjview.findViewById(R.id.xcdj_date))// 案发时间
						.setText(bean.getAJFSSJ());
				
//				获取图片容器
				LinearLayout photoBar = (LinearLayout) localdjview.findViewById(R.id.lv_main_photo_container).
												findViewById(R.id.lv_short_cut_container);
				// Recycled row views keep the thumbnails of the row they last showed, so these are
				// cleared before this record's photos are added.
				photoBar.removeAllViews();
				for (String path : bean.getPhotoURLs()) {
					ImageView imageView = (ImageView)inflater.inflate(R.layout.image_short_cut, photoBar, false);
					new ImageLoader(basicActivity, imageView, imageView.getLayoutParams().width, 
							imageView.getLayoutParams().height, true).execute(path);
					
					photoBar.addView(imageView);
					imageView.setTag(path);
					imageView.setOnClickListener(imageClickListener);
				}

				return localdjview;
			}
		};
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
