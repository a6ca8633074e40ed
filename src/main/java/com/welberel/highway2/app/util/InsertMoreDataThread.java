/*
 * Loads SQL statements from a set of files into the database on a worker thread and reports
 * progress through a Handler. run reads every file line by line into insertSql, treating each line
 * as one complete statement, and posts INSERT_DATA progress after each file. It then executes all
 * collected statements inside one transaction on a BasicTable. Finally it posts LOAD_FILE_END with
 * a success or failure text. Every message carries its text in the Bundle under the key "msg".
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welberel.highway2.app.data.db.BasicTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InsertMoreDataThread extends  Thread{



    /**
     * 插入数据进度的消息类型
     */
    public static final int INSERT_DATA=2222;
    /**
     * 加载文件结束
     */
    public static final int LOAD_FILE_END=2224;
    HashMap<String, ArrayList<File>> dataTypeList;


    String startTxtStr;
    boolean needDeleteTable;
    /**
     * 列分隔符
     */
    private static final char[] COLUMN_SPLIT_CHAR_ARRAY = new char[]{'\'', '\t', '\''};
    /**
     * 行分隔符
     */
    private static final char[] ROW_SPLIT_CHAR_ARRAY = new char[]{'\r', '\n',11};

    /**
     * mHandler may be null, in which case no messages are sent; fileList must not be null, since
     * run iterates it directly.
     */
    public InsertMoreDataThread(Context mContext, HashMap<String, ArrayList<File>> dataTypeList, Handler mHandler,File[] fileList) {
        this.mContext = mContext;
        this.dataTypeList = dataTypeList;
        this.mHandler = mHandler;
        this.fileList = fileList;
        Log.d("--","初始化线程");
    }

    List<String> allVal=new ArrayList<>();
    private  String roadCode=null;
    private  String loadingDataType=null;
    private Handler mHandler=null;
    Context mContext;
    /**
     * Holds the lines of all files in memory until the insert phase; the statements run in the
     * order the files and lines were read.
     */
    private  List<String>  insertSql=new ArrayList<>();
    private File[] fileList;    //要加载的文件
    @Override
    public void run() {
        try {
            Log.d("--","开始线程");
            new String(COLUMN_SPLIT_CHAR_ARRAY);
            BasicTable mBasicTable = new BasicTable(mContext, null);

            long allFileLength=0;//已处理文件的总字节数
            String oldPercent=null;
            long readFLength=0;//读取的字节
            FileReader fr = null;
            BufferedReader reader = null;

            for (File fileOne : fileList) {
                // The total grows as each file is opened, so the percentage is relative to the
                // files reached so far. For example, after a first file whose lines hold 900 of
                // its 1000 bytes, the message is 90%.
                allFileLength=allFileLength+fileOne.length();
                try {
                    FileInputStream fs = new FileInputStream(fileOne);
                    try {
                        fr = new FileReader(fileOne);
                        reader = new BufferedReader(fr);
                        int lineCount=0;//记录行数
                        String line =null;//行的数据
                        while ((line = reader.readLine()) != null) {
                            readFLength=readFLength+line.getBytes().length;
                            //行数据集合
                            StringBuffer  inserStr=new StringBuffer();
                            inserStr.append(line);
                            lineCount++;
                            insertSql.add(inserStr.toString());
                        }

                        // The pattern rounds to a whole number, and a message is posted only when
                        // its text differs from the last one sent.
                        DecimalFormat fnum = new DecimalFormat("####0");
                        String percent= fnum.format((readFLength*1f/allFileLength)*100);
                        if(!percent.equals(oldPercent)) {
                            sendMessage(INSERT_DATA, percent + "%");
                            oldPercent=percent;
                        }
                        Log.e("文件",fileOne.getName()+"-=-"+lineCount);
                    } finally {
                        fs.close();
                        reader.close();
                        fr.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean inserted = false;
            try {
                // inserted becomes true only after every statement has run and
                // setTransactionSuccessful was reached; a false open() or an exception from any
                // statement leaves it false.
                if(mBasicTable.open()){
                    mBasicTable.excuteSQL("PRAGMA synchronous = OFF; ");//设置不等待磁盘同步
                    mBasicTable.beginTransaction();
                    Log.e("增加", insertSql.size() + "");
                    for (String str : insertSql) {
                        mBasicTable.excuteSQL(str);
                    }
                    mBasicTable.setTransactionSuccessful();//交易成功
                    inserted = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Ends the transaction and closes the table on every path, including after an
                // exception.
                mBasicTable.endTransaction();
                mBasicTable.close();
            }


            // Both outcomes use the LOAD_FILE_END type, so the message text is the only thing that
            // tells the handler whether the load succeeded or failed.
            sendMessage(LOAD_FILE_END, inserted ? "加载基础数据结束！" : "加载基础数据失败！");
        } catch (Throwable throwable) {
            // Any Throwable from the whole run is rethrown unchanged through sneakyThrow, which
            // lets checked exceptions leave run without being wrapped.
            throw sneakyThrow(throwable);
        }


    }
    /**
     * Does nothing when no handler was given; otherwise it posts a new Message whose Bundle holds
     * msg under the key "msg".
     */
    private  void sendMessage(int what,String msg){
        if(mHandler!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("msg",msg);
            Message message = new Message();
            message.what = what;
            message.setData(bundle);
            message.setTarget(mHandler);
            message.sendToTarget();

        }
    }

    /**
     * 读取文件一行字符串
     *
     * @param bufferedReader
     * @param splitter       用来分隔的字符串，返回的行尾不包含分隔符
     * @return 读取到的字符串，没有内容时返回null
     */
    private String readLine(BufferedReader bufferedReader, char[] splitter) {
        StringBuffer lineStringBuffer = new StringBuffer();
        char[] tempChar = new char[]{' '};
        char[] tempValidChar = new char[splitter.length];
        boolean flag = false;
        try {
            while (bufferedReader.read(tempChar) != -1) {
                lineStringBuffer.append(tempChar);
                //判断是否以分隔符结束
                if (lineStringBuffer.length() >= splitter.length) {
                    lineStringBuffer.getChars(lineStringBuffer.length() - splitter.length, lineStringBuffer.length(), tempValidChar, 0);
                    flag = true;
                    for (int i = 0; i < tempValidChar.length; i++) {
                        if (tempValidChar[i] != splitter[i]) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        lineStringBuffer.delete(lineStringBuffer.length() - splitter.length, lineStringBuffer.length());
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return lineStringBuffer.length() > 0 ? lineStringBuffer.toString() : null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


}
