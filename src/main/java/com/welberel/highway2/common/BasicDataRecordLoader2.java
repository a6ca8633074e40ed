/*
 * Downloads zipped basic-data files for each road section of the current user's organization and
 * loads their tab-separated rows into database tables on a background thread. run() first calls
 * updateBasicData(), which asks the server for each road's file list; handleDataFiles() then
 * fetches unknown files through getFile(), which checks the zip entries with entriesWithinDir()
 * before unzipping. Afterwards run() groups the unzipped files by extension, hands each one to
 * load(), and leaves an empty marker in the version directory for each file that loads without
 * error. Progress goes to the Handler as "roadCode|dataType|text" messages. These messages read
 * the shared roadCode and loadingDataType fields, which each phase overwrites as it moves on.
 */
package com.welberel.highway2.common;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.httpservice.OnDownloadStateChanged;
import com.welberel.highway2.common.util.ZipUtil;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DBCommon;
import com.welberel.highway2.db.RoadInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础数据加载器。按当前用户所属单位的路段向服务器获取基础数据文件列表，下载本地尚无版本记录的文件并解压到基础数据存放路径(Constants.APP_BASIC_DATA_DIR)下；
 * 之后按文件扩展名（即表名）通过TableName_ObjectClass_Mapping遍历所有基础数据文件，逐行读取并插入对应数据表，
 * 处理完的文件在Constants.APP_BASIC_DATA_VERSION_DIR下留下同名空文件作为版本记录。
 * 
 * @see DBCommon.TableName_ObjectClass_Mapping 
 * 
 */
public class BasicDataRecordLoader2 extends Thread implements OnDownloadStateChanged {
	private Handler mHandler = null;
	private Context mContext = null;
	private String roadCode = null;// 当前处理的路段编码
	private String loadingDataType = null;// 正在加载项

	/**
	 * Set by load() when a file throws; run() reads it right after load() returns and resets it,
	 * so the failed file keeps no marker.
	 */
	private boolean loadFailed = false;

	/**
	 * Message codes put in Message.what by sendMessage(); the text travels in the Bundle under
	 * "msg".
	 */
	public final static int DOWNLOAD_BASE_DATA_FILE = 2220; // 开始下载数据文件的消息
	public final static int DOWNLOAD_BASE_DATA_FILE_LIST = 2221; // 开始下载基础数据包的消息
	public final static int INSERT_DATA = 2222; // 开始插入数据的消息
	public final static int LOADING_EXCEPTION = 2223; // 加载数据异常
	public final static int LOAD_FILE_END = 2224; // 加载数据结束
	public final static int DOWNLOAD_EXCEPTION = 2225; // 下载数据异常

	public BasicDataRecordLoader2(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	@Override
	public void run() {

		sendMessage(DOWNLOAD_BASE_DATA_FILE_LIST, "尝试更新基础数据......");

		updateBasicData();

		// loadingDataType is only assigned in handleDataFiles() when a download starts, so null
		// here means no new file was requested for any road.
		if (loadingDataType == null) {

			sendMessage(LOAD_FILE_END, "基础数据无更新!");
			return;
		} else {
			sendMessage(DOWNLOAD_BASE_DATA_FILE_LIST, "下载基础数据成功!");
		}

		// 只保留扩展名为可识别数据表的基础数据文件
		File[] fileList = Constants.APP_BASIC_DATA_DIR.listFiles(new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				// The extension is the lowercased text after the last dot; a name without a dot
				// yields the whole lowercased name, which then has to match a table key.
				String postName = pathname.getName().toLowerCase().substring(pathname.getName().toLowerCase().lastIndexOf(".") + 1);
				if (DBCommon.TableName_ObjectClass_Mapping.containsKey(postName)) {
					return true;
				}

				return false;
			}
		});

		if (fileList == null) {
			return;
		}

		// Groups files by table name so that all files for one table are loaded one after another.
		HashMap<String, ArrayList<File>> dataTypeList = new HashMap<String, ArrayList<File>>();

