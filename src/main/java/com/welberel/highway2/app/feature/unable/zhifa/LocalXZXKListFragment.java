/*
 * A list screen of locally stored permit-survey records from table t_xzxk, built on
 * CommonLocalListFragment through the same getter overrides as the other local lists. Rows use the
 * same item layout as the inspection list, but fill it straight from each XZXK, with no second
 * table lookup. Tapping a row opens KanyanFragment for that record.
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
import com.welberel.highway2.app.feature.unable.bozhifa.XZXK;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;

public class LocalXZXKListFragment extends CommonLocalListFragment {
	private BasicTable basicTable;
	private LayoutInflater inflater;
	CommonCheckableListAdapter adapter = null;
	@Override
	protected String getTitleString() {
		return "本地许可勘验记录";
	}

	@Override
	protected String getTableName() {
		return "t_xzxk";
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected Class getDateClass() {
		return XZXK.class;
	}


	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// The inflater is created before the adapter because initView needs it for rows and
		// thumbnails.
		inflater = LayoutInflater.from(basicActivity);
    	adapter = getinfoAdapter(data);
		return adapter;
	}

	private CommonCheckableListAdapter getinfoAdapter(
			List<Object> data) {

		return new CommonCheckableListAdapter(basicActivity, data,
				R.id.checkBox1) {
			@Override
			protected void onItemClike(Object myObhect) {
				XZXK  xzxk = (XZXK) myObhect;
				// The same XZXK object that backs the row is handed to KanyanFragment.
				startFragment(new KanyanFragment(null, xzxk,true), true,"KanyanFragment","LocalXZXKListFragment");
			}

			@Override
			protected View initView(int poister, View contenview, ViewGroup parent) { 
				// Reuses a recycled row view when there is one and inflates law_localxcdj_item
				// only otherwise.
				if (contenview == null) {
					contenview = inflater.inflate(R.layout.law_localxcdj_item, parent, false);
				}
				// The name field shows the KYJCJJG value and the date field shows KYCS.
				XZXK item = (XZXK)getItem(poister);

				((TextView) contenview.findViewById(R.id.Type3_djName)).setText(item.getKYJCJJG());
				((TextView) contenview.findViewById(R.id.xcdj_date)).setText(item.getKYCS());
				LinearLayout photoContainer = (LinearLayout) contenview
						.findViewById(R.id.lv_main_photo_container)
						.findViewById(R.id.lv_short_cut_container);
				// The old thumbnails are cleared first so a reused view does not keep photos from
				// its previous row.
				photoContainer.removeAllViews();
				for (String ph : item.getPhotoURLs()) {
					ImageView photo = (ImageView) inflater.inflate(
							R.layout.image_short_cut, photoContainer, false);
					new ImageLoader(basicActivity, photo, photo
							.getLayoutParams().width, photo.getLayoutParams().height,
							true).execute(ph);
					photoContainer.addView(photo);
					// Tagging each thumbnail with its URL lets the shared imageClickListener tell
					// which photo was tapped.
					photo.setTag(ph);
					photo.setOnClickListener(imageClickListener);
				}
				return contenview; 
			} 
		};
	}
}
