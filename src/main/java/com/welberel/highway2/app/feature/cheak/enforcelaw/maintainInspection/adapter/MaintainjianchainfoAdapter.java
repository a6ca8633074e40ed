/*
 * Lists inspection records as expandable groups: each row shows the inspection time, the user name
 * and a stake label, with one child row per check item beneath it. getView rebuilds every child on
 * each bind, colours problem items red and switches the stake label to "有问题" when any item's
 * result is "True". Tapping a child opens MaintainJianchaDetaileFragment through the hosting
 * BasicActivity. Tapping the group row flips the record's isshow flag and calls
 * notifyDataSetChanged, so getView runs again and shows or hides the children. The expanded state
 * lives in the data objects, not the views, so it survives recycling.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainJianchaDetaileFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsserviceFromserver;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsservicedetaileFromserver;

import java.util.List;

public class MaintainjianchainfoAdapter extends BaseObjectAdapter {
	/**
	 * This is the same list passed to the base adapter, and getView indexes it directly by
	 * position.
	 */
	private List<InsserviceFromserver> mDatas;
	private LayoutInflater inflater;
	private Context context;

	private String areaname;
	private String roadname;
	private String organ;

	public MaintainjianchainfoAdapter(HighwayApplication app, Context ctx,
									  List<InsserviceFromserver> data, String areaname, String roadname) {
		super(app, ctx, data);
		inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.mDatas = data;
		this.areaname = areaname;
		this.roadname = roadname;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fuwuqu_info_group_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final InsserviceFromserver serviceProject = mDatas.get(position);
		// An exception while reading or showing the time is only printed, and the name view keeps
		// whatever text it held.
		try {
			String time=serviceProject.getInsTime();
			viewHolder.tv_fuwuqu_item_name.setText( time);
		} catch (Exception e) {
			e.printStackTrace();

		}
		viewHolder.tv_username.setText((String) serviceProject.getUserName());
		// 重新生成检查明细子项
		{
			// Prevents the children from piling up. They are rebuilt on every bind.
			viewHolder.layout_detaile.removeAllViews();
			// Restoring the stake text and colour captured from the layout undoes a "有问题" set for
			// a previous record bound to this recycled view.
			viewHolder.tv_fuwuqu_item_stake.setText(viewHolder.stakeDefaultText);
			viewHolder.tv_fuwuqu_item_stake.setTextColor(viewHolder.stakeDefaultColor);
			List<InsservicedetaileFromserver> datass = serviceProject
					.getDitalilist();

			for (int k = 0; k < datass.size(); k++) {
				final InsservicedetaileFromserver categoryEntity = datass
						.get(k);
				View view = inflater.inflate(
						R.layout.fuwuqi_info_ziitem, null);
				TextView tv_item_name = (TextView) view
						.findViewById(R.id.tv_fuwuqu_item_name);
				View v=view.findViewById(R.id.v_driver);
				v.setVisibility(View.VISIBLE);

				tv_item_name.setText(categoryEntity.getItem());
				// This is an exact, case-sensitive match: only "True" marks a problem, and any
				// other value, such as "true" or "False", counts as none.
				if (categoryEntity.getResult().equals("True")) {
					tv_item_name.setTextColor(context.getResources()
							.getColor(R.color.red));
					viewHolder.tv_fuwuqu_item_stake.setText("有问题");
					viewHolder.tv_fuwuqu_item_stake.setTextColor(context.getResources().getColor(R.color.home_color_touzi_cheng));
				} else {
					tv_item_name.setTextColor(context.getResources()
							.getColor(R.color.wenzi2));
				}
				
				view.setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick(View v) {													
							// context is cast to BasicActivity, so this adapter needs a
							// BasicActivity context. The fragment gets the road name and direction
							// on two lines and the stake converted from float by
							// Converter.FloatToMilestoneNo.
							BasicActivity.tagetFragmentTag = "ServiceJianchaDetaileFragment";
							((BasicActivity) context).startFragment(
									new MaintainJianchaDetaileFragment(
											categoryEntity.getDId(),
											serviceProject.getUserName(),
											roadname,
											serviceProject.getRoadName()
											+ "\n"
					                        + serviceProject.getDirection(),
											Converter.FloatToMilestoneNo((float) serviceProject.getStake()),
											areaname));
					
					}
				});
				viewHolder.layout_detaile.addView(view);
			}
			// Marks the record as having its children built; this runs on every bind.
			serviceProject.setIsadd(true);
		}

		// Children are rebuilt on every bind; only their visibility depends on the expanded state.
		if (!serviceProject.isshow()) {
			viewHolder.layout_detaile.setVisibility(View.GONE);
			viewHolder.iv_fuwuqu_item_expand.setImageBitmap(BitmapFactory
					.decodeResource(context.getResources(),R.drawable.cat_right_arrow2x));
		} else {
			viewHolder.layout_detaile.setVisibility(View.VISIBLE);
			viewHolder.iv_fuwuqu_item_expand.setImageBitmap(BitmapFactory
					.decodeResource(context.getResources(),
							R.drawable.cat_down_arrow2x));
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
																		
				// The toggle changes only the data; the redraw from notifyDataSetChanged applies
				// it through the isshow check above.
				serviceProject.setIsshow(!serviceProject.isshow());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView tv_fuwuqu_item_name, tv_username;
		TextView tv_fuwuqu_item_stake;
		CharSequence stakeDefaultText;
		ColorStateList stakeDefaultColor;
		ImageView iv_fuwuqu_item_expand;
		LinearLayout layout_jianxi, layout_detaile;

		ViewHolder(View view) {
			tv_fuwuqu_item_name = (TextView) view
					.findViewById(R.id.tv_fuwuqu_item_name);
			tv_fuwuqu_item_stake = (TextView) view
					.findViewById(R.id.tv_fuwuqu_item_stake);
			// These are captured once from the freshly inflated layout, before any bind changes
			// them, and serve as the reset values.
			stakeDefaultText = tv_fuwuqu_item_stake.getText();
			stakeDefaultColor = tv_fuwuqu_item_stake.getTextColors();

			tv_username = (TextView) view
					.findViewById(R.id.tv_username);


			iv_fuwuqu_item_expand = (ImageView) view
					.findViewById(R.id.iv_fuwuqu_item_expand);
			layout_jianxi = (LinearLayout) view
					.findViewById(R.id.layout_jianxi);
			layout_detaile = (LinearLayout) view
					.findViewById(R.id.layout_detaile);
		}

	}

}
