// Stand-in for the maker's view SDK: popups, loading dialogs, the third-party lists and the
// signing check, as plain Android dialogs.
package com.brabevel.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.brabevel.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static YYSDK mInstance = new YYSDK();
    private Context mContext;

    public static YYSDK getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A list of the items; a tap gives onSelect(position, item).
     */
    public void showPopup(Context context, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(which, items[which]);
            }
        }).show();
    }

    public BasePopupView showLoading(Context context, String msg) {
        return new BasePopupView(new AlertDialog.Builder(context).setMessage(msg).setCancelable(false).show());
    }

    /**
     * What the app shares with third parties: nothing, as it uses no network here.
     */
    public void jumpShareList(Context context) {
        showInfo(context, "第三方信息共享清单", "本应用未与任何第三方共享您的个人信息，也不通过网络发送任何数据。");
    }

    /**
     * The third-party libraries the app bundles.
     */
    public void jumpShareSDK(Context context) {
        showInfo(context, "第三方SDK列表", "Glide：加载图片\nfastjson：读写JSON\nEventBus：页面间通知\nZip4j：读写项目文件");
    }

    private void showInfo(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * The maker's check that the app is signed with its key. No such key exists here, so it
     * always refuses.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }
}
