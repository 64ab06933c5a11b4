/*
 * Carries one mark through a .mrss file. exportFile fills it from a MarkBean and that mark's two
 * image files, and importFile parses it back.
 */
package com.syvolin.xyfullmark.Bean;

/**
 * One saved mark: the MarkBean as JSON and both of its images as Zip4JUtils.bitmapToString
 * strings.
 */
public class ProSaveBean {
    private String markJson;
    /**
     * Holds "" when the mark has no source image, as for a blank canvas; saveImg then writes no
     * file.
     */
    private String srcImg;
    /**
     * The rendered image, encoded the same way.
     */
    private String resultImg;

    public ProSaveBean() {
    }

    public ProSaveBean(String markJson, String srcImg, String resultImg) {
        this.markJson = markJson;
        this.srcImg = srcImg;
        this.resultImg = resultImg;
    }

    public String getMarkJson() {
        return markJson;
    }

    public void setMarkJson(String markJson) {
        this.markJson = markJson;
    }

    public String getSrcImg() {
        return srcImg;
    }

    public void setSrcImg(String srcImg) {
        this.srcImg = srcImg;
    }

    public String getResultImg() {
        return resultImg;
    }

    public void setResultImg(String resultImg) {
        this.resultImg = resultImg;
    }
}
