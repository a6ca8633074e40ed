/*
 * Holds one node for the annotation-driven tree view: the TreeNodeId and TreeNodePid fields link a
 * node to its parent, name supplies the label and typeXCDJ carries the attached object.
 */
package com.welberel.highway2.bo.zhifa;

import com.welberel.highway2.view.tree.bean.TreeNodeId;
import com.welberel.highway2.view.tree.bean.TreeNodeLabel;
import com.welberel.highway2.view.tree.bean.TreeNodeObject;
import com.welberel.highway2.view.tree.bean.TreeNodePid;

public class FileBean {
    @TreeNodeId
    private String _id;
    @TreeNodePid
    private String parentId;
    @TreeNodeLabel
    private String name;
    @TreeNodeObject
    private Object typeXCDJ;

    private String desc;
    private long length;

    public Object getTypeXCDJ() {
        return typeXCDJ;
    }

    public void setTypeXCDJ(Object typeXCDJ) {
        this.typeXCDJ = typeXCDJ;
    }

    /**
     * Sets all four annotated fields; of these only typeXCDJ can change later, through its setter.
     */
    public FileBean(String _id, String parentId, String name, Object typeXCDJ) {
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
        this.typeXCDJ = typeXCDJ;
    }
}
