/*
 * Checks the home screen's backup, restore and single-project import against the mark database and
 * files in the public Documents folder. Each test stores marks through the shared helpers, drives
 * the title-bar menu or the import button with dialog answers, waits on toasts for background
 * work, then compares the stored marks with the originals. Membership comes from the vip flag in
 * the account preferences, and the mark count decides when restore and import need it.
 */
package com.syvolin.xyfullmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.syvolin.xyfullmark.Activity.MainSizeActivity;
import com.syvolin.xyfullmark.Bean.AllSaveBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBeanSqlUtil;
import com.syvolin.xyfullmark.Util.Zip4JUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

public class BackupTest extends AppTest {
    private static final int SURE = DialogInterface.BUTTON_POSITIVE;
    /**
     * Backups are expected to land here, and the bad files are written here so the file choosers
     * list them.
     */
    private final File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

    private static List<MarkBean> marks() {
        return MarkBeanSqlUtil.getInstance().searchAll();
    }

    /**
     * Both pictures are 30×20 and a single colour, blue source and red result, so a restored copy
     * can be matched by one pixel.
     */
    private MarkBean pictureMark() throws Exception {
        return mark("客厅", "Img", picture(Environment.DIRECTORY_DCIM, "src.png", 30, 20, Color.BLUE),
                picture(Environment.DIRECTORY_PICTURES, "result.png", 30, 20, Color.RED));
    }

