/*
 * Stores RangeBean rows the same way as the marks table: a new DBHelper per call, the database
 * closed in finally, and a ChangPagerBean posted after each add or update. toValues is shared by
 * both writes and leaves out id, so SQLite assigns it on insert and update never changes it.
 */
package com.syvolin.xyfullmark.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvolin.xyfullmark.Bean.ChangPagerBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranges table, in the order the rows were stored; callers sort by sortNum. Every change posts
 * a ChangPagerBean.
 */
public class RangeBeanSqlUtil {
    private static RangeBeanSqlUtil mInstance = new RangeBeanSqlUtil();

    public static RangeBeanSqlUtil getInstance() {
        return mInstance;
    }

    public void add(RangeBean rangeBean) {
        SQLiteDatabase db = new DBHelper().getWritableDatabase();
        try {
            rangeBean.setId(db.insert("range_bean", null, toValues(rangeBean)));
        } finally {
            db.close();
        }
        EventBus.getDefault().post(new ChangPagerBean());
    }

    /**
     * The bean must carry the id from add or searchAll. The row is found by that id, and all its
     * other columns are overwritten.
     */
    public void update(RangeBean rangeBean) {
        SQLiteDatabase db = new DBHelper().getWritableDatabase();
        try {
            db.update("range_bean", toValues(rangeBean), "id = ?", new String[]{String.valueOf(rangeBean.getId())});
        } finally {
            db.close();
        }
        EventBus.getDefault().post(new ChangPagerBean());
    }

    public List<RangeBean> searchAll() {
        List<RangeBean> rangeBeanList = new ArrayList<>();
        SQLiteDatabase db = new DBHelper().getReadableDatabase();
        try {
            // Ordered by id, which is the order the rows were inserted.
            Cursor cursor = db.query("range_bean", null, null, null, null, null, "id");
            while (cursor.moveToNext()) {
                rangeBeanList.add(new RangeBean(cursor.getLong(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("rangeName")),
                        cursor.getInt(cursor.getColumnIndex("sortNum")),
                        cursor.getString(cursor.getColumnIndex("rangeId"))));
            }
            cursor.close();
        } finally {
            db.close();
        }
        return rangeBeanList;
    }

    private ContentValues toValues(RangeBean rangeBean) {
        ContentValues values = new ContentValues();
        values.put("rangeName", rangeBean.getRangeName());
        values.put("sortNum", rangeBean.getSortNum());
        values.put("rangeId", rangeBean.getRangeId());
        return values;
    }
}
