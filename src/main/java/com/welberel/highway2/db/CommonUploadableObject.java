/*
 * Supplies default upload behaviour for stored records. Each instance keeps its own list of
 * property names to leave out of an upload, and its upload state starts at 0. Defaults are insert
 * mode, deletion after upload, no children and no foreign key. The table name comes from looking
 * up the runtime class in a shared table-to-class mapping, and media files are matched by the
 * record's main key used as a name prefix.
 */
package com.welberel.highway2.db;

import android.content.Context;

import com.welberel.highway2.common.Constants;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class CommonUploadableObject implements UploadableInterface {
	public static final String _ID = "_id";
	public static final String UPLOAD_STATE = "UploadState";
	
	public static final int MODE_INSERT = 0;
	public static final int MODE_UPDATE = 1;
	public static final int MODE_DELETE = 2;
	
	private Integer _id = null;
	private Integer UploadState = 0;
	/**
	 * Each instance gets its own list, so AddIgnoreFieldName affects only that object.
	 */
	private List<String> IgnoreFieldNamesWhenUploading = new ArrayList<String>();
	
	@Override
	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	@Override
	public abstract Object _getMainKeyFieldValue();

	public void AddIgnoreFieldName(String fieldName) {
		IgnoreFieldNamesWhenUploading.add(fieldName);
	}
	
	/**
	 * Seeds the defaults. clearAllIgnoredFieldName removes these as well, after which Class, _id
	 * and UploadState are no longer ignored.
	 */
	public CommonUploadableObject () {
		IgnoreFieldNamesWhenUploading.add("Class");
		IgnoreFieldNamesWhenUploading.add(_ID);
		IgnoreFieldNamesWhenUploading.add(UPLOAD_STATE);
		IgnoreFieldNamesWhenUploading.add("IgnoredFieldName");
	}
	
	/**
	 * Exact, case-sensitive match; a name added twice is simply found.
	 */
	public boolean IsIgnoredFieldName(String fieldName) {
		return IgnoreFieldNamesWhenUploading.contains(fieldName);
	}

	public void clearAllIgnoredFieldName() {
		IgnoreFieldNamesWhenUploading.clear();
	}

	@Override
	public Integer getUploadState() {
		return this.UploadState;
	}

	@Override
	public void setUploadState(Integer state) {
		this.UploadState = state;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public String _getUploadMode() {
		return "ins";
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}
	
	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}
	
	
	@Override
	public String _getTableName() {
		
		// Compares exact class names, so a subclass does not match an entry for its parent.
		// Returns the first match in the map's iteration order, or null if none matches.
		Set<String> set = DBCommon.TableName_ObjectClass_Mapping.keySet();
		Iterator<String> it = set.iterator(); 
		while( it.hasNext() ) {
			
			String tableName = it.next();
			Class<?> cls = DBCommon.TableName_ObjectClass_Mapping.get(tableName);
			
			if( cls.getName().equals( this.getClass().getName() ) )
				return tableName;
			
		}// end of while
		
		return null;
	}

	@Override
	public File[] _getUploadFiles() {
		
		// listFiles returns null, not an empty array, when the photo directory is missing or
		// cannot be read. The main key must be non-null, since its toString is called for every
		// file.
		File[] files  = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				boolean result = false;
				
				// The file name and the key are both lowercased. With key "a1" or "A1", both
				// "a1_2.jpg" and "A1_2.JPG" match.
				if( filename.toLowerCase().startsWith( (_getMainKeyFieldValue().toString() + "_").toLowerCase() ) ){

					// Only .jpg, .mp4 and .amr pass. With key a1, a1_2.png is rejected, and
					// a10_2.jpg fails the prefix test because of the underscore.
					if( filename.toLowerCase().endsWith(".jpg") ) {
						result = true;
					}else if( filename.toLowerCase().endsWith(".mp4") ){
						result = true;	
					}else if( filename.toLowerCase().endsWith(".amr") ) {	
						result = true;
					}
					
				}else
					result = false;
				
				return result;
			}
		});
		
		return files;
		
	}

	@Override
	public String _getForeignKeyFieldName() {
		return null;
	}

	@Override
	public Object _getForeignKeyFieldValue() {
		return null;
	}
	
}
