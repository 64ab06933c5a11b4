/*
 * Shows the about screen: once the layout is set and both text views are looked up, one gets the
 * app name and the other a version label built from PhoneUtil's version name.
 */
package com.syvolin.xyfullmark.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.syvolin.xyfullmark.Activity.BaseActivity;
import com.syvolin.xyfullmark.R;

public class AboutUsActivity extends BaseActivity {
    private TextView mIdName;
    private TextView mIdVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
        // Must run before the setText calls below, which would otherwise hit null fields.
        initView();
        mIdName.setText(R.string.app_name);
        mIdVersion.setText("版本 " + PhoneUtil.getAPPVersionName());
    }

    private void initView() {
        mIdName = findViewById(R.id.id_name);
        mIdVersion = findViewById(R.id.id_version);
    }
}
