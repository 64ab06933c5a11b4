/*
 * Tests the folder settings screen opened from the home screen's sort button, checking both its
 * own list and the tab titles the home screen shows. The list holds folders only, while the tabs
 * start with a fixed 全部 tab, so list item i appears as tab i+1.
 */
package com.syvolin.xyfullmark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.syvolin.xyfullmark.Activity.FolderSetActivity;
import com.syvolin.xyfullmark.Activity.MainSizeActivity;

import org.junit.Test;

import java.util.Arrays;

public class FolderTest extends AppTest {
    private MainSizeActivity main;
    private FolderSetActivity folders;
    private ListView list;

    /**
     * The home screen stays open, so its tabs can be read after the folders are edited.
     */
    private void open() throws Exception {
        main = main();
        click(main, R.id.sort_list);
        folders = follow();
        list = folders.findViewById(R.id.id_listview);
    }

    private static void name(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void addedRangeComesLast() throws Exception {
        open();
        click(folders, R.id.bt_add);
        name("生活");
        // Three default folders plus the new one, which lands at index 3.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("生活", list.getAdapter().getItem(3));
        folders.finish();
        assertEquals(Arrays.asList("全部", "学习", "工作", "产品", "生活"), tabs(main));
    }

    @Test
    public void tapRenamesAndEmptyNameIsRefused() throws Exception {
        open();
        list.performItemClick(null, 2, 0);
        name("设计");
        assertEquals(Arrays.asList("全部", "学习", "工作", "设计"), tabs(main));
        list.performItemClick(null, 2, 0);
        // A name of one space counts as empty and is refused, leaving the tabs as they were.
        name(" ");
        assertEquals("文件夹名称不能为空！", toast());
        assertEquals(Arrays.asList("全部", "学习", "工作", "设计"), tabs(main));
    }

    @Test
    public void longPressMovesUp() throws Exception {
        open();
        // Long-pressing item 1 swaps it with the item above it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        assertEquals("工作", list.getAdapter().getItem(0));
        assertEquals(Arrays.asList("全部", "工作", "学习", "产品"), tabs(main));
        // The page built for the moved tab holds an empty list, since no marks are stored.
        assertEquals(0, page(main, 1).getAdapter().getCount());
    }
}
