/*
 * Launches the app's launcher screen under the shared test setup, saves a PNG snapshot of its
 * window and prints the home screen's tab titles.
 */
package com.syvolin.xyfullmark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvolin.xyfullmark.Activity.MainSizeActivity;

import org.junit.Test;

import java.io.FileOutputStream;

/** Starts the app: the launcher screen as a debug build, drawn into target/screen.png. */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // The launcher intent picks the screen, so the test follows whichever activity the package
        // declares as its launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Activity activity = start((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cast holds only when the launcher screen is MainSizeActivity; any other screen fails
        // here with a ClassCastException.
        System.out.println("Tabs: " + tabs((MainSizeActivity) activity));
    }
}