    private File file(String name, String text) throws Exception {
        documents.mkdirs();
        File file = new File(documents, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /** Same mark but for its id and image files, which are new files of the same pictures. */
    private static void assertRestored(MarkBean original, MarkBean restored) {
        assertNotEquals(original.getId(), restored.getId());
        // Wrapping the fields in a list and comparing JSON strings compares the draw data by its
        // serialised fields, with no need for equals on the beans.
        assertEquals(JSON.toJSONString(Arrays.asList(original.getHistoryName(), original.getMarkType(), original.getTime(), original.getDrawDataBeans())),
                JSON.toJSONString(Arrays.asList(restored.getHistoryName(), restored.getMarkType(), restored.getTime(), restored.getDrawDataBeans())));
        for (String[] paths : new String[][]{{original.getImgSrcPath(), restored.getImgSrcPath()}, {original.getImgResultPath(), restored.getImgResultPath()}}) {
            // An empty path, as on the blank mark's source, must stay empty rather than gain a
            // copied file.
            if (paths[0].isEmpty()) {
                assertEquals("", paths[1]);
            } else {
                assertNotEquals(paths[0], paths[1]);
                // Only pixel (0,0) is compared; the test pictures are one colour, so it stands for
                // the whole image.
                assertEquals(BitmapFactory.decodeFile(paths[0]).getPixel(0, 0), BitmapFactory.decodeFile(paths[1]).getPixel(0, 0));
            }
        }
    }

    @Test
    public void backupThenRestore() throws Exception {
        MainSizeActivity main = main();
        // Menu item 1 is backup; with no marks stored it stops at a toast before any membership
        // check.
        menu(main, 1);
        assertEquals("当前数据为空，无需备份！", toast());
        MarkBean picture = pictureMark();
        // The blank mark has no source image, so the backup must carry an empty source path.
        MarkBean blank = mark("空白1", "empty", "", picture(Environment.DIRECTORY_PICTURES, "blank.png", 30, 20, Color.WHITE));
        menu(main, 1);
        // With marks but no vip flag, backup shows the membership dialog instead.
        assertEquals("此功能需要会员才可以支持哦！", message());
        account().putBoolean("vip", true).commit();
        menu(main, 1);
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // A plain file where the Downloads folder belongs makes the backup chosen as item 1 fail,
        // so the failure toast is awaited.
        download.delete();
        download.createNewFile();
        answer(0, 1);
        // await polls up to 500 times at 20 ms, about ten seconds; on a timeout the next assert
        // reports the mismatch.
        await(() -> "备份失败".equals(toast()));
        assertEquals("备份失败", toast());
        download.delete();
        menu(main, 1);
        answer(0, 0);
        await(() -> toast().startsWith("已备份到："));
        // The toast is a five-character prefix followed by the path, so substring(5) leaves the
        // path alone.
        File backup = new File(toast().substring(5));
        assertEquals(documents, backup.getParentFile());
        // The backup JSON must hold one saved entry per mark, two here.
        assertEquals(2, JSON.parseObject(new String(java.nio.file.Files.readAllBytes(backup.toPath()), "UTF-8"), AllSaveBean.class).getProSaveBeanList().size());

        // Clearing the table first proves that both marks come back from the file, in their
        // original order.
        MarkBeanSqlUtil.getInstance().delAll();
        menu(main, 2);
        // Restore asks for confirmation first, then a chooser whose item 0 is the only .mrall file
        // in Documents.
        answer(SURE);
        answer(0, 0);
        await(() -> "恢复成功".equals(toast()));
        assertRestored(picture, marks().get(0));
        assertRestored(blank, marks().get(1));
        // The first tab's page must list the restored marks without the screen being restarted.
        assertEquals(2, page(main, 0).getAdapter().getCount());

        // With the good backup removed, bad.mrall is the only .mrall file and so becomes chooser
        // item 0.
        backup.delete();
        // The list holds a bare string where a saved project belongs, so this restore must fail.
        file("bad.mrall", "{\"proSaveBeanList\":[\"x\"]}");
        menu(main, 2);
        answer(SURE);
        answer(0, 0);
        await(() -> "恢复失败".equals(toast()));
        // A failed restore leaves the two stored marks untouched.
        assertEquals(2, marks().size());
    }

    @Test
    public void importsAnExportedProject() throws Exception {
        MainSizeActivity main = main();
        MarkBean original = pictureMark();
        // The export is written to Documents under the name 客厅, the file deleted further down.
        Zip4JUtils.getInstance().exportFile(documents.getPath(), "客厅", original, (ok, msg) -> assertTrue(ok));
        click(main, R.id.bt_import);
        answer(SURE);
        answer(0, 0);
        assertEquals("导入成功", toast());
        // The imported copy is appended after the original, at index 1.
        assertRestored(original, marks().get(1));

        // With the exported file gone, bad.mrss is the only .mrss file left for chooser item 0.
        new File(documents, "客厅.mrss").delete();
        file("bad.mrss", "not a zip");
        click(main, R.id.bt_import);
        answer(SURE);
        answer(0, 0);
        assertEquals("导入失败", toast());
        // The bad archive adds nothing, leaving the original and the first import.
        assertEquals(2, marks().size());
    }

    @Test
    public void restoreAndImportNeedVipFromFiveMarks() throws Exception {
        MainSizeActivity main = main();
        // Empty files of both kinds give each chooser an entry to list.
        file("a.mrall", "");
        file("a.mrss", "");
        // Four marks stay under the limit, so restore and import both reach their file choosers.
        for (int i = 0; i < 4; i++) {
            mark("m" + i, "Img", "", "");
        }
        menu(main, 2);
        answer(SURE);
        assertEquals("选择.mrall文件", shadowOf(dialog()).getTitle().toString());
        click(main, R.id.bt_import);
        answer(SURE);
        assertEquals("选择.mrss文件", shadowOf(dialog()).getTitle().toString());
        // The fifth mark reaches the limit: after the confirmation, restore asks for membership
        // and import shows the five-mark limit instead.
        mark("m4", "Img", "", "");
        menu(main, 2);
        answer(SURE);
        assertEquals("此功能需要会员才可以支持哦！", message());
        click(main, R.id.bt_import);
        answer(SURE);
        assertEquals("非会员最多只能标注5张图纸哦！", message());
    }
}
