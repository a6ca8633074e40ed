/*
 * Lists locally stored permit survey records from the t_xzxk table as XZXK objects, using the same
 * CommonLocalListFragment hooks as the inspection list. Each row shows two fields taken straight
 * from the record, with no second table lookup, plus a strip of photo thumbnails. Tapping a row
 * opens KanyanFragment for that record.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.XZXK;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.CommonLocalListFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LocalXZXKListFragment extends CommonLocalListFragment {

	CommonCheckableListAdapter adapter = null;
	private LayoutInflater inflater;
	private BasicTable basicTable;
	
	@Override
	protected String getTitleString() {
		return "本地许可勘验记录";
	}


	@Override
	protected String getTableName() {
		return "t_xzxk";
	}


	@Override
	protected Class getDateClass() {
		return XZXK.class;
	}


	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// The inflater must be set before the adapter binds any row, because initView uses it.
		inflater = LayoutInflater.from(basicActivity);
		adapter = getinfoAdapter(data);
		return adapter;
	}
	
	private CommonCheckableListAdapter getinfoAdapter(List<Object> data) {
		return new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {
			
			@Override
			protected void onItemClike(Object o) {
				XZXK xzxk = (XZXK)o;
				// The tapped record goes to KanyanFragment with the flag true, and
				// LocalXZXKListFragment is given as the second name.
				startFragment(new KanyanFragment(null, xzxk, true), true, "KanyanFragment", "LocalXZXKListFragment");
			}
			
			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				if(convertView == null){
					// This list reuses the inspection row layout, so its view ids keep the
					// inspection names.
					convertView = inflater.inflate(R.layout.law_localxcdj_item, parent,
							false);
				}
				XZXK xzxk = (XZXK)getItem(position);
				
				TextView DJTypeName = (TextView)convertView.findViewById(R.id.Type3_djName);
				// The Type3_djName label shows KYJCJJG, and the date label below shows KYCS.
				DJTypeName.setText(xzxk.getKYJCJJG());
				TextView xcdj_date = (TextView)convertView.findViewById(R.id.xcdj_date);
				xcdj_date.setText(xzxk.getKYCS());
				
				
				LinearLayout mImagesLayout = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container)
						.findViewById(R.id.lv_short_cut_container);
				// Clearing the container stops a recycled row from keeping the thumbnails of the
				// item it showed before.
				mImagesLayout.removeAllViews();
				ImageView mImageView;
				Set<String> photoSet = xzxk.getPhotoURLs();
				Iterator<String> iterator = photoSet.iterator();
				while(iterator.hasNext()){
					String item = (String)iterator.next();
					mImageView = (ImageView) inflater.inflate(R.layout.image_short_cut,
							mImagesLayout, false);
					ImageLoader task = new ImageLoader(basicActivity,
							mImageView, mImageView.getLayoutParams().width,
							mImageView.getLayoutParams().height, true);
					// Each photo URL gets its own ImageLoader, sized from the inflated thumbnail's
					// layout params.
					task.execute(item);
					mImagesLayout.addView(mImageView);
					// The URL stored as the tag is read by the shared imageClickListener.
					mImageView.setTag(item);
					mImageView.setOnClickListener(imageClickListener);
				}
				
				return convertView;
			}
		};
	}

}
