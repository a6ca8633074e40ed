/*
 * Gives access to the app's SQLite database file, copying it from a bundled raw resource the first
 * time the file is missing. openDatabase closes any database this object already holds before
 * opening a new one, so one instance keeps at most one stored handle. openDateBase can also be
 * called directly, but its result is then not stored.
 */
package com.welberel.highway2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.welberel.highway2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库操作类
 * 
 */
public class DBManner {
	  private static final String PACKAGE_NAME = "com.welberel.highway2";
	 // 定义数据库的路径
	  public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME +"/databases/"   ;

	  // 定义数据库的名称
	  public static final String DB_NAME = "highway.db" ;
	  // 数据库文件的完整路径
	  public final static String DB_FILE = DB_PATH + DB_NAME ; 
	  
	  private static final int BUFFER_SIZE = 2046 ;
	  private SQLiteDatabase database = null;
	  private Context mContext = null;
	
	
	public DBManner(Context context) {
		mContext = context;
	}
	
	public void openDatabase() {
		closeDatebase();
		database = this.openDateBase();
		
	}
	
	  public SQLiteDatabase openDateBase(){
		  File dbFile = new File(DB_FILE);
		  if( !dbFile.exists() ) {
			  // 首次使用时从内置资源复制数据库文件
			  File dirFile = new File(DB_PATH);
			  if( !dbFile.exists() )
			   dirFile.mkdirs();

			  InputStream is = this.mContext.getResources().openRawResource(R.raw.highway1);  

			  FileOutputStream fos = null;
			  try {
			  	  fos = new FileOutputStream(DB_FILE);
			  	  byte[] buffer = new byte[BUFFER_SIZE];
			  	  int count = 0;
			  	  // read returns -1 at end of stream, which ends the copy; each write uses only
			  	  // the count of bytes actually read.
			  	  while ((count = is.read(buffer)) > 0) {
			  	   fos.write(buffer, 0, count);
			  	  }
			  	  fos.close();  
			  	  is.close();
			  } catch (FileNotFoundException e) {
				  e.printStackTrace();
			  } catch (IOException e) {
				  e.printStackTrace();
				  try {
					  if (fos != null) fos.close();
				  } catch (IOException ignored) {
				  }
				  // The partial file must go, because the existence check above would otherwise
				  // treat it as a complete database.
				  dbFile.delete();
				  // 本次使用内存数据库，下次启动时重新复制
				  return SQLiteDatabase.create(null);
			  }


		  }// end if
		  
		  // Opens the file, creating an empty database if none exists there.
		  SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_FILE, null);
		  return db;
		  
	  }
	
	  /**
	   * 关闭数据库
	   */
	  public void closeDatebase(){
		   // Only the handle stored by openDatabase is closed; databases returned by direct
		   // openDateBase calls are not tracked.
		   if(database != null && database.isOpen()) {
		    database.close() ;
		   }
	  }

}
