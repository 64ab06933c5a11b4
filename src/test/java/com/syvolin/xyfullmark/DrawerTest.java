/*
 * Exercises the home screen's side drawer: opening it, how its account panel reflects the stored
 * session, device id and membership, and where each row, button and title-menu item leads. Tests
 * seed state through the account preferences and the ANDROID_ID setting, then start a new home
 * screen to see it. Most navigation is checked only through the intent the app asks to start,
 * without starting the target screen.
 */
package com.syvolin.xyfullmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.xyfullmark.Activity.MainSizeActivity;
import com.syvolin.xyfullmark.Activity.WebViewActivity;
import com.syvolin.xyfullmark.wxapi.AboutUsActivity;
import com.syvolin.xyfullmark.wxapi.DelUserActivity;
import com.syvolin.xyfullmark.wxapi.LoginActivity;
import com.syvolin.xyfullmark.wxapi.PayVIPActivity;

import org.junit.Test;

import java.time.Duration;

public class DrawerTest extends AppTest {
    private static final int SURE = DialogInterface.BUTTON_POSITIVE;

    private MainSizeActivity signedIn() {
        // The device id that the panel, the copy row and the feedback mail are expected to show.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // A stored session id alone counts as signed in; without the vip flag the user is an
        // ordinary one.
        account().putString("sessionID", "s1").commit();
        return main();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String started() {
        // Throws NullPointerException when the app started nothing, which fails the test.
        return next().getComponent().getClassName();
    }

    @Test
    public void backButtonOpensTheDrawer() {
        MainSizeActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        // Ten steps of 100 ms advance the clock a full second, long enough for the slide to
        // finish.
        for (int i = 0; i < 10; i++) {
            // the slide moves as the drawer draws; nothing draws here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void panelShowsTheStoredAccount() {
        MainSizeActivity main = main();
        // Signed out, the name row shows the login prompt and the id, logout and delete rows are
        // hidden.
        assertEquals("登录账号", text(main, R.id.id_user_name));
        for (int id : new int[]{R.id.id_user_id_layout, R.id.id_login_out, R.id.id_del_user}) {
            assertEquals(View.GONE, visibility(main, id));
        }
        main = signedIn();
        // Starting while signed in must not pop up any alert dialog.
        assertNull(dialog());
        assertEquals("a1b2c3", text(main, R.id.id_user_id));
        // The name row joins brand and model with a carriage return.
        assertEquals(Build.BRAND + "\r" + Build.MODEL, text(main, R.id.id_user_name));
        assertEquals("普通用户", text(main, R.id.id_offtime));
        assertEquals(View.VISIBLE, visibility(main, R.id.id_login_out));
        // With the vip flag and this offTime stored, the panel shows the permanent-member text
        // instead of a date.
        account().putBoolean("vip", true).putString("offTime", "2199-12-31").commit();
        main = main();
        assertEquals("到期时间：永久会员", text(main, R.id.id_offtime));
    }

    @Test
    public void loginAndVipEntries() {
        click(main(), R.id.id_login_layout);
        assertEquals(LoginActivity.class.getName(), started());
        // The vip row is tried while signed in, where it opens the payment screen.
        click(signedIn(), R.id.id_vip_layout);
        assertEquals(PayVIPActivity.class.getName(), started());
    }

    @Test
    public void copyPutsTheIdOnTheClipboard() {
        // The id must become the first item of the clipboard's primary clip.
        click(signedIn(), R.id.id_user_id_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a1b2c3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功！", toast());
    }

    @Test
    public void logoutClearsTheSession() {
        MainSizeActivity main = signedIn();
        click(main, R.id.id_login_out);
        // Logout asks first; after the confirm the panel returns to the signed-out state at once,
        // without a restart.
        answer(SURE);
        assertEquals("登录账号", text(main, R.id.id_user_name));
        assertEquals(View.GONE, visibility(main, R.id.id_login_out));
        // The whole preferences file is emptied, not only the session key.
        assertTrue(app.getSharedPreferences("YYPaySDK", 0).getAll().isEmpty());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MainSizeActivity main = signedIn();
        click(main, R.id.id_del_user);
        assertEquals(DelUserActivity.class.getName(), started());
        click(main, R.id.id_about_us);
        // The about screen is started for real; its version line is the label plus the build's
        // version name, 1.0 in the test build.
        assertEquals("版本 1.0", text(follow(), R.id.id_version));
        assertNotNull(find(main.findViewById(R.id.id_bt_update), "当前版本1.0"));
        click(main, R.id.id_bt_update);
        // The update button asks to open the store page for the app's own package.
        assertEquals("market://details?id=com.syvolin.xyfullmark", next().getDataString());
        click(main, R.id.id_bt_share);
        // Share starts a chooser, whose wrapped intent carries text ending in the package name.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.syvolin.xyfullmark"));
        click(main, R.id.bt_share_list);
        assertEquals("第三方信息共享清单", shadowOf(dialog()).getTitle().toString());
        click(main, R.id.bt_share_sdk);
        assertEquals("第三方SDK列表", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void policiesOpenInTheWebView() throws Exception {
        MainSizeActivity main = main();
        click(main, R.id.id_server);
        WebViewActivity web = follow();
        assertEquals("《服务协议》", web.getTitle().toString());
        // Robolectric's WebView shadow records the last URL loaded, so the page is checked without
        // any network.
        assertEquals("http://localhost/server.html", shadowOf(web.<android.webkit.WebView>findViewById(R.id.id_webview)).getLastLoadedUrl());
        click(main, R.id.id_private);
        // The privacy row is checked only through its intent extras; that screen is not started.
        Intent intent = next();
        assertEquals("《隐私政策》", intent.getStringExtra("title"));
        assertEquals("http://localhost/private.html", intent.getStringExtra("url"));
    }

    @Test
    public void feedbackMailHoldsTheDevice() {
        MainSizeActivity main = signedIn();
        click(main, R.id.id_bt_quetion);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The subject carries the version name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.0"));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Each device detail must appear in the body after its resource label, along with the id
        // and a fixed string.
        for (String part : new String[]{main.getString(R.string.pbb) + Build.BRAND, main.getString(R.string.pdn) + Build.MODEL,
                "Android" + Build.VERSION.RELEASE, "a1b2c3", main.getString(R.string.qsn)}) {
            assertTrue(part, body.contains(part));
        }
        // From here Robolectric makes startActivity throw ActivityNotFoundException for intents
        // nothing can handle, as on a phone with no mail app, so the app falls back to its toast.
        shadowOf(app).checkActivities(true);
        click(main, R.id.id_bt_quetion);
        assertEquals("当前手机不支持发送邮件！", toast());
    }

    @Test
    public void exitClosesEveryScreen() throws Exception {
        MainSizeActivity main = main();
        click(main, R.id.id_about_us);
        Activity about = follow();
        // Once confirmed, exit finishes every open screen, including the about screen opened from
        // the drawer.
        click(main, R.id.id_bt_exit);
        answer(SURE);
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
        main = main();
        // Menu item 3 exits straight away, with no confirmation to answer.
        menu(main, 3);
        assertTrue(main.isFinishing());
    }
}
