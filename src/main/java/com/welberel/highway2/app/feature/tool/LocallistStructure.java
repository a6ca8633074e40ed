/*
 * Lists locally saved StructureThing objects from table T_Sys_Structure in a checkable list. Its
 * flow matches the TLQfsj list: the base fragment loads the rows and this adapter binds each one.
 * Each row shows structure name and type, coordinates, a road line with stake or milestone, the
 * operation type, and a photo thumbnail. Tapping the thumbnail opens ImgDialog with a delete flag
 * computed from the current user.
 */
package com.welberel.highway2.app.feature.tool;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;

import java.util.ArrayList;
import java.util.List;

public class LocallistStructure extends CommonLocalListFragment {
	private Dialog imgdialog;
	private LayoutInflater inflater;

	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			int position = Integer.parseInt(v.getTag(R.id.tag_first)
					.toString());
			List<String> pictures = (List<String>) v
					.getTag(R.id.tag_second);
			// canDelete is true only when the current user's ID or user name equals the tag_four
			// string. initView always stores an empty string there.
			String uid = (String) v.getTag(R.id.tag_four);
			boolean canDelete = (GlobalData.getInstance().getUserInfo().getUserID()
					.equals(uid) || GlobalData.getInstance().getUserInfo()
					.getUserName().equals(uid));
			imgdialog = new ImgDialog(basicActivity, R.style.MyDialog,
					pictures, position, canDelete);
			imgdialog.show();
		}
	};

	@Override
	protected Class getDateClass() {
		return StructureThing.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> objects) {
		inflater = LayoutInflater.from(basicActivity);
		return new CommonCheckableListAdapter(basicActivity, objects,
				R.id.checkBox1) {

			@Override
			protected void onItemClike(final Object item) {
			}

			@Override
			protected View initView(final int position, View view,
					ViewGroup parent) {
				if (view == null) {
					view = inflater.inflate(R.layout.tl_qfsj_local_item,
							parent, false);
				}
				StructureThing record = (StructureThing) getItem(position);

				((TextView) view.findViewById(R.id.kx_date)).setText(record
						.getStructureName() + "--" + record.getStructureType());
				((TextView) view.findViewById(R.id.kx_location)).setText("经度:"
						+ record.getNumLongitude() + "纬度:"
						+ record.getNumLatitude());
				String milestone = null;
				// Keys the road line on the road ID, not the road name. The operation-type text in
				// data_info is written only in this branch.
				if (!"".equals(record.getRoadID())) {
					((TextView) view.findViewById(R.id.roads_info))
							.setVisibility(View.VISIBLE);
					try {
						// Any exception, including one from a null stake, leaves milestone null,
						// and the raw stake value is shown instead.
						milestone = Converter.FloatToMilestoneNo(Float.valueOf(record
								.getStake().floatValue()));

					} catch (Exception e) {
					}
					((TextView) view.findViewById(R.id.roads_info)).setText(
							"路线：" + record.getRoadCode() + ","
									+ (milestone == null ? record.getStake() : milestone));
					((TextView) view.findViewById(R.id.data_info)).setText("操作类型："
							+ (record.getActions().intValue() == 0 ? "新增"
									: "修改"));
				} else {
					((TextView) view.findViewById(R.id.roads_info))
							.setVisibility(View.GONE);
				}

				ImageView imgview = (ImageView) view
						.findViewById(R.id.kx_thumb);

				List<String> list = new ArrayList<String>(
						record.getPhotoURLs());
				if (list.size() > 0) {
					ImageLoader task = new ImageLoader(mContext, imgview,
							imgview.getLayoutParams().width, imgview
									.getLayoutParams().height, true);
					task.execute(list.get(0).toString());
					imgview.setTag(R.id.tag_first, 0);
					imgview.setTag(R.id.tag_second, list);
					// Must be set on every bind, because onClick casts this tag to String to
					// decide canDelete.
					imgview.setTag(R.id.tag_four, "");
					imgview.setOnClickListener(imageClickListener);
				} else {
					// Only the image and the listener are cleared here. The tags can stay stale
					// because, with no listener, nothing reads them.
					imgview.setImageDrawable(null);
					imgview.setOnClickListener(null);
				}
				return view;
			}
		};
	}

	@Override
	protected String getTableName() {
		// Source table for the structure records.
		return "T_Sys_Structure";
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected String getTitleString() {

		return "本地构造物";
	}

}
