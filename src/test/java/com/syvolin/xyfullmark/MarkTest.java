/*
 * Robolectric tests that drive the main screen through its buttons, the picture picker dialog and
 * the mark editor, then check the stored mark rows, the saved result images, the main list pages
 * and the search screen. Each test seeds pictures or rows through the AppTest helpers, clicks,
 * answers the open dialog, follows the started activity and reads the rows back through
 * MarkBeanSqlUtil. Index-based checks such as get(0) and get(1) rely on searchAll returning marks
 * in the order they were made.
 */
package com.syvolin.xyfullmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.syvolin.xyfullmark.AD.MyApp;
import com.syvolin.xyfullmark.Activity.BigImgActivity;
import com.syvolin.xyfullmark.Activity.MainSizeActivity;
import com.syvolin.xyfullmark.Activity.SearchListActivity;
import com.syvolin.xyfullmark.Bean.SQL.MarkBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBeanSqlUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

public class MarkTest extends AppTest {
    /**
     * Shorthand for the positive button, which the tests press to confirm a pick or the clearing
     * of data.
     */
    private static final int SURE = DialogInterface.BUTTON_POSITIVE;

    /**
     * Read again on each call rather than kept in the test, so every assert sees the table after
     * the latest action.
     */
    private static List<MarkBean> marks() {
        return MarkBeanSqlUtil.getInstance().searchAll();
    }

    /** Picks the first picture where the button asks for one, drags once in the editor and saves. */
    private Activity markThrough(MainSizeActivity main, int button) throws Exception {
        click(main, button);
        // Only bt_size skips the picker dialog; the picture and camera buttons must have it
        // answered before an editor starts.
        if (button != R.id.bt_size) {
            answer(SURE, 0);
        }
        // The returned editor lets callers read the intent it was started with, such as the path
        // of a camera shot.
        Activity editor = follow();
        dragThenTap(editor, "保存");
        return editor;
    }

    @Test
    public void pictureMarkIsStoredWithItsLine() throws Exception {
        // The path is kept to compare with the stored source path; the blue fill makes the red
        // line stand out in the result.
        String src = picture(Environment.DIRECTORY_DCIM, "a.png", 200, 100, Color.BLUE);
        MainSizeActivity main = main();
        markThrough(main, R.id.bt_png);
        MarkBean mark = marks().get(0);
        assertEquals("Img", mark.getMarkType());
        assertEquals("图片1", mark.getHistoryName());
        assertEquals(src, mark.getImgSrcPath());
        // The result image is written to the app's files folder, not beside the source picture.
        assertEquals(app.getFilesDir(), new File(mark.getImgResultPath()).getParentFile());
        DrawDataBean line = mark.getDrawDataBeans().get(0);
        assertEquals(1, mark.getDrawDataBeans().size());
        Bitmap result = BitmapFactory.decodeFile(mark.getImgResultPath());
        // Sampling the midpoint of the one stored line checks that the line was drawn in red at
        // its stored coordinates; the cast applies to the sum before halving, so ends at x 40.6
        // and 160.2 give (int) 200.8 = 200, then 100.
        assertEquals(Color.RED, result.getPixel((int) (line.getStartX() + line.getEndX()) / 2, (int) (line.getStartY() + line.getEndY()) / 2));
        // The first list page shows the one new mark.
        assertEquals(1, page(main, 0).getAdapter().getCount());
    }

    @Test
    public void cameraShotIsScaledToTheScreenThenNumbered() throws Exception {
        picture(Environment.DIRECTORY_PICTURES, "shot.jpg", 640, 480, Color.GREEN);
        MainSizeActivity main = main();
        // The editor's path extra is the shot it was given, which must already be a copy in the
        // cache folder.
        String shot = markThrough(main, R.id.bt_camera).getIntent().getStringExtra("path");
        assertEquals(app.getCacheDir(), new File(shot).getParentFile());
        Bitmap scaled = BitmapFactory.decodeFile(shot);
        // A 640 by 480 shot is scaled to the screen width and keeps its 4:3 ratio, so a width of
        // 480 gives a height of 360.
        assertEquals(MyApp.mWidth, scaled.getWidth());
        assertEquals(MyApp.mWidth * 3 / 4, scaled.getHeight());
        // A second shot checks the numbering: camera marks are named 拍照 plus a count that starts
        // at 1.
        markThrough(main, R.id.bt_camera);
        assertEquals("camera", marks().get(1).getMarkType());
        assertEquals("拍照1", marks().get(0).getHistoryName());
        assertEquals("拍照2", marks().get(1).getHistoryName());
    }

