/*
 * Shows a flattened tree of organs and users for picking people. Organ rows show an expand arrow
 * and no checkbox; user rows show a checkbox whose state is read from checkedMap, and indentation
 * comes from how much longer the organ code is than mincodeLength. Checking a user writes into
 * checkedMap, which callers read through getcheckedMap. Style 0 keeps at most one entry and
 * redraws the list so other rows lose their check.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.HashMap;
import java.util.List;

/**
 * 选择提交人：单位行带展开箭头，用户行带勾选框。单位按编号比最短编号长出的位数缩进。
 * checkedMap 为 用户ID → 用户名称；style 0 只能选一人。
 */
public class UserAdapter extends BaseAdapter {
	private List<UserMenuInfo> mList;
	private Context mContext;
	private int style;
	/**
	 * The length of the shortest organ code in the list; rows with codes this short get no extra
	 * indent.
	 */
	private int mincodeLength;
	/**
	 * Keyed by user ID, so checking the same user twice keeps a single entry.
	 */
	private HashMap<String, String> checkedMap = new HashMap<String, String>();

	public UserAdapter(Context context, List<UserMenuInfo> data, int style, int mincodeLength) {
		mContext = context;
		// The list is kept by reference, so changes the caller makes show up after
		// notifyDataSetChanged.
		mList = data;
		this.style = style;
		this.mincodeLength = mincodeLength;
	}

	/**
	 * 返回的是同一个 map，之后的勾选也会反映在其中
	 */
	public HashMap<String, String> getcheckedMap() {
		return checkedMap;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public UserMenuInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.duban_organ_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final UserMenuInfo info = mList.get(position);
		viewHolder.name.setText("  " + info.getUserName());
		// A null code counts as level 0, and max keeps shorter codes from going negative. With
		// mincodeLength 4, the code "010203" gives level 2, padding 40 for an organ row and 60 for
		// a user row.
		int level = info.getOrganStrucCode() == null ? 0
				: Math.max(0, info.getOrganStrucCode().length() - mincodeLength);
		if (info.isOrgan()) {
			// 单位行：箭头表示展开与否，不能勾选
			viewHolder.checkbox.setOnCheckedChangeListener(null);
			viewHolder.checkbox.setVisibility(View.INVISIBLE);
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(info.isOpen() ? R.drawable.nextopen : R.drawable.hasnext);
			viewHolder.layout.setPadding(level * 20, 10, 20, 10);
			return convertView;
		}
		viewHolder.icon.setVisibility(View.INVISIBLE);
		viewHolder.checkbox.setVisibility(View.VISIBLE);
		viewHolder.layout.setPadding((level + 1) * 20, 10, 20, 10);
		// The listener is attached before setChecked, so any change setChecked causes runs against
		// this row's info. Because the state comes from checkedMap, that put or remove leaves the
		// map as it was.
		viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (style == 0) {
						// Clearing before the put leaves only this user selected in single-select
						// mode.
						checkedMap.clear();
					}
					checkedMap.put(info.getUserID(), info.getUserName());
				} else {
					checkedMap.remove(info.getUserID());
				}
				if (style == 0) {
					// The redraw makes the other rows read the cleared map and show as unchecked.
					notifyDataSetChanged();
				}
			}
		});
		viewHolder.checkbox.setChecked(checkedMap.get(info.getUserID()) != null);
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView icon;
		LinearLayout layout;
		CheckBox checkbox;
	}
}
