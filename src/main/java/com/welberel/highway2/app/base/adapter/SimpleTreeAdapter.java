/*
 * Draws the row for each tree node by overriding getConvertView of TreeListViewAdapter, which also
 * supplies mInflater. A row shows the node's expand icon and its label. When listtype is 0, root
 * nodes also get a category image chosen by matching the node name against five fixed names. Nodes
 * carrying a WSInfo get a red label when its state is "1" and the normal text color otherwise.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.customview.bean.Node;
import com.welberel.highway2.app.customview.bean.TreeListViewAdapter;
import com.welberel.highway2.app.feature.unable.bozhifa.WSInfo;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T>
{
    /**
     * 0 enables the category image column. Any other value hides that column with GONE, so it
     * takes no space.
     */
    private int listtype=0;
    private Context context;
    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas,
            int defaultExpandLevel,int listtype) throws IllegalArgumentException,
            IllegalAccessException
    {
        super(mTree, context, datas, defaultExpandLevel, listtype);
        this.listtype=listtype;
        this.context=context;
    }

    @Override
    public View getConvertView(Node node, int position, View convertView,
            ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.tree_list_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.xctype_img=(ImageView)convertView
                    .findViewById(R.id.xctype_img);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // -1 means the node has no icon. INVISIBLE keeps its space so the labels stay aligned.
        if (node.getIcon() == -1)
        {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else
        {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }

        if(listtype==0){
            // A root node has parent id "0" or "". A null parent id would throw here.
            if(node.getpId().equals("0") || node.getpId().equals("")){
                int img_icon=0;
                // A name outside the five cases leaves img_icon at 0, and setImageResource(0) then
                // shows no image.
                switch (node.getName()){
                    case "公路养护":
                        img_icon=R.drawable.glyh;
                        break;
                    case "服务区服务":
                        img_icon=R.drawable.fwqfw;
                        break;
                    case "收费服务":
                        img_icon=R.drawable.sffw;
                        break;
                    case "运行监测和应急管理":
                        img_icon=R.drawable.yxjc;
                        break;
                    case "安全生产管理":
                        img_icon=R.drawable.aqsc;
                        break;
                }
                viewHolder.xctype_img.setVisibility(View.VISIBLE);
                viewHolder.xctype_img.setImageResource(img_icon);
            }else{  //若为子节点，则图片隐藏
                viewHolder.xctype_img.setVisibility(View.INVISIBLE);
            }
        }else{
            viewHolder.xctype_img.setVisibility(View.GONE);
        }


        //针对巡查未读设置“未读”操作
        if(node.getTypeXCDJ() instanceof WSInfo){
            WSInfo wsInfo= (WSInfo) node.getTypeXCDJ();
            if(wsInfo.getState().equals("1")){//未读
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.red));
            }else{
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.wenzi));
            }
        }

        viewHolder.label.setText(node.getName());

        return convertView;
    }

    /**
     * Caches the three views so findViewById runs only when a row is inflated.
     */
    private final class ViewHolder
    {
        ImageView icon,xctype_img;
        TextView label;

    }

}
