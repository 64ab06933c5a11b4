// Stand-in for the maker's permission library: checks Android's permissions and, where one is
// missing, shows the reason and asks Android for it.
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

public class YYPerUtils {

    /**
     * The reasons are shown as toasts of the view SDK, which needs a context.
     */
    public static void initContext(Context context) {
        YYSDK.getInstance().init(context);
    }

    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, reason, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, reason, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, reason, listener, Manifest.permission.CAMERA);
    }

    private static void check(Activity activity, String reason, OnPerListener listener, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.warning(reason);
                ActivityCompat.requestPermissions(activity, permissions, 0);
                listener.result(false, reason);
                return;
            }
        }
        listener.result(true, "");
    }

    public interface OnClickResult {
        void result(boolean isSure);
    }
}
