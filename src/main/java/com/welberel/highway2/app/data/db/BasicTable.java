package com.welberel.highway2.app.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IDataAccessor;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库通用操作类
 */


public class BasicTable implements IDataAccessor {

    /*
     * 锁
     */
    private static Object Locker = new Object();
    protected Context mContext = null;
    protected SQLiteDatabase mDB = null;
    protected String mTableName = null;
    /*
     * 标识是否打开了
     */
    private boolean isOpen = false;

    public BasicTable(Context context, String tableName) {
        this.mTableName = tableName;
        this.mContext = context;
        this.isOpen = false;
    }

    public void setTableName(String tableName) {
        this.mTableName = tableName;
    }

    public boolean open(SQLiteDatabase db) {
        try {
            if (this.isOpen == false) {
                this.mDB = DatabaseManager.getInstance().openDatabase();
                this.isOpen = true;
            }
        } catch (Exception e) {
            Log.i("tjl", "数据库异常1: " + "数据库"
                    + "highway.db" + "打开失败!"
                    + e.getMessage());
        }
        return this.isOpen;
    }

    @Override
    public boolean open() {

        try {
            synchronized (Locker) {
                if (this.isOpen == false) {
                    this.mDB = DatabaseManager.getInstance().openDatabase();
                    this.isOpen = true;
                }
            }
        } catch (Exception e) {
            Log.i("tjl", "数据库异常2: " + "数据库"
                    + "highway.db" + "打开失败!"
                    + e.getMessage());
        }
        return this.isOpen;
    }

