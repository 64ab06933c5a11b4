// Stand-in for the maker's permission library: a tip dialog before a step.
package com.brabevel.yypermissionlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class YYTip {
    private static YYTip mInstance = new YYTip();

    public static YYTip getInstance() {
        return mInstance;
    }

    /**
     * The button gives result(true), the cancel button result(false).
     */
    public void showMsgTip(Context context, String msg, String button, boolean cancelable, final YYPerUtils.OnClickResult onClickResult) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickResult.result(false);
                    }
                })
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickResult.result(true);
                    }
                }).show();
    }
}
