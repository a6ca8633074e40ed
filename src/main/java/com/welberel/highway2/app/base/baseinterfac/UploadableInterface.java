/*
 * Contract for a record that can be uploaded. It supplies its table name, upload mode and upload
 * state, child records loaded through a Context, files to send, foreign and main key names and
 * values, and whether it is deleted once uploaded.
 */
package com.welberel.highway2.app.base.baseinterfac;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface UploadableInterface {
	public String _getTableName();
    public boolean hasChildObjects();
    public String _getUploadMode();
    public boolean _deleteOnAfterUploaded();
    /**
     * The state is kept as an Integer, so an implementer may return null.
     */
    public Integer getUploadState();
    public void setUploadState(Integer UploadState);
    public Integer get_id();
    public List<Object> _getChildObjects(Context context);
    public File[] _getUploadFiles();
    public String _getForeignKeyFieldName();
    public Object _getForeignKeyFieldValue();
    public String _getMainKeyFieldName();
    public Object _getMainKeyFieldValue();

}
