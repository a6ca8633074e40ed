/*
 * Base class for uploadable records. It holds the local _id, the UploadState and a per-instance
 * list of field names to skip when uploading, and it supplies defaults: no children, mode "ins"
 * and delete after upload. The table name comes from a reverse lookup in DBCommon's table-to-class
 * mapping. Upload files are the files in the photos directory whose names start with the main key
 * value. Subclasses must supply _getMainKeyFieldValue, which the file filter depends on.
 */
package com.welberel.highway2.app.base.bo;

import android.content.Context;

import com.welberel.highway2.app.base.baseinterfac.UploadableInterface;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonUploadableObject implements UploadableInterface {
	
	/**
	 * These ints are separate from _getUploadMode, which returns the string "ins".
	 */
	public final static int MODE_INSERT = 0;
	public final static int MODE_UPDATE = 1;
	public final static int MODE_DELETE = 2;
	
	public static final String _ID = "_id";
	public static final String UPLOAD_STATE = "UploadState";	
	
	private Integer _id = null;
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	
	/**
	 * Starts with Class, _id, UploadState and IgnoredFieldName. It is a list, so adding a name
	 * twice keeps both entries.
	 */
	private List<String> IgnoreFieldNamesWhenUploading = new ArrayList<String>();
	public CommonUploadableObject()
	{	    
	    super();
	    IgnoreFieldNamesWhenUploading.add("Class");	 
	    IgnoreFieldNamesWhenUploading.add(_ID);
	    IgnoreFieldNamesWhenUploading.add(UPLOAD_STATE);
	    IgnoreFieldNamesWhenUploading.add("IgnoredFieldName");
	}

	public void AddIgnoreFieldName(String FieldName)
	{
		IgnoreFieldNamesWhenUploading.add(FieldName);
	}

	public boolean IsIgnoredFieldName(String FieldName)
	{
	    return IgnoreFieldNamesWhenUploading.contains(FieldName);
	}

	/**
	 * This also removes the four default names added in the constructor.
	 */
	public void clearAllIgnoredFieldName() {
		IgnoreFieldNamesWhenUploading.clear();		
	}
	
	
	/**
	 * New records start in state 0.
	 */
	private Integer UploadState = 0;
	
	@Override
	public Integer getUploadState() {
		return UploadState;
	}
	@Override
	public void setUploadState(Integer uploadState) {
		UploadState = uploadState;
	}
	
	@Override
	public boolean hasChildObjects() {
		return false;
	}
	@Override
	public String _getUploadMode() {
		return "ins";
	}
	
	@Override
	public String _getTableName() {
		// Linear scan comparing class names; it returns null when this class has no mapping.
		// Subclasses such as FileUploadTable override this method.
		for (String tableName : DBCommon.TableName_ObjectClass_Mapping.keySet()) {
			if (DBCommon.TableName_ObjectClass_Mapping.get(tableName).getName()
					.equals(this.getClass().getName())) {
					return tableName;
			}
		}
		return null;
	}
	
	@Override
	public File[] _getUploadFiles() {
		File dir = Constants.APP_PHOTOS_DIR;
		
		FilenameFilter filter = new FilenameFilter() {
			@Override 
			public boolean accept(File dir, String name) { 
				// The lower-cased name must start with the main key plus "_" and end in .jpg, .mp4
				// or .amr. The key is lower-cased as well, so with key "abc" or "ABC",
				// "ABC_1.JPG" matches.
				return
					name.toLowerCase().startsWith((_getMainKeyFieldValue().toString() + "_").toLowerCase())
					&& 
					(name.toLowerCase().endsWith(".jpg") || 
					name.toLowerCase().endsWith(".mp4") || 
					name.toLowerCase().endsWith(".amr")); } };
		
		// listFiles returns null when the directory is missing or cannot be read.
		return dir.listFiles(filter);
	}
	
	@Override
	public boolean _deleteOnAfterUploaded() {
	    return true;
	}
	
	/**
	 * Null here; the road-check masters override this and return an empty list instead.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}
	@Override
	public String _getForeignKeyFieldName() {
		return null;
	}
	@Override
	public Object _getForeignKeyFieldValue() {
		return null;
	}
	@Override
	public abstract Object _getMainKeyFieldValue();
	
}
