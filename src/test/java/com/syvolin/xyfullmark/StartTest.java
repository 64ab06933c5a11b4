/*
 * Robolectric tests of start-up: the first start seeds three ranges with sortNum 0 to 2, the main
 * screen's tabs are 全部 followed by the range names in sortNum order, and a build without the
 * debuggable flag finishes the main screen at once.
 */
package com.syvolin.xyfullmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.syvolin.xyfullmark.Activity.MainSizeActivity;
import com.syvolin.xyfullmark.Bean.SQL.RangeBean;
import com.syvolin.xyfullmark.Bean.SQL.RangeBeanSqlUtil;
import com.syvolin.xyfullmark.Util.TimeUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void firstStartSeedsTheRangesOnce() {
        MainSizeActivity main = main();
        List<RangeBean> ranges = RangeBeanSqlUtil.getInstance().searchAll();
        assertEquals(3, ranges.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(Arrays.asList("学习", "工作", "产品").get(i), ranges.get(i).getRangeName());
            assertEquals(i, ranges.get(i).getSortNum());
        }
        assertEquals(Arrays.asList("全部", "学习", "工作", "产品"), tabs(main));
        assertNotNull(page(main, 0));
        // A second start must not seed again, so the count stays at three.
        main();
        assertEquals(3, RangeBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void releaseBuildExits() {
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(main().isFinishing());
    }

    @Test
    public void tabsFollowSortNum() {
        MainSizeActivity main = main();
        // A sortNum of -1 sorts before 学习 at 0, so 设计 comes right after 全部; the tabs are read
        // again from the same main screen, without a restart.
        RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "设计", -1, TimeUtils.createID()));
        assertEquals(Arrays.asList("全部", "设计", "学习", "工作", "产品"), tabs(main));
    }
}
