/*
 * List adapter that shows TaskReceipts items using list_item_task_receipts rows. A ViewHolder kept
 * in each row's tag caches the child views so recycled rows skip findViewById. The holder fills in
 * the number, name and date, then chooses the reply badge from the logged-in user's org type and
 * the item's reply fields.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.TaskReceipts;

import java.util.List;

public class TaskReceiptAdapter extends BaseObjectAdapter {

	public TaskReceiptAdapter(HighwayApplication mApplication, Context context,
			List<? extends Object> objs) {
		super(mApplication, context, objs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item in mDatas must be a TaskReceipts, because setValues casts without checking.
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, and the holder is attached as the tag so a recycled row can
			// reuse it.
			convertView = mInflater.inflate(R.layout.list_item_task_receipts,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// setValues runs for both new and recycled rows, so every field is rewritten for the
		// current item.
		holder.setValues(mDatas.get(position));

		return convertView;
	}

	/**
	 * Caches the four child views of one row.
	 */
	private class ViewHolder {
		// 通知单名称
		TextView user_name;

		// 任务内容
		TextView content;

		// 任务时间
		TextView taskTime;

		// 标志
		Button flags;

		ViewHolder(View taskItemView) {
			this.user_name = (TextView) taskItemView
					.findViewById(R.id.user_name);
			this.content = (TextView) taskItemView.findViewById(R.id.content);
			this.taskTime = (TextView) taskItemView.findViewById(R.id.task_time);
			this.flags = (Button) taskItemView.findViewById(R.id.flags);
		}

		void setValues(Object bo) {
			TaskReceipts taskReceipts = (TaskReceipts) bo;

			// 通知单名称
			user_name.setTag(taskReceipts.getRWDID());
			// The tag carries RWDID while the visible text shows RWDNumber.
			user_name.setText(taskReceipts.getRWDNumber());

			// 任务内容
			content.setText(taskReceipts.getXMName());

			// 任务时间
			taskTime.setText(taskReceipts.getRWDDate());

			// 标志
			flags.setText("未回复");
			// The badge is first reset to the not-replied label on red, so a recycled row never
			// keeps the replied state of an earlier item.
			flags.setBackgroundResource(R.drawable.btn_background_red);

			// For the first org-type literal only JLDWHZ counts. For the second only SGDHZ counts.
			// For any other or null org type, both must be filled.
			UserInfo loginUserInfo = HighwayApplication.getInstance().getUserInfo();
			if (loginUserInfo.getOrgType() != null
					&& "监理单位".equals(loginUserInfo
							.getOrgType())) {
				// Trimming makes a whitespace-only reply count as empty. For example, JLDWHZ "  "
				// leaves the badge red.
				if (taskReceipts.getJLDWHZ() != null
						&& !"".equals(taskReceipts.getJLDWHZ().trim())) {
					flags.setText("已回复");
					flags.setBackgroundResource(R.drawable.btn_background_blue);
				}
			} else if (loginUserInfo.getOrgType() != null
					&& "施工单位".equals(loginUserInfo
							.getOrgType())) {
				if (taskReceipts.getSGDHZ() != null
						&& !"".equals(taskReceipts.getSGDHZ().trim())) {
					flags.setText("已回复");
					flags.setBackgroundResource(R.drawable.btn_background_blue);
				}
			} else {
				// Both replies must be non-blank. If only JLDWHZ is filled, the badge stays red.
				if (taskReceipts.getJLDWHZ() != null
						&& !"".equals(taskReceipts.getJLDWHZ().trim())
						&& taskReceipts.getSGDHZ() != null
						&& !"".equals(taskReceipts.getSGDHZ().trim())) {
					flags.setText("已回复");
					flags.setBackgroundResource(R.drawable.btn_background_blue);
				}
			}

		}
	}

}
