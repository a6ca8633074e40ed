/*
 * Runs a caller-supplied list of SQL statements against BasicTable in one transaction, with
 * synchronous writes switched off. startZH opens the table, executes the statements in list order,
 * commits, closes, and then empties the list. The field holds the caller's own list object, so the
 * caller sees that list cleared.
 */
package com.welberel.highway2.common.kiadbasicdata;

import android.content.Context;
import android.util.Log;

import com.welberel.highway2.db.BasicTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadFileToSQL
{
    private Context context;
    private BasicTable bt;
    private List<String> insertSql = new ArrayList<String>();  //保存insert语句
    private List<File> filelist = new ArrayList<File>();

    public LoadFileToSQL(Context context, List<String> insertSql) {
        this.context = context;
        this.insertSql = insertSql;
    }

    public void startZH() {
        Log.e("处理基础数据", "处理基础数据" + insertSql.size());
        System.gc();
        bt = new BasicTable(context, null);
        try {
            if (bt.open()) {
                bt.excuteSQL("PRAGMA synchronous = OFF; ");
                bt.beginTransaction();
                for (String sql : insertSql) {
                    bt.excuteSQL(sql);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so statements that ran before an exception are committed rather than
            // rolled back.
            bt.setTransactionSuccessful();
            bt.endTransaction();
            bt.close();
        }
        Log.e("处理基础数据", "处理基础数据结束");
        // Empties the list passed to the constructor, because the field refers to that same
        // object.
        insertSql.clear();
    }

}
