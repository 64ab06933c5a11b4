/*
 * Builds and shows a yes/no AlertDialog whose two buttons report back through one callback with
 * true or false.
 */
package com.syvolin.xyfullmark.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.app.AlertDialog;

public class LayoutDialogUtil {

    /**
     * A question with a sure and a cancel button: the sure button gives result(true), the cancel
     * button result(false).
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel, boolean showSure, String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        // Both buttons are optional. The listener is never called when both are off, or when
        // cancelable lets the user dismiss the dialog with back or an outside tap.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        if (showSure) {
            builder.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(true);
                }
            });
        }
        // show returns at once; the answer arrives later through the listener.
        builder.show();
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
