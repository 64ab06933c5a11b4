// Stand-in for the maker's mark editor: starts YYMarkViewActivity on a picture or a white canvas.
package com.brabevel.yymarkviewlibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;

import java.util.ArrayList;
import java.util.List;

public class YYMarkViewSDK {
    private static YYMarkViewSDK mInstance = new YYMarkViewSDK();
    static OnMarkListener mOnMarkListener;
    static List<DrawDataBean> mDrawDataBeans;

    public static YYMarkViewSDK getInstance() {
        return mInstance;
    }

    public void startMarkByBitmap(Context context, String path, List<DrawDataBean> drawDataBeans, OnMarkListener listener) {
        start(context, new Intent(context, YYMarkViewActivity.class).putExtra("path", path), drawDataBeans, listener);
    }

    public void startMarkByEmpty(Context context, int width, int height, List<DrawDataBean> drawDataBeans, OnMarkListener listener) {
        start(context, new Intent(context, YYMarkViewActivity.class).putExtra("width", width).putExtra("height", height), drawDataBeans, listener);
    }

    private void start(Context context, Intent intent, List<DrawDataBean> drawDataBeans, OnMarkListener listener) {
        mOnMarkListener = listener;
        mDrawDataBeans = drawDataBeans == null ? new ArrayList<DrawDataBean>() : new ArrayList<>(drawDataBeans);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnMarkListener {
        void result(boolean isSuccess, String filePath, Bitmap bitmap, List<DrawDataBean> drawDataBeans);
    }
}
