/*
 * Zip4JUtils.importFileOfAll parses a .mrall file into this class, then reads each string back as
 * a ProSaveBean.
 */
package com.syvolin.xyfullmark.Bean;

import java.util.List;

/**
 * A whole backup: one ProSaveBean JSON string per mark.
 */
public class AllSaveBean {
    private List<String> proSaveBeanList;

    /**
     * The empty constructor and setter let JSON parsing fill the list.
     */
    public AllSaveBean() {
    }

    public AllSaveBean(List<String> proSaveBeanList) {
        this.proSaveBeanList = proSaveBeanList;
    }

    public List<String> getProSaveBeanList() {
        return proSaveBeanList;
    }

    public void setProSaveBeanList(List<String> proSaveBeanList) {
        this.proSaveBeanList = proSaveBeanList;
    }
}
