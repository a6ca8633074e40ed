/*
 * Abstract list adapter that keeps each row's checkbox state in checkedMap, keyed by position.
 * Subclasses supply the row view through initView, which must contain a CheckBox with the id
 * passed to the constructor, and react to row taps through onItemClike. getView wires that
 * checkbox to the map and the whole row to the click callback. getSelectedItems and setSelecredAll
 * read and write the same map, so checked state lives there and not in the recycled views.
 */
package com.welberel.highway2.common;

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

/**
 * 通用多选适配器
 *
 */
public abstract class CommonCheckableListAdapter extends BaseAdapter{

    //选中项
    private Set<Integer> selectedItemIndexs = new HashSet<Integer>();
    //选中项map
    private Map<Integer,Boolean> checkedMap = new HashMap<Integer,Boolean>();

    //checkbox资源id
    private int mCheckBoxId;
    //数据源
    private List<Object> mData;
    //上下文
    protected Context mContext;

    /**
     * 构造方法
     * @param context
     * @param data 数据源
     * @param mCheckBoxId  checkbox资源id
     */
    public CommonCheckableListAdapter(Context context,List<Object> data,int mCheckBoxId){
        // Each position in the initial data gets an explicit false. Positions added to the list
        // later have no entry until toggled, and getView treats a missing entry as unchecked.
        this.mContext = context;
        this.mData = data;
        this.mCheckBoxId = mCheckBoxId;
        //为每一项设置默认选中状态为false
        if(null != data)
            for(int i=0; i<data.size(); i++)
                checkedMap.put(i, false);
    }

    public int getCount() {
        return null == mData?0:mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        // Always 0, so ids cannot tell items apart.
        return 0;
    }

    /**
     * The new listener is attached before setChecked on purpose. With a recycled convertView,
     * setting the state first could fire the listener left over from the view's previous position,
     * writing this row's state under that old position. Calling setChecked afterwards fires only
     * the new listener, which writes back the same value.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        //获得view
        View v = initView(position,convertView,parent);
        //设置checkbox的选择事件
        ((CheckBox)v.findViewById(mCheckBoxId)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) checkedMap.put(position, true);
                 else checkedMap.put(position, false);
            }
        });
        //根据map给checkbox赋值
        ((CheckBox)v.findViewById(mCheckBoxId)).setChecked(Boolean.TRUE.equals(checkedMap.get(position)));

        //设置整行的数据选择事件
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClike(getItem(position));
            }
        });
        //返回
        return v;
    }

    /**
     * 获得所有选择项
     * @return
     */
    public List<Object> getSelectedItems(){
        //结果集
        List<Object> selectedItems = new ArrayList<Object>();
        //遍历选中状态
        Iterator<Integer> iter = checkedMap.keySet().iterator();
        // checkedMap is a HashMap, so the result follows its key iteration order, which is not
        // guaranteed to match list positions.
        while(iter.hasNext()){
            //当前item的key(位置)
            Integer key = iter.next();
            boolean val = checkedMap.get(key);
            //是否选中
            if(val) selectedItems.add(getItem(key));
        }
        //返回
        return selectedItems;
    }

    /**
     * Only the map is updated, so visible checkboxes show the change once the list rebinds its
     * rows, for example after notifyDataSetChanged. The return value is always true.
     */
    public boolean setSelecredAll(boolean isSelect){
        if(null != mData)
            for(int i=0; i<mData.size(); i++)
                checkedMap.put(i, isSelect);
        return true;
    }

    /**
     * 构建view(这个view最好包含一个checkbox)
     * @param position 项目位置
     * @param convertView
     * @param parent
     * @return
     */
    abstract protected View initView(int position, View convertView, ViewGroup parent);

    /**
     * 某条数据点击事件
     * @param obj 数据
     */
    abstract protected void onItemClike(Object obj);
}
