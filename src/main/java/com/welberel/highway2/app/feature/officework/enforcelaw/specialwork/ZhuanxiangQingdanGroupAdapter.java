/*
 * Shows an expandable list in which each group is a special-work book and its children are that
 * book's JSON reply objects, each listing an organisation and its count. A group row shows the
 * description in colour before the title, the sum of its children's counts, and a reply rule built
 * from the book's value type and value. For the dated rule, the parent book's start time is used
 * as the base date. Ids are plain positions, and hasStableIds returns false.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.Constants;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ZhuanxiangQingdanGroupAdapter extends BaseExpandableListAdapter{
	private LayoutInflater mInflater;
	private List<Oa_specialwork_book> mDatas;
	private Context context;
	private Oa_specialwork_book parentbook;

	public ZhuanxiangQingdanGroupAdapter(Context context, List<Oa_specialwork_book> result, Oa_specialwork_book parentbook) {
		mInflater = LayoutInflater.from(context);
		this.mDatas = result;
		this.context = context;
		this.parentbook = parentbook;
	}
	

	@Override
	public int getGroupCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null data list or a null reply list both count as zero children.
		return mDatas != null&&mDatas.get(groupPosition).getReplys()!=null?mDatas.get(groupPosition).getReplys().size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mDatas.get(groupPosition).getReplys().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups. This is acceptable only because hasStableIds returns
		// false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_project_big, null);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (GroupHolder) convertView.getTag();
		// Recycled group views are reused in either state, so both icons are set on every bind.
		if (isExpanded) { 
			holder.arrow.setImageResource(R.drawable.cat_down_arrow2x);
			holder.yuan.setImageResource(R.drawable.bg_cheng_top_bg);
		} else { 
			holder.arrow.setImageResource(R.drawable.cat_right_arrow2x);
			holder.yuan.setImageResource(R.drawable.bg_cheng_lv);
		}

		final Oa_specialwork_book group = (Oa_specialwork_book) mDatas.get(groupPosition);
		int totalHf = 0;
		// The span covers the leading space plus the description. With the description "ABC", the
		// text is " ABC ：title", and the span [0,4) colours " ABC".
		SpannableStringBuilder title=new SpannableStringBuilder(" "+group.getB_discript() + " ："+group.getB_title());  
		ForegroundColorSpan span=new ForegroundColorSpan(context.getResources().getColor(R.color.top_bg));
		title.setSpan(span,0,group.getB_discript().length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		holder.name.setText(title);
		//回复总数
		if(group.getReplys()!=null)
		for(JSONObject hfmj : group.getReplys()){
			// Only replies whose JSON text contains "count" and whose trimmed count is non-empty
			// are added. Counts "3" and "5" give 8, while a non-numeric count makes parseInt
			// throw.
			if(hfmj.toString().trim().contains("count")&&!"".equals(hfmj.optString("count").trim())){
				totalHf = totalHf + Integer.parseInt(hfmj.optString("count").trim());
			}
		}
		// A total of zero shows the no-replies text instead of a number.
		holder.tv_hf_nums.setText(totalHf==0?"暂无回复":"总回复"+totalHf+"条");
		//回复规则
		String type_sz = "";
		// Type 2 is a weekly rule, type 3 a day of each month, type 4 a day in the last month of
		// each quarter, and type 5 a date offset from the parent's start. Any other type leaves
		// the rule text empty.
		switch (group.getB_valuetype()) {
		case 2:
			type_sz = "每周"+group.getB_value()+"回复";
			break;
		case 3:
			type_sz = "每月"+group.getB_value()+"号回复";
			break;
		case 4:
			type_sz = "每季度末月"+group.getB_value()+"号回复";
			break;
		case 5:
			Integer mDay = group.getB_value();
			Date mStartDay_do = null;
			try {
				long l = Constants.dDateFormat.parse(parentbook.getB_starttime()).getTime();
				// Adds the value in days as milliseconds, so 3 days adds 259,200,000. The 24L
				// keeps the product in long arithmetic. If parsing fails the date stays null and
				// the rule text stays empty.
				Long l_2 =  l + mDay*24L*3600*1000;
				mStartDay_do = new Date(l_2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(mStartDay_do!=null)
			type_sz = "指定日期 "+
					Constants.dDateFormat.format(mStartDay_do)+" 回复";
			break;

		default:
			break;
		}
		holder.tv_hf_value.setText(type_sz);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tl_zhuanxiang_detail_qingdan_item, null);
			holder = new ChildHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ChildHolder) convertView.getTag();

		// Children render the same "orgname" and "count" fields as the organisation list adapter.
		final JSONObject child = (JSONObject) mDatas.get(groupPosition).getReplys().get(childPosition);
		holder.tv_qingdan_name.setText(child.optString("orgname"));
		holder.tv_rp_nums.setText(child.optString("count"));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class GroupHolder {
		TextView name,tv_hf_value,tv_hf_nums;
		ImageView arrow, yuan;
		RelativeLayout rl_item,hf_msg_rel;

		public GroupHolder(View v) {
			name = (TextView) v.findViewById(R.id.name);
			arrow = (ImageView) v.findViewById(R.id.array);
			yuan = (ImageView) v.findViewById(R.id.yuan);
			rl_item = (RelativeLayout) v.findViewById(R.id.rl_item);
			tv_hf_value = (TextView) v.findViewById(R.id.tv_hf_value);
			tv_hf_nums = (TextView) v.findViewById(R.id.tv_hf_nums);
			hf_msg_rel = (RelativeLayout) v.findViewById(R.id.hf_msg_rel);
			// Every group row shows the reply summary area, since this adapter always fills it.
			hf_msg_rel.setVisibility(View.VISIBLE);
		}
	}
	
	private class ChildHolder {
		TextView tv_qingdan_name, tv_rp_nums;

		public ChildHolder(View v) {
			tv_qingdan_name = (TextView) v.findViewById(R.id.tv_qingdan_name);
			tv_rp_nums = (TextView) v.findViewById(R.id.tv_rp_nums);
		}
	}

}
