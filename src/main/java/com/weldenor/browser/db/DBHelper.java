/*
 * Process-wide SQLite helper for the MediaDatabase file that hands out one TableWeb per prefixed
 * table name. The database gets no schema when it is created, upgraded or downgraded. Tables
 * appear lazily when getTable first asks for a name, and each TableWeb is kept in a map, so later
 * requests for the same name reuse it.
 */
package com.weldenor.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;
    private HashMap<String, TableWeb> map = new HashMap<>();

    /**
     * Double-checked lazy singleton: only the first caller's Context is used to build the helper,
     * and later contexts are ignored.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context, "MediaDatabase", null, 1);
                }
            }
        }
        return instance;
    }

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

    /**
     * Null or empty names map to tb_default, and any other name gets a tb_ prefix, so "web"
     * becomes tb_web and "default" also lands on tb_default. The first request creates the table
     * through a writable database and caches its wrapper.
     */
    public TableWeb getTable(String tableName) {
        String tName;
        if (tableName == null || tableName.isEmpty()) {
            tName = "tb_default";
        } else {
            tName = "tb_" + tableName;
        }
        TableWeb tableWeb = map.get(tName);
        if (tableWeb == null) {
            tableWeb = new TableWeb(this);
            tableWeb.create(getWritableDatabase(), tName);
            map.put(tName, tableWeb);
        }
        return tableWeb;
    }
}
