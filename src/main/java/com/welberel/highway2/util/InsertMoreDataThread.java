/*
 * Background thread that reads SQL text files line by line and then runs every line against the
 * local database in one transaction. Reading comes first: each line is collected into insertSql,
 * and a rounded percentage is posted to the handler after each file. Execution follows in a single
 * transaction with synchronous writes switched off. A final message reports success or failure.
 * Messages go to the handler as a "msg" string in a Bundle.
 */
package com.welberel.highway2.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welberel.highway2.db.BasicTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InsertMoreDataThread extends Thread {

	/**
	 * Message code for progress updates; the text is a percentage such as "42%".
	 */
	public static final int INSERT_DATA = 2222;
	/**
	 * Message code for the final result message.
	 */
	public static final int LOAD_FILE_END = 2224;
	
	private Handler mHandler;
	
	private File[] fileList;
	Context mContext;
	HashMap<String,ArrayList<File>> dataTypeList;
	String startTxtStr;
	boolean needDeleteTable;
	
	List<String> allVal = new ArrayList<String>();
	
	private String roadCode = null;
	private String loadingDataType = null;
	
	/**
	 * Separator sequences that readLine can match at the end of its buffer.
	 */
	private static final char[] COLUMN_SPLIT_CHAR_ARRAY = new char[] { '\'', '\t', '\'' };
	private static final char[] ROW_SPLIT_CHAR_ARRAY = new char[] { '\r', '\n', (char)0x0B };
	
	public InsertMoreDataThread(Context context,
			HashMap<String,ArrayList<File>> dtList,
			Handler handler,File[] listFile){
		Log.d("--", "初始化线程");
		mContext = context;
		dataTypeList = dtList;
		mHandler = handler;
		fileList = listFile;
	}
	
	@Override
	public void run() {
		Log.d("--", "开始线程");
		new String(COLUMN_SPLIT_CHAR_ARRAY);
		BasicTable bt = new BasicTable(mContext, null);
		FileInputStream fis = null;
		FileReader read = null;
		BufferedReader buff = null;
		long totalLength = 0;
		long readLength = 0;
		String curProgress = null;
		for(File txtFile:fileList){
			// Totals grow file by file, so each percentage is measured against files seen so far:
			// a first file of 1000 bytes whose lines hold 980 bytes reports 98%.
			totalLength = totalLength + txtFile.length();
			
			try{
				fis = new FileInputStream(txtFile);
				try{
					read = new FileReader(txtFile); 
					buff=new BufferedReader(read);
					String line = null;  
					int readindex = 0;
					// 每一行即一条完整的SQL语句
					while ((line = buff.readLine())!=null) {  
						StringBuffer sb = new StringBuffer();
						sb.append(line);
						readindex ++;
						// Counts the bytes of the line text only; line terminators are not
						// included, so the figure stays below 100 even at the end of a file.
						readLength += line.getBytes().length; 
						insertSql.add(sb.toString());
					} 
					// The pattern has no fraction digits, so the value is rounded to a whole
					// percent.
					String keepTwoDecimelPoint = new DecimalFormat("####0").format(readLength * 1f / totalLength * 100);
					// A message is posted only when the rounded percent differs from the last one
					// sent.
					if(!keepTwoDecimelPoint.equals(curProgress)) {   
						curProgress = keepTwoDecimelPoint;   
						sendMessage(INSERT_DATA, curProgress+"%"); 
					}
					Log.e("文件", txtFile.getName()+"-=-"+readindex);
				}
				catch(Exception exx){
					exx.printStackTrace();
				}finally{
					try{
						fis.close();
						buff.close();
						read.close();
					}catch(Exception ex){
						ex.printStackTrace();
					}
			   }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		
		boolean transactionBegun = false;
		boolean inserted = false;
		try{
			if(bt.open()){
				// Switching synchronous writes off speeds up the bulk insert at the cost of
				// durability if the device fails mid-write.
				bt.excuteSQL("PRAGMA synchronous = OFF; ");
				bt.beginTransaction();
				transactionBegun = true;
				Log.e("增加", insertSql.size()+"");
				for(String sql:insertSql){
					bt.excuteSQL(sql);
				}
				bt.setTransactionSuccessful();
				inserted = true;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// Commits only when every statement succeeded; otherwise the transaction is rolled
			// back.
			if(transactionBegun){
				bt.endTransaction();
			}
			bt.close();
		}
		
		// Sent whether or not loading or execution failed; the text tells which.
		sendMessage(LOAD_FILE_END, inserted ? "加载基础数据结束！" : "加载基础数据失败！");
		
	}
	
	/**
	 * Though declared after run, this initializer runs at construction, so the list exists before
	 * run adds to it.
	 */
	private List<String> insertSql = new ArrayList<String>();
	
	/**
	 * Does nothing when no handler was supplied; otherwise delivers msgId with the text under the
	 * key "msg".
	 */
	private void sendMessage(int msgId, String msg) {
		if (mHandler != null) {
			Bundle bundle = new Bundle();
			bundle.putString("msg", msg);
			Message handlerMsg = new Message();
			handlerMsg.what = msgId;
			handlerMsg.setData(bundle);
			handlerMsg.setTarget(mHandler);
			handlerMsg.sendToTarget();
		}
	}
	
	/**
	 * Reads one character at a time until the buffer ends with the whole separator sequence, then
	 * strips it. Returns null when nothing was read, such as at end of stream. Read errors are
	 * printed and whatever was collected is returned.
	 */
	private String readLine(BufferedReader stream, char[] splitCharArray) {
		StringBuffer resultBuffer = new StringBuffer();
		char[] reader = new char[1];
		char[] endChars = new char[splitCharArray.length];
		
		try {
			while(stream.read(reader) != -1) {
				resultBuffer.append(reader);
				if (resultBuffer.length() >= splitCharArray.length) {
					resultBuffer.getChars(resultBuffer.length() - splitCharArray.length, resultBuffer.length(), endChars, 0);
					boolean isEqual = true;
					for (int i=0; i<endChars.length; i++) {
						if (endChars[i] != splitCharArray[i]) {
							isEqual = false;
							break;
						}
					}
					if (isEqual) {
						resultBuffer.delete(resultBuffer.length() - splitCharArray.length, resultBuffer.length());
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultBuffer.length() > 0 ? resultBuffer.toString() : null;
	}
	
}
