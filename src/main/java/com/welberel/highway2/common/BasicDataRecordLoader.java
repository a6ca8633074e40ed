package com.welberel.highway2.common;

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

import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.httpservice.OnDownloadStateChanged;
import com.welberel.highway2.common.kiadbasicdata.LoadFileToSQL;
import com.welberel.highway2.common.util.ZipUtil;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DBCommon;
import com.welberel.highway2.db.ISQLString;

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

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BasicDataRecordLoader extends Thread implements
        OnDownloadStateChanged {
    /**
     * 下载基础数据文件消息
     */
    public final static int DOWNLOAD_BASE_DATA_FILE = 2220;
    public final static int DOWNLOAD_BASE_DATA_FILE_LIST = 2221;
    public final static int INSERT_DATA = 2222;
    public final static int LOADING_EXCEPTION = 2223;
    public final static int LOAD_FILE_END = 2224;
    /**
     * 下载文件时出现异常
     */
    public final static int DOWNLOAD_EXCEPTION = 2225;
    private Handler mHandler = null;
    private Context mContext = null;
    private String roadCode = null;
    private String loadingDataType = null;
    long totalLength = 0;
    private List<String> insertSql = new ArrayList<String>();
    public BasicDataRecordLoader(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void run() {
        BasicTable basicTable = new BasicTable(mContext, "T_User_infor");
        if (basicTable.open()) {
            // 用户表为空或不存在时清空基础数据目录
            boolean exist = true;
            try {
                try {
                    Cursor cursor = basicTable
                            .excuteSQLQuery("select * from T_User_infor");
                    if (cursor.getCount() <= 0) {
                        exist = true;
                    } else {
                        exist = false;
                    }
                } catch (Exception ex) {
                    Logger.getLogger("BasicDataRecordLoader").info(
                            "-------用户表不存在！需要重新下载基础数据！");
                }
                if (exist) {
                    delete(Constants.APP_BASIC_DATA_DIR, false);
                    delete(Constants.APP_DOWNLOAD_TMP_DIR, false);
                }
            } catch (Exception e) {
            } finally {
                basicTable.close();
            }
        }

        sendMessage(DOWNLOAD_BASE_DATA_FILE_LIST, "尝试更新基础数据...");

        updateBasicData();

        if (loadingDataType == null) {
            sendMessage(LOAD_FILE_END, "基础数据无更新!");

        } else {

            sendMessage(DOWNLOAD_BASE_DATA_FILE_LIST, "下载基础数据成功!");

            File[] listFiles = Constants.APP_BASIC_DATA_DIR
                    .listFiles(new FileFilter() {

                        @Override
                        public boolean accept(File file) {

                            totalLength += file.length();
                            String fName = file.getName();
                            String extName = fName.toLowerCase().substring(
                                    fName.toLowerCase().lastIndexOf(".") + 1);
                            return DBCommon.TableName_ObjectClass_Mapping
                                    .containsKey(extName);
                        }
                    });

            if (listFiles != null) {

                HashMap<String, ArrayList<File>> dataTypeList = new HashMap<String, ArrayList<File>>();
                sendMessage(INSERT_DATA, ".");
                for (File fl : listFiles) {
                    String fName = fl.getName();
                    String dataType = fName.toLowerCase().substring(
                            fName.toLowerCase().lastIndexOf(".") + 1);
                    ArrayList<File> arrList = null;
                    if (dataTypeList.containsKey(dataType)) {
                        arrList = dataTypeList.get(dataType);
                    } else {
                        arrList = new ArrayList<File>();
                        dataTypeList.put(dataType, arrList);
                    }
                    if (null != arrList) {
                        if (fName.startsWith("pub_")) {
                            arrList.add(0, fl);
                        } else {
                            arrList.add(fl);
                        }
                    }
                }

                for (String dt : dataTypeList.keySet()) {
                    loadingDataType = dt;
                    basicTable.setTableName(dt);
                    ArrayList<File> fArray = dataTypeList.get(dt);
                    boolean isDelTable = true;
                    for (File fl : fArray) {
                        Class cls = DBCommon.TableName_ObjectClass_Mapping.get(dt);
                        if (null == cls)
                            continue;
                        // 删除相应的具体表数据
                        if (basicTable.open()) {
                            try {
                                String temp = fl.getName();
                                if (isDelTable && temp.startsWith("pub_")) {
                                    basicTable.dropTable(dt);
                                    String createTableSql = DBCommon.TableName_CreateSQL_Mapping.get(dt);
                                    basicTable.createTable(createTableSql);
                                } else {
                                    Object parseObj = cls.newInstance();
                                    if (parseObj instanceof ISQLString) {
                                        String[] splitArray = temp.split("_");
                                        if (splitArray.length > 1) {
                                            String roadID = splitArray[1];
                                            String deleteSql = ((ISQLString) parseObj)
                                                    .getDeleteSQLByRoadId(roadID);
                                            if (null != deleteSql
                                                    && !deleteSql.isEmpty()) {
                                                basicTable.delete(deleteSql);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                basicTable.close();
                            }
                        }

                        isDelTable = false;
                    }

                }
                System.gc();
                boolean loaded = true;
                try {
                    loadData(listFiles);
                } catch (Exception e) {
                    loaded = false;
                    e.printStackTrace();
                        sendMessage(LOADING_EXCEPTION, roadCode + "|"
                                + loadingDataType + "|加载数据异常！");
                }

                for (File fl : listFiles) {
                    if (!loaded)
                        break;

                    // 将成功的版本记录在记录文件中
                    String versionfile = Constants.APP_BASIC_DATA_VERSION_DIR
                            .getPath() + "/" + fl.getName();
                    File fileVerFile = new File(versionfile);
                    try {
                        fileVerFile.createNewFile();
                    } catch (Exception e) {

                    }
                    fl.delete();
                }

            }
            sendMessage(LOAD_FILE_END, "加载基础数据结束！");
        }
    }

    /**
     * 加载数据
     */
    private void loadData(File[] fileNameArray) {

        // 加入数据
        BasicTable basicTable = new BasicTable(mContext, null);
        String curProgress = null;
        int num = 0;
        int allnum = 0;
        for (File fl : fileNameArray) {
            BufferedReader br;
            try {
                FileReader fileReader = new FileReader(fl);
                br = new BufferedReader(fileReader);
                try {
                    System.gc();
                    int count = 0;
                    String temp = "";

                    while ((temp = br.readLine()) != null) {
                        StringBuffer sql = new StringBuffer(1024);
                        sql.append(temp);
                        count++;
                        insertSql.add(sql.toString());
                    }
                    num++;
                    allnum++;
                    DecimalFormat df = new DecimalFormat("####0");

                    String progress = df.format((float) allnum * 1
                            / fileNameArray.length * 100);

                    if (!progress.equals(curProgress)) {
                        curProgress = progress;
                        float fProcess = Float.parseFloat(curProgress) % 10;

                        if (fProcess == 0
                                && Float.parseFloat(curProgress) < 100) {
                            sendMessage(INSERT_DATA, curProgress + "%");
                            Log.e("loadFile", curProgress + "%");

                        }
                    }
                    if (!(num >= 40 || allnum == fileNameArray.length)) {
                        continue;
                    }
                    LoadFileToSQL ldFileSQL = new LoadFileToSQL(mContext,insertSql);
                    ldFileSQL.startZH();
                    insertSql.clear();
                    num = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("loadFileException", String.valueOf(e.getMessage()));
                    throw e;
                } finally {
                    br.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * 执行升级功能
     */
    @SuppressLint("NewApi")
    private void updateBasicData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            SharedPreferences settings = mContext.getSharedPreferences(
                    "BaseFile", Context.MODE_PRIVATE);
            Set<String> dataSet = settings.getStringSet("BaseFile",
                    new HashSet<String>());
            handleDataFiles(dataSet);
        }
    }

    /**
     * 处理数据文件 下载最新的数据到数据文件。
     *
     * @param dfiles 字符串集合（文件地址）
     */
    private void handleDataFiles(Set<String> dfiles) {
        for (String fileString : dfiles) {

            String dataFileName = getFileName(fileString);

            String versionFile = Constants.APP_BASIC_DATA_VERSION_DIR.getPath()
                    + "/" + dataFileName;
            File fileVerFile = new File(versionFile);
            if (!fileVerFile.exists()) {
                String dataFile = Constants.APP_DOWNLOAD_TMP_DIR.getPath() + "/"
                        + dataFileName;
                File fileDateFile = new File(dataFile);
                if (!fileDateFile.exists()) {
                    loadingDataType = fileDateFile.getName().toLowerCase()
                            .substring(
                                    fileDateFile.getName().toLowerCase()
                                            .lastIndexOf(".") + 1);
                    sendMessage(DOWNLOAD_BASE_DATA_FILE, roadCode + "|"
                            + loadingDataType + "|数据下载中......");

                    boolean isDown = getFile(fileString, dataFile);
                    if (!isDown) {

                        sendMessage(DOWNLOAD_EXCEPTION, roadCode + "|"
                                + loadingDataType + "|数据下载失败！");

                    }

                }

            }

        }

    }

    /**
     * 提取文件名称
     */
    private String getFileName(String fileString) {
        int beginPos = fileString.lastIndexOf("/");
        return fileString.substring(beginPos + 1, fileString.length());
    }

    private String getFileDir(String fileString) {
        int endPos = fileString.lastIndexOf("/");
        return fileString.substring(0, endPos);
    }

    /**
     * 下载文件
     */
    private boolean getFile(String remoteName, String localFileName) {
        boolean bOnSucceed = true;

        OBHttpRequestSender obrs = new OBHttpRequestSender(null);
        OBHttpRequest obhr = new OBHttpRequest();

        obhr.setMethodType(OBHttpRequest.HttpMethod.GET);
        Bundle paras = new Bundle();
        paras.putString("FileNameToSavingDownloadedFile", localFileName);
        obhr.setRequestParams(paras);

        OBHttpResponse response = new OBHttpResponse();
        Bundle responseData = new Bundle();
        response.setResponseData(responseData);

        obhr.setServerURL(remoteName);
        int MaxTryCount = 3;
        do {
            response.getResponseData().clear();
            obrs.doDownloadFile(obhr, response, false, this);
            if (response.getResultCode() == 0) {
                ZipUtil.unzip(localFileName, Constants.APP_BASIC_DATA_DIR.getPath());

                break;
            }
        } while (--MaxTryCount > 0);
        if (response.getResultCode() != 0) {
            bOnSucceed = false;
        }

        return bOnSucceed;
    }

    private void sendMessage(int mCode, String info) {
        if (null != mHandler) {
            Bundle bd = new Bundle();
            bd.putString("msg", info);
            Message msg = new Message();
            msg.what = mCode;
            msg.setData(bd);
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }
    }

    /**
     * @param tableName       表名
     * @param needDeleteTable 是否是删除表
     * @param fileName        文件
     * @param cls             类型
     * @param totalLength     总长度
     * @param allVal          所有值
     * @param startTxtStr     开始行
     */
    private void load(String fileName, String tableName, Class cls,
                      boolean needDeleteTable, long totalLength,
                      List<String> allVal, String startTxtStr) {
        BasicTable basicTable = new BasicTable(mContext, null);
        basicTable.setTableName(tableName);
        String[] colNames = null;
        if (null != startTxtStr && startTxtStr.length() > 0) {
            colNames = startTxtStr.split(new String(COLUMN_SPLIT_CHAR_ARRAY));
        }

        if (null == colNames) {
            try {
                if (basicTable.open()) {
                    Cursor cursor = basicTable
                            .select(0, 1, null, false);
                    colNames = cursor.getColumnNames();
                    cursor.close();
                }
            } finally {
                basicTable.close();
            }
        }
        if (null != colNames) {

            if ("T_User_infor".toLowerCase().equals(
                    tableName.toLowerCase())) {
                for (int i = 0; i < colNames.length; i++) {
                    if ("UerID".equals(colNames[i])) {
                        colNames[i] = "UserID";
                        break;
                    }
                }
            }

            if ("sys_CoordinatesStake".toLowerCase().equals(
                    tableName.toLowerCase())) {
                for (int i = 0; i < colNames.length; i++) {
                    if ("roadid".equals(colNames[i])) {
                        colNames[i] = "RoadID";
                        break;
                    }
                }
            }
            SQLiteStatement sqliteStatement;
            sqliteStatement = null;

            int datIndex = 0;
            Date beforedate = null, nowdate = null;
            String[] datArray = null;
            long readLength = 0;
            try {
                if (basicTable.open()) {
                    if (needDeleteTable && fileName.startsWith("pub_")) {
                        basicTable.dropTable(tableName);
                        String createTableSql = DBCommon.TableName_CreateSQL_Mapping
                                .get(tableName);
                        basicTable.createTable(createTableSql);
                    }

                    StringBuilder sbInsert = new StringBuilder();
                    sbInsert.append("INSERT INTO ");
                    sbInsert.append(tableName);
                    sbInsert.append('(');
                    int count = 0;
                    List<Integer> noClist = new ArrayList<Integer>();
                    int tindex = 0;
                    for (String col : colNames) {
                        if (!basicTable.checkColumnExist1(tableName, col))
                            noClist.add(tindex);
                        else {
                            sbInsert.append(count > 0 ? "," : "");
                            sbInsert.append(col);
                            count++;
                        }
                        tindex++;
                    }

                    sbInsert.append(')');
                    sbInsert.append(" VALUES (");
                    for (int i = 0; i < count; i++) {
                        sbInsert.append(i > 0 ? ",?" : "?");
                    }
                    sbInsert.append(')');
                    sqliteStatement = basicTable
                            .getSQLiteDatabase().compileStatement(
                                    sbInsert.toString());

                    basicTable.beginTransaction();
                    beforedate = new Date();
                    String curProgress = null;
                    for (String temp : allVal) {

                        datIndex++;

                        datArray = temp
                                .split(new String(COLUMN_SPLIT_CHAR_ARRAY));

                        int dataArrayLen = datArray.length;
                        int fieldsLen = colNames.length;
                        int arrayLen = dataArrayLen < fieldsLen ? dataArrayLen
                                : fieldsLen;
                        int index = 1;
                        for (int i = 0; i < arrayLen; i++) {
                            if (!noClist.contains(i)) {
                                sqliteStatement.bindString(index,
                                        null == datArray[i] || datArray[i].trim().equals("")
                                                || datArray[i].toLowerCase().equals("null") ? "0"
                                                : datArray[i]);
                                index++;
                            }

                        }
                        sqliteStatement.executeInsert();
                        sqliteStatement.clearBindings();


                        readLength += temp.getBytes().length;
                        DecimalFormat df = new DecimalFormat("####0");

                        String progress = df.format((float) readLength * 1
                                / totalLength * 100);
                        if (!progress.equals(curProgress)) {
                            curProgress = progress;
                            if (Float.parseFloat(curProgress) + 20 == Float
                                    .parseFloat(progress)) {
                                sendMessage(INSERT_DATA, roadCode + "|"
                                        + tableName + "|" + curProgress
                                        + "%");
                            }
                        }

                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                nowdate = new Date();
                Log.d(tableName, "增加" + datIndex + "条数据，耗时"
                        + (nowdate.getTime() - beforedate.getTime()));
                basicTable.setTransactionSuccessful();
                basicTable.endTransaction();
                basicTable.close();
            }
            if (!basicTable.open())
                return;
            try {
                if (!needDeleteTable || !fileName.startsWith("pub_")) {
                    Object parseObj = cls.newInstance();
                    if (parseObj instanceof ISQLString) {
                        String[] splitArray = fileName.split("_");
                        if (splitArray.length > 1) {
                            String roadID = splitArray[1];
                            String deleteSql = ((ISQLString) parseObj)
                                    .getDeleteSQLByRoadId(roadID);
                            if (null != deleteSql && !deleteSql.isEmpty()) {
                                basicTable.delete(deleteSql);
                            }
                        }
                    }
                }
                sendMessage(INSERT_DATA, roadCode + "|" + tableName
                        + "|100%");
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                basicTable.close();
            }
        }
    }

    /**
     * 读取一行以指定的字符串结束数据
     */
    private String readLine(BufferedReader reader, char[] splitCharArray) {
        StringBuffer resultBuffer = new StringBuffer();
        char[] tempCharArrray = new char[1];
        char[] readCharArray = new char[splitCharArray.length];
        try {
            while (reader.read(tempCharArrray) != -1) {
                resultBuffer.append(tempCharArrray);
                if (resultBuffer.length() >= splitCharArray.length) {
                    resultBuffer.getChars(resultBuffer.length()
                                    - splitCharArray.length, resultBuffer.length(),
                            readCharArray, 0);
                    boolean isEqual = true;
                    for (int i = 0; i < readCharArray.length; i++) {
                        if (readCharArray[i] != splitCharArray[i]) {
                            isEqual = false;
                            break;
                        }
                    }
                    if (isEqual) {
                        resultBuffer.delete(resultBuffer.length()
                                - splitCharArray.length, resultBuffer.length());
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultBuffer.length() > 0 ? resultBuffer.toString() : null;
    }

    /**
     * 行列切分符号常量
     */
    private static final char[] COLUMN_SPLIT_CHAR_ARRAY = new char[]{'\'',
            '\t', '\''};
    private static final char[] ROW_SPLIT_CHAR_ARRAY = new char[]{'\r', '\n',
            '\u000b'};

    @Override
    public void sendUpdateStateInfo(String progressPercent) {
        sendMessage(DOWNLOAD_BASE_DATA_FILE, roadCode + "|" + loadingDataType + "|"
                + progressPercent);

    }


    private void delete(File file, boolean isDelete) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i], true);
            }
            if (isDelete)
                file.delete();
        }
    }
}
