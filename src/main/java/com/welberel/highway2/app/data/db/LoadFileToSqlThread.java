/*
 * Background thread that reads each line of the given files as one statement string and hands the
 * collected list to the caller's Handler. The message carries the list in obj and the file count
 * in arg1. A file that cannot be opened or read is printed and skipped, and lines read before a
 * read error are kept.
 */
package com.welberel.highway2.app.data.db;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class LoadFileToSqlThread extends Thread {
	private BasicTable bt = null;
	private List<String> insertSql = new ArrayList<String>();
	private List<File> fileList;
	private Handler handler;
	private Context context;
	
	public LoadFileToSqlThread(Context _context,List<File> _fileList,Handler _handler){
		this.context=_context;
		this.fileList=_fileList;
		this.handler=_handler;
	}
	@Override
	public void run(){
		// Counted before loadData, because loadData clears the list.
		int fileCount=fileList.size();
		loadData(fileList);
		Message m=new Message();
		m.obj=insertSql;
		m.arg1=fileCount;
		handler.sendMessage(m);
	}
	
	private void loadData(List<File> fileList) {
					new BasicTable(context,null);
					   for(File f:fileList){
						FileReader fr;
						BufferedReader reader;
						try {
							fr = new FileReader(f);
							reader = new BufferedReader(fr);
							String line;
							try {
								while ((line = reader.readLine()) != null) {
									StringBuffer sql = new StringBuffer(1024);
									sql.append(line);
									insertSql.add(sql.toString());
									sql.setLength(0);
								}

							} catch (Exception e) {
								e.printStackTrace();
								Log.d("loadFile", e.getMessage());
							} finally {
								reader.close();
							}
							
							System.gc();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
							
					}
					// This is the caller's own List object, so the caller also sees it emptied.
					fileList.clear();
				
				
			
	}

}
