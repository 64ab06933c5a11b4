package com.syvolin.xyfullmark.Util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brabevel.longphotossdk.YYLongPhotosActivity;
import com.syvolin.xyfullmark.AD.MyApp;

import java.io.File;

public class ImgUtil {

    /**
     * Writes the bitmap as name.png into the app's files folder and returns its path, or "" when
     * it cannot be written.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        return YYLongPhotosActivity.saveBitmpToFile(bitmap, new File(MyApp.getContext().getFilesDir(), name + ".png"));
    }

    /**
     * Asks the media scanner to pick up the file, so gallery apps list it.
     */
    public static void noticSystem(String path) {
        MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
