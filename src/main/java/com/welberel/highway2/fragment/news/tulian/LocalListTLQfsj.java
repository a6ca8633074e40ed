/*
 * Feeds CommonLocalListFragment a title, a table name, the TLQfsj item class and a row adapter for
 * locally stored site-photo records. Each row shows the creation date and coordinates, an optional
 * road line, and the first photo as a thumbnail. Tapping the thumbnail opens ImgDialog over all of
 * that record's photos.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.TLQfsj;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.CommonLocalListFragment;
import com.welberel.highway2.util.ImgDialog;

import java.util.ArrayList;
import java.util.List;

public class LocalListTLQfsj extends CommonLocalListFragment{
	private LayoutInflater inflater;
	private BasicTable basicTable;
	private Dialog imgdialog;
	
	@Override
	protected String getTitleString() {
		return "实景列表";
	}

	@Override
	protected String getTableName() {
		return "T_TL_QFSJ";
	}

	@Override
	protected Class getDateClass() {
		return TLQfsj.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		inflater = LayoutInflater.from(basicActivity);
		basicTable = new BasicTable(basicActivity, null);
		CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(
				basicActivity, data, R.id.checkBox1) {

			@Override
			protected void onItemClike(Object obj) {
				
			}

			@Override
			protected View initView(int position, View view, ViewGroup parent) {
				// A recycled row is reused and a layout is inflated only when none is given. So
				// every field below must be set on each call, or values from another record stay
				// visible.
				if (view == null) {
					view = inflater.inflate(R.layout.tl_qfsj_local_item, parent, false);
				}
				TLQfsj info = (TLQfsj) getItem(position);
				if(Constants.logDebug)Log.e("qfsj", info.getID()+"");
				
				//-----------UI--------------------------
				((TextView)view.findViewById(R.id.kx_date)).setText(info.getCreateDate());
				((TextView)view.findViewById(R.id.kx_location)).setText("经度:"+info.getNumLongitude()+"纬度:"+info.getNumLatitude());
				
					// An empty road name hides the road line. Otherwise the location is parsed as
					// a float and turned into a milestone string. If parsing or converting throws,
					// s stays null and the raw location text is shown.
					if(!"".equals(info.getRoadName())){
						((TextView)view.findViewById(R.id.roads_info)).setVisibility(View.VISIBLE);
						String s = null;
						try {
							s = Converter.FloatToMilestoneNo(Float.valueOf(info.getLocation()));
						} catch (Exception e) {
						}
						((TextView)view.findViewById(R.id.roads_info)).setText(info.getRoadName()+","+info.getRoadDirection()+","+ (s==null?info.getLocation():s));
					}else{					
						((TextView)view.findViewById(R.id.roads_info)).setVisibility(View.GONE);
					}
				
				
				ImageView img = (ImageView)view.findViewById(R.id.kx_thumb);
				
				// The URL list is copied into a new ArrayList, and that copy is what gets stored
				// in the image tag.
				List<String> photourls = new ArrayList<String>(info.getPhotoURLs());
				if(photourls.size()>0){
					new ImageLoader(mContext, img,img.getLayoutParams().width,img.getLayoutParams().height,true)
										.execute(photourls.get(0).toString());
					// The tags carry the start index and the URL list, so one shared listener
					// works for every row.
					img.setTag(R.id.tag_first, 0);
					img.setTag(R.id.tag_second, photourls);
					img.setOnClickListener(imageClickListener);
				} else {
					// Clearing the image, the tags and the listener stops a recycled row from
					// showing or opening the photos of an earlier record.
					img.setImageDrawable(null);
					img.setTag(R.id.tag_first, null);
					img.setTag(R.id.tag_second, null);
					img.setOnClickListener(null);
				}
					
				return view;
			}
		};
		return adapter;
	}
	
	private View.OnClickListener imageClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// tag_first is always 0 as set in initView, so the dialog opens at the first photo.
			int index=Integer.parseInt(v.getTag(R.id.tag_first).toString());
			List<String> urls=(List<String>) v.getTag(R.id.tag_second);
			imgdialog=new ImgDialog(basicActivity, R.style.MyDialog,urls,index);
			imgdialog.show();
		}
	};
}
