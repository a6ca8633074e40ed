/*
 * Shows OA messages using the notice row layout, filling only the title and date, and opens
 * MessageCenterNoticeDrtaileFragment for a tapped message.
 */
package com.welberel.highway2.app.feature.officework.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.feature.unable.OAMessageInfoFromServer;

import java.util.List;

public class OAMessageAdapter extends CommonListAdapter {
	
	public OAMessageAdapter(Context context, List<Object> dates) {
		super(context, dates);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The content, count and picture views of the shared layout are left untouched here, so
		// recycled rows keep whatever they held before.
		if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.notice_list_item, parent, false);
		}
		OAMessageInfoFromServer oaMsg = (OAMessageInfoFromServer) getItem(position);
		TextView mTitleView = (TextView)convertView.findViewById(R.id.tv_title);
		mTitleView.setText(oaMsg.getTitle());
		TextView mDateView = (TextView)convertView.findViewById(R.id.tv_date);
		mDateView.setText(oaMsg.getDate());
		// The row tag carries the message to the click listener.
		convertView.setTag(oaMsg);
		convertView.setOnClickListener(listener);
		return convertView;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The context must be a BasicActivity; if the cast or startFragment fails, the error
			// is printed and the tap does nothing.
			try {
				((BasicActivity)mContext).startFragment(new MessageCenterNoticeDrtaileFragment(
						(OAMessageInfoFromServer) v.getTag()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
