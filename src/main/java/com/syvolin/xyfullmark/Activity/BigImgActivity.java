/*
 * Shows one image file full-screen, loaded by Glide into the view. The caller must put the path in
 * the "path" extra, since new File of null throws.
 */
package com.syvolin.xyfullmark.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvolin.xyfullmark.R;

import java.io.File;

/**
 * Shows the image at the "path" extra, fitted to the screen.
 */
public class BigImgActivity extends BaseActivity {
    private ImageView mIdImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        initView();
        Glide.with(this).load(new File(getIntent().getStringExtra("path"))).into(mIdImg);
    }

    private void initView() {
        mIdImg = findViewById(R.id.id_img);
    }
}
