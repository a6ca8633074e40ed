/*
 * Plain holder for one tree entry, with accessors only for typeXCDJ. The constructor fills the
 * four fields that carry the tree-node annotations for id, parent id, label and attached object.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.customview.bean.TreeNodeId;
import com.welberel.highway2.app.customview.bean.TreeNodeLabel;
import com.welberel.highway2.app.customview.bean.TreeNodeObject;
import com.welberel.highway2.app.customview.bean.TreeNodePid;

public class FileBean {
	/**
	 * Gives access to the field marked as the node's attached object, which can hold any type.
	 */
	public Object getTypeXCDJ() {
		return typeXCDJ;
	}
	public void setTypeXCDJ(Object typeXCDJ) {
		this.typeXCDJ = typeXCDJ;
	}
	 @TreeNodeId
	    private String _id;
	    @TreeNodePid
	    private String parentId;
	    @TreeNodeLabel
	    private String name;
	    @TreeNodeObject
	    private Object typeXCDJ;
	   
	    private long length;
	    private String desc;

	    public FileBean(String _id, String parentId, String name, Object typeXCDJ)
	    {
	        this._id = _id;
	        this.parentId = parentId;
	        this.name = name;
	        this.typeXCDJ = typeXCDJ;
	    }
}
