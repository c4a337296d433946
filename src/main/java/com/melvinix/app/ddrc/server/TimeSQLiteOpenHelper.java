/*
 * Opens timedata.db at schema version 1. When the database file is first created, it builds three
 * tables: time_table for entries, time_table1 as a queue whose number column refers to time_table
 * ids, and time_table2 with the same columns as time_table. The create statements use if not
 * exists. One helper is kept in a static field and handed out by the synchronized getInstance, so
 * every caller shares the same database connection manager.
 */
package com.melvinix.app.ddrc.server;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TimeSQLiteOpenHelper extends SQLiteOpenHelper {

    private static TimeSQLiteOpenHelper mInstance;

    private static final String SQL_TABLE = "create table if not exists time_table (" +
            "id integer primary key autoincrement, " +
            "content text, " +
            "address text, " +
            "remark text, " +
            "time1 text, " +
            "weeks text, " +
            "time2 text, " +
            "type integer, " +
            "repace integer, " +
            "tip integer, " +
            "wake text)";

    private static final String SQL_TABLE1 = "create table if not exists time_table1 (" +
            "id integer primary key autoincrement, " +
            "number integer, " +
            "time1 text, " +
            "weeks text, " +
            "wake text)";

    private static final String SQL_TABLE2 = "create table if not exists time_table2 (" +
            "id integer primary key autoincrement, " +
            "content text, " +
            "address text, " +
            "remark text, " +
            "time1 text, " +
            "weeks text, " +
            "time2 text, " +
            "type integer, " +
            "repace integer, " +
            "tip integer, " +
            "wake text)";

    public TimeSQLiteOpenHelper(Context context) {
        super(context, "timedata.db", null, 1);
    }

    /**
     * The first caller's Context is kept for the life of the singleton; later calls ignore their
     * argument.
     */
    public static synchronized TimeSQLiteOpenHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TimeSQLiteOpenHelper(context);
        }
        return mInstance;
    }

    /**
     * Closes the helper but leaves mInstance set, so getInstance keeps returning this same object
     * afterwards.
     */
    public static synchronized void destoryInstance() {
        if (mInstance != null) {
            mInstance.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_TABLE);
        db.execSQL(SQL_TABLE1);
        db.execSQL(SQL_TABLE2);
    }

    /**
     * Empty; the database is created at version 1 and the constructor always requests version 1,
     * so this is not called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
