/*
 * Shows OA documents in the same row layout as notices, but fills only the title and date. Tapping
 * a row opens the message detail fragment for the object stored in the row's tag.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.OAMessageInfoFromServer;
import com.welberel.highway2.fragment.MessageCenterNoticeDrtaileFragment;

import java.util.List;

/**
 * OA公文
 */
public class OAMessageAdapter extends CommonListAdapter {

    public OAMessageAdapter(Context context, List<Object> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_list_item, parent, false);
        }
        // Items must be OAMessageInfoFromServer objects, or this cast throws.
        OAMessageInfoFromServer message = (OAMessageInfoFromServer) getItem(position);
        TextView tv = null;
        tv = (TextView) convertView.findViewById(R.id.tv_title);
        tv.setText(message.getTitle());
        tv = (TextView) convertView.findViewById(R.id.tv_date);
        tv.setText(message.getDate());
        // The click listener reads the message back from this tag.
        convertView.setTag(message);
        convertView.setOnClickListener(listener);
        return convertView;
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Needs mContext to be a BasicActivity. Any exception is caught and logged, leaving
            // the screen unchanged. The transaction replaces main_content and is pushed onto the
            // back stack.
            try {
                ((BasicActivity) mContext).getSupportFragmentManager().beginTransaction().addToBackStack("MessageCenterFragment").replace(R.id.main_content, new MessageCenterNoticeDrtaileFragment((OAMessageInfoFromServer) v.getTag()), "MessageCenterNoticeDrtaileFragment").commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
