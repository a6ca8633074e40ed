/*
 * Background thread that reads every line of the given files, in list order, into one list of
 * strings. It then posts that list and the number of files to the Handler. loadData empties the
 * caller's file list, so run reads the count before loading.
 */
package com.welberel.highway2.common.kiadbasicdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welberel.highway2.db.BasicTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class LoadFileToSqlThread extends Thread
{
    private Context context;
    private Handler handler;
    private List<File> fileList;
    private BasicTable bt;
    private List<String> insertSql = new ArrayList<>();  //保存insert语句

    public LoadFileToSqlThread(Context context, List<File> fileList, Handler handler)
    {
        this.context = context;
        this.fileList = fileList;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        // Taken before loadData, which clears fileList; reading the size afterwards would always
        // give 0.
        int fileCount = fileList.size();
        loadData(fileList);
        Message message = new Message();
        message.obj = insertSql;
        message.arg1 = fileCount;
        // The Handler receives the same list object this thread filled (obj) and the file count
        // (arg1), with what left at 0.
        handler.sendMessage(message);
    }

    private void loadData(List<File> fileList)
    {
        new BasicTable(context, null);
        for (File fl : fileList) {
            try {
                FileReader reader = new FileReader(fl);
                BufferedReader br = new BufferedReader(reader);
                String valline = "";
                int readindex = 0;
                try {
                    // Each line, blank ones included, becomes one list entry, in file order.
                    while ((valline = br.readLine()) != null) {
                        StringBuffer str = new StringBuffer(1024);
                        str.append(valline);
                        readindex++;
                        insertSql.add(str.toString());
                        str.setLength(0);
                    }
                } catch (Exception e) {
                    // A read error ends the current file but keeps the lines already added;
                    // finally closes the reader and the loop goes on to the next file.
                    e.printStackTrace();
                    Log.d("loadFile", e.getMessage());
                } finally {
                    br.close();
                }
                System.gc();
            } catch (Exception e) {
                // A file that cannot be opened is skipped and the rest are still read.
                e.printStackTrace();
            }
        }
        // Clears the caller's list, since fileList is the same object the constructor received.
        fileList.clear();
    }
}
