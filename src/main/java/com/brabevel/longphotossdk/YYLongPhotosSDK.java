package com.brabevel.longphotossdk;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the long-photo screen; the listener hears of the merged file when it is written.
 */
public class YYLongPhotosSDK {
    private static YYLongPhotosSDK mInstance = new YYLongPhotosSDK();
    static OnResultListener mOnResultListener;

    public static YYLongPhotosSDK getInstance() {
        return mInstance;
    }

    public void start(Context context, OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
        context.startActivity(new Intent(context, YYLongPhotosActivity.class));
    }

    public interface OnResultListener {
        void onResult(boolean result, String filePath);
    }
}
