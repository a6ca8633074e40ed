/*
 * Base for ListView adapters whose rows each hold a CheckBox, with checked state kept per list
 * position in checkedMap. getView lets the subclass build the row, wires the CheckBox to the map
 * and forwards row clicks to onItemClike. getSelectedItems, setSelecredAll and setSelecredOne read
 * or write the same map.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CommonCheckableListAdapter extends BaseAdapter {
	
	private List<Object> mData;
	private int mCheckBoxId;
	private Set<Integer> selectedItemIndexs=new HashSet<Integer>();
	/**
	 * Filled with false for each item at construction and not resized when the list changes, so
	 * later positions have no entry and show unchecked.
	 */
	private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	
	protected Context mContext; 
	
	public CommonCheckableListAdapter(Context context, List<Object> infos, int mCheckBoxId){
		this.mContext = context;
		this.mData = infos;
		this.mCheckBoxId=mCheckBoxId;
		if(mData!=null)
		{
			for (int i = 0; i < mData.size(); i++) {
				checkedMap.put(i,false);
			}
		}
	}
	
	public List<Object> getDatas()
	{
		return mData;
	}
	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, whatever the position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = initView(position,convertView, parent);
		// The view from initView must contain a CheckBox with mCheckBoxId.
		final CheckBox checkbox = (CheckBox) view.findViewById(mCheckBoxId);
		// The listener is replaced before the checkbox's state is restored from the map, so a
		// recycled row's old listener for another position is not fired; the new one just writes
		// the same value back.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			 @Override
		        public void onCheckedChanged(CompoundButton buttonView, 
		                boolean isChecked) {
		          
			            if(isChecked){
			                checkedMap.put(position, true);
			            }else
			                checkedMap.put(position, false);
			        }
				
			});
		((CheckBox) view.findViewById(mCheckBoxId)).setChecked(Boolean.TRUE.equals(checkedMap.get(position)));
		//捕捉每个item的点击事件
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getItem is called at click time, so the item reflects the list as it is then.
				onItemClike(getItem(position));
			}
		});
		return view;
	}
	
	/**
	 * 看看选中的都是哪一个，返回选中的对象
	 * @return
	 */
	public List<Object> getSelectedItems(){
		List<Object> selectItems = new ArrayList<Object>();
		for (Iterator iterator = checkedMap.keySet().iterator(); iterator.hasNext();) {
			Integer position =  (Integer) iterator.next();
			// Keys come in HashMap iteration order, which need not match list order.
			if(checkedMap.get(position)==true)
				selectItems.add(getItem(position));
		}
		return selectItems;
	}
	/**
	 * 全选或全不选
	 * @param isAll
	 * @return
	 */
	public boolean setSelecredAll(boolean isAll){
		// Only positions 0 to size-1 are set, and the result is true even with null data.
		if(mData!=null)
		{
			for (int i = 0; i < mData.size(); i++) {
				checkedMap.put(i,isAll);
			}
		}
		return true;
		
	}
	/**
	 * 选中或不选某一项目
	 * @param position
	 * @param isCheck
	 * @return
	 */
	public boolean setSelecredOne(int position,boolean isCheck){
		// The position is not range-checked against the list.
		if(mData!=null)
			checkedMap.put(position,isCheck);
		return true;
	}
	//子类初始化View方法
	protected abstract View initView(final int position, View convertView, ViewGroup parent);
	//子类定义项目的点击事件
	protected abstract void onItemClike(Object item);

	public Map<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}

	/**
	 * Replaces the whole map; getSelectedItems passes each true key to getItem, so keys must be
	 * positions in the current list.
	 */
	public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
		this.checkedMap = checkedMap;
	}
	/**
	 * 备注功能
	 * @param note
	 * @param position
	 */
	public void updateNote(String note,int position) {}
}
