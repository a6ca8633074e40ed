/*
 * Feeds CommonLocalListFragment a title, a table name, the StructureThing item class and a row
 * adapter for locally stored structure records. The rows reuse the site-photo layout: the
 * structure name and type, the coordinates, a road line with stake mileage and action, and a
 * thumbnail of the first photo that opens ImgDialog over all photos.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.fragment.CommonLocalListFragment;
import com.welberel.highway2.util.ImgDialog;

import java.util.ArrayList;
import java.util.List;

public class LocallistStructure extends CommonLocalListFragment {

	@Override
	protected String getTitleString() {
		return "本地构造物";
	}

	@Override
	protected String getTableName() {
		return "T_Sys_Structure";
	}

	@Override
	protected Class getDateClass() {
		return StructureThing.class;
	}
	
	private LayoutInflater inflater;
	private Dialog imgdialog;
	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		inflater = LayoutInflater.from(basicActivity);
		CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(
				basicActivity, data, R.id.checkBox1) {

			@Override
			protected void onItemClike(Object obj) {
				
			}

			@Override
			protected View initView(int position, View view, ViewGroup parent) {
				// A recycled row is reused, so each text field and the thumbnail listener are set
				// on every call.
				if (view == null) {
					view = inflater.inflate(R.layout.tl_qfsj_local_item, parent, false);
				}
				StructureThing info = (StructureThing) getItem(position);
				//UI
				((TextView)view.findViewById(R.id.kx_date)).setText(info.getStructureName()+"--"+info.getStructureType());
				((TextView)view.findViewById(R.id.kx_location)).setText("经度:"+info.getNumLongitude()+"纬度:"+info.getNumLatitude());
				// A non-empty road ID shows the road line with the road code and the stake turned
				// into a milestone string. If converting throws, the raw stake is shown. An action
				// of 0 is labelled 新增 (add) and any other value 修改 (modify).
				if(!"".equals(info.getRoadID())){
					((TextView)view.findViewById(R.id.roads_info)).setVisibility(View.VISIBLE);
					String s = null;
					try {
						s = Converter.FloatToMilestoneNo(Float.valueOf(info.getStake().floatValue()));
					} catch (Exception e) {
					}
					((TextView)view.findViewById(R.id.roads_info)).setText(info.getRoadCode()+","+ (s==null?info.getStake():s)+" 操作类型："+(info.getActions().intValue()==0?"新增":"修改"));
				}else{
					((TextView)view.findViewById(R.id.roads_info)).setVisibility(View.GONE);
				}
				
				
				ImageView img = (ImageView)view.findViewById(R.id.kx_thumb);
				// ImageLoader loads only the first URL, sized to the ImageView's layout width and
				// height.
				List<String> photourls = new ArrayList<String>(info.getPhotoURLs());
				if(photourls.size()>0){
					new ImageLoader(mContext, img,img.getLayoutParams().width,img.getLayoutParams().height,true)
										.execute(photourls.get(0).toString());
					img.setTag(R.id.tag_first, 0);
					img.setTag(R.id.tag_second, photourls);
					img.setOnClickListener(imageClickListener);
				} else {
					// With no photos the image and the listener are cleared, so tapping a recycled
					// row opens nothing.
					img.setImageDrawable(null);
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
			// The index comes from tag_first, which initView sets to 0, so viewing starts at the
			// first photo.
			int index=Integer.parseInt(v.getTag(R.id.tag_first).toString());
			List<String> urls=(List<String>) v.getTag(R.id.tag_second);
			imgdialog=new ImgDialog(basicActivity, R.style.MyDialog,urls,index);
			imgdialog.show();
		}
	};

}
