/*
 * Lists driver records stored locally in T_LawOpt_DriverInfo as DriverInfo objects;
 * CommonLocalListFragment takes the title, table name and item class from the getters here and
 * passes the loaded list to getAdapter. Each row shows the driver's name, the add time and a strip
 * of photo thumbnails, and tapping a row opens AddDriverInfoFragment on that record.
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
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.AddDriverInfoFragment;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;

public class LocalDriverListFragment extends CommonLocalListFragment {
	CommonCheckableListAdapter adapter = null;
	private String title = "本地驾驶员";
	private String tableName = "T_LawOpt_DriverInfo";
	private Class typeClass = DriverInfo.class;

	private BasicTable basicTable;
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

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> list) {
		inflater = LayoutInflater.from(basicActivity);
		adapter = getinfoAdapter(list);
		return adapter;
	}

	private CommonCheckableListAdapter getinfoAdapter(List<Object> list) {
		return new CommonCheckableListAdapter(basicActivity, list,
				R.id.checkBox1) {

			@Override
			protected void onItemClike(Object obj) {
				DriverInfo info = (DriverInfo) obj;
				// Opens AddDriverInfoFragment with null first, the tapped record second and true
				// third.
				startFragment(new AddDriverInfoFragment(null, info, true), true,
						"AddDriverInfoFragment", "LocalDriverListFragment");
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				View v = convertView;
				// A recycled row is reused when given; otherwise the same law_localxcdj_item
				// layout as the car list is inflated.
				if (v == null) {
					v = inflater.inflate(R.layout.law_localxcdj_item, parent,
							false);
				}
				DriverInfo info = (DriverInfo) getItem(position);
				TextView name = (TextView) v.findViewById(R.id.Type3_djName);
				name.setText(info.getName());
				TextView date = (TextView) v.findViewById(R.id.xcdj_date);
				date.setText(info.getAddTime());
				LinearLayout photoContainer = (LinearLayout) v
						.findViewById(R.id.lv_main_photo_container);
				LinearLayout containerInner = (LinearLayout) photoContainer
						.findViewById(R.id.lv_short_cut_container);
				// A recycled row still holds the previous driver's thumbnails, so the strip is
				// emptied before this record's photos are added.
				containerInner.removeAllViews();
				for (String path : info.getPhotoURLs()) {
					ImageView imageView = (ImageView) inflater.inflate(
							R.layout.image_short_cut, containerInner, false);
					// Each path gets its own ImageLoader, sized from the width and height in the
					// image_short_cut layout params.
					ImageLoader mImageLoader = new ImageLoader(
							basicActivity, imageView,
							imageView.getLayoutParams().width,
							imageView.getLayoutParams().height, true);
					mImageLoader.execute(new String[] { path });
					containerInner.addView(imageView);
					// The path is kept as the view's tag so the shared imageClickListener can read
					// which photo was tapped.
					imageView.setTag(path);
					imageView.setOnClickListener(imageClickListener);
				}
				return v;
			}
		};
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