    @Test
    public void blankCanvasHasTheScreenSizeAndNoSource() throws Exception {
        // No picture is seeded, because the blank canvas needs none.
        markThrough(main(), R.id.bt_size);
        MarkBean mark = marks().get(0);
        assertEquals("empty", mark.getMarkType());
        // A blank canvas stores an empty source path, not null.
        assertEquals("", mark.getImgSrcPath());
        Bitmap result = BitmapFactory.decodeFile(mark.getImgResultPath());
        // The canvas takes the full screen size kept in MyApp.
        assertEquals(MyApp.mWidth, result.getWidth());
        assertEquals(MyApp.mHeight, result.getHeight());
    }

    @Test
    public void fiveMarksNeedVip() throws Exception {
        picture(Environment.DIRECTORY_DCIM, "a.png", 20, 10, Color.BLUE);
        MainSizeActivity main = main();
        // Four marks leave room for one more, so both picture buttons open a picker limited to one
        // picture.
        for (int i = 0; i < 4; i++) {
            mark("m" + i, "Img", "", "");
        }
        click(main, R.id.bt_png);
        assertEquals("选择图片（最多1张）", shadowOf(dialog()).getTitle().toString());
        click(main, R.id.bt_camera);
        assertEquals("选择图片（最多1张）", shadowOf(dialog()).getTitle().toString());
        // At four marks the blank-canvas button still starts the editor.
        click(main, R.id.bt_size);
        assertTrue(next().getComponent().getClassName().endsWith("YYMarkViewActivity"));
        // The fifth mark reaches the limit: each button must then show the refusal message and
        // start nothing.
        mark("m4", "Img", "", "");
        for (int button : new int[]{R.id.bt_png, R.id.bt_camera, R.id.bt_size}) {
            // Clears Robolectric's record of earlier dialogs, so the message read next belongs to
            // this click.
            ShadowAlertDialog.reset();
            click(main, button);
            assertEquals("非会员最多只能标注5张图纸哦！", message());
            assertNull(next());
        }
    }

    @Test
    public void leavingTheEditorStoresNothing() throws Exception {
        click(main(), R.id.bt_size);
        Activity editor = follow();
        // Backing out without saving must finish the editor and store no row.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(0, marks().size());
    }

    @Test
    public void clearDataAsksFirst() throws Exception {
        MainSizeActivity main = main();
        mark("m", "Img", "", "");
        // The first menu item asks before clearing; the negative answer keeps the row.
        menu(main, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, marks().size());
        menu(main, 0);
        // Confirming empties the table and the first two list pages.
        answer(SURE);
        assertEquals(0, marks().size());
        assertEquals(0, page(main, 0).getAdapter().getCount());
        assertEquals(0, page(main, 1).getAdapter().getCount());
    }

    @Test
    public void tapOpensTheResultImage() throws Exception {
        MainSizeActivity main = main();
        // The fourth argument is the result path, which a tap must pass to the big image screen as
        // its path extra.
        mark("m", "Img", "", "/r.png");
        ListView list = page(main, 0);
        list.performItemClick(null, 0, 0);
        Intent intent = next();
        assertEquals(BigImgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/r.png", intent.getStringExtra("path"));
    }

    @Test
    public void searchListsTheNamesHoldingTheText() throws Exception {
        MainSizeActivity main = main();
        mark("客厅图片", "Img", "", "");
        mark("卧室", "Img", "", "");
        click(main, R.id.top_search);
        SearchListActivity search = follow();
        ListView list = search.findViewById(R.id.id_listview);
        // An empty search lists every mark.
        assertEquals(2, list.getAdapter().getCount());
        EditText text = search.findViewById(R.id.id_search);
        // Filtering matches text anywhere in the history name: 图片 finds 客厅图片 but not 卧室, and 书房
        // finds neither.
        text.setText("图片");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("客厅图片", ((MarkBean) list.getAdapter().getItem(0)).getHistoryName());
        text.setText("书房");
        assertEquals(0, list.getAdapter().getCount());
    }
}
