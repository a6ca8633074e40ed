/*
 * Shows inspection records as expandable groups. Each group row gives the inspection time, the
 * inspector name and an overall problem status, and holds one child row per detail item. getView
 * rebuilds the children on each bind, colours problem items red, and wires each child to open
 * RoadJianchaDetaileFragment through the hosting BasicActivity. Expansion state lives on each
 * InsserviceFromserver through isshow/setIsshow, so tapping a group flips that flag and
 * notifyDataSetChanged rebinds the list. The area and road names given to the constructor are only
 * passed on to the detail screen.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadJianchaDetaileFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsserviceFromserver;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsservicedetaileFromserver;

import java.util.List;

public class RoadjianchainfoAdapter extends BaseObjectAdapter {

	private LayoutInflater inflater;
	/**
	 * Typed reference to the constructor's list, so getView reads InsserviceFromserver items
	 * without a cast.
	 */
	private List<InsserviceFromserver> mDatas;
	private Context context;
	private String areaname;
	private  String roadname;
	private String organ;
	public RoadjianchainfoAdapter(HighwayApplication app, Context context,
			List<InsserviceFromserver> objectList,String areaname,String roadname) {
		super(app, context, objectList);

		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mDatas = objectList;
		this.areaname=areaname;
		this.roadname=roadname;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fuwuqu_info_group_item,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final InsserviceFromserver project = mDatas.get(position);

		try {
			String title = project.getInsTime();

			viewHolder.tv_fuwuqu_item_name.setText(title);

		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.tv_username.setText(project.getUserName());
		// The detail views are cleared and rebuilt on every bind, so
		// the row does not keep children added for another record.
		{
			// 设置子项目
			viewHolder.layout_detaile.removeAllViews();
			final List<InsservicedetaileFromserver> entitys = project
					.getDitalilist();
			// The status starts as "no problem" in the layout's own colour, so a recycled row that
			// last showed a problem is reset before the loop checks this record.
			viewHolder.tv_fuwuqu_item_stake.setText("无问题");
			viewHolder.tv_fuwuqu_item_stake.setTextColor(viewHolder.stakeDefaultColor);
			// getDitalilist() must be non-null. An empty list adds no children, and the status
			// stays "无问题".
			for (int i = 0; i < entitys.size(); i++) {
				final InsservicedetaileFromserver categoryEntity = entitys
						.get(i);
				View detailView = inflater.inflate(
						R.layout.fuwuqi_info_ziitem, null);
				final TextView name = (TextView) detailView
						.findViewById(R.id.tv_fuwuqu_item_name);
				final View et_detailvalue = detailView
						.findViewById(R.id.v_driver);
				et_detailvalue.setVisibility(View.VISIBLE);
				name.setText(categoryEntity.getItem());

				// The status text shows a problem if any detail item has one. Only
				// the exact string "True" marks a problem, and getResult() must be non-null.
				if (categoryEntity.getResult().equals("True")) {// 如果有问题
					name.setTextColor(context.getResources().getColor(
							R.color.red));
					viewHolder.tv_fuwuqu_item_stake.setText("有问题");
					viewHolder.tv_fuwuqu_item_stake.setTextColor(context
							.getResources().getColor(
									R.color.home_color_touzi_cheng));
				} else {
					name.setTextColor(context.getResources().getColor(
							R.color.wenzi2));
				}

				// Each child captures its own categoryEntity and the group's project, so a tap
				// opens the detail for that item with the record's direction and its stake
				// converted by Converter.FloatToMilestoneNo.
				detailView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The static tag is written before startFragment is called, and the cast
						// requires context to be a BasicActivity.
						BasicActivity.tagetFragmentTag = "ServiceJianchaDetaileFragment";
						String roadName=roadname;
						String direction=project.getDirection();
						String stake=Converter.FloatToMilestoneNo((float)project.getStake());
						String areaName=areaname;
						String name = project.getUserName();
						((BasicActivity)context).startFragment(new RoadJianchaDetaileFragment(categoryEntity.getDId(),name,roadName,direction,stake,areaName));

					}
				});
				viewHolder.layout_detaile.addView(detailView);
			}
			project.setIsadd(true);// 标记为已经添加
		}

		// Collapsed groups hide the children and show a right arrow, and expanded groups show them
		// with a down arrow. The arrow bitmap is decoded from resources on each bind.
		if (!project.isshow()) {// false折叠
			viewHolder.layout_detaile.setVisibility(View.GONE);
			viewHolder.iv_fuwuqu_item_expand
					.setImageBitmap(BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.cat_right_arrow2x));
		} else {
			viewHolder.layout_detaile.setVisibility(View.VISIBLE);
			viewHolder.iv_fuwuqu_item_expand
					.setImageBitmap(BitmapFactory.decodeResource(
							context.getResources(), R.drawable.cat_down_arrow2x));
		}
		// 分组条目添加点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the flag changes nothing on screen by itself; notifyDataSetChanged
				// makes the list call getView again, which reads isshow and sets the visibility
				// and the arrow. The listener is replaced on each bind, so it always acts on the
				// record now shown.
				project.setIsshow(!project.isshow());
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	private class ViewHolder {
		LinearLayout layout_jianxi;
		LinearLayout layout_detaile;// 里面内容
		TextView tv_fuwuqu_item_name;
		TextView tv_username;
		TextView tv_fuwuqu_item_stake;// 有问题
		/**
		 * Colour list read from the freshly inflated layout before any bind changes it, and used
		 * to restore the no-problem colour.
		 */
		ColorStateList stakeDefaultColor;
		ImageView iv_fuwuqu_item_expand;// 选择右拉箭头

		ViewHolder(View parent) {
			tv_fuwuqu_item_name = (TextView) parent
					.findViewById(R.id.tv_fuwuqu_item_name);
			tv_fuwuqu_item_stake = (TextView) parent
					.findViewById(R.id.tv_fuwuqu_item_stake);
			stakeDefaultColor = tv_fuwuqu_item_stake.getTextColors();
			tv_username = (TextView) parent.findViewById(R.id.tv_username);
			iv_fuwuqu_item_expand = (ImageView) parent
					.findViewById(R.id.iv_fuwuqu_item_expand);
			layout_jianxi = (LinearLayout) parent
					.findViewById(R.id.layout_jianxi);
			layout_detaile = (LinearLayout) parent
					.findViewById(R.id.layout_detaile);
		}
	}
}
