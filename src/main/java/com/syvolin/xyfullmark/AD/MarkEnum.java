package com.syvolin.xyfullmark.AD;

/**
 * How a mark was started. The display name is also the prefix of a new mark's default name.
 */
public enum MarkEnum {
    Img("图片"), camera("拍照"), empty("空白");

    private String name;

    MarkEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
