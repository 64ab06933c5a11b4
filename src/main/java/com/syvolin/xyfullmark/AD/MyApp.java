/*
 * Keeps app-wide state for the other screens: the display size in pixels, read at start, and a
 * list of live activities kept up to date by lifecycle callbacks. onCreate must run before
 * anything calls getContext, since DBHelper and ImgUtil take their Context from it. exit walks the
 * list to close every screen.
 */
package com.syvolin.xyfullmark.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the screen size and every open activity, so that exit() can close them
 * all.
 */
public class MyApp extends Application {

    /**
     * Set in onCreate; getInstance and getContext return null before then.
     */
    private static MyApp mMyApp;
    public static int mWidth;
    public static int mHeight;
    private List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        // The pixel size of the display as it is when the process starts.
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;
        YYSDK.getInstance().init(this);
        // Each activity is added on creation and removed on destruction, so the list holds exactly
        // the activities not yet destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    /**
     * Finishes every open activity of the app.
     */
    public void exit() {
        // Walks a copy, so removals made by onActivityDestroyed cannot change the list being
        // walked.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
