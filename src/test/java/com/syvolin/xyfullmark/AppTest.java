package com.syvolin.xyfullmark;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.syvolin.xyfullmark.Activity.MainSizeActivity;
import com.syvolin.xyfullmark.Bean.SQL.MarkBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBeanSqlUtil;
import com.syvolin.xyfullmark.Util.TimeUtils;
import com.syvolin.xyfullmark.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as a debug build with its permissions granted, and drives its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void debugBuild() {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected MainSizeActivity main() {
        return start(MainSizeActivity.class, null);
    }

    /** The screen the app asked for last, or null. */
    protected Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the screen the app asked for last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow() throws Exception {
        Intent intent = next();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work is seen done. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the list items of the latest dialog, then its button (or none for 0). */
    protected static void answer(int button, int... items) {
        AlertDialog dialog = dialog();
        for (int item : items) {
            shadowOf(dialog).clickOnItem(item);
        }
        if (button != 0) {
            dialog.getButton(button).performClick();
        }
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** A picture of one colour in a public folder, as a gallery holds it. */
    protected static String picture(String folder, String name, int width, int height, int color) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** A drag across the middle of the screen, then a tap on the view that reads text. */
    protected static void dragThenTap(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, root.getWidth() * 0.3f, root.getHeight() * 0.5f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, root.getWidth() * 0.7f, root.getHeight() * 0.6f, 0));
        find(root, text).performClick();
        idle();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A mark stored as the app stores one, with the given images. */
    protected static MarkBean mark(String name, String type, String src, String result) {
        MarkBean markBean = new MarkBean(null, TimeUtils.createID(), name, type, src, result, "2026-12-01 10:00:00",
                MarkBeanSqlUtil.getInstance().searchAll().size(), new ArrayList<>(Arrays.asList(new DrawDataBean(1, 2, 3, 4))));
        MarkBeanSqlUtil.getInstance().add(markBean);
        return markBean;
    }

    /** The billing and sign-in stand-in's stored state, as a test sets it. */
    protected SharedPreferences.Editor account() {
        return app.getSharedPreferences(YYPaySDK.SP_NAME, 0).edit();
    }

    /** Picks an item of the title bar's menu. */
    protected static void menu(MainSizeActivity main, int item) {
        ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        answer(0, item);
    }

    /** The tab titles the home screen shows. */
    protected static List<String> tabs(MainSizeActivity main) {
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.id_tb_three)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The mark list of the page the home screen built for that tab, or null where the pager shows none. */
    protected static ListView page(MainSizeActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.id_view_pager);
        return (ListView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
