/*
 * Carries one range's values as a plain bean: the constructor sets all four fields, and each field
 * has a getter and setter that store or return the value unchanged, with no checks.
 */
package com.syvolin.xyfullmark.Bean.SQL;

/**
 * One range (folder): a tab of the home screen after "全部", ordered by sortNum.
 */
public class RangeBean {
    /**
     * A Long rather than a long, so a bean can hold no id at all, and getId then returns null.
     */
    private Long id;
    private String rangeName;
    private int sortNum;
    private String rangeId;

    public RangeBean(Long id, String rangeName, int sortNum, String rangeId) {
        this.id = id;
        this.rangeName = rangeName;
        this.sortNum = sortNum;
        this.rangeId = rangeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getRangeId() {
        return rangeId;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }
}
