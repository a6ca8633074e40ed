/*
 * A list screen of locally stored inspection-registration records, built on
 * CommonLocalListFragment, which receives its title, table name, title bar id and row class from
 * the getter overrides here. getAdapter wraps the loaded rows in a checkable adapter. Each row
 * looks up its type name in a second table, shows the record date, and adds a thumbnail strip for
 * the record's photos. Tapping a row opens XCDJDetailFtagment for that JCDJDetail.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.database.Cursor;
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
import com.welberel.highway2.app.feature.unable.bozhifa.JCDJDetail;
import com.welberel.highway2.app.feature.unable.bozhifa.TypeXCDJ3;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;

public class LocalJCDJFragment extends CommonLocalListFragment {

	CommonCheckableListAdapter adapter = null;
	private String title="本地巡查记录";
	private String tableName="T_ZHIFA_Project_JCDJ_Detail";
	private Class typeClass=JCDJDetail.class;
	private LayoutInflater inflater;
    /**
     * Reassigned with a fresh BasicTable on every row render, so it only ever refers to the most
     * recent lookup.
     */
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
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected Class getDateClass() {
		return typeClass;
	}


	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// The inflater must be set before the adapter exists, because initView uses it for both
		// the row layout and every thumbnail.
		inflater = LayoutInflater.from(basicActivity);
    	adapter = getJCDJDetailAdapter(data);
		return adapter;
	}  
	 
	private CommonCheckableListAdapter getJCDJDetailAdapter(
			List<Object> data) {

		return new CommonCheckableListAdapter(basicActivity, data,
				R.id.checkBox1) {
			@Override
			protected void onItemClike(Object myObhect) {
			    JCDJDetail jcdjDetail = (JCDJDetail) myObhect;
				startFragment(new XCDJDetailFtagment(null, jcdjDetail), true,"XCDJDetailFtagment","XCDJDetailFtagment");
			}
			@Override
			protected View initView(int poister, View contenview, ViewGroup parent) { 
				// convertView recycling: a new row layout is inflated only when the list has no
				// old view to reuse.
				if (contenview == null) {
					contenview = inflater.inflate(R.layout.law_localxcdj_item, parent, false);
				}
				JCDJDetail item = (JCDJDetail)getItem(poister);
				// If the lookup below finds no row or throws, the label shows whatever a fresh
				// TypeXCDJ3 returns from getDJName.
				TypeXCDJ3 type3 = new TypeXCDJ3();
				 basicTable = new BasicTable(basicActivity, null);
				 basicTable.setTableName("T_ZHIFA_TYPE_XCDJ3");
			        if (basicTable.open()) {
			        	Cursor temp = null;
			        	try {
							basicTable.beginTransaction();
							// quotes are doubled so the id cannot break out of the SQL literal
							String sqlWhere = "Id"
									+ "='" + String.valueOf(item.getType3Id()).replace("'", "''") +"'";
			                temp = basicTable.select(sqlWhere); 
			                // Only the first matching row is used to fill type3.
			                if(temp.moveToNext()){
			                    type3.fromCursor(temp);
			                }
						} catch (Exception e) {
						} finally {
							// The cursor is closed and the transaction ended before the table is
							// closed, on both the success and exception paths.
							if (temp != null) {
								temp.close();
							}
							basicTable.endTransaction();
							basicTable.close();
						}
						
			        }
			        ((TextView) contenview.findViewById(R.id.Type3_djName)).setText(type3.getDJName());

				((TextView) contenview.findViewById(R.id.xcdj_date)).setText(item.getJCDate());
				LinearLayout photoContainer = (LinearLayout) contenview
						.findViewById(R.id.lv_main_photo_container)
						.findViewById(R.id.lv_short_cut_container);
				// A recycled view still holds the previous row's thumbnails, which would pile up
				// without this clear.
				photoContainer.removeAllViews();
				for (String ph : item.getPhotoURLs()) {
					ImageView photo = (ImageView) inflater.inflate(
							R.layout.image_short_cut, photoContainer, false);
					// Each thumbnail is loaded at the width and height declared in the
					// image_short_cut layout.
					new ImageLoader(basicActivity, photo, photo
							.getLayoutParams().width, photo.getLayoutParams().height,
							true).execute(ph);
					photoContainer.addView(photo);
					// The URL is stored on the view where the shared imageClickListener can read
					// it.
					photo.setTag(ph);
					photo.setOnClickListener(imageClickListener);
				}
				return contenview; 
			}
		};
	}


}
