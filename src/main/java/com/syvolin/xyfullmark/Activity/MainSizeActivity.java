/*
 * Main screen of a drawing-annotation app. It shows saved marks in a tabbed pager, with one page
 * for all marks plus one page per stored range, and a side drawer with account, membership and
 * help entries. onCreate wires views and listeners, seeds default ranges on first run, registers
 * with EventBus and builds the pager; onResume refreshes the drawer from login state and rebuilds
 * the pages, as does every ChangPagerBean event. New marks come from a gallery image, the camera,
 * a blank canvas or a long-photo tool, and each route ends in saveBitmap, which writes the
 * rendered bitmap and inserts a MarkBean row. Backup writes every mark with its images into one
 * .mrall file on a worker thread and restore reads one back, while single .mrss project files can
 * be imported; non-members are stopped at five or more stored marks when creating, importing or
 * restoring.
 */
package com.syvolin.xyfullmark.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syvolin.xyfullmark.AD.ADSDK;
import com.syvolin.xyfullmark.AD.MarkEnum;
import com.syvolin.xyfullmark.AD.MyApp;
import com.syvolin.xyfullmark.AD.OnBasicListener;
import com.syvolin.xyfullmark.Bean.AllSaveBean;
import com.syvolin.xyfullmark.Bean.ChangPagerBean;
import com.syvolin.xyfullmark.Bean.ProSaveBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBeanSqlUtil;
import com.syvolin.xyfullmark.Bean.SQL.RangeBean;
import com.syvolin.xyfullmark.Bean.SQL.RangeBeanSqlUtil;
import com.syvolin.xyfullmark.R;
import com.syvolin.xyfullmark.Util.ActivityUtil;
import com.syvolin.xyfullmark.Util.DataUtil;
import com.syvolin.xyfullmark.Util.DebugUtli;
import com.syvolin.xyfullmark.Util.ImgUtil;
import com.syvolin.xyfullmark.Util.LayoutDialogUtil;
import com.syvolin.xyfullmark.Util.TimeUtils;
import com.syvolin.xyfullmark.Util.Zip4JUtils;
import com.syvolin.xyfullmark.wxapi.AboutUsActivity;
import com.syvolin.xyfullmark.wxapi.DelUserActivity;
import com.syvolin.xyfullmark.wxapi.HttpUtilXYPro;
import com.syvolin.xyfullmark.wxapi.LoginActivity;
import com.syvolin.xyfullmark.wxapi.PayVIPActivity;
import com.syvolin.xyfullmark.wxapi.PhoneUtil;
import com.syvolin.xyfullmark.wxapi.YYPaySDK;
import com.brabevel.longphotossdk.YYLongPhotosActivity;
import com.brabevel.longphotossdk.YYLongPhotosSDK;
import com.brabevel.tablayout.YYTabLayout;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;
import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yypermissionlibrary.SDK.YYTip;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.SignEnum;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page lists mFragments, mTitleArray and mRangeBeanList are rebuilt together by initData and
 * must stay parallel: index 0 is the unfiltered page, and fragment i+1 belongs to the i-th range
 * of the sorted mRangeBeanList.
 */
public class MainSizeActivity extends BaseActivity implements View.OnClickListener {

