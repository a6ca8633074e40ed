/*
 * Feeds a two-level expandable list from a list of ServiceProject items: each item is a group, and
 * the entries of its getChild() list are its rows. The count methods tolerate a null list, but the
 * lookup and view methods index into it directly. They therefore rely on the list view asking only
 * for positions the counts reported. Group and child rows are inflated once and then reused
 * through holder objects kept in each view's tag.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;

import java.util.List;

public class ServiceAreaAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Kept by reference rather than copied; it may be null, which the count methods treat as
	 * empty.
	 */
	private final List<ServiceProject> mDatas;
	private Context context;

	public ServiceAreaAdapter(Context context, List<ServiceProject> serviceProjects) {
		super();
		mInflater = LayoutInflater.from(context);
		mDatas = serviceProjects;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 both when the data list is null and when a group's child list is null, so such
		// a group expands to nothing instead of throwing; a group with a three-element child list
		// reports 3.
		return mDatas != null && mDatas.get(groupPosition).getChild() != null ? mDatas.get(groupPosition).getChild().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mDatas.get(groupPosition).getChild().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return mDatas.get(groupPosition).getId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Children are cast to ServiceProject here and in getChildView, so every child list must
		// hold only ServiceProject objects or a ClassCastException follows.
		return ((ServiceProject) mDatas.get(groupPosition).getChild().get(childPosition)).getId();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View groupHolder, ViewGroup parent) {
		GroupHolder holder;
		// A null view means nothing can be recycled, so the row is inflated and its holder stored
		// in the tag; otherwise the holder already attached to the recycled view is reused.
		if (groupHolder == null) {
			groupHolder = mInflater.inflate(R.layout.list_item_project_big,
					null);
			holder = new GroupHolder(groupHolder);
			groupHolder.setTag(holder);
		} else {
			holder = (GroupHolder) groupHolder.getTag();
		}
		// Both images are set in each branch because a recycled view may still show another
		// group's expanded or collapsed state.
		if (isExpanded) {
			holder.arrow.setImageResource(R.drawable.cat_down_arrow2x);
			holder.yuan.setImageResource(R.drawable.bg_cheng_top_bg);
		} else {
			holder.arrow.setImageResource(R.drawable.cat_right_arrow2x);
			holder.yuan.setImageResource(R.drawable.bg_cheng_lv);
		}
		ServiceProject group = mDatas.get(groupPosition);
		holder.name.setText(group.getName());

		return groupHolder;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View childHolder, ViewGroup parent) {
		ChildHolder chidHolder;
		if (childHolder == null) {
			childHolder = mInflater.inflate(R.layout.list_item_project_small,
					null);
			chidHolder = new ChildHolder(childHolder);
			childHolder.setTag(chidHolder);
		} else {
			chidHolder = (ChildHolder) childHolder.getTag();
		}
		ServiceProject child = (ServiceProject) mDatas.get(groupPosition).getChild()
				.get(childPosition);
		chidHolder.name.setText(child.getName());
		chidHolder.name2.setText(child.getName());
		// Both text views already hold the name, so the flags value only decides which one is
		// shown. Exactly "1" shows name2; anything else, including null or "0", shows name.
		if (child.getFlags() != null && child.getFlags().equals("1")) {
			chidHolder.name.setVisibility(View.GONE);
			chidHolder.name2.setVisibility(View.VISIBLE);
		} else {
			chidHolder.name.setVisibility(View.VISIBLE);
			chidHolder.name2.setVisibility(View.GONE);
		}
		return childHolder;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class GroupHolder {
		TextView name;
		ImageView arrow,yuan;
		private RelativeLayout rl_item;
		public GroupHolder(View view) {
			name = (TextView) view.findViewById(R.id.name);
			arrow = (ImageView) view.findViewById(R.id.array);
			yuan = (ImageView) view.findViewById(R.id.yuan);
			rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
		}
	}

	private class ChildHolder {
		RelativeLayout nameBack;
		TextView name,name2;

		public ChildHolder(View view) {
			name = (TextView) view.findViewById(R.id.name);
			name2 = (TextView) view.findViewById(R.id.name2);
		}
	}
}
