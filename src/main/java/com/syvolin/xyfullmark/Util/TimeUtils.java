package com.syvolin.xyfullmark.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class TimeUtils {
    private static String mLastID = "";

    /**
     * The time to the millisecond plus four random digits, drawn again when they repeat the last
     * ID, so two calls in a row differ: IDs also name files that are written one after another.
     */
    public static synchronized String createID() {
        String id;
        do {
            id = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + (1000 + new Random().nextInt(9000));
        } while (id.equals(mLastID));
        mLastID = id;
        return id;
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
