/*
 * One row of mark_bean held in memory, with one field per column. MarkBeanSqlUtil writes and reads
 * it, storing drawDataBeans as JSON text. Zip4JUtils turns it to and from JSON for project files,
 * where the no-argument constructor and setters let parsing build it.
 */
package com.syvolin.xyfullmark.Bean.SQL;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;

import java.util.List;

/**
 * One mark: the picture it was drawn on, the rendered result and the drawn marks.
 */
public class MarkBean {
    /**
     * Null until MarkBeanSqlUtil.add stores the row and sets the new id.
     */
    private Long id;
    private String markId;
    private String historyName;
    /**
     * A MarkEnum constant name, which searchAllByEnum matches.
     */
    private String markType;
    /**
     * A file path, or "" when there is no source image.
     */
    private String imgSrcPath;
    private String imgResultPath;
    /**
     * The text shown under the name in the mark lists.
     */
    private String time;
    /**
     * The ordering key: lists load marks by ascending sortNum, and restore sets it to the mark
     * count so imported marks go last.
     */
    private int sortNum;
    private List<DrawDataBean> drawDataBeans;

    public MarkBean() {
    }

    public MarkBean(Long id, String markId, String historyName, String markType, String imgSrcPath, String imgResultPath, String time, int sortNum, List<DrawDataBean> drawDataBeans) {
        this.id = id;
        this.markId = markId;
        this.historyName = historyName;
        this.markType = markType;
        this.imgSrcPath = imgSrcPath;
        this.imgResultPath = imgResultPath;
        this.time = time;
        this.sortNum = sortNum;
        this.drawDataBeans = drawDataBeans;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public String getMarkType() {
        return markType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public String getImgSrcPath() {
        return imgSrcPath;
    }

    public void setImgSrcPath(String imgSrcPath) {
        this.imgSrcPath = imgSrcPath;
    }

    public String getImgResultPath() {
        return imgResultPath;
    }

    public void setImgResultPath(String imgResultPath) {
        this.imgResultPath = imgResultPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public List<DrawDataBean> getDrawDataBeans() {
        return drawDataBeans;
    }

    public void setDrawDataBeans(List<DrawDataBean> drawDataBeans) {
        this.drawDataBeans = drawDataBeans;
    }
}
