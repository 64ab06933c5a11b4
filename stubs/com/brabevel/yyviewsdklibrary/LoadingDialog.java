// Stand-in for the maker's view SDK: one loading dialog at a time.
package com.brabevel.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;

public class LoadingDialog {
    private static AlertDialog mDialog;

    public enum DialogType {
        CENTER
    }

    public static void show(Context context, DialogType dialogType, boolean cancelable, String msg) {
        hidden();
        mDialog = new AlertDialog.Builder(context).setMessage(msg).setCancelable(cancelable).show();
    }

    public static void hidden() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
