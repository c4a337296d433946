/*
 * Drives the main screen's four tabs, whose pages come from FragmentFactory and each hold a list
 * under the same id. Entries are stored first, then the tests check ordering, paging, tab
 * switching, empty text and pull-to-refresh, deleting a row by long press, and the double back
 * press that leaves the app. Each list count includes one footer row.
 */
package com.melvinix.app.ddrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.melvinix.app.ddrc.activity.CheckActivity;
import com.melvinix.app.ddrc.activity.MainActivity;
import com.melvinix.app.ddrc.fragment.FragmentFactory;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

public class MainListsTest extends ScreensTest {

    /**
     * Every tab's fragment uses the same list id, so this helper serves all four tabs.
     */
    private RecyclerView list(android.support.v4.app.Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.main_common_list);
    }

    @Test
    public void tabsListPagesRefreshAndEmptyText() throws Exception {
        store("今天的事", 0, "23:59", 1);
        // With today's entry these fill more than a first page of 20, while the entry 400 days
        // back must never be listed.
        for (int i = 1; i <= 21; i++) {
            store("生活" + i, i, "09:00", 1);
        }
        store("工作", 3, "10:00", 0);
        store("去年的事", -400, "10:00", 0);
        MainActivity a = main();
        ViewPager pager = (ViewPager) a.findViewById(R.id.main_content);
        FragmentFactory tabs = FragmentFactory.getInstance();

        RecyclerView all = list(tabs.getAllFragment());
        // The first page holds 20 entries plus the footer; entries are sorted by date, so 生活2 sits
        // at row 2, after today's entry and 生活1.
        assertEquals(21, all.getAdapter().getItemCount());
        assertEquals("今天的事", text(row(all, 0), R.id.item_time_content));
        assertEquals(str(R.string.word_today), text(row(all, 0), R.id.item_time_day));
        assertEquals("1天", text(row(all, 1), R.id.item_time_day));
        row(all, 2).performClick();
        assertEquals("生活2", text(next(CheckActivity.class), R.id.check_content));
        drag(all, -5000);
        // Two more pages' worth is not needed: the drag loads the last three future entries,
        // giving 23 entries plus the footer, and the past entry is left out.
        assertEquals(24, all.getAdapter().getItemCount());
        drag(all, -5000);
        // A second drag finds nothing more, so the footer at row 23 switches to the no-more text.
        assertEquals(str(R.string.list_no_more), text(row(all, 23), R.id.item_foot_text));

        // The REFULSH_WORK flag is set before switching, and the work tab is then expected to show
        // its entry; 2 is that entry plus the footer.
        SPUtil.getInstance().putBooleanByShared("REFULSH_WORK", true);
        click(a, R.id.main_work);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_work_img).getVisibility());
        RecyclerView work = list(tabs.getWorkFragment());
        assertEquals("工作", text(row(work, 0), R.id.item_time_content));
        assertEquals(2, work.getAdapter().getItemCount());

        click(a, R.id.main_date);
        assertEquals(3, pager.getCurrentItem());
        View date = tabs.getDateFragment().getView();
        // No entry of this tab's type exists yet, so its empty text is shown.
        assertEquals(View.VISIBLE, date.findViewById(R.id.main_common_no).getVisibility());

        store("约会", 5, "19:00", 2);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) date.findViewById(R.id.main_common_swipe);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, standing in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        assertEquals(View.GONE, date.findViewById(R.id.main_common_no).getVisibility());
        assertEquals("约会", text(row(list(tabs.getDateFragment()), 0), R.id.item_time_content));

        click(a, R.id.main_live);
        assertEquals(1, pager.getCurrentItem());
        click(a, R.id.main_all);
        assertEquals(0, pager.getCurrentItem());
        // Coming back to the first tab keeps the pages already loaded, still 23 entries plus the
        // footer.
        assertEquals(24, list(tabs.getAllFragment()).getAdapter().getItemCount());
    }

    @Test
    public void longPressDeletesRow() {
        store("甲", 1, "09:00", 1);
        store("乙", 2, "09:00", 1);
        MainActivity a = main();
        RecyclerView all = list(FragmentFactory.getInstance().getAllFragment());
        row(all, 0).performLongClick();
        click(popup(), R.id.ll_delete_sure);
        // The first row is 甲, stored first with id 1, so its row must be gone from the database
        // and the list shrinks to 乙 plus the footer.
        assertTrue(new SQLiteDao(app).findDataById(1).isEmpty());
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("乙", text(row(all, 0), R.id.item_time_content));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity a = main();
        // The clock is moved on five seconds, more than the two-second window, before the first
        // press.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(str(R.string.word_exit_tip), toast());
        assertFalse(a.isFinishing());
        SecurityManager sm = System.getSecurityManager();
        // This manager allows every check except exit, which throws with the status, so a
        // System.exit call from the second press ends up as an exception here instead of ending
        // the test run; the finally block puts the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(sm);
        }
        // Whether or not exit is reached, the second press must leave the screen finishing.
        assertTrue(a.isFinishing());
    }
}
