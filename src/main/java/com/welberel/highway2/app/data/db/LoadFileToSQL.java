/*
 * Runs a caller-supplied list of SQL statements against the database opened through BasicTable,
 * inside one transaction, and then empties the list. A statement that throws is printed and
 * skipped, so the remaining statements still run.
 */
package com.welberel.highway2.app.data.db;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadFileToSQL {
	private BasicTable bt = null;
	private List<String> insertSql = new ArrayList<String>();
	private List<File> filelist = new ArrayList<File>();
	private Context context;
	
	public LoadFileToSQL(Context _context,List<String> _insertSql){
		this.context=_context;
		
		this.insertSql=_insertSql;
		
	}
	
	public void startZH(){
		
		Log.e("处理基础数据", "处理基础数据"+insertSql.size());
				System.gc();
				bt=new BasicTable(LoadFileToSQL.this.context, null);
				try{
					if(bt.open()) {
						bt.excuteSQL("PRAGMA synchronous = OFF; ");//加快读写数据库的速度；
						bt.beginTransaction(); //开始一项大型数据库事务
						for(String sql : insertSql){
							try{
								bt.excuteSQL(sql);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						
						
					}
				} catch(Exception e) {
					Log.e("基础数据", e.toString());
					e.printStackTrace();
				} finally {
					// This also runs after an exception, so statements that already ran are
					// committed before the table is closed.
					bt.setTransactionSuccessful();
					bt.endTransaction();
					bt.close();
				}
				Log.e("处理基础数据", "处理基础数据结束");
				insertSql.clear();
			}
}