		for (File fl : fileList) {
			String dataType = fl.getName().toLowerCase().substring(fl.getName().toLowerCase().lastIndexOf(".") + 1);
			ArrayList<File> arrList = null;

			if (dataTypeList.containsKey(dataType)) {
				arrList = dataTypeList.get(dataType);
			} else {
				arrList = new ArrayList<File>();
				dataTypeList.put(dataType, arrList);
			}

			if (arrList != null) {
				arrList.add(fl);
			}
		}

		sendMessage(INSERT_DATA, "尝试加载基础数据......");

		for (String dataType : dataTypeList.keySet()) {
			loadingDataType = dataType;
			ArrayList<File> arrList = dataTypeList.get(dataType);

			// Only the first file of each table receives true; load() does not act on the flag.
			boolean needDeleteTable = true;
			for (File fl : arrList) {
				// The road code is the file name up to the first underscore, so "R01_b.t" is
				// reported as road "R01".
				roadCode = fl.getName().substring(0, fl.getName().indexOf("_"));
				sendMessage(INSERT_DATA, roadCode + "|" + loadingDataType + "|" + "正在加载中......");
				Class cls = DBCommon.TableName_ObjectClass_Mapping.get(loadingDataType);
				if (cls != null) {
					load(fl, loadingDataType, cls, needDeleteTable);
					needDeleteTable = false;
				} else {
					sendMessage(INSERT_DATA, "发现不可识别的数据文件类型：" + loadingDataType);
				}
				// A failed file is neither marked nor deleted, and stays in the data directory.
				if (loadFailed) {
					loadFailed = false;
					continue;
				}
				// 保存至版本目录，作为版本号
				String versionfile = Constants.APP_BASIC_DATA_VERSION_DIR.getPath() + "/" + fl.getName();
				File file = new File(versionfile);
				try {
					file.createNewFile();
				} catch (Exception e) {

				}
				// 删除
				fl.delete();
			}
		}

