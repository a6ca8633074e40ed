/*
 * Lists maintenance records for a CommonListFragment that is given an OBHttpRequest at
 * construction. getDatas turns a JSON results array into MaintainDynamicInfo items. The adapter
 * from getAdapter draws each record as a row with a coloured finish status and a thumbnail.
 * Tapping a row opens MaintainDetailFragment for that record. The session id is read from
 * GlobalData once, in the constructor.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public class QuerymatianInfoListFragment extends CommonListFragment {

	public QuerymatianInfoListFragment(OBHttpRequest request) {
		super(request);
		isrefresh = true;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	private String sessionid;

	@Override
	protected BaseAdapter getAdapter(final List<Object> list) {
		return new CommonListAdapter(this.basicActivity, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each row shows the category and title, then road, direction and the start-end
				// location range. It also shows the type value, where a numeric value is wrapped
				// as 占N道 and any other value appears as is, then the finish status and the
				// start-to-end dates.
				MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) this.getItem(position);
				// Recycled rows are reused, so every field is rewritten below and the stack label
				// is always hidden.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.disease_info_list_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.tv_road_name)).setText(maintainDynamicInfo.getWxlb() + " " + maintainDynamicInfo.getTitle());
				((TextView) convertView.findViewById(R.id.tv_road_dir)).setText(maintainDynamicInfo.getRoadName() + "，" +
						maintainDynamicInfo.getDirection() + "，" + maintainDynamicInfo.getStartLocation() + "-" + maintainDynamicInfo.getEndLocation());

				((TextView) convertView.findViewById(R.id.tv_stack)).setVisibility(View.GONE);
				((TextView) convertView.findViewById(R.id.tv_disease_type)).setText(Constants.isNumeric(maintainDynamicInfo.getMyType()) ? "占" + maintainDynamicInfo.getMyType() + "道" : maintainDynamicInfo.getMyType());
				TextView tv_disease_name = (TextView) convertView.findViewById(R.id.tv_disease_name);
				String finishDate = maintainDynamicInfo.getFinishDate();
				// Only an exactly empty finish date counts as unfinished, shown in red as 未完成. Any
				// other value, null included, shows green 已完成.
				if ("".equals(finishDate)) {
					tv_disease_name.setTextColor(mContext.getResources().getColor(R.color.red));
					finishDate="未完成";
				} else {
					tv_disease_name.setTextColor(mContext.getResources().getColor(R.color.green_dk));
					finishDate="已完成";
				}
				tv_disease_name.setText(finishDate);
				((TextView) convertView.findViewById(R.id.tv_disease_time)).setText(maintainDynamicInfo.getStartDate() + "至" + maintainDynamicInfo.getEndDate());
				ImageView iv_thumb = (ImageView) convertView.findViewById(R.id.disase_thumb);
				// Only the first photo is used, converted to its thumbnail URL. With no photos the
				// thumbnail is cleared.
				List<?> photoUrls = new ArrayList<>(maintainDynamicInfo.getPhotoURLs());
				if (photoUrls.size() > 0) {
					// The loader is sized to the thumbnail's layout width and height.
					ImageLoader imageLoader = new ImageLoader(basicActivity, iv_thumb, iv_thumb.getLayoutParams().width, iv_thumb.getLayoutParams().height, true);
					imageLoader.execute(Constants.changemThumbUrl(photoUrls.get(0).toString()));
				} else {
					// Clearing keeps a recycled row from showing another record's picture.
					iv_thumb.setImageDrawable(null);
				}

				return convertView;
			}
		};
	}

	@Override
	protected void itemClicked(AdapterView<?> adapterView, View view, int position, long itemid) {
		// Clears the refresh flag set in the constructor before pushing the detail fragment for
		// the tapped record.
		isrefresh = false;
		MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) adapterView.getItemAtPosition(position);
		startFragment(new MaintainDetailFragment(maintainDynamicInfo,null), true, "MaintainDetailFragment", "QuerymatianInfoListFragment");
	}

	@Override
	protected List<Object> getDatas(JSONArray results) {
		List<Object> ret = new ArrayList<Object>();
		// A result that fails to parse is logged and skipped, so the returned list can be shorter
		// than the array.
		for (int i = 0; i < results.length(); i++) {
			try {
				ret.add(new MaintainDynamicInfo().fromJson(results.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public String getRequestTag() {
		return "QuerymatianInfoListFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	protected String getTitlebarText() {
		return "维修列表";
	}
}
