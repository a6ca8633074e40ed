/*
 * Shows the locally stored work notes as a checkable list by giving the base local-list fragment
 * the WorkNoteInfo data class, the table name, the title and a row adapter. Each row shows the
 * note's user, time, title, content and one thumbnail per photo URL. Tapping a row opens
 * WorkNoteAddOrUpdateFragment for that note, and tapping a thumbnail opens ImageBrowserFragment
 * with the URL read from the thumbnail's tag.
 */
package com.welberel.highway2.app.feature.tool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.base.fragment.ImageBrowserFragment;
import com.welberel.highway2.app.feature.officework.chart.WorkNoteInfo;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;

public class WorkNoteLocalListFragment extends CommonLocalListFragment {

	@Override
	protected Class getDateClass() {
		return WorkNoteInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> list) {
		return new CommonCheckableListAdapter(basicActivity, list,
				R.id.checkBox1) {
			@Override
			protected View initView(int postion, View convertView, ViewGroup parent) {
				// Each row is cast straight to WorkNoteInfo, so every object in the list passed to
				// getAdapter must be one.
				WorkNoteInfo itemInfo = (WorkNoteInfo) getItem(postion);

				LayoutInflater inflater = LayoutInflater.from(mContext);
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.worknote_local_list_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.tv_item_name)).setText(itemInfo.getUserName());
				((TextView) convertView.findViewById(R.id.tv_item_time)).setText(itemInfo.getTime());
				((TextView) convertView.findViewById(R.id.tv_item_title)).setText(itemInfo.getTitle());
				((TextView) convertView.findViewById(R.id.tv_item_content)).setText(itemInfo.getContent());

				LinearLayout container = (LinearLayout) convertView.findViewById(R.id.lv_short_cut_container);
				// A recycled row still holds the thumbnails of the note it showed before, so the
				// container is emptied first; without this, each rebind would append another set.
				container.removeAllViews();
				for (String imgUrl : itemInfo.getPhotoURLs()) {
					ImageView iav = (ImageView) inflater.inflate(R.layout.image_short_cut, container, false);
					// The loader gets the width and height from image_short_cut's layout params,
					// so the decoded size follows that layout.
					new ImageLoader(basicActivity, iav, iav.getLayoutParams().width, iav.getLayoutParams().height, true)
					.execute(imgUrl);
					iav.setOnClickListener(imageClickListener);
					container.addView(iav);
				}

				return convertView;
			}

			@Override
			protected void onItemClike(Object object) {
				startFragment(new WorkNoteAddOrUpdateFragment((WorkNoteInfo) object), true, "WorkNoteAddOrUpdateFragment", "WorkNoteLocalListFragment");
			}
		};
	}

	@Override
	protected String getTableName() {
		return "T_Project_SSJ";
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected String getTitleString() {
		return "随手记列表";
	}

	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String url = (String) v.getTag();
			startFragment(new ImageBrowserFragment(url, ""), true, "ImageBrowserFragment", "WorkNoteLocalListFragment");
		}
	};
}
