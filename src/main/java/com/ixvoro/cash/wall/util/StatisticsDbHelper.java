/*
 * Stores HTTP request logs in a local SQLite database so they can be read back and cleared in one
 * step. insertHttpLog adds a row keyed by a random UUID when the URL starts with http.
 * pollHttpLogs returns every row as a FetchRequest and deletes the same rows inside one
 * transaction. A second table, log, is created as well, but the methods here do not use it.
 */
package com.ixvoro.cash.wall.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

class StatisticsDbHelper extends SQLiteOpenHelper {

    protected StatisticsDbHelper(Context context) {
        // Database version 1; onUpgrade runs only when this number is raised, and it currently
        // does nothing.
        super(context, "bat_statistics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists ");
        sql.append("log");
        sql.append("(");
        // char(36) fits the string form of a UUID, which is what inserts use as the id.
        sql.append("id").append(" char(36) primary key,");
        sql.append("msg").append(" text not null");
        sql.append(")");
        db.execSQL(sql.toString());
        
        final String TABLE_NAME2 = "http_log";
        StringBuilder sql2 = new StringBuilder("create table if not exists ");
        sql2.append(TABLE_NAME2);
        sql2.append("(");
        sql2.append("id").append(" char(36) primary key,");
        sql2.append("msg").append(" text not null,");
        sql2.append("times").append(" integer not null");
        sql2.append(")");
        db.execSQL(sql2.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 插入http请求日志
     */
    public void insertHttpLog(String url, int sec) {
        // Empty and non-http strings are dropped; https URLs pass because they also start with
        // http.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            final String TABLE_NAME = "http_log";
            StringBuilder sql = new StringBuilder();
            sql.append("insert into ").append(TABLE_NAME);
            sql.append("(id,msg,times)");
            sql.append(" values(?,?,?)");

            SQLiteDatabase db = getWritableDatabase();
            // Each row gets a new random UUID, so repeated logs of the same URL become separate
            // rows; sec goes into the times column.
            db.execSQL(sql.toString(), new Object[] {
                    UUID.randomUUID(), url, sec
            });
        }
    }

    /**
     * 取出并删除所有保存的http请求
     */
    protected List<FetchRequest> pollHttpLogs() {
        List<FetchRequest> httpList = new ArrayList<FetchRequest>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        // Reading and deleting in one transaction means a failure before setTransactionSuccessful
        // rolls the deletes back, and the rows are polled again next time.
        db.beginTransaction();
        try {
            String TABLE_NAME = "http_log";
            cursor = db.query(TABLE_NAME, new String[] {
                    "id", "msg", "times"
            }, null, null, null, null, null);
            Object[] idList = new Object[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                httpList.add(new FetchRequest(cursor.getString(cursor.getColumnIndex("id")), cursor
                        .getString(cursor.getColumnIndex("msg")), cursor.getInt(cursor
                        .getColumnIndex("times"))));
                idList[index++] = cursor.getString(cursor.getColumnIndex("id"));
            }
            // Keeps each delete within SQLite's classic limit of 999 bound parameters per
            // statement. For example, 2500 ids give batches of 999, 999 and 502. An empty table
            // skips the loop and returns an empty list.
            final int maxArgs = 999;
            for (int start = 0; start < idList.length; start += maxArgs) {
                int end = Math.min(start + maxArgs, idList.length);
                StringBuilder sql = new StringBuilder();
                // Builds one placeholder per id in the batch, for example three rows give
                // "in(?,?,?)" once the trailing comma is removed.
                sql.append("delete from ").append(TABLE_NAME).append(" where id in(");
                for (int i = start; i < end; i++) {
                    sql.append("?,");
                }
                sql.deleteCharAt(sql.length() - 1);
                sql.append(")");
                db.execSQL(sql.toString(), Arrays.copyOfRange(idList, start, end));
            }
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Always runs, and it commits only if setTransactionSuccessful was reached.
            db.endTransaction();
        }
        return httpList;
    }

}
