/*
 * Shows Record items as rows with author, headline, time and place, and a network thumbnail loaded
 * through the application's shared Volley image loader. Holders are created once per inflated row
 * and reused on recycle.
 */
package com.welberel.highway2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.entity.Record;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseObjectAdapter{

	public RecordAdapter(HighwayApplication application, Context context,
			List<? extends Object> datas) {
		super(application, context, datas);
	}
	
	public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
		if(view == null){
			view = mInflater.inflate(R.layout.list_item_record, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Items in mDatas must be Record instances, since setValues casts them without a check.
		holder.setValues(mDatas.get(i));
		return view;
    }

	private class ViewHolder {
		TextView user_name ;
		TextView headline;
		TextView date;
		NetworkImageView picture;

        ViewHolder(View view) {
			user_name = (TextView) view.findViewById(R.id.user_name);
			// The view with id content holds the date line, built from getJLSJ and getWZ joined by
			// a space.
			date = (TextView) view.findViewById(R.id.content);
			headline = (TextView) view.findViewById(R.id.headline);
			picture = (NetworkImageView) view.findViewById(R.id.picture);
        }
        void setValues(Object object) {
        	Record record = (Record) object;
        	user_name.setTag(record);
        	user_name.setText(record.getJLR());
        	headline.setText(record.getBT());
        	date.setText(record.getJLSJ()+" "+record.getWZ());
			
			// Clearing the URL first shows the default icon, so a recycled row never keeps the
			// previous record's picture when this record has none.
			picture.setDefaultImageResId(R.drawable.default_ico);
			picture.setImageUrl(null, HighwayApplication.getInstance().getImageloader());
			if(record.getPictures() != null) {
				@SuppressWarnings("unchecked")
				ArrayList<String> list = (ArrayList<String>) record.getPictures();
				if (list != null && list.size() > 0) {
					picture.setImageUrl(list.get(0), HighwayApplication.getInstance().getImageloader());
				}
			}
        }
    }
}
