/*
 * Shows inspection records as expandable rows. Each header row lists an InsserviceFromserver's
 * time and user, and its detail LinearLayout holds one child row per InsservicedetaileFromserver.
 * getView builds the child rows when the record has none yet or when the recycled row last held
 * another record, then shows or hides them from the record's isshow flag. Tapping a header flips
 * isshow and calls notifyDataSetChanged, which reruns getView to redraw the arrow and visibility.
 * Tapping a child opens ServiceJianchaDetaileFragment with that detail's id.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsserviceFromserver;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsservicedetaileFromserver;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.ServiceJianchaDetaileFragment;

import java.util.List;

public class ServicejianchainfofAdapter extends BaseObjectAdapter {

	private Context context;
	/**
	 * Holds the same list that is handed to the base adapter, kept with its element type.
	 */
	private List<InsserviceFromserver> mDatas;
	private LayoutInflater inflater;
	/**
	 * Location strings from the constructor, passed unchanged into every detail fragment opened
	 * from a child row.
	 */
	private String direction,roadname,stake,areaname,organ;

	public ServicejianchainfofAdapter(HighwayApplication application,
			Context context,
			List<InsserviceFromserver> mDatas,String areaname,String roadname,String direction,String stake) {
		super(application, context, mDatas);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mDatas = mDatas;
		this.areaname=areaname;
		this.roadname=roadname;
		this.direction=direction;
		this.stake=stake;
	}

	@Override
	public View getView(int position, View convetview, ViewGroup parent) {
		ViewHolder holder = null;
		if (convetview == null) {
			convetview = inflater.inflate(R.layout.fuwuqu_info_group_item,
					null);
			holder = new ViewHolder(convetview);
			convetview.setTag(holder);
		} else {
			holder = (ViewHolder) convetview.getTag();
		}
		final InsserviceFromserver info = (InsserviceFromserver) mDatas
				.get(position);
			// Any exception while reading or showing the inspection time is printed, and binding
			// continues with the user name.
			try {
				String date=info.getInsTime();
				holder.tv_fuwuqu_item_name.setText(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.tv_username.setText(info.getUserName());

		// child rows are built once per item and row; isadd marks them as added
		if (!info.isadd() || holder.layout_detaile.getTag() != info) {
			holder.layout_detaile.removeAllViews();
			holder.layout_detaile.setTag(info);
			// Resets the stake label to the text and colors the layout had when the holder was
			// made. This keeps a row reused from a problem record from carrying its 有问题 marker.
			holder.tv_fuwuqu_item_stake.setText(holder.stakeText);
			holder.tv_fuwuqu_item_stake.setTextColor(holder.stakeColors);
			List<InsservicedetaileFromserver> childs = info.getDitalilist();
			for (int j = 0; j < childs.size(); j++) {
				final InsservicedetaileFromserver categoryEntity = childs
						.get(j);
				View	convertview = inflater.inflate(R.layout.fuwuqi_info_ziitem, null);
				TextView childTextView = (TextView) convertview
						.findViewById(R.id.tv_fuwuqu_item_name);
			View	zhuang = convertview
						.findViewById(R.id.v_driver);
			zhuang.setVisibility(View.VISIBLE);
				childTextView.setText(categoryEntity.getItem());
					// getResult must not be null. Only "false" in any letter case counts as a
					// problem: "FALSE" turns the child red and relabels the header, while "true"
					// or an empty string keeps the normal color.
					if (categoryEntity.getResult()
					.toLowerCase().equals("false")) {
						childTextView.setTextColor(context.getResources().getColor(
								R.color.red));
				holder.tv_fuwuqu_item_stake.setText("有问题");

			holder.tv_fuwuqu_item_stake.setTextColor(context.getResources().getColor(
					R.color.home_color_touzi_cheng));
		
					} else {
						childTextView.setTextColor(context.getResources().getColor(
								R.color.wenzi2));
					}
					convertview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The static fragment tag is set before startFragment. context must be
							// a BasicActivity, or the cast fails.
							BasicActivity.tagetFragmentTag = "ServiceJianchaDetaileFragment";
							((BasicActivity) context)
									.startFragment(new ServiceJianchaDetaileFragment(categoryEntity.getDId(),info.getUserName(),roadname,direction,stake,areaname));
						}
					});
					holder.layout_detaile.addView(convertview);
				}
			// Marks the record so that later binds on the same row skip the rebuild.
			info.setIsadd(true);
		}
		if (!info.isshow()) {
			holder.layout_detaile.setVisibility(View.GONE);
			holder.iv_fuwuqu_item_expand.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cat_right_arrow2x));
		} else {
			holder.layout_detaile.setVisibility(View.VISIBLE);
			holder.iv_fuwuqu_item_expand.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cat_down_arrow2x));
		}
		convetview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				info.setIsshow(!info.isshow());
				notifyDataSetChanged();
			}
		});
		return convetview;
	}

	private class ViewHolder {
		TextView tv_fuwuqu_item_name;
		TextView tv_fuwuqu_item_stake;
		TextView tv_username;
		ImageView iv_fuwuqu_item_expand;
		LinearLayout layout_jianxi;
		LinearLayout layout_detaile;
		CharSequence stakeText;
		ColorStateList stakeColors;

		public ViewHolder(View view) {
			tv_fuwuqu_item_name = (TextView) view
					.findViewById(R.id.tv_fuwuqu_item_name);
			tv_fuwuqu_item_stake = (TextView) view
					.findViewById(R.id.tv_fuwuqu_item_stake);
			tv_username = (TextView) view.findViewById(R.id.tv_username);
			iv_fuwuqu_item_expand = (ImageView) view
					.findViewById(R.id.iv_fuwuqu_item_expand);
			layout_jianxi = (LinearLayout) view.findViewById(R.id.layout_jianxi);
			layout_detaile = (LinearLayout) view.findViewById(R.id.layout_detaile);
			// Captured from the freshly inflated layout and restored as the default stake label on
			// every rebuild.
			stakeText = tv_fuwuqu_item_stake.getText();
			stakeColors = tv_fuwuqu_item_stake.getTextColors();
		}

	}
}