    private YYTabLayout mIdTbThree;
    private ViewPager mIdViewPager;
    private List<Fragment> mFragments;
    private MyPagerAdapter mMyPagerAdapter;
    private String[] mTitleArray;
    private List<RangeBean> mRangeBeanList;
    private ImageView mTopSearch;
    private ImageView mSortList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_size);
        // initView must run first, because initSetting and the title-bar listener below use view
        // fields that stay null until initView looks them up.
        initView();
        initSetting();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The title bar's back button opens the side drawer from the start edge instead of
                // leaving the screen.
                mIdDrawlayout.openDrawer(GravityCompat.START);
            }

            @Override
            public void onMenuClick(View view) {
                // The index of each label picks the matching case in the switch below, so
                // reordering the labels means reordering the cases.
                String[] actions = {"清空数据","备份所有","恢复备份","退出系统"};
                YYSDK.getInstance().showPopup(MainSizeActivity.this, actions, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String tex) {
                        switch (position){
                            case 0:{
                                // After confirmation only the mark rows are deleted; stored ranges
                                // are left in place, and cancelling does nothing.
                                LayoutDialogUtil.showSureDialog(MainSizeActivity.this, true, "温馨提示", "您确定要清空所有数据么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if(isSure){
                                            MarkBeanSqlUtil.getInstance().delAll();
                                        }
                                    }
                                });
                                break;
                            }case 1:{
                                exportAllData();
                                break;
                            }
                            case 2:{
                                restoreAllData();
                                break;
                            }
                            case 3:{
                                MyApp.getInstance().exit();
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        // Outside debug builds, a failed YYSDK signature check for SignEnum.syvolin2024 calls
        // MyApp's exit; debug builds skip the check entirely.
        if(!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.syvolin2024)
        ){
            MyApp.getInstance().exit();
        }
        initFirstData();
        // The isRegistered guard prevents a second registration, which EventBus rejects by
        // throwing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The pager is built after initFirstData so that on first run the three default ranges
        // already exist when the tabs are read from the range table.
        setViewPager();
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the UI thread, so the pager can be rebuilt
     * directly, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangPagerBean changPagerBean) {
        noticChangeData();
    }

    private void setViewPager() {
        // The lists are filled before the adapter is created, because the adapter reads them
        // through the activity fields on every call.
        initData();
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mIdViewPager.setAdapter(mMyPagerAdapter);
        // Passes the current titles to the tab layout together with the pager; the select and
        // selectAgain callbacks given here do nothing.
        setMethod(mIdViewPager, mIdTbThree);
        // All three page-change callbacks are empty, so switching pages triggers no extra work in
        // this activity.
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIdViewPager.setCurrentItem(0);
    }

    /**
     * Builds the fragment and title lists from scratch on each call: first an unfiltered
     * SizeFragment, then one fragment per range in sortNum order. Example: ranges with sortNum 2,
     * 0 and 1 are ordered 0, 1, 2, giving four pages and four titles with the all page first, so
     * the lists are never empty.
     */
    private void initData() {
        mFragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        mRangeBeanList = RangeBeanSqlUtil.getInstance().searchAll();
        sortList(mRangeBeanList);
        // The first page is the only one created with a null range, and its title is added in the
        // same step so index 0 lines up in both lists.
        mFragments.add(new SizeFragment(MainSizeActivity.this, null));
        titleList.add("全部");
        for (RangeBean rangeBean : mRangeBeanList) {
            mFragments.add(new SizeFragment(MainSizeActivity.this, rangeBean));
            titleList.add(rangeBean.getRangeName());
        }
        // The presized toArray yields a String[] whose length equals mFragments.size(), which the
        // adapter depends on when pairing getCount with getPageTitle.
        mTitleArray = titleList.toArray(new String[titleList.size()]);
    }

    /**
     * Sorts in place in ascending sortNum order; equal numbers compare as 0, and because
     * Collections.sort is stable those ranges keep the order in which searchAll returned them.
     */
    private void sortList(List<RangeBean> rangeBeanList) {
        Collections.sort(rangeBeanList, new Comparator<RangeBean>() {
            @Override
            public int compare(RangeBean o1, RangeBean o2) {
                if(o1.getSortNum() > o2.getSortNum()){
                    return 1;
                }else if(o1.getSortNum() == o2.getSortNum()){
                    return 0;
                }else {
                    return -1;
                }
            }
        });
    }

    /**
     * Rebuilds the page lists first, then tells the adapter that every page changed. Before
     * setViewPager has run the adapter is null and only the lists are rebuilt; afterwards each
     * call rebinds the tabs and jumps back to the first page, so returning to this screen always
     * shows the all tab.
     */
    private void noticChangeData() {
        initData();
        if (mMyPagerAdapter != null) {
            mMyPagerAdapter.notifyDataSetChanged();
            if (mFragments.size() > 0) {
                setMethod(mIdViewPager, mIdTbThree);
                mIdViewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Hands mTitleArray as it is at this moment to the tab layout, so it has to be called again
     * after every initData that changes the titles.
     */
    private void setMethod(ViewPager pager, YYTabLayout tabLayout) {
        tabLayout.setData(mTitleArray, pager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {

            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }

    /**
     * Every method reads mFragments and mTitleArray from the activity at call time, so getCount
     * and getPageTitle must stay consistent with each other, which initData ensures. Every page
     * counts as changed, so a rebuild shows the new fragments, not the ones kept per position.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When ADSDK.mIsGDT is set, the ad container takes the place of the login entry and the
        // logout and account-deletion items, and no user data is fetched; otherwise those items
        // are shown and getUserData refreshes them, over the network when possible.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }
        // Rebuilding here picks up marks and ranges changed on other screens such as folder
        // settings or search, because onResume runs every time this activity comes back to the
        // front.
        noticChangeData();
    }

    private TitleBarView mIdTitleBar;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mBtPng;
    private LinearLayout mBtCamera;
    private LinearLayout mBtSize;
    //第三方广告控件
    private LinearLayout mIdGdtLayout;
    //登录信息
    //用户头像
    private RoundedImageView mImgUserLogo;
    //用户名称
    private TextView mIdUserName;
    //用户ID
    private TextView mIdUserId;
    private ImageView mIdUserIdCopy;
    private LinearLayout mIdUserIdLayout;
    //到期时间
    private TextView mIdOfftime;
    //会员标识
    private ImageView mIdVipYes;
    //登录按钮
    private LinearLayout mIdLoginLayout;
    //会员入口
    private RelativeLayout mIdVipLayout;
    //分享
    private MyNameDetailView mIdBtShare;
    //关于我们
    private MyNameDetailView mIdAboutUs;
    //注销账号
    private MyNameDetailView mIdDelUser;
    //退出登录
    private MyNameDetailView mIdLoginOut;
    private ScrollView mIdScrollvewi;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private MyNameDetailView mIdPrivate;
    private LinearLayout mBtImport;

    /**
     * Looks up every view the activity uses and registers this activity as the click listener for
     * the buttons handled in onClick; view fields read anywhere else are null until this has run.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mBtPng = findViewById(R.id.bt_png);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        // initSetting later sets a different OnClickListener on mIdBtExit, and a View keeps only
        // the last one, so that later listener is the one that handles this view.
        mIdBtExit.setOnClickListener(this);
        mBtPng.setOnClickListener(this);
        mBtCamera = findViewById(R.id.bt_camera);
        mBtCamera.setOnClickListener(this);
        mBtSize = findViewById(R.id.bt_size);
        mBtSize.setOnClickListener(this);
        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
        mBtImport = findViewById(R.id.bt_import);
        mBtImport.setOnClickListener(this);
        mIdTbThree = findViewById(R.id.id_tb_three);
        mSortList = findViewById(R.id.sort_list);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mSortList.setOnClickListener(this);
        mTopSearch = findViewById(R.id.top_search);
        mTopSearch.setOnClickListener(this);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mTopLongPhotos = findViewById(R.id.top_long_photos);
        mTopLongPhotos.setOnClickListener(this);
    }

    /**
     * Shared by several handlers, but each handler creates a new Intent before starting an
     * activity, so no extras carry over between clicks.
     */
    private Intent mIntent;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;
    private ImageView mTopLongPhotos;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share_list: {
                YYSDK.getInstance().jumpShareList(MainSizeActivity.this);
                break;
            }
            case R.id.bt_share_sdk: {
                YYSDK.getInstance().jumpShareSDK(MainSizeActivity.this);
                break;
            }
            // The tip must be acknowledged before the membership gate runs. A member imports
            // freely; a non-member only while fewer than five marks exist, so with 4 stored marks
            // the import goes ahead, and with 5 the membership prompt appears instead.
            case R.id.bt_import: {
                YYTip.getInstance().showMsgTip(MainSizeActivity.this, "仅支持本软件导出的项目文件，请导入后缀为.mrss的项目文件即可再次编辑！", "我已了解", true, new YYPerUtils.OnClickResult() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            if (YYPaySDK.getVip(MyApp.getContext())) {
                                fileProject();
                            } else {
                                if (MarkBeanSqlUtil.getInstance().searchAll().size() >= 5) {
                                    YYPaySDK.checkVIP(MainSizeActivity.this, "非会员最多只能标注5张图纸哦！");
                                } else {
                                    fileProject();
                                }
                            }
                        }
                    }
                });
                break;
            }
            case R.id.top_long_photos: {
                // On success the long photo becomes an Img mark whose source path is the returned
                // file and whose drawing list is empty, and it is then opened in BigImgActivity
                // under the "path" extra; a false result does nothing.
                YYLongPhotosSDK.getInstance().start(MainSizeActivity.this, new YYLongPhotosSDK.OnResultListener() {
                    @Override
                    public void onResult(boolean result, String filePath) {
                        if (result) {
                            List<DrawDataBean> drawDataBeans = new ArrayList<>();
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            // saveBitmap writes this decoded bitmap out again through ImgUtil as
                            // the result image, so the mark refers to both the long-photo file and
                            // that second file.
                            saveBitmap(filePath, bitmap, drawDataBeans, MarkEnum.Img);
                            mIntent = new Intent(MainSizeActivity.this, BigImgActivity.class);
                            mIntent.putExtra("path", filePath);
                            startActivity(mIntent);
                        }
                    }
                });
                break;
            }
            // FolderSetActivity edits the ranges; the tabs reflect the edits when onResume
            // rebuilds the pages on return.
            case R.id.sort_list: {
                ActivityUtil.skipActivity(this, FolderSetActivity.class);
                break;
            }
            case R.id.top_search: {
                ActivityUtil.skipActivity(this, SearchListActivity.class);
                break;
            }
            case R.id.id_server: {
                mIntent = new Intent(MainSizeActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // The agreement pages are loaded from ADSDK.HOST plus a fixed file name and passed
                // to WebViewActivity as the "title" and "url" extras; initSetting repeats the same
                // handling for the item listeners of these views.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            }
            case R.id.id_private: {
                mIntent = new Intent(MainSizeActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            }
            // Same gate as import: members go straight to the picker, while non-members are
            // stopped at five or more marks, counted across the whole table rather than per mark
            // type.
            case R.id.bt_png: {
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    imgProject();
                } else {
                    if (MarkBeanSqlUtil.getInstance().searchAll().size() >= 5) {
                        YYPaySDK.checkVIP(MainSizeActivity.this, "非会员最多只能标注5张图纸哦！");
                    } else {
                        imgProject();
                    }
                }
                break;
            }
            case R.id.bt_camera: {
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    cameraProject();
                } else {
                    if (MarkBeanSqlUtil.getInstance().searchAll().size() >= 5) {
                        YYPaySDK.checkVIP(MainSizeActivity.this, "非会员最多只能标注5张图纸哦！");
                    } else {
                        cameraProject();
                    }
                }
                break;
            }
            case R.id.bt_size: {
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    emptyProject();
                } else {
                    if (MarkBeanSqlUtil.getInstance().searchAll().size() >= 5) {
                        YYPaySDK.checkVIP(MainSizeActivity.this, "非会员最多只能标注5张图纸哦！");
                    } else {
                        emptyProject();
                    }
                }
                break;
            }
            case R.id.id_bt_exit: {
                MyApp.getInstance().exit();
                break;
            }
            // The confirmation dialog comes first and mail is composed only when it is confirmed;
            // the item listener set in initSetting calls sendMail directly, without this dialog.
            case R.id.id_bt_quetion: {
                LayoutDialogUtil.showSureDialog(MainSizeActivity.this, true, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            sendMail();
                        }
                    }
                });
                break;
            }
            case R.id.id_bt_update: {
                openByMarket(this, getPackageName());
                break;
            }

            default:
                break;
        }
    }

    /**
     * Scales uniformly so that the width becomes newWidth and the height keeps the aspect ratio,
     * with bitmap filtering on. Example: a 4000x3000 bitmap with newWidth 1080 gives a scale of
     * 0.27 and a 1080x810 result; a newWidth larger than the current width enlarges the image
     * instead.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth) {
        // 获得图片的宽高
        float width = bm.getWidth();
        float height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = newWidth / width;
        float scaleHeight = scaleWidth;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix,
                true);
        return newbm;
    }

    /**
     * Opens the marking editor on the image at path, using the application context. Only a
     * successful result is saved under markEnum, taking the editor's returned file path, bitmap
     * and drawing data; a cancelled or failed edit stores nothing.
     */
    private void markPhoto(String path, MarkEnum markEnum) {

        YYMarkViewSDK.getInstance().startMarkByBitmap(MyApp.getContext(), path, null, new YYMarkViewSDK.OnMarkListener() {
            @Override
            public void result(boolean isSuccess, String filePath, Bitmap bitmap, List<DrawDataBean> drawDataBeans) {
                if (isSuccess) {
                    saveBitmap(filePath, bitmap, drawDataBeans, markEnum);
                }
            }
        });
    }

    /**
     * Writes the bitmap to a new file named by TimeUtils.createID, notifies the system about it,
     * and inserts a MarkBean row. The display name is the enum's name followed by one more than
     * the count of marks of that enum, and the sort number is the total mark count before
     * insertion. Example: with 7 marks, 2 of them camera marks, a new camera mark gets the suffix
     * 3 and sort number 7.
     */
    private void saveBitmap(String path, Bitmap bitmap, List<DrawDataBean> drawDataBeans,MarkEnum markEnum) {
        String filename = TimeUtils.createID();
        String path2 = ImgUtil.saveBitmpToAPPFile(bitmap, filename);
        ImgUtil.noticSystem(path2);
        List<MarkBean> markBeanList = MarkBeanSqlUtil.getInstance().searchAllByEnum(markEnum);
        // The suffix comes from a count rather than from existing names, so after camera mark 1 is
        // deleted while mark 2 remains, the count is 1 and the next name also ends in 2.
        String filaName = markEnum.getName()+(markBeanList.size()+1);
        // createID is called again for the bean's own ID, separately from the image file name;
        // path holds the source file, which is empty for blank canvases, and path2 holds the
        // written result.
        MarkBean newMark = new MarkBean(null, TimeUtils.createID(),
                filaName, markEnum.toString(), path, path2, TimeUtils.getCurrentTime(), MarkBeanSqlUtil.getInstance().searchAll().size(), drawDataBeans);
        MarkBeanSqlUtil.getInstance().add(newMark);
    }

    /**
     * Runs only while DataUtil reports the first-run flag. It adds three default ranges, each
     * taking as sortNum the range count just before its insert, so on an empty table they get 0, 1
     * and 2, and then clears the flag so later launches skip this.
     */
    private void initFirstData() {
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            RangeBean rangeBean = new RangeBean(null, "学习", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID());
            RangeBeanSqlUtil.getInstance().add(rangeBean);
            RangeBean rangeBean2 = new RangeBean(null, "工作", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID());
            RangeBeanSqlUtil.getInstance().add(rangeBean2);
            RangeBean rangeBean3 = new RangeBean(null, "产品", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID());
            RangeBeanSqlUtil.getInstance().add(rangeBean3);
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    /**
     * Decodes the file and rotates it by the EXIF angle so it displays upright; a 4000x3000 image
     * tagged ROTATE_90 becomes 3000x4000. With an angle of 0, the decoded bitmap is returned
     * without a rotation step.
     */
    private Bitmap correctBitmap(String path) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        int angle = getExifOrientation(path);
        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        return bmp;
    }

    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
     * and 270. A missing tag, read as -1, or any other value such as normal or mirrored leaves the
     * result at 0.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            // An IOException leaves exif null, which falls through to a result of 0 instead of
            // failing.
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }
        return degree;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guard in onCreate, so EventBus drops its
        // reference to this activity once it is destroyed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shares one image file through the system chooser, and shows an error toast instead when the
     * path is empty.
     */
    private void share(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri u = Uri.fromFile(new File(filePath));
        // From API 24 the file is wrapped in a FileProvider content URI, because file URIs handed
        // to other apps are rejected there; the authority packageName + ".fileprovider" must match
        // the provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            u = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(filePath));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, u);
        shareIntent.setType("image/*");
        // Both intents carry NEW_TASK because they are started from the application context rather
        // than from this activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(shareIntent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(chooser);
    }

    /**
     * Exports one mark as a project file in this order: membership check, storage permission,
     * folder picker, then Zip4JUtils.exportFile named after the mark's history name. A refusal or
     * cancel in the permission or folder step stops without a message, while the export's own
     * error text is shown.
     */
    private void exopotMetod(MarkBean bean) {
        if (!YYPaySDK.getVip(MyApp.getContext())) {
            YYPaySDK.checkVIP(MainSizeActivity.this, "此功能需要会员才可以支持哦！");
            return;
        }
        YYPerUtils.sdThree(MainSizeActivity.this, "本地存储权限申请目的：\n保存文件、导出项目文件、备份文件", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYPickSDK.getInstance(MainSizeActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, String folderPath) {
                            if (isSuccess) {
                                Zip4JUtils.getInstance().exportFile(folderPath, bean.getHistoryName(), bean, new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String msg) {
                                        if (isSuccess) {
                                            ToastUtil.success("保存成功！");
                                        } else {
                                            ToastUtil.err(msg);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Puts text on the system clipboard as plain text under a fixed label; any exception, such as
     * a missing clipboard service, is only logged.
     */
    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            cm.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for storage permission, lets the user pick one .mrss file and imports it through
     * Zip4JUtils, then shows a success or failure toast; only the first picked path is used.
     */
    private void fileProject() {
        YYPerUtils.sdThree(MainSizeActivity.this, "本地存储权限申请目的：\n保存文件、导出项目文件、备份文件", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYPickSDK.getInstance(MainSizeActivity.this).choseFile(".mrss", 1, true, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, List<String> pickList) {
                            if (isSuccess) {
                                String path = pickList.get(0);
                                Zip4JUtils.getInstance().importFile(path, new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String msg) {
                                        if (isSuccess) {
                                            ToastUtil.success("导入成功");
                                        } else {
                                            ToastUtil.err("导入失败");
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs camera permission, and a denial shows a missing-permission toast. After a photo is
     * taken, only the first returned path is scaled and then opened for marking as a camera mark.
     */
    private void cameraProject() {
        YYPerUtils.cameraThree(MainSizeActivity.this, "相机权限申请目的：\n拍照图片、快速标注图片、保存图片", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    //拍照
                    YYChoseSDK.getInstance(MainSizeActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> mPhotos, boolean showCamera) {
                            String filePath = mPhotos.get(0).path;
                            try {
                                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                // zoomImg is called with MyApp.mWidth, and the result
                                // replaces the original file before editing.
                                Bitmap bitmap2 = zoomImg(bitmap, MyApp.mWidth);
                                File file = new File(filePath);
                                YYLongPhotosActivity.saveBitmpToFile(bitmap2, file);
                                markPhoto(filePath, MarkEnum.camera);
                            } catch (Exception e) {
                                markPhoto(filePath, MarkEnum.camera);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastUtil.success("缺少必要权限！");
                }
            }
        });
    }

    /**
     * Uses the media-read permission variant and then a picker limited to one image, passing the
     * false flag as given; the first chosen path goes to markPhoto as an Img mark, and a denial or
     * cancel does nothing.
     */
    private void imgProject() {
        YYPerUtils.sdMIThree(MainSizeActivity.this, "本地存储权限申请目的：\n读取图片、图片标注、导出项目文件、备份文件", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYChoseSDK.getInstance(MainSizeActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> mPhotos, boolean showCamera) {
                            String filePath = mPhotos.get(0).path;
                            markPhoto(filePath, MarkEnum.Img);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the editor on a blank canvas of MyApp.mWidth by MyApp.mHeight; on success the mark is
     * saved with an empty source path, since there is no source file.
     */
    private void emptyProject() {
        YYMarkViewSDK.getInstance().startMarkByEmpty(MainSizeActivity.this, MyApp.mWidth, MyApp.mHeight, null, new YYMarkViewSDK.OnMarkListener() {
            @Override
            public void result(boolean isSuccess, String filePath, Bitmap bitmap, List<DrawDataBean> drawDataBeans) {
                if (isSuccess) {
                    saveBitmap("", bitmap, drawDataBeans, MarkEnum.empty);
                }
            }
        });
    }

    /**
     * Attaches the drawer's listeners and the version text; it must run after initView, because
     * every view used here is looked up there.
     */
    private void initSetting() {
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns true the click ends here; otherwise the membership
                // purchase screen opens.
                if (YYPaySDK.getInstance().checkLogin(MainSizeActivity.this)) {
                    return;
                }
                ActivityUtil.skipActivity(MainSizeActivity.this, PayVIPActivity.class);
            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYPaySDK.getInstance().checkLogin(MainSizeActivity.this);
            }
        });
        // Shows the installed version name as the detail text of the update item.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getAPPVersionName());
        // Replaces the OnClickListener that initView set on this view, so exiting from here always
        // asks for confirmation first.
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutDialogUtil.showSureDialog(MainSizeActivity.this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });
        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the ID shown in the drawer, taken from PhoneUtil.getIMEI, and shows the
                // success toast even when copying failed, because setCopyText only logs errors.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });
        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainSizeActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainSizeActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                LayoutDialogUtil.showSureDialog(MainSizeActivity.this, true, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            // After loginOut, freshView redraws the drawer from whatever session
                            // state loginOut leaves behind.
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainSizeActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainSizeActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                openByMarket(MainSizeActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    /**
     * Fetches the account from the server only when a network is available and a session ID is
     * stored; otherwise the drawer is drawn from locally stored values.
     */
    private void getUserData() {
        if (isNetworkConnected(MyApp.getContext()) && !TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            findUserBean();
        } else {
            freshView();
        }
    }

    /**
     * Returns true only for a non-null context with an active network that reports itself
     * available; that says nothing about whether the server itself can be reached.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Draws the drawer from cached values at once, then again when the request finishes, whether
     * or not it succeeded. A separate offline callback with true redraws the drawer and shows a
     * dialog about the expired login, offering to log in again or to exit.
     */
    void findUserBean() {
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String message) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffline) {
                if (isOffline) {
                    freshView();
                    LayoutDialogUtil.showSureDialog(MainSizeActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // The login screen is started from the application context, which
                                // requires NEW_TASK.
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks one of three drawer layouts. With no session ID it shows the logged-out layout.
     * Otherwise it shows a logged-in layout whose name and avatar come from the stored account
     * when getLoginByWx is true, and from the device brand and model with the app icon when it is
     * not. Membership then chooses between the expiry line with the VIP badge and the plain-user
     * line with the purchase entry. Any exception is logged, and the remaining view updates are
     * skipped.
     */
    private void freshView() {
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(MainSizeActivity.this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(MainSizeActivity.this).load(R.drawable.icon).into(mImgUserLogo);
                }
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    // In the member branch the expiry line is hidden again when ADSDK.mIsGDT is
                    // set, so the VISIBLE just above only lasts when the flag is off.
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());
                    // An expiry string starting with "21" is replaced by a fixed permanent-member
                    // label instead of being shown as a date.
                    if (offTime.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + offTime);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(MainSizeActivity.this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Composes a feedback mail with ACTION_SENDTO and a mailto URI, so only mail apps respond. The
     * body lists brand, model, Android version and the PhoneUtil ID between string resources, and
     * the subject ends with the app version; if no app can handle it, a warning toast is shown.
     */
    private void sendMail() {
        try {
            Intent email = new Intent(Intent.ACTION_SENDTO);
            String content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    "" + getString(R.string.qsn);

            email.setData(Uri.parse("mailto:support@mail.example"));
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersionName()
            );
            email.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(email);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Shares a plain-text store link built from this package name through the system chooser.
     */
    private void ShareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * The checks run in a fixed order: an empty mark table ends with a warning before the
     * membership check, and only then are storage permission and a target folder requested.
     */
    private void exportAllData() {
        List<MarkBean> markBeanList = MarkBeanSqlUtil.getInstance().searchAll();
        if (markBeanList.size() <= 0) {
            ToastUtil.warning("当前数据为空，无需备份！");
            return;
        }
        if (!YYPaySDK.getVip(MyApp.getContext())) {
            YYPaySDK.checkVIP(MainSizeActivity.this, "此功能需要会员才可以支持哦！");
            return;
        }
        YYPerUtils.sdThree(MainSizeActivity.this, "本地存储权限申请目的：\n读取图片、图片标注、导出项目文件、备份文件", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYPickSDK.getInstance(MainSizeActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, String folderPath) {
                            if (isSuccess) {
                                // The loading dialog stays open until one of the runOnUiThread
                                // blocks below hides it, on success or failure.
                                LoadingDialog.show(MainSizeActivity.this, LoadingDialog.DialogType.CENTER, true, "备份中……");
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            //默认选中全部markBeanList
                                            List<MarkBean> markBeanList = MarkBeanSqlUtil.getInstance().searchAll();
                                            List<String> strings = new ArrayList<String>();
                                            for (MarkBean markBean : markBeanList) {
                                                String jsonmarkBean = JSON.toJSONString(markBean);
                                                String imgSrcPath = markBean.getImgSrcPath();
                                                String imgResultPath = markBean.getImgResultPath();
                                                // Each mark becomes its own JSON plus both of its
                                                // images turned into strings by
                                                // Zip4JUtils.bitmapToString, wrapped in a
                                                // ProSaveBean whose JSON forms one entry of the
                                                // AllSaveBean. Whatever reads .mrall files must
                                                // expect this same nesting.
                                                String str1 = Zip4JUtils.bitmapToString(BitmapFactory.decodeFile(imgSrcPath));
                                                String str2 = Zip4JUtils.bitmapToString(BitmapFactory.decodeFile(imgResultPath));
                                                ProSaveBean proSaveBean = new ProSaveBean(jsonmarkBean, str1, str2);
                                                strings.add(JSON.toJSONString(proSaveBean));
                                            }
                                            AllSaveBean allSaveBean = new AllSaveBean(strings);
                                            String json = JSON.toJSONString(allSaveBean);
                                            // The file name is a fixed prefix plus
                                            // TimeUtils.createID, so repeated backups to the same
                                            // folder get separate files as long as the IDs differ.
                                            String filePath = MainSizeActivity.saveFileAll(folderPath, "全能尺寸标注备份" + TimeUtils.createID(), json);
                                            // saveFileAll signals failure only with an empty path,
                                            // so that case is turned into an exception to reach
                                            // the shared failure branch.
                                            if (filePath.isEmpty()) {
                                                throw new IOException("备份文件写入失败");
                                            }
                                            // Dialog and toast calls are posted back to the UI
                                            // thread because this code runs inside
                                            // BackgroundExecutor.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingDialog.hidden();
                                                    ToastUtil.success("已备份到：" + filePath);
                                                }
                                            });
                                        } catch (Exception e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingDialog.hidden();
                                                    ToastUtil.err("备份失败");
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes data to filePath/fileName.mrall, creating missing parent folders, and returns the
     * absolute path, or an empty string on any exception. Example: folder "/x/backup" and name
     * "B42" give "/x/backup/B42.mrall". An existing file is overwritten.
     */
    public static String saveFileAll(String filePath, String fileName, String data) {
        String resultPath = "";
        try {
            File file = new File(filePath + "/" + fileName + ".mrall");
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                // getBytes uses the platform default charset, which is UTF-8 on Android, so the
                // JSON text is written as UTF-8.
                outStream.write(data.getBytes());
            }
            resultPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultPath;
    }

    /**
     * Once the tip is acknowledged, members restore directly and non-members only while fewer than
     * five marks are stored; at five or more the membership prompt appears instead.
     */
    private void restoreAllData() {
        YYTip.getInstance().showMsgTip(MainSizeActivity.this, "此功能适用于一次性恢复数据，请导入后缀为.mrall的项目文件！", "我已了解", true, new YYPerUtils.OnClickResult() {
            @Override
            public void result(boolean isSure) {
                if (isSure) {
                    if (YYPaySDK.getVip(MyApp.getContext())) {
                        restoreAllMethod();
                    } else {
                        if (MarkBeanSqlUtil.getInstance().searchAll().size() >= 5) {
                            YYPaySDK.checkVIP(MainSizeActivity.this, "此功能需要会员才可以支持哦！");
                        } else {
                            restoreAllMethod();
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for storage permission, lets the user pick one .mrall file, and runs importFileOfAll on
     * a background thread behind a loading dialog; only the first picked path is used.
     */
    private void restoreAllMethod() {
        YYPerUtils.sdThree(MainSizeActivity.this, "本地存储权限申请目的：\n保存文件、导出项目文件、备份文件", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYPickSDK.getInstance(MainSizeActivity.this).choseFile(".mrall", 1, true, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, List<String> pickList) {
                            if (isSuccess) {
                                String path = pickList.get(0);
                                LoadingDialog.show(MainSizeActivity.this, LoadingDialog.DialogType.CENTER, true, "恢复中……");
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Zip4JUtils.getInstance().importFileOfAll(path, new OnBasicListener() {
                                            @Override
                                            public void result(boolean isSuccess, String msg) {
                                                // The result is posted to the UI thread before the
                                                // dialog is hidden, because importFileOfAll is
                                                // started from the worker thread and its callback
                                                // may arrive there.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LoadingDialog.hidden();
                                                        if (isSuccess) {
                                                            ToastUtil.success("恢复成功");
                                                        } else {
                                                            ToastUtil.err("恢复失败");
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }
}
