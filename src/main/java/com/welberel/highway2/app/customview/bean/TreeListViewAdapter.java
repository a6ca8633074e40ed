/*
 * Turns annotated data items into Node objects by reflection, links them into a tree by matching
 * pId to id, and flattens the tree in pre-order into mAllNodes. mNodes is the visible subset: the
 * roots plus nodes whose every ancestor is expanded. A click on the ListView maps the row to
 * mNodes, toggles that node, then rebuilds the icons and mNodes and refreshes the list. Subclasses
 * only supply each row's view through getConvertView.
 */
package com.welberel.highway2.app.customview.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的适配器基类。把带树注解的数据转成节点，按树的先序排列；
 * 只显示父节点已展开的节点，点击有子节点的行展开或收起。子类在 getConvertView 里填每一行。
 *
 * @param <T> 带 TreeNodeId、TreeNodePid、TreeNodeLabel（可选 TreeNodeObject）注解的数据类
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter
{

	/**
	 * 点击树节点的回调
	 */
	public interface OnTreeNodeClickListener
	{
		void onClick(Node node, int position);
	}

	protected Context mContext;
	/** 所有节点，树的先序 */
	protected List<Node> mAllNodes;
	/** 当前可见的节点 */
	protected List<Node> mNodes;
	protected LayoutInflater mInflater;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	/**
	 * @param mTree 显示树的ListView，点击行时展开或收起
	 * @param defaultExpandLevel 默认展开的层数，根节点为第0层
	 * @param listtype 列表样式，由子类使用
	 */
	public TreeListViewAdapter(final ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel, int listtype) throws IllegalArgumentException,
			IllegalAccessException
	{
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		// Filtering keeps the input order, so nodes must be sorted before they are filtered.
		mAllNodes = getSortedNodes(datas, defaultExpandLevel);
		mNodes = filterVisibleNode(mAllNodes);

		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Header rows (e.g. a pull-to-refresh header) come before the tree rows.
				int index = position - mTree.getHeaderViewsCount();
				// Clicks on header rows, or on footer rows past the last node, fall outside mNodes
				// and are ignored.
				if (index < 0 || index >= mNodes.size())
				{
					return;
				}
				Node node = mNodes.get(index);
				// The toggle runs first, so the listener sees the new expand state. index stays
				// valid, because only rows after the clicked node change.
				expandOrCollapse(index);
				if (onTreeNodeClickListener != null)
				{
					onTreeNodeClickListener.onClick(node, index);
				}
			}
		});
	}

	public void setOnTreeNodeClickListener(
			OnTreeNodeClickListener onTreeNodeClickListener)
	{
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	/**
	 * 展开或收起第position个可见节点，叶子节点不变
	 */
	public void expandOrCollapse(int position)
	{
		Node n = mNodes.get(position);
		if (n != null && !n.isLeaf())
		{
			n.setExpand(!n.isExpand());
			// Icons are redone on all nodes, because the arrow follows the new expand state.
			setNodeIcons(mAllNodes);
			mNodes = filterVisibleNode(mAllNodes);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return mNodes.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// 按层级缩进
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position,
			View convertView, ViewGroup parent);

	/**
	 * 数据转为节点，建立父子关系，按先序排好；层级小于defaultExpandLevel的节点展开
	 */
	private List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException
	{
		List<Node> nodes = convertDatas2Nodes(datas);
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
		{
			if (node.isRoot())
			{
				// Only roots start a walk, and addNode appends each subtree depth-first, giving
				// the pre-order that filtering relies on. A node whose pId matches no id also has
				// no parent, so it counts as a root.
				addNode(result, node, defaultExpandLevel, 0);
			}
		}
		setNodeIcons(result);
		return result;
	}

	private void addNode(List<Node> nodes, Node node, int defaultExpandLevel,
			int currentLevel)
	{
		nodes.add(node);
		// With defaultExpandLevel 1 only level-0 nodes open, showing the roots and their children;
		// 0 leaves everything collapsed.
		if (defaultExpandLevel > currentLevel)
		{
			node.setExpand(true);
		}
		for (Node child : node.getChildren())
		{
			addNode(nodes, child, defaultExpandLevel, currentLevel + 1);
		}
	}

	private List<Node> convertDatas2Nodes(List<T> datas)
			throws IllegalArgumentException, IllegalAccessException
	{
		List<Node> nodes = new ArrayList<Node>();
		if (datas == null)
		{
			return nodes;
		}
		for (T t : datas)
		{
			String id = null;
			String pId = null;
			String label = null;
			Object object = null;
			for (Field f : t.getClass().getDeclaredFields())
			{
				if (f.getAnnotation(TreeNodeId.class) != null)
				{
					f.setAccessible(true);
					id = String.valueOf(f.get(t));
				} else if (f.getAnnotation(TreeNodePid.class) != null)
				{
					f.setAccessible(true);
					Object value = f.get(t);
					// A null pId becomes the empty string, so the equals call in the linking loop
					// never meets a null.
					pId = value == null ? "" : value.toString();
				} else if (f.getAnnotation(TreeNodeLabel.class) != null)
				{
					f.setAccessible(true);
					Object value = f.get(t);
					label = value == null ? "" : value.toString();
				} else if (f.getAnnotation(TreeNodeObject.class) != null)
				{
					f.setAccessible(true);
					object = f.get(t);
				}
			}
			nodes.add(new Node(id, pId, label, object));
		}
		// 按pId建立父子关系
		for (Node n : nodes)
		{
			for (Node m : nodes)
			{
				// Comparing every pair costs time quadratic in the item count. m != n stops a node
				// whose pId equals its own id from becoming its own child, and children keep the
				// data's order.
				if (m != n && m.getpId().equals(n.getId()))
				{
					n.getChildren().add(m);
					m.setParent(n);
				}
			}
		}
		return nodes;
	}

	private List<Node> filterVisibleNode(List<Node> nodes)
	{
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
		{
			// A root is always kept; any other node shows only if every ancestor up to its root is
			// expanded.
			if (node.isRoot() || isAllParentsExpanded(node))
			{
				result.add(node);
			}
		}
		return result;
	}

	private boolean isAllParentsExpanded(Node node)
	{
		Node parent = node.getParent();
		while (parent != null)
		{
			if (!parent.isExpand())
			{
				return false;
			}
			parent = parent.getParent();
		}
		return true;
	}

	/** 有子节点的显示展开或收起的箭头，叶子节点没有图标 */
	private void setNodeIcons(List<Node> nodes)
	{
		for (Node node : nodes)
		{
			if (node.isLeaf())
			{
				node.setIcon(-1);
			} else
			{
				// Expanded nodes get the up arrow and collapsed ones the down arrow, both platform
				// drawables.
				node.setIcon(node.isExpand() ? android.R.drawable.arrow_up_float
						: android.R.drawable.arrow_down_float);
			}
		}
	}
}
