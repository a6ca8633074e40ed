/*
 * Holds one tree-list entry: its ids, label, attached object, expand state and icon, plus parent
 * and child links that the adapter fills in. Collapsing cascades down to all descendants, while
 * expanding affects only this node, and the level is derived from the parent chain.
 */
package com.welberel.highway2.app.customview.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点。id、pId、name 和附带的对象取自带 TreeNodeId、TreeNodePid、TreeNodeLabel、
 * TreeNodeObject 注解的字段；level 从根节点的0开始。
 */
public class Node
{
	private String id;
	/** 根节点的pId为“0”或空串 */
	private String pId;
	private String name;
	/** 节点附带的对象（如巡查、文书信息） */
	private Object typeXCDJ;
	private boolean isExpand = false;
	/** 展开、收起的图标，叶子节点为-1 */
	private int icon = -1;
	private List<Node> children = new ArrayList<Node>();
	private Node parent;

	public Node(String id, String pId, String name, Object typeXCDJ)
	{
		this.id = id;
		this.pId = pId;
		this.name = name;
		this.typeXCDJ = typeXCDJ;
	}

	public String getId()
	{
		return id;
	}

	public String getpId()
	{
		return pId;
	}

	public String getName()
	{
		return name;
	}

	public Object getTypeXCDJ()
	{
		return typeXCDJ;
	}

	public int getIcon()
	{
		return icon;
	}

	public void setIcon(int icon)
	{
		this.icon = icon;
	}

	public boolean isExpand()
	{
		return isExpand;
	}

	/** 收起时所有子孙节点一并收起 */
	public void setExpand(boolean isExpand)
	{
		this.isExpand = isExpand;
		if (!isExpand)
		{
			// Collapsing recurses through every descendant, so reopening a node shows only its
			// direct children until they are expanded again.
			for (Node node : children)
			{
				node.setExpand(false);
			}
		}
	}

	public List<Node> getChildren()
	{
		return children;
	}

	public Node getParent()
	{
		return parent;
	}

	public void setParent(Node parent)
	{
		this.parent = parent;
	}

	public boolean isRoot()
	{
		return parent == null;
	}

	public boolean isLeaf()
	{
		return children.size() == 0;
	}

	public int getLevel()
	{
		// Recomputed on every call by walking up to the root; a node two steps below a root
		// returns 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}
}
