/*
 * Fills menu-style rows from maps handed to CommonListAdapter. Each row shows an icon resource, a
 * name and a description line. A count badge is shown only when the count is positive. Holders are
 * created once per inflated row and reused on recycle.
 */
package com.welberel.highway2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.dao.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMainFragmentAdapter extends CommonListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
	public NewMainFragmentAdapter(Context context,List<Object> datas){
		super(context,datas);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.newmain_fragment_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		// Every item from getItem must be a HashMap<String,Object>, or the cast throws
		// ClassCastException.
		holder.setvalue((HashMap<String,Object>)getItem(position));
        return convertView;
	
	}
	
	class ViewHolder{
		ImageView iv_item_photo;
        TextView item_name;
        TextView tv_main_msg;
        TextView tv_main_date;
        FrameLayout nums_fra;
        TextView msg_nums;
        
        public ViewHolder(View view){
        	iv_item_photo = (ImageView) view.findViewById(R.id.iv_item_photo);
        	item_name = (TextView) view.findViewById(R.id.item_name);
        	tv_main_msg= (TextView) view.findViewById(R.id.tv_main_msg);
        	nums_fra = (FrameLayout) view.findViewById(R.id.nums_fra);
        	msg_nums = (TextView) view.findViewById(R.id.msg_nums);
        }
        
        public void setvalue(HashMap<String,Object> value){
        	// icon holds a drawable resource id as a number or numeric text, so
        	// Integer.parseInt(toString()) works for either form.
        	iv_item_photo.setImageResource(Integer.parseInt(value.get("icon").toString()));
        	item_name.setText(value.get("item").toString());
        	tv_main_msg.setText(value.get("bewrite").toString());
        	// nums must be an Integer; any other type throws ClassCastException, and a missing key
        	// throws NullPointerException on unboxing.
        	int msgnums = (Integer) value.get("nums");
        	// Example: nums 3 shows the badge with "3", while 0 or a negative count hides the
        	// whole frame. Hiding is needed so a recycled row loses an earlier badge.
        	if (msgnums > 0) {
        		nums_fra.setVisibility(View.VISIBLE);
        		msg_nums.setText(msgnums+"");
			}else{
				nums_fra.setVisibility(View.GONE);
				
			}
        }
    }
}
