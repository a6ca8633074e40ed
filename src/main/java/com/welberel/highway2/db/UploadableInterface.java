package com.welberel.highway2.db;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface UploadableInterface {

    /**
     * 返回此对象表名，即代表上传到哪张表的
     *
     * @return
     */
    String _getTableName();

    /**
     * 获取上传后是否删除数据库记录
     *
     * @return
     */
    boolean _deleteOnAfterUploaded();

    /**
     * 返回上传模式
     *
     * @return 上传模式
     */
    String _getUploadMode();

    /**
     * 是否有子表上传的字段
     *
     * @return
     */
    boolean hasChildObjects();

    /**
     * 取得文件，用于上传时上传文件
     *
     * @return 返回文件列表
     */
    File[] _getUploadFiles();

    /**
     * 返回外键字段名，在有子表时有效
     *
     * @return
     */
    String _getForeignKeyFieldName();

    /**
     * 返回外键值，在有子表时有效
     *
     * @return
     */
    Object _getForeignKeyFieldValue();

    /**
     * 返回主键字段名
     *
     * @return 返回主键字段名
     */
    String _getMainKeyFieldName();

    /**
     * 返回主键字段值
     *
     * @return 返回主键字段值
     */
    Object _getMainKeyFieldValue();

    /**
     * These are the child records uploaded with this one. The result only has meaning when
     * hasChildObjects returns true, and it may be null otherwise.
     */
    List<Object> _getChildObjects(Context context);

    Integer get_id();

    /**
     * The state is boxed, so an implementation can report null for a record that has no state yet.
     */
    Integer getUploadState();

    void setUploadState(Integer value);
}
