// Stand-in for the maker's purchase screen, which works through the maker's server.
package com.syvolin.xyfullmark.wxapi;

import android.os.Bundle;

import com.syvolin.xyfullmark.Activity.BaseActivity;

public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginActivity.showNoServer(this, "开通会员", "会员购买");
    }
}
