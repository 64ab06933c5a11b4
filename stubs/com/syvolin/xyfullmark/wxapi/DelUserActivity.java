// Stand-in for the maker's account removal screen, which works through the maker's server.
package com.syvolin.xyfullmark.wxapi;

import android.os.Bundle;

import com.syvolin.xyfullmark.Activity.BaseActivity;

public class DelUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginActivity.showNoServer(this, "注销账号", "账号注销");
    }
}
