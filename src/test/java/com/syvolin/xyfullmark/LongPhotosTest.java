/*
 * Tests the long-picture screen opened from the home screen: choosing pictures through a dialog
 * chooser, replacing and removing them, and merging them into one PNG that is stored as a mark and
 * opened in the big-image viewer. Pictures are written to the public DCIM folder first so the
 * chooser lists them by file name. The screen's chosen list is read through reflection and
 * compared with the preview rows, which in each checked case hold one extra row for the add tile.
 */
package com.syvolin.xyfullmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.longphotossdk.YYLongPhotosActivity;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.syvolin.xyfullmark.Activity.BigImgActivity;
import com.syvolin.xyfullmark.Bean.SQL.MarkBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBeanSqlUtil;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LongPhotosTest extends AppTest {

    private YYLongPhotosActivity open() throws Exception {
        click(main(), R.id.top_long_photos);
        return follow();
    }

    private static View row(YYLongPhotosActivity screen, int position, int id) {
        ListView list = screen.findViewById(R.id.id_ver_listview);
        // The adapter builds a fresh row, not the one on screen, and the wanted child is looked up
        // in it.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /** Ticks the chooser's pictures in this order, then 确定. */
    private static void pick(String... names) {
        List<CharSequence> items = Arrays.asList(shadowOf(dialog()).getItems());
        for (String name : names) {
            // indexOf gives -1 for a name the chooser lacks; the order of the clicks sets the
            // order of the chosen list.
            shadowOf(dialog()).clickOnItem(items.indexOf(name));
        }
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @SuppressWarnings("unchecked")
    private static List<String> pictures(YYLongPhotosActivity screen) throws Exception {
        // The chosen pictures sit in a private field, so reflection reads them; only file names
        // are kept for comparison.
        Field field = YYLongPhotosActivity.class.getDeclaredField("mImgList");
        field.setAccessible(true);
        List<String> paths = new ArrayList<>();
        for (Photo photo : (List<Photo>) field.get(screen)) {
            paths.add(new File(photo.path).getName());
        }
        return paths;
    }

    private static int previews(YYLongPhotosActivity screen) {
        int rows = ((ListView) screen.findViewById(R.id.id_ver_listview)).getAdapter().getCount();
        // The list and the recycler must show the same number of previews.
        assertEquals(rows, ((RecyclerView) screen.findViewById(R.id.id_recycle)).getAdapter().getItemCount());
        return rows;
    }

    @Test
    public void opensWithOnlyTheAddTile() throws Exception {
        YYLongPhotosActivity screen = open();
        // A single row, the add tile, with its image hidden.
        assertEquals(1, previews(screen));
        assertEquals(View.VISIBLE, row(screen, 0, R.id.id_add).getVisibility());
        assertEquals(View.GONE, row(screen, 0, R.id.id_img).getVisibility());
    }

    @Test
    public void picturesAreAddedReplacedAndRemoved() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            picture(Environment.DIRECTORY_DCIM, name, 20, 10, Color.BLUE);
        }
        YYLongPhotosActivity screen = open();
        row(screen, 0, R.id.id_add).performClick();
        idle();
        assertEquals("选择图片（最多10张）", shadowOf(dialog()).getTitle().toString());
        pick("b.png", "a.png");
        assertEquals(Arrays.asList("b.png", "a.png"), pictures(screen));
        // Two pictures plus the add tile make three rows.
        assertEquals(3, previews(screen));
        row(screen, 0, R.id.id_img).performClick();
        // Tapping a picture offers actions; item 0 replaces it with the next pick, keeping its
        // place in the list.
        answer(0, 0);
        pick("c.png");
        assertEquals(Arrays.asList("c.png", "a.png"), pictures(screen));
        row(screen, 1, R.id.id_img).performClick();
        // Item 1 removes the picture, dropping one row.
        answer(0, 1);
        assertEquals(Arrays.asList("c.png"), pictures(screen));
        assertEquals(2, previews(screen));
    }

    @Test
    public void mergeWithoutPicturesWarns() throws Exception {
        YYLongPhotosActivity screen = open();
        click(screen, R.id.bt_start);
        assertEquals("请先选择一张图片！", toast());
        // A refused merge writes nothing to the app's files folder.
        assertEquals(0, app.getFilesDir().list().length);
    }

    /** Adds an 800×600 red and a 400×300 green picture, picks black and merges. */
    private Bitmap merge(YYLongPhotosActivity screen) throws Exception {
        picture(Environment.DIRECTORY_DCIM, "red.png", 800, 600, Color.RED);
        picture(Environment.DIRECTORY_DCIM, "green.png", 400, 300, Color.GREEN);
        row(screen, 0, R.id.id_add).performClick();
        idle();
        pick("red.png", "green.png");
        ((ViewGroup) screen.findViewById(R.id.yy_color_view)).getChildAt(1).performClick();
        click(screen, R.id.bt_start);
        // Merging runs in the background and ends by closing the screen.
        await(screen::isFinishing);
        MarkBean mark = MarkBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("Img", mark.getMarkType());
        File file = new File(mark.getImgSrcPath());
        // The merged picture goes to the app's private files folder, named with a fixed prefix and
        // an 18-digit number.
        assertEquals(app.getFilesDir(), file.getParentFile());
        assertTrue(file.getName().matches("长图合并_\\d{18}\\.png"));
        Intent viewer = next();
        assertEquals(BigImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(file.getPath(), viewer.getStringExtra("path"));
        return BitmapFactory.decodeFile(file.getPath());
    }

    @Test
    public void mergesTopToBottom() throws Exception {
        Bitmap merged = merge(open());
        // 810 = 5 + 800 + 5, consistent with a 5-pixel black border around the 800-wide red
        // picture.
        assertEquals(810, merged.getWidth());
        // 1215 = 5 + 600 + 5 + 600 + 5, so the 400×300 green picture is drawn scaled to 800×600.
        assertEquals(1215, merged.getHeight());
        // Pixel (2,2) lies in the black border.
        assertEquals(Color.BLACK, merged.getPixel(2, 2));
        assertEquals(Color.RED, merged.getPixel(400, 300));
        // y = 607 falls in the gap between red (rows 5–604) and green (rows 610–1209).
        assertEquals(Color.BLACK, merged.getPixel(400, 607));
        assertEquals(Color.GREEN, merged.getPixel(400, 910));
    }

    @Test
    public void mergesLeftToRightScaledToTheTallest() throws Exception {
        YYLongPhotosActivity screen = open();
        // The direction button switches to side-by-side merging, changes its label and shows the
        // recycler preview.
        click(screen, R.id.bt_h_v);
        assertEquals("竖屏", ((TextView) screen.findViewById(R.id.bt_h_v)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_recycle).getVisibility());
        Bitmap merged = merge(screen);
        // 1615 = 5 + 800 + 5 + 800 + 5: green is scaled to 600 high, hence 800 wide, and the
        // height is 5 + 600 + 5.
        assertEquals(1615, merged.getWidth());
        assertEquals(610, merged.getHeight());
        // x = 1200 lies within green's columns 810–1609.
        assertEquals(Color.GREEN, merged.getPixel(1200, 300));
    }

    @Test
    public void backClosesWithoutResult() throws Exception {
        YYLongPhotosActivity screen = open();
        click(screen, R.id.id_back);
        assertTrue(screen.isFinishing());
        // Back starts no screen and stores no mark.
        assertNull(next());
        assertEquals(0, MarkBeanSqlUtil.getInstance().searchAll().size());
    }
}
