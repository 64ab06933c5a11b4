// Stand-in for the maker's view SDK: a shown popup, here a plain dialog.
package com.brabevel.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;

public class BasePopupView {
    private Dialog mDialog;

    public BasePopupView(Dialog dialog) {
        mDialog = dialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
