/*
 * Stores and loads MarkBean rows through a fresh DBHelper per call, closing the database in a
 * finally block even when the query throws. Writes go through add and delAll; both post a
 * ChangPagerBean after the database is closed, which makes open tab pages reload. Reads share one
 * private query that rebuilds each MarkBean, parsing drawDataBeans back from JSON.
 */
package com.syvolin.xyfullmark.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.syvolin.xyfullmark.AD.MarkEnum;
import com.syvolin.xyfullmark.Bean.ChangPagerBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The marks table. The drawn marks are kept as JSON text; every change posts a ChangPagerBean.
 */
public class MarkBeanSqlUtil {
    private static MarkBeanSqlUtil mInstance = new MarkBeanSqlUtil();

    public static MarkBeanSqlUtil getInstance() {
        return mInstance;
    }

    /**
     * The id is not put, so SQLite assigns it. insert returns that id, or -1 when the insert
     * fails, and the value is copied into the bean.
     */
    public void add(MarkBean markBean) {
        ContentValues values = new ContentValues();
        values.put("markId", markBean.getMarkId());
        values.put("historyName", markBean.getHistoryName());
        values.put("markType", markBean.getMarkType());
        values.put("imgSrcPath", markBean.getImgSrcPath());
        values.put("imgResultPath", markBean.getImgResultPath());
        values.put("time", markBean.getTime());
        values.put("sortNum", markBean.getSortNum());
        values.put("drawDataBeans", JSON.toJSONString(markBean.getDrawDataBeans()));
        SQLiteDatabase db = new DBHelper().getWritableDatabase();
        try {
            markBean.setId(db.insert("mark_bean", null, values));
        } finally {
            db.close();
        }
        EventBus.getDefault().post(new ChangPagerBean());
    }

    /**
     * Removes rows only; the files at imgSrcPath and imgResultPath stay on disk.
     */
    public void delAll() {
        SQLiteDatabase db = new DBHelper().getWritableDatabase();
        try {
            db.delete("mark_bean", null, null);
        } finally {
            db.close();
        }
        EventBus.getDefault().post(new ChangPagerBean());
    }

    /**
     * Every mark, in sortNum order.
     */
    public List<MarkBean> searchAll() {
        return search(null, null);
    }

    /**
     * Matches markType against the enum's toString. MarkEnum does not override it, so this is the
     * constant name, such as Img, and not the display name.
     */
    public List<MarkBean> searchAllByEnum(MarkEnum markEnum) {
        return search("markType = ?", new String[]{markEnum.toString()});
    }

    private List<MarkBean> search(String selection, String[] selectionArgs) {
        List<MarkBean> markBeanList = new ArrayList<>();
        SQLiteDatabase db = new DBHelper().getReadableDatabase();
        try {
            // Null columns select all columns. Rows come back by ascending sortNum, so marks with
            // equal sortNums have no fixed order.
            Cursor cursor = db.query("mark_bean", null, selection, selectionArgs, null, null, "sortNum");
            while (cursor.moveToNext()) {
                // getColumnIndex finds each column by name, so the column order in CREATE TABLE
                // does not matter.
                markBeanList.add(new MarkBean(cursor.getLong(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("markId")),
                        cursor.getString(cursor.getColumnIndex("historyName")),
                        cursor.getString(cursor.getColumnIndex("markType")),
                        cursor.getString(cursor.getColumnIndex("imgSrcPath")),
                        cursor.getString(cursor.getColumnIndex("imgResultPath")),
                        cursor.getString(cursor.getColumnIndex("time")),
                        cursor.getInt(cursor.getColumnIndex("sortNum")),
                        JSON.parseArray(cursor.getString(cursor.getColumnIndex("drawDataBeans")), DrawDataBean.class)));
            }
            cursor.close();
        } finally {
            db.close();
        }
        return markBeanList;
    }
}