    public void close(SQLiteDatabase database) {
        try {
            if (this.isOpen == true) {
                DatabaseManager.getInstance().closeDatabase();
                this.isOpen = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {

        try {
            if (this.isOpen == true) {
                DatabaseManager.getInstance().closeDatabase();
                this.isOpen = false;
            }
        } catch (Exception e) {
        }
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public String getTableName() {
        return mTableName;
    }

    @Override
    public long insert(Object obj) {
        if (obj == null)
            return -1;
        ContentValues values;
        Method[] methods = obj.getClass().getMethods();
        String fieldName;
        String methodName;
        if (obj instanceof IContentValueAble) {
            values = ((IContentValueAble) obj).toContentValues();
        } else {
            values = new ContentValues();

            try {
                for (Method m : methods) {

                    if (!m.getName().startsWith("get")
                            && !m.getName().startsWith("is"))
                        continue;

                    if (m.getName().startsWith("get"))
                        fieldName = m.getName().replaceFirst("get", "");
                    else
                        fieldName = m.getName().replaceFirst("is", "");

                    // 目前只考虑String,Integer,Double,Boolean,Float这5种情况
                    methodName = m.getReturnType().getCanonicalName();
                    if (methodName.equals("java.lang.String")) {
                        values.put(fieldName, (String) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Double")) {
                        values.put(fieldName, (Double) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Integer")) {
                        values.put(fieldName, (Integer) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Boolean")) {
                        values.put(fieldName, (Boolean) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Float")) {
                        values.put(fieldName, (Float) m.invoke(obj));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (obj instanceof CommonUploadableObject) {
                CommonUploadableObject object = (CommonUploadableObject) obj;
                values.put("_id", object.get_id());
                values.put("UploadState", object.getUploadState());


            }
        }
        if (obj instanceof UserInfo && null != values) {
            values.remove("OrganName");
            values.remove("OrgType");
            values.remove("HeadImageURL");
            values.remove("OrganStrucCode");
            values.remove("Notes");
            values.remove("Phone");
            System.out.println("删除多余字段");
        }

        if (obj instanceof RoadCheckLogInfo && null != values) {
            values.remove("RoadCode");
        }
        if (obj instanceof ReplyConstructInfo && null != values) {
            values.remove("photoURLs");
            values.remove("PublishHeadURL");
        }
        return mDB.insert(mTableName, null, values);
    }

    /**
     * 根据主键删除记录 ID为Long类型
     */
    @Override
    public boolean delete(long ID) {
        int deletedRows = 0;
        deletedRows = mDB.delete(mTableName, "_id=" + ID, null);

        if (deletedRows > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean delete(String param) {
        int rows = 0;

        rows = mDB.delete(mTableName, param, null);

        return rows > 0;
    }

    @Override
    public boolean deleteAll() {
        int rows = 0;

        rows = mDB.delete(mTableName, null, null);

        return rows > 0;
    }

    @Override
    public boolean update(Object obj) {
        if (obj == null)
            return false;

        ContentValues values = new ContentValues();
        long ID = 0;

        if (obj instanceof IContentValueAble) {
            values = ((IContentValueAble) obj).toContentValues();
            ID = values.getAsLong("_id");
        } else {

            Method[] methods = obj.getClass().getMethods();
            String fieldName;
            String methodName;

            try {
                for (Method m : methods) {

                    if (!m.getName().startsWith("get")
                            && !m.getName().startsWith("is"))
                        continue;

                    if (m.getName().startsWith("get"))
                        fieldName = m.getName().replaceFirst("get", "");
                    else
                        fieldName = m.getName().replaceFirst("is", "");

                    // 目前只考虑String,Integer,Double,Boolean,Float这5种情况
                    methodName = m.getReturnType().getCanonicalName();

                    if (methodName.equals("java.lang.String")) {
                        values.put(fieldName, (String) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Double")) {
                        values.put(fieldName, (Double) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Integer")) {
                        if (fieldName.equals("_id")) {
                            ID = (Integer) m.invoke(obj);
                        } else {
                            values.put(fieldName, (Integer) m.invoke(obj));
                        }
                    } else if (methodName.equals("java.lang.Boolean")) {
                        values.put(fieldName, (Boolean) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Float")) {
                        values.put(fieldName, (Float) m.invoke(obj));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (obj instanceof UserInfo && null != values) {
            values.remove("OrganName");
            values.remove("OrgType");
            values.remove("HeadImageURL");
            values.remove("OrganStrucCode");
            values.remove("Notes");
            values.remove("Phone");
            System.out.println("删除多余字段");
        }
        if (obj instanceof RoadCheckLogInfo && null != values) {
            values.remove("RoadCode");
        }
        if (obj instanceof ReplyConstructInfo && null != values) {
            values.remove("photoURLs");
            values.remove("PublishHeadURL");
        }
        String id = "_id=" + ID;
        long rows = mDB.update(mTableName, values, id, null);
        return rows > 0;
    }


    @Override
    public Cursor select(Integer start, Integer limit, String sortColumn,
                         boolean isAscending) {
        String Limit;
        String orderBy = null;

        if (start == null || limit == null)
            Limit = null;
        else
            Limit = start + "," + limit;

        if (sortColumn != null) {
            orderBy = sortColumn;
        }

        Cursor result = mDB.query(mTableName, null, null, null, null, null,
                isAscending ? orderBy + " ASC" : sortColumn + " DESC", Limit);

        return result;
    }


    @Override
    public Cursor select(String selectSQL, Integer start, Integer limit,
                         String sortColumn, boolean isAscending) {
        String Limit;
        String orderBy = null;

        if (start == null || limit == null)
            Limit = null;
        else
            Limit = start + "," + limit;

        if (sortColumn != null) {
            orderBy = sortColumn;
        }

        if (orderBy != null)
            orderBy = isAscending ? orderBy + " ASC" : sortColumn + " DESC";

        Cursor result = mDB.query(mTableName, null, selectSQL, null, null,
                null, orderBy, Limit);
        return result;
    }

    public Cursor select(String selectSQL) {
        return mDB.query(mTableName, null, selectSQL, null, null, null, null,
                null);
    }

    public Cursor selectBySql(String sql) {
        return mDB.rawQuery(sql, new String[]{});
    }

    /**
     * 排序方式 如sortOrder = ID desc
     */
    public Cursor selectOrder(String selectSql, String sortOrder) {
        Cursor result = mDB.query(mTableName, null, selectSql, null, null, null,
                sortOrder, null);
        return result;
    }


    public Cursor selectArgs(String selection, String[] selectionArgs, String order) {
        Cursor result = mDB.query(mTableName, null, selection, selectionArgs, null, null,
                order, null);
        return result;
    }


    public <T> List<T> toObjectListNormalObjPlus(Cursor cursor, Class<T> clazz) {

        if (cursor == null)
            return null;

        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }

        List<T> list = new ArrayList<T>();
        try {
            String fieldName;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                T obj = clazz.newInstance();

                for (Method m : obj.getClass().getMethods()) {
                    if (!m.getName().startsWith("set"))
                        continue;
                    fieldName = m.getName().replaceFirst("set", "");

                    try {

                        if (m.getParameterTypes()[0].getCanonicalName()
                                .equals("java.lang.String"))
                            m.invoke(
                                    obj,
                                    cursor.getString(cursor
                                            .getColumnIndex(fieldName)));
                        else if (m.getParameterTypes()[0].getCanonicalName()
                                .equals("java.lang.Integer"))
                            m.invoke(obj,
                                    cursor.getInt(cursor.getColumnIndex(fieldName)));
                        else if (m.getParameterTypes()[0].getCanonicalName()
                                .equals("java.lang.Double"))
                            m.invoke(
                                    obj,
                                    cursor.getDouble(cursor
                                            .getColumnIndex(fieldName)));
                        else if (m.getParameterTypes()[0].getCanonicalName()
                                .equals("java.lang.Boolean"))
                            m.invoke(obj, cursor.getInt(cursor.getColumnIndex(fieldName)) == 1);
                        else if (m.getParameterTypes()[0].getCanonicalName()
                                .equals("java.lang.Float"))
                            m.invoke(
                                    obj,
                                    cursor.getFloat(cursor
                                            .getColumnIndex(fieldName)));
                    } catch (Exception e) {
                    }
                }
                if (obj instanceof CommonUploadableObject) {
                    try {
                        ((CommonUploadableObject) obj).setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
                        ((CommonUploadableObject) obj).set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                list.add(obj);
                cursor.moveToNext();

            }

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        } finally {
            // 关闭Cursor
            cursor.close();
        }

        return list;
    }

    /**
     * 支持IFromCursor对象
     */
    public <T extends IFromCursor> List<T> toObjectListPlus(Cursor cursor, Class<T> clazz) {

        if (cursor == null)
            return null;

        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }

        List<T> list = new ArrayList<T>();
        try {
            String fieldName;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                T obj = clazz.newInstance();

                if(obj instanceof IFromCursor){
                    obj = (T) obj.fromCursor(cursor);
                }else{
                    for (Method m : obj.getClass().getMethods()) {
                        if (!m.getName().startsWith("set"))
                            continue;
                        fieldName = m.getName().replaceFirst("set", "");

                        try {

                            if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.String"))
                                m.invoke(
                                        obj,
                                        cursor.getString(cursor
                                                .getColumnIndex(fieldName)));
                            else if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.Integer"))
                                m.invoke(obj,
                                        cursor.getInt(cursor.getColumnIndex(fieldName)));
                            else if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.Double"))
                                m.invoke(
                                        obj,
                                        cursor.getDouble(cursor
                                                .getColumnIndex(fieldName)));
                            else if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.Boolean"))
                                m.invoke(obj, cursor.getInt(cursor.getColumnIndex(fieldName)) == 1);
                            else if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.Float"))
                                m.invoke(
                                        obj,
                                        cursor.getFloat(cursor
                                                .getColumnIndex(fieldName)));
                        } catch (Exception e) {
                        }
                    }
                    if (obj instanceof CommonUploadableObject) {
                        try {
                            ((CommonUploadableObject) obj).setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
                            ((CommonUploadableObject) obj).set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
                list.add(obj);
                cursor.moveToNext();

            }

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        } finally {
            // 关闭Cursor
            cursor.close();
        }

        return list;
    }

    @Override
    public List toObjectList(Cursor cursor, Class clazz) {

        if (cursor == null)
            return null;

        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }

        List<Object> list = new ArrayList<Object>();
        try {
            String fieldName;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Object obj = clazz.newInstance();

                if(obj instanceof IFromCursor){
                    obj = ((IFromCursor)obj).fromCursor(cursor);
                }else{
                    for (Method m : obj.getClass().getMethods()) {
                        if (!m.getName().startsWith("set"))
                            continue;
                        fieldName = m.getName().replaceFirst("set", "");

                        try {

                            if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.String"))
                                m.invoke(
                                        obj,
                                        cursor.getString(cursor
                                                .getColumnIndex(fieldName)));
                            else if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.Integer"))
                                m.invoke(obj,
                                        cursor.getInt(cursor.getColumnIndex(fieldName)));
                            else if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.Double"))
                                m.invoke(
                                        obj,
                                        cursor.getDouble(cursor
                                                .getColumnIndex(fieldName)));
                            else if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.Boolean"))
                                m.invoke(obj, cursor.getInt(cursor.getColumnIndex(fieldName)) == 1);
                            else if (m.getParameterTypes()[0].getCanonicalName()
                                    .equals("java.lang.Float"))
                                m.invoke(
                                        obj,
                                        cursor.getFloat(cursor
                                                .getColumnIndex(fieldName)));
                        } catch (Exception e) {
                        }
                    }
                    if (obj instanceof CommonUploadableObject) {
                        try {
                            ((CommonUploadableObject) obj).setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
                            ((CommonUploadableObject) obj).set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
                list.add(obj);
                cursor.moveToNext();

            }

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        } finally {
            // 关闭Cursor
            cursor.close();
        }

        return list;

    }

    @Override
    public List<Long> fill(List<Object> object, boolean deleteOldData) {
        if(object==null)
            return null;
        if(deleteOldData)
            deleteAll();

        Method[] methods;
        String fieldName;
        String methodName;
        ContentValues values = new ContentValues();

        List<Long> ids = new ArrayList<Long>();
        try {
            for (Object obj : object) {
                methods = obj.getClass().getMethods();

                for (Method m : methods) {

                    if (!m.getName().startsWith("get")
                            && !m.getName().startsWith("is"))
                        continue;

                    if (m.getName().startsWith("get"))
                        fieldName = m.getName().replaceFirst("get", "");
                    else
                        fieldName = m.getName().replaceFirst("is", "");

                    // 目前只考虑String,Integer,Double,Boolean,Float这5种情况
                    methodName = m.getReturnType().getCanonicalName();

                    if (methodName.equals("java.lang.String")) {
                        values.put(fieldName, (String) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Double")) {
                        values.put(fieldName, (Double) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Integer")) {
                        values.put(fieldName, (Integer) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Boolean")) {
                        values.put(fieldName, (Boolean) m.invoke(obj));
                    } else if (methodName.equals("java.lang.Float")) {
                        values.put(fieldName, (Float) m.invoke(obj));
                    }

                }
                ids.add(mDB.insert(mTableName, null, values));
            }
        } catch (Exception e) {
            ids = null;
        }
        return ids;
    }

    @Override
    public Object findById(Integer id, Class clazz) {
        if (id == null || id < 0 || clazz == null)
            return null;
        Cursor cursor = mDB.query(mTableName, null, "_id=" + id, null, null, null, null, null);
        if (cursor == null || cursor.getCount() <= 0)
            return null;
        List<Object> objectList = this.toObjectList(cursor, clazz);
        return objectList.get(0);
    }

    public boolean tabbleIsExist(String tableName) {
        boolean result = false;
        if (this.isOpen() == false || tableName == null) {
            return false;
        }
        Log.e(getTableName(), "find");
        Cursor cursor = null;
        try {
            // 查询sqlite_master中是否存在该表
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = mDB.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public boolean checkColumnExist1(String table, String columnName) {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = mDB.query(table, null, null, null, null, null, null, null);

            columns = Arrays.asList(cursor.getColumnNames());

            cursor.close();
        } catch (Exception e) {
            Log.e(table, "checkColumnExists2..." + e.getMessage());

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (columns.contains(columnName)) {

            return true;
        } else {
            Log.e("不存在", table + "--" + columnName + "-----false");
            return false;
        }
    }

    @Override
    public int getRecordTotal(String where) {
        where = (where == null || where.length() <= 0) ? "" : " where "
                + where;
        String cntSQL = "select count(*) as cnt from " + mTableName + where;
        Cursor cursor = mDB.rawQuery(cntSQL, null);
        cursor.moveToFirst();
        int recordTotal = cursor.getInt(0);
        cursor.close();
        return recordTotal;
    }


    @Override
    public void dropTable(String tableName) {
        if (this.isOpen())
            mDB.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    @Override
    public void createTable(String sql) {
        if (this.isOpen()) {

            // 从建表语句中取出表名
            String tableName = sql.replaceFirst("create table", "");
            tableName = tableName.substring(0, tableName.indexOf("("));
            mDB.execSQL(sql);
            this.mTableName = tableName;
        }
    }


    private final char[] COLUMN_SPLIT_CHAR_ARRAY = new char[]{'\'', '\u0009', '\''};

    /**
     * insertSql example : insert into tablename ( columnName1,...,columnNameN )
     *  values(?,...,?)
     */
    public synchronized void insertAll(String insertSql, List<String> value, List<Integer> outIndex, int columnCount) {
        SQLiteStatement statement;
        statement = mDB.compileStatement(insertSql.toString());
        mDB.beginTransaction();
        try {

        for (String s : value) {
            String colums[] = s.split(new String(COLUMN_SPLIT_CHAR_ARRAY));
            int bindCnt = Math.min(colums.length, columnCount);
            int index = 1;
            for (int i = 0; i < bindCnt; i++) {
                if (!outIndex.contains(i)) {
                    statement.bindString(index,
                                    colums[i] == null ? "0"
                                    : (colums[i].trim().equals("") || colums[i]
                                    .toLowerCase().equals("null")) ? "0"
                                    : colums[i]);
                    index++;
                }
            }
            statement.executeInsert();
            statement.clearBindings();
        }
        mDB.setTransactionSuccessful();
        } finally {
            mDB.endTransaction();
            statement.close();
        }

    }

    @Override
    public synchronized void beginTransaction() {

        mDB.beginTransaction();
    }



    @Override
    public synchronized void endTransaction() {
        try {
            if (this.isOpen)
                mDB.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public synchronized void setTransactionSuccessful() {
        try {
            if (this.isOpen)
                mDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor excuteSQLQuery(String sql) {
        return mDB.rawQuery(sql, null);
    }

    public synchronized void excuteSQL(String sql) {
        mDB.execSQL(sql);
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return mDB;
    }

}
