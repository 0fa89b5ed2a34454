/*
 * Abstract base for table wrappers: it keeps the shared open helper for later database access and
 * makes subclasses supply create-by-name and drop.
 */
package com.weldenor.browser.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 定义数据库操作入口所用接口
 */
public abstract class Table {

    protected SQLiteOpenHelper mSQLiteOpenHelper;

    public Table(SQLiteOpenHelper dbHelper) {
        mSQLiteOpenHelper = dbHelper;
    }

    public abstract void create(SQLiteDatabase db, String tableName);

    public abstract void drop(SQLiteDatabase db);

}
