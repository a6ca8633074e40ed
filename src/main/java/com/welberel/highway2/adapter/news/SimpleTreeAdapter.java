/*
 * Renders one tree-list row per Node for TreeListViewAdapter. getConvertView reuses a row through
 * a ViewHolder and shows the node's icon unless it is -1. For list type 0, root nodes also get a
 * category image chosen by node name. When a node carries a WSInfo, the label is red for state "1"
 * and the regular text color otherwise.
 */
package com.welberel.highway2.adapter.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.WSInfo;
import com.welberel.highway2.view.tree.bean.Node;
import com.welberel.highway2.view.tree.bean.TreeListViewAdapter;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T>
{
	private Context context;

	/**
	 * 
	 * @param mTree
	 * @param context
	 * @param datas
	 * @param defaultExpandLevel
	 *            默认展开几级树
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel, int listviewtype)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel,listviewtype);
		// Field initializers run right after super returns, so this assignment overrides the
		// initial 0; while the super constructor runs, listtype still reads 0.
		listtype = listviewtype;
		this.context = context;
	}


	private int listtype = 0;

	@Override
	public View getConvertView(Node node, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the XML layout params without
			// adding the row to the parent.
			convertView = mInflater.inflate(R.layout.tree_list_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			viewHolder.xctype_img = (ImageView) convertView
					.findViewById(R.id.xctype_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An icon of -1 means none; INVISIBLE keeps its space so the labels stay aligned.
		if (node.getIcon() == -1) {
			viewHolder.icon.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(node.getIcon());
		}
		if (listtype == 0) {
			// A root is a node whose pId is "0" or empty; only roots get a category image.
			if (node.getpId().equals("0") || node.getpId().equals("")) {
				// A root name outside the five cases leaves imgicon at 0, and setImageResource(0)
				// shows no image while the view stays VISIBLE.
				int imgicon = 0;
				switch (node.getName()) {
				case "运行监测和应急管理":
					imgicon = R.drawable.yxjc;
					break;
				case "服务区服务":
					imgicon = R.drawable.fwqfw;
					break;
				case "公路养护":
					imgicon = R.drawable.glyh;
					break;
				case "收费服务":
					imgicon = R.drawable.sffw;
					break;
				case "安全生产管理":
					imgicon = R.drawable.aqsc;
					break;
				default:
					break;
				}
				viewHolder.xctype_img.setVisibility(View.VISIBLE);
				viewHolder.xctype_img.setImageResource(imgicon);
			} else {
				// Child rows keep the image's space with INVISIBLE so they line up; list types
				// other than 0 remove it with GONE.
				viewHolder.xctype_img.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.xctype_img.setVisibility(View.GONE);
		}
		Object oo = node.getTypeXCDJ();
		// The text color is set only for WSInfo nodes, so a recycled row bound to another node
		// type keeps its previous color.
		if (oo instanceof WSInfo) {
			WSInfo infoo = (WSInfo) oo;
			if (infoo.getState().equals("1")) {
				viewHolder.label.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				viewHolder.label.setTextColor(context.getResources().getColor(R.color.wenzi));
			}
		}
		viewHolder.label.setText(node.getName());
		return convertView;
	}

	private final class ViewHolder {
		ImageView icon;
		TextView label;
		ImageView xctype_img;
	}
}
