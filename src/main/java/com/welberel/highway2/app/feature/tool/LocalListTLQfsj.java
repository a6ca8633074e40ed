/*
 * Lists the locally stored TLQfsj records from table T_TL_QFSJ in a checkable list screen. The
 * base fragment asks for the data class, the table name and an adapter, then feeds the loaded
 * objects to that adapter. Each row shows the creation date, the coordinates, optional road
 * information and a thumbnail of the first photo. Tapping the thumbnail opens ImgDialog over all
 * of the record's photos, starting at the first one.
 */
package com.welberel.highway2.app.feature.tool;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;

import java.util.ArrayList;
import java.util.List;

public class LocalListTLQfsj extends CommonLocalListFragment {
	private Dialog imgdialog;
	private BasicTable basicTable;
	private LayoutInflater inflater;
	
	/**
	 * Reads the start index from tag_first and the photo list from tag_second, both stored by
	 * initView. It passes a constant false as the last ImgDialog argument, where
	 * LocallistStructure passes a computed canDelete flag.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// initView stores the Integer 0 here, so toString followed by parseInt yields 0.
			int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			List<String> pictures = (List<String>) v.getTag(R.id.tag_second);
			imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, pictures, position, false);
			imgdialog.show();
		}
	};
	
	@Override
	protected Class getDateClass() {
		return TLQfsj.class;
	}
	
	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> objects) {
		// initView uses the inflater and does not create one itself, so this assignment must run
		// before any row is bound.
		inflater = LayoutInflater.from(basicActivity);
		basicTable = new BasicTable(basicActivity, null);
		return new CommonCheckableListAdapter(basicActivity, objects, R.id.checkBox1) {
			
			@Override
			protected void onItemClike(Object item) {
			}
			
			@Override
			protected View initView(int position, View view, ViewGroup parent) {
				// A recycled row keeps its earlier content, so every field below is rewritten for
				// the current record.
				if (view == null) {
					view = inflater.inflate(R.layout.tl_qfsj_local_item, parent, false);
				}
				TLQfsj record = (TLQfsj) getItem(position);
				if(Constants.logDebug){
					Log.e("qfsj", record.getID()+"");
				}
				((TextView)view.findViewById(R.id.kx_date)).setText(record.getCreateDate());
				((TextView)view.findViewById(R.id.kx_location)).setText("经度:"+record.getNumLongitude()+"纬度:"+record.getNumLatitude());
				String milestone = null;
				// An empty road name hides the road line. A null name is not equal to "", so it
				// takes the visible branch.
				if(!"".equals(record.getRoadName())){
					((TextView)view.findViewById(R.id.roads_info)).setVisibility(View.VISIBLE);
					try {
						// The location text is parsed as a float and converted to milestone form.
						// If parsing or conversion throws, milestone stays null and the raw
						// location string is shown instead.
						milestone = Converter.FloatToMilestoneNo(Float.valueOf(record.getLocation()));
						
					} catch (Exception e) {
					}
					((TextView)view.findViewById(R.id.roads_info)).setText(record.getRoadName()+","+record.getRoadDirection()+","+(milestone==null?record.getLocation():milestone));
				}else{
					((TextView)view.findViewById(R.id.roads_info)).setVisibility(View.GONE);
				}
				ImageView imgview = (ImageView) view.findViewById(R.id.kx_thumb);
				
				// Copies the photo URLs into a new list, which the click tag keeps. Only the first
				// URL is loaded into the thumbnail, sized to the view's layout width and height.
				List<String> list = new ArrayList<String>(record.getPhotoURLs());
				if (list.size() > 0) {
					ImageLoader task = new ImageLoader(mContext, imgview, imgview.getLayoutParams().width, imgview.getLayoutParams().height, true);
					task.execute(list.get(0).toString());
					imgview.setTag(R.id.tag_first, 0);
					imgview.setTag(R.id.tag_second, list);
					imgview.setOnClickListener(imageClickListener);
				} else {
					// Clears the image, both tags and the listener so a recycled row cannot show
					// or open the photos of the record that used it before.
					imgview.setImageDrawable(null);
					imgview.setTag(R.id.tag_first, null);
					imgview.setTag(R.id.tag_second, null);
					imgview.setOnClickListener(null);
				}
				return view;
			}
		};
	}
	
	@Override
	protected String getTableName() {
		// Names the local table this fragment reads from; it must match where TLQfsj rows are
		// stored.
		return "T_TL_QFSJ";
	}
	
	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
	
	@Override
	protected String getTitleString() {
		return "实景列表";
	}
	
}
