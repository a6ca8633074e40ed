/*
 * Shows UserInfo objects as check boxes and keeps the checked users in checklist, mapping user ID
 * to user name. Checked state is looked up by user ID, not by position, so a reused or reordered
 * row shows the right state.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welberel.highway2.app.feature.common.bo.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 选择检查人员（宫格）：每格一个勾选框，文字为用户名；勾选结果为 用户ID → 用户名，换查询条件后仍保留。
 * 行控件在代码里创建。
 */
public class ZfCheakUserChooseAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserInfo> mDatas;
	private HashMap<String, String> checklist = new HashMap<String, String>();

	/**
	 * @param select 页面当前的查询条件（列表已按它查好）
	 */
	public ZfCheakUserChooseAdapter(Context context, List<UserInfo> datas, String select) {
		mContext = context;
		mDatas = datas;
	}

	public HashMap<String, String> getChecklist() {
		return checklist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getItem and getView still need a non-null list.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(mContext);
		final UserInfo user = mDatas.get(position);
		// The listener is removed before setChecked, so restoring a reused box does not add or
		// remove the user it showed before.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setText(user.getUserName());
		checkBox.setChecked(checklist.containsKey(user.getUserID()));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Putting the same ID again only overwrites the name, so each ID appears once.
					checklist.put(user.getUserID(), user.getUserName());
				} else {
					checklist.remove(user.getUserID());
				}
			}
		});
		return checkBox;
	}
}
