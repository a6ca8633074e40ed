/*
 * Runs on its own thread to bring local basic data up to date, in two phases. First it reads the
 * roads of the current user's organization from T_Sys_RoadInfo and, for each road, asks the server
 * for a file list, downloads each listed file that has neither a version marker nor a copy in the
 * temp directory, and unzips it into the basic data directory. Then it groups the unzipped files
 * by extension, maps each extension to an entity class, parses the tab-separated rows into objects
 * by reflection and inserts them in one transaction per file. The fields roadCode, loadingDataType
 * and loadFailed carry state between these steps and into the progress messages. Those messages go
 * to the Handler as "road|type|text" strings under the bundle key msg.
 */
package com.welberel.highway2.app.base.network.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnDownloadStateChanged;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.util.ZipUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础数据加载器
 * @description 该类用于连接远端服务器更新或首次加载基础数据，在后台线程中运行。
 */
public class BasicDataRecordLoader2 extends Thread implements
		OnDownloadStateChanged {
	/**
	 * Receives every progress message; when it is null, sendMessage drops them all.
	 */
	private Handler mHandler = null;
	private Context mContext = null;

	/**
	 * The road code currently being downloaded or loaded; set in updateBasicData and run, and read
	 * whenever a message is composed, including by the download callback.
	 */
	private String  roadCode = null;
	/**
	 * The lowercase extension of the file in progress; it stays null unless handleDataFiles starts
	 * at least one download, and run uses that to tell whether there was any update.
	 */
	private String  loadingDataType = null;// 当前加载的数据类型

	/**
	 * Set by load when a file throws; run checks it and resets it so the failed file gets no
	 * version marker and is not deleted.
	 */
	private boolean loadFailed = false;

	/**
	 * These codes are the Message.what values posted to the handler.
	 */
	public final static int DOWNLOAD_BASE_DATA_FILE = 2220;// 下载基础数据文件

	public final static int DOWNLOAD_BASE_DATA_FILE_LIST = 2221;// 下载基础数据文件列表

	public final static int INSERT_DATA = 2222;// 入库过程

	public final static int LOADING_EXCEPTION = 2223;// 加载导入数据库异常

	public final static int LOAD_FILE_END = 2224; // 加载文件结束

	public final static int DOWNLOAD_EXCEPTION = 2225; // 下载数据文件异常

	public BasicDataRecordLoader2(Context context, Handler handler) {
		super();
		mContext = context;
		mHandler = handler;
	}

	@Override
	public void run() {
		// 更新基础数据
		sendMessage(DOWNLOAD_BASE_DATA_FILE_LIST, "尝试更新基础数据......");
		updateBasicData(); // 下载基础数据文件
		// Null means every listed file already had a version marker or a temp copy, so nothing new
		// was fetched.
		if (loadingDataType == null) {
			sendMessage(LOAD_FILE_END, "基础数据无更新!");
		} else {
			sendMessage(DOWNLOAD_BASE_DATA_FILE_LIST, "下载基础数据成功!");
			// 加载基础数据到数据库
			File[] dataFiles = Constants.APP_BASIC_DATA_DIR
					.listFiles(new FileFilter() {
						@Override
						public boolean accept(File pathname) {
							// Takes the text after the last dot, lowercased (for example
							// "r1_x.abc" gives "abc"); a name without a dot yields the whole name.
							// Only files whose extension is a key of the type-to-class mapping are
							// kept.
							String filter = pathname.getName().toLowerCase()
									.substring(
											pathname.getName().toLowerCase()
													.lastIndexOf(".") + 1);
							return DBCommon.TableName_ObjectClass_Mapping
									.containsKey(filter);
						}
					});
			// listFiles returns null if the directory cannot be read, and then no load starts and
			// no end message is sent.
			if (dataFiles != null) {
				// Groups the files by extension so that all files of one type load one after
				// another.
				HashMap<String, ArrayList<File>> dataFilesList = new HashMap<String, ArrayList<File>>();
				for (File file : dataFiles) {
					String fileType = file.getName().toLowerCase()
							.substring(file.getName().toLowerCase().lastIndexOf(".") + 1);
					ArrayList<File> filesListPerType = null;
					if (dataFilesList.containsKey(fileType)) {
						filesListPerType = dataFilesList.get(fileType);
					} else {
						filesListPerType = new ArrayList<File>();
						dataFilesList.put(fileType, filesListPerType);
					}
					if (filesListPerType != null) {
						filesListPerType.add(file);
					}
				}

				// 加载数据到数据库
				sendMessage(INSERT_DATA, "尝试加载基础数据......");
				// HashMap key order is unspecified, so the order in which types load is not fixed.
				Set<String> set = dataFilesList.keySet();
				Iterator<String> it = set.iterator();
				while (it.hasNext()) {
					loadingDataType = it.next();
					String file_path;
					boolean isFirst = true;
					// isFirst stays true for a type until one of its files loads without error.
					for (File file : dataFilesList.get(loadingDataType)) {//判断是否第一次加载
						// The road code is the part of the file name before the first underscore,
						// for example "R01_a.abc" gives "R01".
						file_path = file
								.getName()
								.substring(0, file.getName().indexOf("_"));
						roadCode = file_path;
						sendMessage(INSERT_DATA, roadCode + "|" + loadingDataType + "|"
								+ "正在加载中......");
						Class<?> cls = DBCommon.TableName_ObjectClass_Mapping
								.get(loadingDataType);
						if (cls != null) {
							load(file, loadingDataType,cls,isFirst);
						} else {
							sendMessage(INSERT_DATA, "发现不可识别的数据文件类型："
									+ loadingDataType);
						}
						// A failed file keeps its place in the data directory and gets no version
						// marker.
						if (loadFailed) {
							loadFailed = false;
							continue;
						}

						// 记录到版本记录目录
						String verFile_Path = Constants.APP_BASIC_DATA_VERSION_DIR
								.getPath()
								+ "/"
								+ file.getName();
						// Creates an empty marker named like the data file; handleDataFiles checks
						// for it to skip that name on later runs. A failure to create it is
						// ignored.
						File verFile = new File(verFile_Path);
						try {
							verFile.createNewFile();
						} catch (Exception ex) {
						}
						// Deleting the file after the marker is written keeps the next listing
						// from loading it again.
						file.delete();
						isFirst = false;
					}
				}
				sendMessage(LOAD_FILE_END, "加载基础数据结束！");
			}
		}
	}

	/**
	 * 更新基础数据，从服务器获取各路段的数据文件列表并下载数据文件
	 */
	private void updateBasicData() {
		// One sender, request and response are reused for all roads, with an empty parameter
		// bundle.
		OBHttpRequestSender httpSender = new OBHttpRequestSender(null);
		OBHttpRequest httpRequest = new OBHttpRequest();
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.GET);
		Bundle data = new Bundle();
		httpRequest.setRequestParams(data);

		OBHttpResponse httpResponse = new OBHttpResponse();
		httpResponse.setResponseData(new Bundle());
		List roadInfoList = null;
		// If the table cannot be opened, the list stays null and no server request is made.
		BasicTable bt = new BasicTable(mContext, "T_Sys_RoadInfo");
		if (bt.open()) {
			Cursor cursor = bt.select("OrganID='"
					+ DBCommon.Current_User_Info.getOrganID() + "'", null, null, null, false);
			roadInfoList = bt.toObjectList(cursor, RoadInfo.class);
			bt.close();
		}
		if (roadInfoList != null && roadInfoList.size() > 0) {
			for (RoadInfo mRoadInfo : (List<RoadInfo>) roadInfoList) {// 遍历所有路code,用于查询路的更新信息
				roadCode = mRoadInfo.getRoadCode();
				// 从服务器获取更新文件列表
				try {
					// Builds the list URL from the endpoint followed by the URL-encoded road ID.
					httpRequest
							.setServerURL(ServerInfo.SERVER_GETLIST_BASEDATA_FILE_SAP
									+ URLEncoder.encode(mRoadInfo.getRoadID(),
											"UTF-8"));
					httpSender.doGet(httpRequest, httpResponse, false);
					// Result code 0 means success; the first non-zero result ends the loop, so the
					// remaining roads are not queried.
					boolean isSuccess = (httpResponse.getResultCode() == 0);
					if (!isSuccess)
					{
						break;
					}
					if (httpResponse.getResultCode() == 0) {
						handleDataFiles(httpResponse); // 下载基础数据文件
					}
				} catch (UnsupportedEncodingException ex) {
				}
			}
		}
	}

	/**
	 * 从服务器获取需要下载的数据文件，并下载更新到本地
	 */
	private void handleDataFiles(OBHttpResponse response) {
		// Reads the JSON expected as {"result":[{"Data":[path, ...]}]}, using only the first
		// element of result. A JSONException aborts the whole list without downloading anything.
		String responseData = response.getResponseData().getString(
				"ResponseMsg");
		try // 处理返回的文件列表
		{
			JSONObject decodeData = new JSONObject(responseData);
			JSONArray decodedArray = decodeData.getJSONArray("result") ;
			if (decodedArray != null && decodedArray.length() >= 1) {
				JSONArray dataFileList = decodedArray.getJSONObject(0)
						.getJSONArray("Data");
				// 遍历下载文件列表
				if (dataFileList != null && dataFileList.length() >= 1) {
					for (int i = 0; i < dataFileList.length(); i++) {
						try {
							// Each entry is a server path; only its last segment names the local
							// marker and temp files.
							String dataFileName = getFileName(dataFileList
									.getString(i));
							// 判断版本记录目录中是否存在相同版本的文件
							String verFile_Path = Constants.APP_BASIC_DATA_VERSION_DIR
									.getPath() + "/" + dataFileName;
							// Downloads a file only when it has no version marker and no finished
							// copy in the temp directory.
							if (!new File(verFile_Path).exists()) {
								// 判断下载临时目录中是否存在下载好的文件
								String tmpDataFile_Path = Constants.APP_DOWNLOAD_TMP_DIR
										.getPath() + "/" + dataFileName;
								File tmpDataFile = new File(tmpDataFile_Path);
								if (!tmpDataFile.exists()) {
									// 下载文件
									loadingDataType = tmpDataFile
											.getName()
											.toLowerCase()
											.substring(
													tmpDataFile
															.getName()
															.toLowerCase()
															.lastIndexOf(
																	".") + 1);
									sendMessage(DOWNLOAD_BASE_DATA_FILE,
											roadCode + "|"+loadingDataType + "|" + "数据下载中......");
									// The length of the "~" file is sent as startPosition.
									// File.length gives 0 when that file does not exist, so a
									// first download starts at 0.
									String tmpFilePath = tmpDataFile_Path + "~";
									File file = new File(tmpFilePath);
									long currentSize = file.length();
									boolean isSuccess = getFile(
											ServerInfo.SERVER_DOWNLOAD_BASEDATA_FILE_SAP
													+ URLEncoder
														.encode(dataFileList.getString(i),
																"UTF-8")
													+ "?startPosition="
													+ currentSize,
											tmpDataFile_Path);
									// A failed download is only reported; the loop goes on with
									// the next file.
									if (!isSuccess) {
										sendMessage(DOWNLOAD_EXCEPTION, roadCode + "|"+loadingDataType
												+ "|" + "数据下载失败！");
									}
								}
							}
						} catch (UnsupportedEncodingException ex) {
						}
					}
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 下载文件到指定目录
	 * 
	 * @param srcUrl
	 *            文件服务器保存地址（该路径已经包含文件名称）
	 * @param saveDir
	 *            本地保存地址（该路径包含文件名称）
	 */
	private boolean getFile(String srcUrl, String saveDir) {
		// Passes saveDir to the sender under the key FileNameToSavingDownloadedFile.
		OBHttpRequestSender httpSender = new OBHttpRequestSender(null);
		OBHttpRequest httpRequest = new OBHttpRequest();
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.GET);
		Bundle data = new Bundle();
		data.putString("FileNameToSavingDownloadedFile", saveDir);
		httpRequest.setRequestParams(data);
		OBHttpResponse httpResponse = new OBHttpResponse();
		httpResponse.setResponseData(new Bundle());
		httpRequest.setServerURL(srcUrl);
		// 失败重试三遍
		int count = 3;
		boolean isSuccess = false;
		do {
			// Empties the response bundle before each attempt so a retry does not start with data
			// from the previous one.
			httpResponse.getResponseData().clear();
			// Passing this as the listener routes download progress to sendUpdateStateInfo.
			httpSender.doDownloadFile(httpRequest, httpResponse, false, this); // 下载文件
			isSuccess = (httpResponse.getResultCode() == 0);
			if (isSuccess) {
				ZipUtil.unzip(saveDir, Constants.APP_BASIC_DATA_DIR.getPath()); // 解压
			} else {
				count--;
				if (count <= 0) {
					// 重试次数用完，下载失败
					isSuccess = false;
					break;
				}
			}
		} while (!isSuccess);
		return httpResponse.getResultCode() == 0;
	}

	/**
	 * Message.sendToTarget delivers the message on the handler's thread, so the UI can be updated
	 * there while this thread keeps working.
	 */
	private void sendMessage(int msgWhat, String msgStr) {
		if (mHandler != null) {
			Bundle mBundle = new Bundle();
			mBundle.putString("msg", msgStr);
			Message mMsg = new Message();
			mMsg.what = msgWhat;
			mMsg.setData(mBundle);
			mMsg.setTarget(mHandler);
			mMsg.sendToTarget();
		}
	}

	/**
	 * 加载一个Table文件的基础数据到数据库
	 */
	private void load(File file, String loadingDataType,Class<?> DataType,boolean isFirst) {
		// Returning here does not set loadFailed, so run treats a missing file or a null class as
		// loaded.
		if (file == null || !file.exists()) {
			return;
		}
		Class<?> cls = DataType;
		if (cls == null) {
			return;
		}
		try {
			// The file size in bytes is the denominator of the progress percentage.
			long total = file.length();
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			try {
				BasicTable bt = new BasicTable(mContext, loadingDataType);
				// The first line is expected to hold tab-separated column names. If it is empty,
				// the names are taken from the table's own columns through a one-row select.
				String firstline = br.readLine();
				// 读出文件的列头行，作为SQL的字段
				String[] ColumnHeaders = null;
				if (firstline != null && firstline.length() > 0) {
					ColumnHeaders = firstline.split("\t");
				}
				// 如果数据文件不包含字段头
				if (ColumnHeaders == null && bt.open()) {// 从数据表中读取列名
					Cursor cu = bt.select(0, 1, null, false);
					ColumnHeaders = cu.getColumnNames();
					cu.close();
					bt.close();
				}
				// Without headers the method returns, and run still marks the file as loaded.
				if (ColumnHeaders == null) {// 如果字段头还是没有，则退出
					return;
				}
				// The first character is stripped only when the headers came from the file, not
				// from the table.
				for (int i = 0; i < ColumnHeaders.length; i++) {// 先去掉字段名前的“/”,再把中间多余的空格去掉
					ColumnHeaders[i] = ColumnHeaders[i].trim();
					if (i == 0 && firstline != null && firstline.length() > 0) {
						ColumnHeaders[i] = ColumnHeaders[i].substring(1,
								ColumnHeaders[i].length());
					}
				}
				if (bt.open()) {
					List<Object> insertObject = new ArrayList<Object>();
					String currentLine = null;
					String[] ColumnValues = null;
					// Each header H is mapped to getH and to setH with the getter's return type.
					// String values are set as is, Integer, Double and Float values are parsed,
					// and Boolean is true only for "1"; any other type is left unset. For example,
					// a header Length with a Double getter and the value "12.5" calls
					// setLength(12.5). A row shorter than the headers sets only its own columns.
					Object obj = cls.newInstance(); // 反射获取对象
					List<Integer> fieldFinished = new ArrayList<Integer>();
					long ColumnLength = 0;
					String currentPrecent = null;
					String previousPrecent = null;
					while ((currentLine = br.readLine()) != null) {// 开始加载行数据
						ColumnValues = currentLine.split("\t");
						int count = Math.min(ColumnValues.length, ColumnHeaders.length);
						for (int i = 0; i < count; i++) {
							// fieldFinished holds column indexes with no matching getter or
							// setter, so later rows skip reflection for them. Other errors, such
							// as a parse failure, are only printed; that field keeps its default
							// and the row is still added.
							if (!fieldFinished.contains(i)) {
								try {
									// 通过反射机制，动态设置属性
									Method getter = obj.getClass().getMethod(
											"get" + ColumnHeaders[i],
											new Class[0]);
									Method setter = obj.getClass().getMethod(
											"set" + ColumnHeaders[i],
											new Class[] { getter.getReturnType() });
									// 取出set属性对应的属性类型，解析字符串，用对应的类型分析参数
									if (setter.getParameterTypes()[0]
											.getCanonicalName().equals(
													"java.lang.String")) {
										setter.invoke(obj, new Object[] { ColumnValues[i] });
									} else if (setter.getParameterTypes()[0]
											.getCanonicalName().equals(
													"java.lang.Integer")) {
										setter.invoke(obj, new Object[] { Integer.parseInt(ColumnValues[i])});
									} else if (setter.getParameterTypes()[0]
											.getCanonicalName().equals(
													"java.lang.Double")) {
										setter.invoke(obj, new Object[] { Double.parseDouble(ColumnValues[i])});
									} else if (setter.getParameterTypes()[0]
											.getCanonicalName().equals(
													"java.lang.Boolean")) {
										setter.invoke(obj, new Object[] { "1".equals(ColumnValues[i])});
									} else if (setter.getParameterTypes()[0]
											.getCanonicalName().equals(
													"java.lang.Float")) {
										setter.invoke(obj, new Object[] { Float.parseFloat(ColumnValues[i])});
									}
								} catch (NoSuchMethodException ex) {
									// 对象没有该字段，后续行不再尝试设置
									fieldFinished.add(i);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						insertObject.add(obj);// 把这一行的数据添加进要插入的ObjectList中
						obj = cls.newInstance(); // 刷新要设置属性的对象，方便设置后面的数据
						// Progress counts the line's bytes in the default charset, without the
						// line break. For example, 250 of 1000 bytes gives "25", and a message is
						// sent only when the rounded whole percent changes.
						ColumnLength += currentLine.getBytes().length;
						// 将加载通知提交到页面
						DecimalFormat df = new DecimalFormat("####0");
						float process = ((float) ColumnLength / (float) total) * 100;
						currentPrecent = df.format(process);
						if (!currentPrecent.equals(previousPrecent)) {
							sendMessage(INSERT_DATA,
									roadCode + "|"+ loadingDataType + "|" + df.format(process) + "%");
							previousPrecent = currentPrecent;
						}
					}
					// 将insertObject插入该表（dataObject）
					bt.beginTransaction();
					try {
						for (Object item : insertObject) {
							bt.insert(item);
						}
						sendMessage(INSERT_DATA, roadCode + "|"
								+ loadingDataType + "|" + 100 + "%");
						bt.setTransactionSuccessful();
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					} finally {
						bt.endTransaction();
						bt.close();
					}
				}
			} finally {
				br.close();
				fr.close();
			}
		} catch (Exception ex) {
			// Any error while reading, instantiating or inserting lands here and reports
			// LOADING_EXCEPTION.
			loadFailed = true;
			sendMessage(LOADING_EXCEPTION, roadCode + "|"
					+ loadingDataType + "|" + "加载数据异常！");
		}
	}

	/** 获取文件全路径中包含的文件名称 */
	private String getFileName(String fullPath) {
		// Returns the text after the last '/', or the whole string when there is none; for example
		// "a/b/c.zip" gives "c.zip".
		return fullPath.substring(fullPath.lastIndexOf("/") + 1,
				fullPath.length());
	}

	/** 获取文件全路径中包含的目录路径 */
	private String getFileDir(String fullPath) {
		// Returns everything before the last '/'; for example "a/b/c.zip" gives "a/b".
		return fullPath.substring(0, fullPath.lastIndexOf("/"));
	}
	
	@Override
	public void sendUpdateStateInfo(String msg) {
		// Called by the sender during a download; prefixes the sender's text with the current road
		// and type.
		sendMessage(DOWNLOAD_BASE_DATA_FILE, roadCode + "|"+loadingDataType + "|" + msg);
	}
}