		sendMessage(LOAD_FILE_END, "加载基础数据结束！");
	}

	/**
	 * 更新系统基础数据：对当前用户所属单位的每条路段RoadInfo向服务器请求基础数据文件列表，并交给handleDataFiles处理
	 * 
	 * @see RoadInfo
	 * @see OBHttpRequestSender.doGet(OBHttpRequest, OBHttpResponse, false)
	 */
	private void updateBasicData() {
		// One request and one response object serve every road; each loop pass replaces only the
		// URL.
		OBHttpRequestSender obrs = new OBHttpRequestSender(null);

		OBHttpRequest request = new OBHttpRequest();
		request.setMethodType(OBHttpRequest.HttpMethod.GET);
		request.setRequestParams(new Bundle());
		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());

		// ========== 获取对应区域路段 start
		List<Object> objs = null;
		// Table对象
		BasicTable bt = new BasicTable(mContext, "T_Sys_RoadInfo");
		if (bt.open()) {
			// 单引号转义，避免拼接进SQL的值破坏查询条件
			String select = "OrganID='" + String.valueOf(DBCommon.Current_User_Info.getOrganID()).replace("'", "''") + "'";

			objs = bt.toObjectList(bt.select(select, null, null, null, false), RoadInfo.class);
			bt.close();
		}
		// ========== 获取对应区域路段 end

		// 对应区域，单个或多个路段
		if (objs != null && objs.size() > 0) {
			for (Object obj : objs) {
				RoadInfo ri = (RoadInfo) obj;

				roadCode = ri.getRoadCode();

				String url = null;
				try {
					url = ServerInfo.SERVER_GETLIST_BASEDATA_FILE_SAP + URLEncoder.encode(ri.getRoadID(), "UTF-8");

					request.setServerURL(url);

					// With a count of 1 there is a single attempt. On success the &&
					// short-circuits and the count stays 1; on failure it drops to 0, so the check
					// below stops the whole road loop.
					int MaxTryCount = 1;

					do {
						obrs.doGet(request, response, false);
					} while (response.getResultCode() != 0 && --MaxTryCount > 0);

					// 重试次数用完仍失败，停止处理其余路段
					if (MaxTryCount == 0) {
						break;
					}

					if (response.getResultCode() == 0) {
						handleDataFiles(response);
					}
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
	}

	/**
	 * 解析服务器返回的JSON数据，
	 * 从result的第一项中取出Data数组，对其中版本目录和临时目录都不存在的文件逐个下载
	 * 
	 * @param response
	 *            ：服务器返回response
	 * @see JSONObject
	 * @see getFileName(String fileString)
	 * @see getFile(String url, String savedFilePath)
	 */
	private void handleDataFiles(OBHttpResponse response) {
		// Expects JSON whose "result" array holds an object with a "Data" array of server file
		// paths. Parse errors are swallowed, and that road simply gets no downloads.
		String retJ = response.getResponseData().getString("ResponseMsg");

		try {
			JSONObject json = new JSONObject(retJ);
			JSONArray resultArray = json.getJSONArray("result");

			if (resultArray != null && resultArray.length() >= 1) {

				JSONArray dataFiles = resultArray.getJSONObject(0).getJSONArray("Data");

				if (dataFiles != null && dataFiles.length() >= 1) {
					for (int i = 0; i < dataFiles.length(); i++) {
						try {
							String dataFileName = getFileName(dataFiles.getString(i));
							String filePath = Constants.APP_BASIC_DATA_VERSION_DIR.getPath() + "/" + dataFileName;

							File file = new File(filePath);
							// A file is fetched only when neither a version marker nor a finished
							// temp copy with its name exists.
							if (file.exists() == false) {
								filePath = Constants.APP_DOWNLOAD_TMP_DIR.getPath() + "/" + dataFileName;

								File tmpFile = new File(filePath);
								if (tmpFile.exists() == false) {
									loadingDataType = tmpFile.getName().toLowerCase().substring(tmpFile.getName().toLowerCase().lastIndexOf(".") + 1);

									sendMessage(DOWNLOAD_BASE_DATA_FILE, roadCode + "|" + loadingDataType + "|" + "数据下载中......");

									// 未下载完的文件以"~"结尾，从其已有长度处续传
									File loadingFile = new File(filePath + "~");
									// File.length() gives 0 for a missing file, so a fresh
									// download starts at position 0.
									long startPos = loadingFile.length();

									String url = ServerInfo.SERVER_DOWNLOAD_BASEDATA_FILE_SAP + URLEncoder.encode(dataFiles.getString(i), "UTF-8") + "?startPosition="
											+ startPos;
									if (!getFile(url, filePath)) {
										sendMessage(DOWNLOAD_EXCEPTION, roadCode + "|" + loadingDataType + "|" + "数据下载失败！");
									}
								}
							}
						} catch (UnsupportedEncodingException e) {
						}
					}
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 对字符串进行分割，得到最后一个"/"之后的部分，作为基础数据文件名称
	 * 
	 * @param fileString
	 *            ：固定的路径
	 */
	private String getFileName(String fileString) {
		// For "a/b/c.zip" this yields "c.zip"; without a slash lastIndexOf gives -1, pos becomes 0
		// and the whole string is returned.
		int pos = fileString.lastIndexOf("/") + 1;

		return fileString.substring(pos, fileString.length());
	}

	/**
	 * 对字符串进行分割，得到最后一个"/"之前的目录部分
	 * 
	 * @param filePath
	 *            ：表示基础数据存放位置及数据名称的路径
	 */
	@SuppressWarnings("unused")
	private String getFileDir(String filePath) {
		// For "a/b/c" this yields "a/b".
		int pos = filePath.lastIndexOf("/");

		return filePath.substring(0, pos);
	}

	/**
	 * 从服务器下载Zip文件到指定路径，最多尝试3次，成功后解压到基础数据存放路径
	 * 
	 * @param url
	 *            ：基础数据对应的服务器的URL指定
	 * @param savedFilePath
	 *            ：指定基础数据存放文件路径
	 * @see APP_BASIC_DATA_DIR
	 * @see unzip
	 */
	private boolean getFile(String url, String savedFilePath) {
		// Returns false if all three attempts fail or if the zip holds an entry that would land
		// outside the data directory; in that case nothing is unzipped.
		boolean isOK = true;

		OBHttpRequestSender obrs = new OBHttpRequestSender(null);

		OBHttpRequest request = new OBHttpRequest();
		request.setMethodType(OBHttpRequest.HttpMethod.GET);
		Bundle bundle = new Bundle();
		bundle.putString("FileNameToSavingDownloadedFile", savedFilePath);
		request.setRequestParams(bundle);

		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());
		request.setServerURL(url);

		int MaxTryCount = 3;

		do {
			response.getResponseData().clear(); // 每次尝试开始都清除上次的返回内容
			obrs.doDownloadFile(request, response, false, this);

			if (response.getResultCode() == 0) {
				// The zip is extracted only after every entry has passed the directory check.
				if (entriesWithinDir(savedFilePath, Constants.APP_BASIC_DATA_DIR)) {
					ZipUtil.unzip(savedFilePath, Constants.APP_BASIC_DATA_DIR.getPath());
				} else {
					isOK = false;
				}

				break;
			}
		} while (--MaxTryCount > 0);

		// After three failed attempts the last result code is still non-zero, which marks the
		// download as failed.
		if (response.getResultCode() != 0) {
			isOK = false;
		}
		return isOK;
	}

	/**
	 * 检查Zip文件中所有条目解压后的位置都在指定目录之内
	 */
	private boolean entriesWithinDir(String zipFilePath, File baseDir) {
		ZipInputStream zis = null;
		try {
			// Canonical paths resolve ".." and links. Adding the trailing separator stops a
			// sibling such as "/x/data2" from passing as "/x/data".
			String base = baseDir.getCanonicalPath();
			String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
			zis = new ZipInputStream(new FileInputStream(zipFilePath));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				String target = new File(baseDir, entry.getName()).getCanonicalPath();
				// An entry that resolves to the base directory itself is allowed; any other path
				// has to start with base plus separator.
				if (!target.equals(base) && !target.startsWith(basePrefix)) {
					return false;
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 用于构造发送文件下载信息或异常信息的消息
	 * 
	 * @param msgCode
	 *            ：所对应的状态码
	 * 
	 * @param msgStr
	 *            ：消息文字内容
	 */
	private void sendMessage(int msgCode, String msgStr) {
		// With no Handler, every progress and error report is dropped silently.
		if (mHandler != null) {
			Bundle bundle = new Bundle();
			bundle.putString("msg", msgStr);
			Message msg = new Message();
			msg.what = msgCode;
			msg.setData(bundle);
			msg.setTarget(mHandler);

			msg.sendToTarget();
		}
	}

	/**
	 * 将数据文件中的数据插入到对应的表，文件中第一行为字段映射，以每行每个数值的制表符相隔，需要汉字的处理，所以需要运用BufferReader读取文件
	 * 
	 * @param file
	 *            ：指定数据文件目录
	 * @param tableName
	 *            ：要插入的数据表名
	 * @param type
	 *            ：数据行对应的对象类型
	 * @param needDeleteTable
	 *            ：是否需要删除数据表（当前未使用）
	 * @see FileReader
	 * @see BufferedReader
	 */
	private void load(File file, String tableName, Class type, boolean needDeleteTable) {
		// Objects from every data line are kept in memory and inserted in one transaction at end
		// of file. A thrown exception therefore inserts none of the file's rows, and loadFailed is
		// set.
		if (file == null || !file.exists()) {
			return;
		}

		if (type == null) {
			return;
		}

		try {
			long totalLength = file.length();
			// 要来读取文件的Reader
			FileReader reader = new FileReader(file);

			// Bufferreader子类
			BufferedReader br = new BufferedReader(reader);

			try {
				BasicTable bt = new BasicTable(mContext, tableName);

				String line = null;
				String[] fieldMapping = null;
				// 总是默认第一行为字段映射，若其值不为空，按制表符拆分为存储fieldMapping的String数组
				line = br.readLine();
				if (line != null && line.length() > 0) {
					fieldMapping = line.split("\t");
				}
				// 字段映射不存在，尝试以表的列名作为字段映射
				if (fieldMapping == null) {
					// Without a header line, the column names of a one-row select on the table
					// become the mapping. Because line is then null or empty, the first-name
					// trimming below is skipped.
					if (bt.open()) {
						Cursor cursor = bt.select(0, 1, null, false);
						fieldMapping = cursor.getColumnNames();
						cursor.close();
						bt.close();
					}

				}

				if (fieldMapping == null) {
					return;
				} else {
					// 去除首个字段名前的第一个字符
					for (int i = 0; i < fieldMapping.length; i++) {
						fieldMapping[i] = fieldMapping[i].trim();
						if (i == 0 && line != null && line.length() > 0) {
							fieldMapping[i] = fieldMapping[i].substring(1, fieldMapping[i].length());
						}
					}
				}

				// 打开表
				if (bt.open()) {
					List<Object> objectList = new ArrayList<Object>();

					long readLength = 0;
					String curProgress = null;

					// Each line fills a fresh instance of the mapped class, and a new one is
					// created after it is queued.
					Object obj = type.newInstance();
					List<Integer> NotExistFields = new ArrayList<Integer>();
					while (true) {
						line = br.readLine();

						if (line == null) {

							// End of file: all buffered objects are inserted in a single
							// transaction, so either the whole file is committed or none of it.
							bt.beginTransaction();

							try {
								for (Object vObj : objectList) {
									bt.insert(vObj);
								}
								sendMessage(INSERT_DATA, roadCode + "|" + tableName + "|" + "100%");

								bt.setTransactionSuccessful();
							} catch (Exception e) {
								e.printStackTrace();
								throw e;
							} finally {
								bt.endTransaction();

								// 插入结束，关闭表
								bt.close();
							}

							break;
						}

						String[] values = line.split("\t");
						Method method = null;
						// Extra values beyond the header, or extra header names beyond the values,
						// are ignored.
						int count = Math.min(values.length, fieldMapping.length);
						// 对数据进行处理，先处理可以处理的，不可处理的利用异常处理机制
						for (int i = 0; i < count; i++) {

							if (NotExistFields.contains(i)) {
								continue;
							}
							try {
								// The getter's return type picks the setter overload. A column
								// "Name" needs getName() and setName(T), and its value is
								// converted to T.
								method = obj.getClass().getMethod("get" + fieldMapping[i]);
								method = obj.getClass().getMethod("set" + fieldMapping[i], method.getReturnType());
								if (method.getParameterTypes()[0].getCanonicalName().equals("java.lang.String")) {
									method.invoke(obj, values[i]);
								} else if (method.getParameterTypes()[0].getCanonicalName().equals("java.lang.Integer")) {
									method.invoke(obj, Integer.parseInt(values[i]));
								} else if (method.getParameterTypes()[0].getCanonicalName().equals("java.lang.Double")) {
									method.invoke(obj, Double.parseDouble(values[i]));
								} else if (method.getParameterTypes()[0].getCanonicalName().equals("java.lang.Boolean")) {
									// Booleans are true only for the exact text "1"; any other
									// text gives false. A parse error in a numeric column is only
									// printed, and that field stays unset.
									method.invoke(obj, "1".equals(values[i]));
								} else if (method.getParameterTypes()[0].getCanonicalName().equals("java.lang.Float")) {
									method.invoke(obj, Float.parseFloat(values[i]));
								}
							} catch (NoSuchMethodException e) {
								// 不存在对应字段，放入List，下次不再尝试
								NotExistFields.add(i);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						objectList.add(obj);

						obj = type.newInstance();

						// Progress counts line bytes without line breaks against the file length.
						// After 500 of 2000 bytes it formats as "25"; a message goes out only when
						// the rounded percent changes.
						readLength += line.getBytes().length;

						String progress = new DecimalFormat("####0").format(1.0f * readLength / totalLength * 100f);
						if (!progress.equals(curProgress)) {
							curProgress = progress;

							sendMessage(INSERT_DATA, roadCode + "|" + tableName + "|" + curProgress + "%");
						}

					}
				}

				return;
			} finally {
				br.close();
				reader.close();
			}
		} catch (Exception e) {
			// Any failure, including reflection errors, ends this file; run() then keeps it and
			// writes no version marker, so the next run that downloads a file loads it again.
			loadFailed = true;
			sendMessage(LOADING_EXCEPTION, roadCode + "|" + tableName + "|" + "加载数据异常！");
		}
	}

	/**
	 * Called back by doDownloadFile() during getFile(), because getFile() passes this loader as
	 * the listener.
	 */
	@Override
	public void sendUpdateStateInfo(String percentage) {
		sendMessage(DOWNLOAD_BASE_DATA_FILE, roadCode + "|" + loadingDataType + "|" + percentage);
	}

}
