/*
 * Static helpers that read app and device facts: the app's version name through the package
 * manager of MyApp's context, the ANDROID_ID setting, and the brand, model and release strings
 * from Build. Nothing is cached, so each call reads the current value.
 */
package com.syvolin.xyfullmark.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.syvolin.xyfullmark.AD.MyApp;

public class PhoneUtil {

    public static String getAPPVersionName() {
        try {
            return MyApp.getContext().getPackageManager().getPackageInfo(MyApp.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string, so the about screen then shows its
            // version label with nothing after it.
            return "";
        }
    }

    /**
     * The device's ANDROID_ID, which stands for the user's ID: the IMEI is closed to apps.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
