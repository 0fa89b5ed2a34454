/*
 * Key-value string store on one SQLite table keyed by name, with an optional in-memory LRU cache
 * of at most 15 entries. create must run first, because it sets the table name that every
 * statement is built from. Writes use REPLACE, so a repeated key overwrites its row. A null value
 * or the literal string "null" turns a write into a delete. Reads check the cache before the
 * database, and the cache is used only after makeCache has built it.
 */
package com.weldenor.browser.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableWeb extends Table {

    public static final String TABLE_NAME_DEFAULT = "tb_default";
    private static final String CREATE_WEB1 = "CREATE TABLE if not exists ";
    /**
     * Because name is the primary key, REPLACE overwrites the existing row for that name instead
     * of failing.
     */
    private static final String CREATE_WEB2 = " (name text primary key NOT NULL UNIQUE, value text )";
    private static final String DROP_WEB = "DROP TABLE IF EXISTS ";
    private static final String QUERY_WEB1 = "SELECT value from ";
    private static final String QUERY_WEB2 = " where name=?";
    private static final String INSERT_WEB1 = "REPLACE into ";
    private static final String INSERT_WEB2 = " (name, value) values(?,?)";
    private static final String DELETE_WEB1 = "DELETE from ";
    private static final String DELETE_WEB2 = " where name=?";
    /**
     * Stays null until makeCache runs, and every access checks for null first, so the store also
     * works with no cache.
     */
    private LinkedHashMap<String, String> linkedHashMap = null;
    /**
     * Concatenated into every statement, so create has to run before any insert or query.
     */
    private String TABLE_NAME;

    public TableWeb(SQLiteOpenHelper dbHelper) {
        super(dbHelper);
    }

    @Override
    public void create(SQLiteDatabase db, String tableName) {
        // A null name falls back to tb_default; "if not exists" lets a repeat call on an existing
        // table succeed.
        TABLE_NAME = tableName != null ? tableName : TABLE_NAME_DEFAULT;
        db.execSQL(CREATE_WEB1 + TABLE_NAME + CREATE_WEB2);
    }

    private void makeCache() {
        // Access-ordered map (third argument true): each get moves its key to the end, and
        // removeEldestEntry drops the least recently used entry once the size passes 15, so the
        // 16th distinct key evicts the oldest-touched one.
        linkedHashMap = new LinkedHashMap<String, String>(10, .75f, true) {
            private static final int MAX = 15;

            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > MAX;
            }
        };
    }

    public void insert(String key, String value) {
        SQLiteDatabase sqlDB = mSQLiteOpenHelper.getWritableDatabase();
        if (sqlDB != null) {
            if (key != null && value != null && !(value.equals("null"))) {
                sqlDB.execSQL(INSERT_WEB1 + TABLE_NAME + INSERT_WEB2, new String[]{key, value});
                if (linkedHashMap != null) {
                    linkedHashMap.put(key, value);
                }
            } else {
                sqlDB.execSQL(DELETE_WEB1 + TABLE_NAME + DELETE_WEB2, new String[]{key});
                if (linkedHashMap != null) {
                    linkedHashMap.remove(key);
                }
            }
        }
    }

    /**
     * Applies a batch in one transaction and compiles each statement once, on first need, then
     * rebinds it for every item. Null items are skipped. The rule is the same as for a single
     * insert: a null or "null" value deletes, and any other value is upserted and mirrored into
     * the cache.
     */
    public void insert(List<Data> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        SQLiteDatabase sqlDB = mSQLiteOpenHelper.getWritableDatabase();
        if (sqlDB != null) {
            sqlDB.beginTransaction();
            try {
                SQLiteStatement statementIn = null;
                SQLiteStatement statementDel = null;
                for (Data data : datas) {
                    if (data != null) {
                        if (data.value == null || data.value.equals("null")) {
                            if (statementDel == null) {
                                statementDel = sqlDB.compileStatement(
                                        DELETE_WEB1 + TABLE_NAME + DELETE_WEB2);
                            }
                            // bindString does not accept null, so every item in the batch needs a
                            // name.
                            statementDel.bindString(1, data.name);
                            statementDel.execute();
                            if (linkedHashMap != null) {
                                linkedHashMap.remove(data.name);
                            }
                        } else {
                            if (statementIn == null) {
                                statementIn = sqlDB.compileStatement(
                                        INSERT_WEB1 + TABLE_NAME + INSERT_WEB2);
                            }
                            statementIn.bindString(1, data.name);
                            statementIn.bindString(2, data.value);
                            statementIn.executeInsert();
                            if (linkedHashMap != null) {
                                linkedHashMap.put(data.name, data.value);
                            }
                        }
                    }
                }
                // If an execute call throws, the transaction is still ended and rolled back.
                sqlDB.setTransactionSuccessful();
            } finally {
                sqlDB.endTransaction();
            }
        }
    }

    /**
     * Returns the cached value if there is one, otherwise the first column of the matching row. It
     * returns null for a null key or a missing row. A value read from the database is not added to
     * the cache.
     */
    public String query(String key) {
        String result = null;
        if (key == null) return null;
        if (linkedHashMap != null) {
            result = linkedHashMap.get(key);
            if (result != null) {
                return result;
            }
        }
        SQLiteDatabase sqlDB = mSQLiteOpenHelper.getReadableDatabase();
        if (sqlDB != null) {
            Cursor cursor = sqlDB.rawQuery(QUERY_WEB1 + TABLE_NAME + QUERY_WEB2, new String[]{key});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Fills in each item's value in place and returns the same list, or null for a null or empty
     * list. Unlike the single-key query, a missing key comes back as the string "null". Because
     * insert treats that string as a delete, the list can be written back as it is.
     */
    public List<Data> query(List<Data> datas) {
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        SQLiteDatabase sqlDB = mSQLiteOpenHelper.getReadableDatabase();
        if (sqlDB != null) {
            // All reads share one transaction. An exception is printed, the transaction ends
            // without being marked successful, and the partly filled list is still returned.
            sqlDB.beginTransaction();
            try {
                for (Data data : datas) {
                    if (linkedHashMap != null) {
                        String result = linkedHashMap.get(data.name);
                        if (result != null) {
                            data.value = result;
                            continue;
                        }
                    }
                    Cursor cursor = sqlDB.rawQuery(QUERY_WEB1 + TABLE_NAME + QUERY_WEB2, new String[]{data.name});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            data.value = cursor.getString(0);
                        } else {
                            data.value = "null";
                        }
                        cursor.close();
                    }
                }
                sqlDB.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                sqlDB.endTransaction();
            }
        }
        return datas;
    }

    @Override
    public void drop(SQLiteDatabase db) {

    }

    /**
     * Name-value pair used by both batch methods; query(List) writes its result into value.
     */
    public static class Data {
        private String name;
        private String value;

        public Data() {
        }

        public Data(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
