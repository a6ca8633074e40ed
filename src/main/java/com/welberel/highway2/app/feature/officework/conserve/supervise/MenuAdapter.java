/*
 * Backs a list of organization tree nodes in which each row shows a node's name, an indent and an
 * arrow taken from its level and expand state, and a check box. Checked rows are kept in a map
 * from node structure code to name. getView both writes that map, through the check box listener,
 * and reads it to restore each recycled row's check state. Callers read the selection with
 * getcheckedMap and reset it with clearcheckmap, and the style given at construction decides
 * whether a new check drops earlier ones.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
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
import java.util.Map;

public class MenuAdapter extends BaseAdapter{
	   private int freshcount;
	   private List<OrganMenuInfo> mList;
	   private Context mContext; 
	   private  View convertview;
	   /**
	    * Keyed by OrgStrucCode with the name as value, so two nodes that share a code share one
	    * entry; it outlives the row views, which is how recycled rows get their check state back.
	    */
	   private HashMap<String, String> checkedMap = new HashMap<String, String>();
	   /**
	    * Only the three-argument constructor sets this; the two-argument one leaves it at zero, so
	    * adapters built that way drop earlier picks on each new check.
	    */
	   private int style;
	   private Map mapview;

	    public MenuAdapter(Context context,List<OrganMenuInfo> data) {
	    	mContext = context;
	    	mList = data;
	    	checkedMap.clear();
	    }
	    public MenuAdapter(Context context,List<OrganMenuInfo> data,int style) {
	    	mContext = context;
	    	mList = data;
	    	this.style=style;
	    	checkedMap.clear();
	    }
	    /**
	     * Returns the live map rather than a copy, so later check events and caller changes both
	     * show through it.
	     */
	    public HashMap<String, String> getcheckedMap(){
	    	Log.e("map.size2", checkedMap.size()+"");
	    	return checkedMap;
	    }
	    public void clearcheckmap(){
	    	checkedMap.clear();
	    }
	    public View getconvertView(){
	    	return convertview;
	    }
	    public int getfreshcount(){
	    	return freshcount;
	    }
	    
	    @Override
	    public int getCount() {
	        return mList.size();
	    }

	    @Override
	    public OrganMenuInfo getItem(int position) {
	        return mList.get(position);
	    }
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    @SuppressLint("ResourceAsColor")
		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        ViewHolder viewHolder = null;
	        	if (convertView == null) {
	        		//实例化ConverView对象
	        		convertView = LayoutInflater.from(mContext).inflate(R.layout.duban_organ_list_item, parent, false);
	        		//并且将View中各个组建进行实例化，并绑定到ViewHolder对象上面来
	        		//进而可以修改其中的内容
	        		viewHolder = new ViewHolder();
	        		viewHolder.name = (TextView) convertView
	        				.findViewById(R.id.name);
	        		viewHolder.icon = (ImageView) convertView
	        				.findViewById(R.id.icon);
	        		viewHolder.checkbox = (CheckBox) convertView
	        				.findViewById(R.id.checkBox1);
	        		viewHolder.layout = (LinearLayout) convertView
	        				.findViewById(R.id.layout);
	        		convertView.setTag(viewHolder);
	        	} else {
	            //如果已经加载过这个View，只是修改显示效果时候，只要拿出来，进行修改即可
	        		viewHolder = (ViewHolder) convertView.getTag();
	        	}
	        	//获取当前的ItemBean
	        	final OrganMenuInfo info = mList.get(position);
	        	//基本的名称 
	        	viewHolder.name.setText("  " + info.getName());
	        	// The level sets the left padding in steps of 20: a leaf at level 2 gets 20, while
	        	// a node with children at level 2 gets 40 whether open or closed.
	        	int number = info.getCode();
	      		//判断是否有下一层
	      		if (!info.isNext()) {
	      			//如果没有下一层,把箭头隐藏
	      			viewHolder.icon.setVisibility(View.INVISIBLE);
	      			// INVISIBLE still keeps the arrow's space in the layout, unlike GONE.
	      			viewHolder.layout.setPadding((number -1) * 20, 10, 20, 10);
	      		} else {
	      			//如果有下一层，判断是否展开了
	      			if (info.isOpen()) {
	      			//展开的视图
	      			viewHolder.layout.setPadding((number) * 20, 10, 20, 10);
	      			viewHolder.icon.setVisibility(View.VISIBLE);
	      			viewHolder.icon.setImageResource(R.drawable.nextopen);
	      			} else {
	      			//关闭的视图
	      			viewHolder.layout.setPadding((number) * 20, 10, 20, 10);
	      			viewHolder.icon.setVisibility(View.VISIBLE);
	      			viewHolder.icon.setImageResource(R.drawable.hasnext);
	      			}
	      		}
	        	// A new listener is set on every bind so that it captures this row's info; it must
	        	// be set before setChecked below, or a recycled view's old listener would fire for
	        	// the previous row and add or remove that row's key.
	        	viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
		                  if (isChecked) {
		                	  // style 0 allows only a single selection
		                	  if(style==0){
		                		  checkedMap.clear();
		                	  }
			                  checkedMap.put(info.getOrgStrucCode(),info.getName());
		                  } else {
		                	  checkedMap.remove(info.getOrgStrucCode());
		                  }
		                  Log.e("map.size1", checkedMap.size()+"");
					}
	        		
	        	});
	        	// setChecked fires the listener just installed, but it only re-puts or removes
	        	// this row's own key, so the map keeps its contents; with style 0 a checked row is
	        	// the map's only entry, so clearing and re-putting it changes nothing.
	        	if(checkedMap.get(info.getOrgStrucCode())!=null){
	        		viewHolder.checkbox.setChecked(true);
	        	}else{
	        		viewHolder.checkbox.setChecked(false);
	        	}
	        return convertView;   
	    }
	    
	    /**
	     * Caches a row's child views in the row's tag, so findViewById runs only when a new row is
	     * inflated.
	     */
	    class ViewHolder {
	    	TextView name,tx;
	    	ImageView icon;
	    	LinearLayout layout;
	    	CheckBox checkbox;
	    }
}
