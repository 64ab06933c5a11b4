// Stand-in for the maker's sign-in and billing SDK: the login and VIP state, kept in its own
// SharedPreferences. Nothing in the app signs in or pays here, so the VIP answer stays unpaid.
package com.syvolin.xyfullmark.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.syvolin.xyfullmark.AD.MyApp;
import com.syvolin.xyfullmark.Util.ActivityUtil;

public class YYPaySDK {
    public static final String SP_NAME = "YYPaySDK";
    private static YYPaySDK mInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return mInstance;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSessionID(Context context) {
        return sp(context).getString("sessionID", "");
    }

    public static boolean getLoginByWx(Context context) {
        return sp(context).getBoolean("loginByWx", false);
    }

    public static String getWxNickName(Context context) {
        return sp(context).getString("wxNickName", "");
    }

    public static String getWxImg(Context context) {
        return sp(context).getString("wxImg", "");
    }

    public static String getOffTime(Context context) {
        return sp(context).getString("offTime", "");
    }

    public static boolean getVip(Context context) {
        return sp(context).getBoolean("vip", false);
    }

    /**
     * Tells why a VIP is needed and offers the purchase screen.
     */
    public static void checkVIP(final Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtil.skipActivity(activity, PayVIPActivity.class);
                    }
                }).show();
    }

    /**
     * Not logged in: opens the login screen and returns true; logged in: false.
     */
    public boolean checkLogin(Activity activity) {
        if (getSessionID(activity).isEmpty()) {
            ActivityUtil.skipActivity(activity, LoginActivity.class);
            return true;
        }
        return false;
    }

    public void loginOut() {
        sp(MyApp.getContext()).edit().clear().apply();
    }
}
