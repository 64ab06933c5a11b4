// Stand-in for the maker's sign-in screen, which works through the maker's server.
package com.syvolin.xyfullmark.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syvolin.xyfullmark.Activity.BaseActivity;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNoServer(this, "登录", "登录");
    }

    /**
     * One plain screen saying that this work goes through the maker's server, which is not here.
     */
    static void showNoServer(Activity activity, String title, String work) {
        activity.setTitle(title);
        TextView textView = new TextView(activity);
        textView.setPadding(48, 48, 48, 48);
        textView.setText(work + "需要通过开发者的服务器完成，此版本没有该服务器。");
        activity.setContentView(textView);
    }
}
