package com.syvolin.xyfullmark.Util;

import android.content.Context;

/**
 * Small settings kept in SharedPreferences.
 */
public class DataUtil {
    private static final String SP_NAME = "DataUtil";
    private static final String FIRST = "first";

    /**
     * True until setFisrtData(context, false) is called, so on a new install the first start
     * seeds the default data once.
     */
    public static boolean getFisrtData(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(FIRST, true);
    }

    public static void setFisrtData(Context context, boolean first) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(FIRST, first).apply();
    }
}
