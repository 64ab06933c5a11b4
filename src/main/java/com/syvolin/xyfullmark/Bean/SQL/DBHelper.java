/*
 * Opens the SQLite file and creates both tables on first use. Each SQL utility makes a new helper
 * per call and closes the database afterwards.
 */
package com.syvolin.xyfullmark.Bean.SQL;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvolin.xyfullmark.AD.MyApp;

/**
 * The app's one database: the marks and the ranges.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Needs MyApp.onCreate to have run, since the Context comes from it.
     */
    public DBHelper() {
        super(MyApp.getContext(), "xyfullmark.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // drawDataBeans holds JSON text, and markType holds a MarkEnum constant name.
        db.execSQL("CREATE TABLE mark_bean (id INTEGER PRIMARY KEY AUTOINCREMENT, markId TEXT, historyName TEXT, markType TEXT, imgSrcPath TEXT, imgResultPath TEXT, time TEXT, sortNum INTEGER, drawDataBeans TEXT)");
        db.execSQL("CREATE TABLE range_bean (id INTEGER PRIMARY KEY AUTOINCREMENT, rangeName TEXT, sortNum INTEGER, rangeId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
