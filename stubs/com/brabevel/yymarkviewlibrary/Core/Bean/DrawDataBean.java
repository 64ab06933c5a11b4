// Stand-in for the maker's mark editor: one drawn line, its ends in picture pixels.
package com.brabevel.yymarkviewlibrary.Core.Bean;

public class DrawDataBean {
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    public DrawDataBean() {
    }

    public DrawDataBean(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }
}
