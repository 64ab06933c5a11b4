/*
 * Shows one web page inside the app: the "url" extra is loaded, and the "title" extra becomes the
 * screen title.
 */
package com.syvolin.xyfullmark.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvolin.xyfullmark.R;

/**
 * Loads the "url" extra, under the "title" extra as the screen's title.
 */
public class WebViewActivity extends BaseActivity {
    private WebView mIdWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
        setTitle(getIntent().getStringExtra("title"));
        // Because the WebView has its own WebViewClient, it follows links itself instead of
        // handing them to a browser app.
        mIdWebview.setWebViewClient(new WebViewClient());
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initView() {
        mIdWebview = findViewById(R.id.id_webview);
    }
}
