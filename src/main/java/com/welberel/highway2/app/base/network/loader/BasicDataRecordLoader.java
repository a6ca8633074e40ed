/*
 * Runs as a background thread that refreshes local base data. It reads a saved set of file URLs,
 * downloads each one not yet marked as loaded, unzips it into the base-data directory and decrypts
 * it, then feeds the lines of every recognised data file into the database in batches. Before
 * loading, files are grouped by their extension, which names a table, and each table is either
 * dropped and recreated or cleared for one road. Progress and errors reach the caller only as
 * Handler messages, with one of the code constants as what and the text under the key "msg". The
 * fields roadCode, loadingDataType and the download counters are shared by the download steps, the
 * progress callback and the messages; a null loadingDataType after downloading means nothing new
 * was fetched.
 */
package com.welberel.highway2.app.base.network.loader;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnDownloadStateChanged;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.LoadFileToSQL;
import com.welberel.highway2.app.data.parser.ISQLString;
import com.welberel.highway2.app.util.EncryptUtils;
import com.welberel.highway2.app.util.ZipUtil;
import com.xuexiang.xutil.file.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * A Thread, so run can be started only once per instance; it is also passed to the HTTP sender as
 * the download listener, so progress text comes back through sendUpdateStateInfo.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BasicDataRecordLoader extends Thread implements OnDownloadStateChanged {
    /**
     * Values used as Message.what in sendMessage; download and insert messages carry
     * pipe-separated text such as road code, table type and a counter or percentage.
     */
    public static final int DOWNLOAD_BASE_DATA_FILE = 2220;
    public static final int DOWNLOAD_BASE_DATA_FILE_LIST = 2221;
    public static final int INSERT_DATA = 2222;
    public static final int LOADING_EXCEPTION = 2223;
    public static final int LOAD_FILE_END = 2224;
    public static final int DOWNLOAD_EXCEPTION = 2225;
    /**
     * Receives every status message; when null, sendMessage does nothing and the loader still runs
     * silently.
     */
    private Handler mHandler = null;
    private Context mContext = null;
    /**
     * First "_"-separated piece of the most recent temp download name, leading dot included; used
     * only as a label in messages.
     */
    private String roadCode = null;
    /**
     * Lowercased file extension, used as the table type, of the file currently being downloaded or
     * reset; run checks it for null after updateBasicData to decide whether anything was
     * downloaded.
     */
    private String loadingDataType = null;
    /**
     * The file filter in run adds the size of every file it inspects here, including files it
     * rejects.
     */
    long totalLength = 0;
    /**
     * Holds raw lines from one or more files between database flushes in loadData, and is cleared
     * after each flush.
     */
    private List<String> insertSql =new ArrayList<>();
    /**
     * 0x27 0x09 0x27 分隔符用于分隔记录中属性,0x0D 0x0A 0x0B 分隔符用于分隔记录行
     */
    private static final char[] COLUMN_SPLIT_CHAR_ARRAY = {0x27, 0x9, 0x27};
    private static final char[] ROW_SPLIT_CHAR_ARRAY = {0xD, 0xA, 0xB};
    /**
     * 构造方法
     *
     * @param context Context
     * @param mHandler Handler
     */
    public BasicDataRecordLoader(Context context, Handler mHandler) {
        mContext = context;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        //0.判断用户表是否存在，不存在进行删除安装包内基础数据
        BasicTable basicTable_User = new BasicTable(mContext, "T_User_infor");
        // Runs only when the user table opens. An empty table, or a failing query (treated as a
        // missing table), wipes the contents of the base-data and temp download directories, so
        // leftover temp files cannot make later steps skip downloads. The version directory is not
        // touched, so files already marked as loaded are still skipped.
        if(basicTable_User.open()){
            try {
                boolean isCreateUserTable = false;
                try {
                    Cursor cursor = basicTable_User.excuteSQLQuery("select * from T_User_infor");
                    if(cursor.getCount() > 0){
                        isCreateUserTable = false;
                    }else{
                        isCreateUserTable = true;
                    }
                } catch (Exception e) {
                    Logger.getLogger("BasicDataRecordLoader").info("-------用户表不存在！需要重新下载基础数据！");
                    isCreateUserTable = true;
                }
                if (isCreateUserTable) {
                    delete(Constants.APP_BASIC_DATA_DIR, false);
                    delete(Constants.APP_DOWNLOAD_TMP_DIR, false);
                }
            } catch (Exception e2) {
                // 检查失败时忽略，继续更新基础数据
            } finally {
                basicTable_User.close();
            }
        }

        //1.更新基础数据
        sendMessage(DOWNLOAD_BASE_DATA_FILE_LIST, "尝试更新基础数据...");
        // loadingDataType is set only when a download is attempted, so null here means every
        // listed file was already marked loaded or already present in the temp directory.
        updateBasicData();
        if (loadingDataType == null) {
            sendMessage(LOAD_FILE_END, "基础数据无更新!");
        } else {
            sendMessage(DOWNLOAD_BASE_DATA_FILE_LIST, "下载基础数据成功!");
            //2.遍历加载数据
            File[] fileList = Constants.APP_BASIC_DATA_DIR.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // The filter runs once per directory entry; it adds every size to totalLength
                    // before deciding, and keeps only files whose extension names a table in the
                    // mapping.
                    totalLength += pathname.length();

                    // The suffix is the lowercased text after the last dot; with no dot,
                    // lastIndexOf gives -1 and the whole name is used, e.g. "a_b.road" gives
                    // "road" and "readme" gives "readme".
                    String suffix = pathname.getName().toLowerCase().substring(pathname.getName().toLowerCase().lastIndexOf(".") + 1);
                    //过滤掉其他的文件和删减掉的基础表，只加载存在的
                    return DBCommon.TableName_ObjectClass_Mapping.containsKey(suffix);
                }
            });

            // listFiles returns null when the directory is missing or unreadable; then nothing is
            // loaded, but the end message is still sent.
            if (fileList != null) {//遍历数据文件列表

                //2.1、按类型排序
                HashMap<String, ArrayList<File>> map = new HashMap<String, ArrayList<File>>();
                sendMessage(INSERT_DATA, ".");
                // Groups files by extension. "pub_" files are inserted at index 0, so they come
                // before the other files of their type, and among several "pub_" files the one
                // seen last ends up first.
                for (File file : fileList) {
                    String suffix = file.getName().toLowerCase().substring(file.getName().toLowerCase().lastIndexOf(".") + 1);
                    ArrayList<File> fileTypeList = null;
                    if (map.containsKey(suffix)) {
                        fileTypeList = map.get(suffix);
                    } else {
                        fileTypeList = new ArrayList<File>();
                        map.put(suffix, fileTypeList);
                    }
                    if (fileTypeList != null) {
                        if (file.getName().startsWith("pub_")) {
                            fileTypeList.add(0, file);
                        } else {
                            fileTypeList.add(file);
                        }
                    }
                }

                // Reuses the user-table object and switches its table name for each type; each
                // open is paired with a close in finally.
                BasicTable basicTable = basicTable_User;
                for (String type : map.keySet()) {
                    // flag is true only for the first file of each type. The order of types comes
                    // from a HashMap and is not fixed. Within a type, "pub_" files are listed
                    // first, so a "pub_" file counts as first when one exists.
                    boolean flag = true;
                    for (File file : map.get(type)) {
                        loadingDataType = type;
                        Class<?> clazz = DBCommon.TableName_ObjectClass_Mapping.get(loadingDataType);
                        if (clazz != null) {
                            basicTable.setTableName(loadingDataType);
                            if (basicTable.open()) {
                                try {
                                    String name = file.getName();
                                    // When the first file of a type is a "pub_" file, the whole
                                    // table is dropped and rebuilt from its mapped CREATE
                                    // statement; any other file only removes its road's rows
                                    // through the mapped class.
                                    if(flag && name.startsWith("pub_")){
                                        //需要删除这张表才对
                                        basicTable.dropTable(loadingDataType);
                                        String createSQL = DBCommon.TableName_CreateSQL_Mapping.get(loadingDataType);
                                        basicTable.createTable(createSQL);
                                    }else{
                                        // newInstance needs a public no-argument constructor on
                                        // the mapped class; failures are caught below and only
                                        // printed, and the table is left as it was.
                                        Object o = clazz.newInstance();
                                        if(o instanceof ISQLString){
                                            // The road id is the second "_" piece of the file
                                            // name, e.g. "x_123_y.road" gives "123" while
                                            // "x_123.road" gives "123.road"; names without "_"
                                            // skip the delete.
                                            String[] strings = name.split("_");
                                            if(strings.length>1){
                                                String prefix = strings[0];
                                                String roadId = strings[1];
                                                String deleteSQL= ((ISQLString)o).getDeleteSQLByRoadId(roadId);
                                                if(deleteSQL!=null && !deleteSQL.isEmpty()){
                                                    basicTable.delete(deleteSQL);
                                                }
                                            }
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    basicTable.close();
                                }

                            }
                            // Cleared after the first file of the type even when open failed, so a
                            // later "pub_" file of the same type never triggers a drop.
                            flag = false;
                        }
                    }
                }


                // Requests a collection before loadData reads whole files into memory.
                System.gc();
                //2.2、加载数据
                boolean loaded = true;
                try {
                    Log.e("fileList长度", fileList.length + "---");
                    // loadData walks the unsorted listFiles array, not the grouped map, so the
                    // pass above only prepares tables and does not set the load order.
                    loadData(
                            fileList
                    );
                } catch (Exception e) {
                    // Any failure in loadData leaves loaded false, which stops the marker loop
                    // below on its first pass, so no file is marked or deleted and all files stay
                    // for the next run.
                    loaded = false;
                    e.printStackTrace();
                    sendMessage(LOADING_EXCEPTION, roadCode + "|" + loadingDataType + "|加载数据异常！");
                }

                //2.3、将加载好的数据文件加版本标识
                // 判断当前用户版本存储目录是否存在
                if (!Constants.APP_BASIC_DATA_VERSION_DIR.exists()) {
                    Log.e("创建文件夹", Constants.APP_BASIC_DATA_VERSION_DIR.getAbsolutePath());
                    // The directory is created first because createNewFile fails inside a missing
                    // directory.
                    Constants.APP_BASIC_DATA_VERSION_DIR.mkdirs();
                }
                for (File file : fileList) {
                    if (!loaded)
                        break;
                    String versionName = file.getName();
                    // Each marker is an empty file with the same name as the data file.
                    String versionPath = Constants.APP_BASIC_DATA_VERSION_DIR.getPath() + "/" + versionName;
                    Log.e("versionfile", versionPath);
                    File vesionFile = new File(versionPath);
                    try {
                        vesionFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The data file is deleted after its marker is written, so the filter in a
                    // later run no longer sees it.
                    file.delete();
                }
            }

            //最后通知用户加载基础数据结束
            sendMessage(LOAD_FILE_END, "加载基础数据结束！");
        }
    }


    /**
     * Reads every line of each file into insertSql and passes the collected lines to
     * LoadFileToSQL.startZH when the buffer reaches 100000 lines or the last file has been read,
     * so one batch can span several files. For example, files of 60000, 50000 and 20000 lines
     * flush 110000 lines after the second file and 20000 after the third. Any exception is wrapped
     * in a RuntimeException, which stops the remaining files.
     */
    private void loadData(File[] fileList){
        BasicTable basicTable = new BasicTable(mContext,null);
        String percentDone = null;
        int fileCount = 0;
        int totalFile =0;
        for (File file : fileList) {
            Log.e(""+fileCount,file.getName());
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader br = new BufferedReader(fileReader);
                try {
                    System.gc();
                    while (true) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        // Lines come from BufferedReader.readLine, so they are split on \n, \r or
                        // \r\n and stored without the terminator.
                        StringBuffer content = new StringBuffer(1024).append(line);
                        insertSql.add(content.toString()) ;
                    }
                    //递增文件加载索引
                    fileCount++;totalFile++;
                    //显示进度信息
                    DecimalFormat df = new DecimalFormat("####0");
                    // Progress is files done over total files, rounded to a whole percent. With 10
                    // files, the third gives "30" and is sent as "30%"; with 3 files, 33, 67 and
                    // 100 are never sent, since only multiples of ten below 100 pass.
                    String s = df.format(totalFile* 1.0F / fileList.length * 100.0F);
                    if (!s.equals(percentDone)) {
                        if(Float.parseFloat(s)%10 == 0 && Float.parseFloat(s) <100){
                            sendMessage(INSERT_DATA, s + "%");
                            Log.e("loadFile", s + "%");
                        }
                        percentDone = s;
                    }

                    Log.e("fileIndex", fileCount+"");
                    // fileCount is reset after each flush and counts files in the current batch,
                    // while totalFile keeps the overall count that triggers the final flush.
                    if(insertSql.size() >=100000 || totalFile==fileList.length){
                        LoadFileToSQL load = new LoadFileToSQL(this.mContext, insertSql);
                        load.startZH();
                        insertSql.clear();
                        fileCount=0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("loadFileException",e.getMessage());
                    // Rethrown so the outer catch wraps it; br is closed by finally, but
                    // fileReader is closed only on the normal path.
                    throw e;
                } finally {
                    br.close();
                }
                fileReader.close();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 基础数据下载
     */
    @SuppressLint("NewApi")
    private void updateBasicData() {
        //基础数据更新:与服务器结合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The saved string set under key "BaseFile" holds the download URLs. A missing key
            // gives an empty set, so nothing downloads and loadingDataType stays null; below API
            // 14 the method does nothing.
            SharedPreferences sharedPreferences=this.mContext.getSharedPreferences("BaseFile",Context.MODE_PRIVATE);
            Set<String> fileList=sharedPreferences.getStringSet("BaseFile",new HashSet<String>()) ;
            Log.e("updateBasicData",fileList.toString()) ;
            handleDataFiles(fileList);
        }
    }

    private int downIndex = 0;
    private int downCurrentIndex = 0;

    /**
     * 处理数据文件列表
     *
     * @param dataFileList Set<String>
     */
    private void handleDataFiles(Set<String> dataFileList) {
        // downIndex is the total and downCurrentIndex counts every entry, skipped ones included,
        // so messages show e.g. "3/10" for the third entry.
        downIndex = dataFileList.size();
        for (String dataFile : dataFileList) {
            downCurrentIndex++;

            String dataFileName = getFileName(dataFile);
            Log.e("dataFileName", dataFileName);
            // An entry is skipped when the version directory holds a marker named with a leading
            // dot plus its file name.
            String versionPath = Constants.APP_BASIC_DATA_VERSION_DIR.getPath() + "/." + dataFileName;
            File vesionFile = new File(versionPath);

            if(vesionFile.exists()){
                continue;
            }
            String tmpPath = Constants.APP_DOWNLOAD_TMP_DIR.getPath() + "/." + dataFileName;
            File tmpFile = new File(tmpPath);
            // An existing temp file is taken as already downloaded and is not fetched again.
            if (!tmpFile.exists()) {
                // The type is the text after the last dot of the temp name and the road code is
                // its first "_" piece, which keeps the leading dot: URL ".../r1_x.road" gives temp
                // name ".r1_x.road", code ".r1" and type "road".
                loadingDataType = tmpFile.getName().toLowerCase().substring(tmpFile.getName().toLowerCase().lastIndexOf(".") + 1);
                String code = "";
                String[] codes = tmpFile.getName().split("_");
                if (codes.length > 0) {
                    code = codes[0];
                    roadCode = codes[0];
                }
                sendMessage(DOWNLOAD_BASE_DATA_FILE, code + "|" + loadingDataType + "|" + downCurrentIndex + "/" + downIndex + "|数据下载中......");
                // A failure is reported, but the loop goes on to the next entry.
                boolean downLoadStatue = getFile(dataFile, tmpPath);
                if (!downLoadStatue)
                    sendMessage(DOWNLOAD_EXCEPTION, code + "|" + loadingDataType + "|数据下载失败！");
            }
        }
    }

    /**
     * Returns the text after the last "/", or the whole string when there is none.
     */
    private String getFileName(String serverURL) {
        return serverURL.substring(serverURL.lastIndexOf("/") + 1, serverURL.length());
    }

    /**
     * Expects at least one "/"; without one, substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    private String getFileDir(String serverURL) {
        return serverURL.substring(0, serverURL.lastIndexOf("/"));
    }

    /**
     * 从服务器下载基础数据要素
     *
     * @param serverURL String 服务器端URL
     * @param fileNameToSavingDownloadedFile String 下载后存放的本地文件名称
     * @return boolean
     */
    private boolean getFile(String serverURL, String fileNameToSavingDownloadedFile) {

        // Tries the download at most three times. A non-zero result code costs one attempt; a zero
        // code unzips the temp file into the base-data directory, decrypts the extracted file and
        // ends the loop.
        boolean requestResult = false;
        int reSendCount = 3;
        OBHttpRequestSender httpSender = new OBHttpRequestSender(null);
        OBHttpRequest request = new OBHttpRequest();
        request.setMethodType(OBHttpRequest.HttpMethod.GET);
        Bundle bundle = new Bundle();
        bundle.putString("FileNameToSavingDownloadedFile", fileNameToSavingDownloadedFile);
        request.setRequestParams(bundle);

        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());
        request.setServerURL(serverURL);
        do {
            // The response data is cleared so each attempt starts from an empty bundle; passing
            // this loader as listener routes progress text to sendUpdateStateInfo.
            response.getResponseData().clear();
            httpSender.doDownloadFile(request, response, false, this);

            //判断是否为0 如果为0则表示下载成功
            if (response.getResultCode() == 0) {
                //开始解压文件
                ZipUtil.unzip(fileNameToSavingDownloadedFile, Constants.APP_BASIC_DATA_DIR.getPath());

                String fileName = FileUtils.getFileName(fileNameToSavingDownloadedFile);
                if (fileName.length() > 1 && fileName.startsWith(".")) {
                    // replaceFirst takes a regex, and "." matches any character, so this drops the
                    // first character, which the check above ensures is the dot: ".r1_x.road"
                    // becomes "r1_x.road".
                    fileName = fileName.replaceFirst(".", "");
                }
                // The decrypted path is the base-data directory plus the name without its dot, so
                // the archive must contain a file of that name.
                EncryptUtils.decryptFile(Constants.APP_BASIC_DATA_DIR + File.separator + fileName);
            } else {
                reSendCount--;
            }
        } while (response.getResultCode() != 0 && reSendCount > 0);

        requestResult = response.getResultCode() == 0;
        return requestResult;
    }

    /**
     * 发送消息给程序主界面
     *
     * @param viewAction int
     * @param msgContent String
     */
    private void sendMessage(int viewAction, String msgContent) {
        // Builds a Message with what and a "msg" string and queues it on the handler's thread;
        // nothing is sent when no handler was given.
        if (mHandler != null) {
            Bundle data = new Bundle();
            String showText = msgContent;
            data.putString("msg", showText);
            Message mess = new Message();
            mess.what = viewAction;
            mess.setData(data);
            mess.setTarget(mHandler);  //消息的执行类
            mess.sendToTarget();
        }
    }

    /**
     * 加载本地文件数据
     *
     *
     * @param fileName
     *            数据文件名
     * @param tableName
     *            数据表名称
     * @param objectClass
     */
    private void load(final String fileName, final String tableName, Class<?> objectClass, final boolean isFirstFile, long totalLength, List<String> strings, String headTitle) {
        // Inserts pre-read lines into one table with a single compiled INSERT inside a
        // transaction. Column names come from headTitle split on the column separator, or else
        // from the column names of a one-row select on the table; when both are missing, nothing
        // is inserted.
        BasicTable basicTable = new BasicTable(mContext,null);
        basicTable.setTableName(tableName);
        String[] columnNames = null;
        if (headTitle != null && headTitle.length() > 0) {
            columnNames = headTitle.split(new String(COLUMN_SPLIT_CHAR_ARRAY));
        }
        // 表列名称为空，读取表头作为列
        if (columnNames == null) {
            try {
                if (basicTable.open()) {
                    Cursor cursor = basicTable.select(0, 1, null, false);
                    columnNames = cursor.getColumnNames();
                    cursor.close();
                }
            } finally {
                basicTable.close();
            }
        }
        // 表列仍为空
        if (columnNames == null)
            return;
        else {
            // Two header fixes apply. For T_User_infor, compared case-insensitively, column
            // "UerID" becomes "UserID"; for sys_CoordinatesStake, "roadid" becomes "RoadID".
            // Column matches are case-sensitive, and only the first match is renamed.
            if("T_User_infor".toLowerCase().equals(tableName.toLowerCase())){
                for(int i=0; i<columnNames.length; i++){
                    String name = columnNames[i];
                    if("UerID".equals(name)){
                        columnNames[i] = "UserID";
                        break;
                    }
                }
            }

            if("sys_CoordinatesStake".toLowerCase().equals(tableName.toLowerCase())){
                for(int i=0; i<columnNames.length; i++){
                    String name = columnNames[i];
                    if("roadid".equals(name)){
                        columnNames[i] = "RoadID";
                        break;
                    }
                }
            }
        }

        int records = 0; // 多少条数据信息
        Date start = null;

        try {
            SQLiteStatement insertStatement = null;
            List<Integer> userColIndexes = new ArrayList<Integer>();
            new ArrayList<String>();

            if (basicTable.open()) {
                //删除基础数据
                if (isFirstFile && fileName.startsWith("pub_")) {//第一次加载基础数据
                    //需要删除这张表才对
                    basicTable.dropTable(tableName);

                    String createSQL = DBCommon.TableName_CreateSQL_Mapping.get(tableName);
                    basicTable.createTable(createSQL);
                }

                // 加载
                StringBuilder insertStatementSql = new StringBuilder();
                insertStatementSql.append("INSERT INTO ").append(tableName).append('(');
                int k = 0;

                // Header columns the table lacks are left out of the INSERT and their indexes
                // recorded, so values stay matched by position. Header [A, X, B] with X missing
                // gives INSERT INTO t(A,B) VALUES (?,?), and a row split into 1, 2, 3 binds "1"
                // and "3".
                for (int i = 0, n = columnNames.length; i < n; i++) {
                    String name = columnNames[i];
                    if (!basicTable.checkColumnExist1(tableName, name)) {
                        userColIndexes.add(i);
                    } else {

                        insertStatementSql.append(k++ > 0 ? "," : "").append(name);
                    }
                }
                insertStatementSql.append(')');
                // 插入列值
                int columns = k;
                insertStatementSql.append(" VALUES (");
                for (int i = 0; i < columns; i++) {
                    insertStatementSql.append(i > 0 ? ",?" : "?");
                }
                insertStatementSql.append(')');

                // 创建插入新记录SQL
                insertStatement = basicTable.getSQLiteDatabase().compileStatement(insertStatementSql.toString());

                // 数据批量插入开始
                basicTable.beginTransaction();

                String line = "";
                start = new Date();
                int totalColumns = columnNames.length;
                long lengthRead = 0;
                String percentDone = null;
                // 文件记录处理循环
                for(String s : strings){

                    line = s;

                    records++;
                    String[] valueString =  line.split(new String(COLUMN_SPLIT_CHAR_ARRAY));//读出的字符转义

                    // Values beyond the header are ignored; a row with fewer values than columns
                    // leaves the remaining parameters unbound, which SQLite treats as NULL.
                    int splitColumnNum = Math.min(valueString.length, totalColumns);
                    int bindIndex = 1;
                    for (int i = 0; i < splitColumnNum; i++) {
                        if (!userColIndexes.contains(i)) {
                            // 数据为空则填充0
                            if (valueString[i] == null || valueString[i].trim().equals("") || valueString[i].toLowerCase().equals("null"))
                                valueString[i] = "0";
                            // Bind positions start at 1 and advance only for kept columns; the
                            // text "null" in any letter case is also stored as "0".
                            insertStatement.bindString(bindIndex++, valueString[i]);
                        }
                    }
                    insertStatement.executeInsert();
                    // Clearing bindings after each insert stops one row's values from carrying
                    // into the next when a shorter row leaves parameters unbound.
                    insertStatement.clearBindings();
                    lengthRead += line.getBytes().length;
                    // 显示
                    DecimalFormat df = new DecimalFormat("####0");
                    // The percentage is bytes of lines handled over the totalLength argument,
                    // rounded to a whole number: 2500 of 10000 bytes gives "25".
                    String percentText = df.format(lengthRead * 1.0F / totalLength * 100.0F);

                    //发送加载状态信息
                    if (!percentText.equals(percentDone)) {
                        if (Float.parseFloat(percentText) + 20 == Float.parseFloat(percentText)) {
                            sendMessage(INSERT_DATA, roadCode + "|" + tableName + "|" + percentText + "%");
                        }
                        percentDone = percentText;
                    }
                }
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
        } finally {
            // Whatever happened above, this logs the count and time, marks the transaction
            // successful, ends it and closes the table.
            Date end = new Date();
            Log.d(tableName, "增加" + records + "条数据，耗时" + (end.getTime() - start.getTime()));
            basicTable.setTransactionSuccessful();
            basicTable.endTransaction();
            basicTable.close();
        }

        if (basicTable.open()) {
            try {
                // After the inserts, unless this is the first "pub_" file, the mapped class's
                // delete statement for the road id (the second "_" piece of the file name) is
                // executed; then 100% is reported.
                if (!isFirstFile || !fileName.startsWith("pub_")) {
                    Object o = objectClass.newInstance();
                    if (o instanceof ISQLString) {
                        String[] names = fileName.split("_");
                        if (names.length > 1) {
                            String prefix = names[0];
                            String roadId = names[1];
                            String deleteSQL = ((ISQLString) o).getDeleteSQLByRoadId(roadId);
                            if (deleteSQL != null && !deleteSQL.isEmpty()) {
                                basicTable.delete(deleteSQL);
                            }
                        }
                    }
                }
                sendMessage(INSERT_DATA, roadCode + "|" + tableName + "|" + "100" + "%");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                basicTable.close();
            }
        }
    }

    /**
     * Reads one character at a time until the end of the buffer matches rowSeparator, then removes
     * the separator and returns the text before it: with CR LF VT as separator, "ab" followed by
     * those three characters returns "ab". At end of input, the remaining text is returned without
     * a separator, or null when nothing was read. Read errors are printed and the text so far is
     * returned.
     */
    private String readLine(BufferedReader bufferedReader, final char[] rowSeparator) {

        StringBuffer result = new StringBuffer();
        char[] currentLength = new char[1];
        char[] matcher = new char[rowSeparator.length];

        try {
            while (bufferedReader.read(currentLength) != -1) {
                result.append(currentLength);
                if (result.length() >= rowSeparator.length) {
                    boolean findRowSeparator = true;
                    // Copies the last rowSeparator.length characters into matcher and compares
                    // them in order, stopping at the first mismatch.
                    result.getChars(result.length() - rowSeparator.length, result.length(), matcher, 0);
                    for (int i = 0; i < matcher.length; i++) {
                        findRowSeparator = matcher[i] == rowSeparator[i];
                        if (!findRowSeparator)
                            break;
                    }
                    if (findRowSeparator) {
                        result.delete(result.length() - rowSeparator.length, result.length());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.length() > 0 ? result.toString() : null;
    }

    /**
     * Called by the HTTP sender during doDownloadFile; it formats the update with the current road
     * code, type and entry counter, like the message sent before each download.
     */
    @Override
    public void sendUpdateStateInfo(String info) {
        sendMessage(DOWNLOAD_BASE_DATA_FILE, roadCode + "|" + loadingDataType + "|" + downCurrentIndex + "/" + downIndex + "|" + info);
    }

    /**
     * Deletes a file, or a directory's contents recursively, subdirectories included. The
     * directory itself is removed only when isDeleteItSelf is true, except that an empty directory
     * is deleted even when it is false. A path that is neither a file nor a directory, such as a
     * missing one, is left alone.
     */
    private void delete(File file, boolean isDeleteItSelf) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList == null || fileList.length == 0) {
                file.delete();
                return;
            } else {
                for (int i = 0; i < fileList.length; i++) {
                    delete(fileList[i], true);
                }
                if (isDeleteItSelf) {
                    file.delete();
                }
            }
        }

    }


}
