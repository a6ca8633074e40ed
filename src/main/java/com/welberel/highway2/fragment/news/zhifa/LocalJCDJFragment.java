/*
 * Lists locally stored inspection detail rows from T_ZHIFA_Project_JCDJ_Detail by filling in the
 * CommonLocalListFragment hooks for title, table, row class and adapter. The base fragment
 * supplies the loaded rows to getAdapter, and the adapter binds each one. Binding looks up the
 * row's type name in a second table, shows the date, and rebuilds a strip of photo thumbnails.
 * Tapping a row opens XCDJDetailFtagment for that record.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.JCDJDetail;
import com.welberel.highway2.bo.zhifa.TypeXCDJ3;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.CommonLocalListFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LocalJCDJFragment extends CommonLocalListFragment {

	CommonCheckableListAdapter adapter = null;
	private String title = "本地巡查记录";
	private String tableName = "T_ZHIFA_Project_JCDJ_Detail";
	private Class typeClass = JCDJDetail.class;
	private LayoutInflater inflater;
	private BasicTable basicTable;
	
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
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// initView uses this inflater, so getAdapter must run before any row is bound.
		inflater = LayoutInflater.from(basicActivity);
		adapter = getJCDJDetailAdapter(data);
		return adapter;
	}

	private CommonCheckableListAdapter getJCDJDetailAdapter(
			List<Object> data2) {
		return  new CommonCheckableListAdapter(basicActivity, data2, R.id.checkBox1) {
			
			@Override
			protected void onItemClike(Object o) {
				JCDJDetail jcdjitem = (JCDJDetail)o;
				// Opens the detail view for the tapped record, passing null as the first argument.
				startFragment(new XCDJDetailFtagment(null, jcdjitem), true, "XCDJDetailFtagment", "XCDJDetailFtagment");
			}
			
			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				if(convertView == null){
					// Inflating with parent but attach set to false lets the row take the list's
					// layout params without being added to it here.
					convertView = inflater.inflate(R.layout.law_localxcdj_item, parent,
							false);
				}
				JCDJDetail jcdjDetail = (JCDJDetail)getItem(position);
				
				// Look up the type-3 record of this entry to show its name
				TypeXCDJ3 Type3 = new TypeXCDJ3();
				// The lookup table is opened and closed again on every bind, so each scrolled-in
				// row costs one query.
				basicTable = new BasicTable(basicActivity, null);
				basicTable.setTableName("T_ZHIFA_TYPE_XCDJ3");

				if (basicTable.open()) {
					try {
						basicTable.beginTransaction();
						// Only the first row whose Id matches getType3Id is read. If nothing
						// matches or the query throws, Type3 keeps its freshly constructed state
						// and the label shows whatever that gives.
						Cursor cursor = basicTable.select("Id='" + jcdjDetail.getType3Id()+ "'");
						if (cursor.moveToNext()) {
							Type3.fromCursor(cursor);
						}
						cursor.close();
					} catch (Exception e) {
					} finally {
						// Runs whether or not the query succeeded, so the transaction is always
						// ended and the table closed once it was opened.
						basicTable.endTransaction();
						basicTable.close();
					}
				}
				
				
				TextView DJTypeName = (TextView)convertView.findViewById(R.id.Type3_djName);
				DJTypeName.setText(Type3.getDJName());
				TextView xcdj_date = (TextView)convertView.findViewById(R.id.xcdj_date);
				xcdj_date.setText(jcdjDetail.getJCDate());
				LinearLayout mImagesLayout = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container)
						.findViewById(R.id.lv_short_cut_container);
				// Recycled rows still hold the previous item's thumbnails, so clearing them here
				// stops the images from piling up.
				mImagesLayout.removeAllViews();
				ImageView mImageView;
				Set<String> photoSet = jcdjDetail.getPhotoURLs();
				Iterator<String> iterator = photoSet.iterator();
				while(iterator.hasNext()){
					String item = (String)iterator.next();
					mImageView = (ImageView) inflater.inflate(R.layout.image_short_cut,
							mImagesLayout, false);
					// Each thumbnail is loaded at the width and height set in the image_short_cut
					// layout.
					ImageLoader task = new ImageLoader(basicActivity,
							mImageView, mImageView.getLayoutParams().width,
							mImageView.getLayoutParams().height, true);
					task.execute(item);
					mImagesLayout.addView(mImageView);
					// The view's tag holds the photo URL, which the shared imageClickListener can
					// read.
					mImageView.setTag(item);
					mImageView.setOnClickListener(imageClickListener);
				}
					
				return convertView;
			}
		};
	}

}
