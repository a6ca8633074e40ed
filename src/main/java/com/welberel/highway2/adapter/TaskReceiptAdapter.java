/*
 * Lists TaskReceipts rows with number, project and date, plus a status button. The button's reply
 * state depends on the logged-in user's organisation type, read from HighwayApplication's UserInfo
 * on every bind. Holders are created once per inflated row and reused on recycle.
 */
package com.welberel.highway2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.entity.TaskReceipts;

import java.util.List;

public class TaskReceiptAdapter extends BaseObjectAdapter{
	public TaskReceiptAdapter(HighwayApplication application, Context context,
			List<? extends Object> datas) {
		super(application, context, datas);
	}
	@Override
    public View getView(int position, View view, ViewGroup viewGroup) {
    	ViewHolder holder;
		if(view == null){
			view = mInflater.inflate(R.layout.list_item_task_receipts, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		holder.setValues(mDatas.get(position));
		return view;
	}
    private class ViewHolder {
    	TextView user_name ;
		TextView taskTime;
		TextView content;
		Button flags;
		
        ViewHolder(View view) {
        	user_name = (TextView) view.findViewById(R.id.user_name);
        	content = (TextView) view.findViewById(R.id.content);
        	taskTime = (TextView) view.findViewById(R.id.task_time);
        	flags = (Button) view.findViewById(R.id.flags);
       }
        void setValues(Object object) {
        	TaskReceipts task = (TaskReceipts) object;
        	// The row's RWDID is kept on the user_name view as its tag, for later lookup from that
        	// view.
        	user_name.setTag(task.getRWDID());
        	user_name.setText(task.getRWDNumber());
        	content.setText(task.getXMName());
        	taskTime.setText(task.getRWDDate());
        	// Every bind first resets to the red "未回复" state, so a recycled row cannot keep an
        	// earlier blue state.
        	flags.setText("未回复");
        	flags.setBackgroundResource(R.drawable.btn_background_red);
        	HighwayApplication app = HighwayApplication.getInstance();
        	// getUserInfo must return a user here, or the getOrgType calls throw
        	// NullPointerException.
        	UserInfo user = app.getUserInfo();
        	if(user.getOrgType() != null && "监理单位".equals(user.getOrgType())){
        		if(task.getJLDWHZ() != null && !"".equals(task.getJLDWHZ().trim())){
        			flags.setText("已回复");
        			flags.setBackgroundResource(R.drawable.btn_background_blue);
        		}
        	}else if(user.getOrgType() != null && "施工单位".equals(user.getOrgType())){
        		if(task.getSGDHZ() != null && !"".equals(task.getSGDHZ().trim())){
        			flags.setText("已回复");
        			flags.setBackgroundResource(R.drawable.btn_background_blue);
        		}
        	}else{
        		// For any other org type, both replies must be non-blank. Example: JLDWHZ "ok"
        		// with SGDHZ "  " stays red.
        		if(task.getJLDWHZ() != null && !"".equals(task.getJLDWHZ().trim()) && task.getSGDHZ() != null && !"".equals(task.getSGDHZ().trim())){
        			flags.setText("已回复");
                	flags.setBackgroundResource(R.drawable.btn_background_blue);
        		}
        	}
        }
    }
}
