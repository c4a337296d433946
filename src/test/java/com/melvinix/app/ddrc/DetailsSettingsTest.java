/*
 * Checks how the detail screen shows two stored entries, and that each button on the settings
 * screen starts its own screen. The entries are stored in a fresh database, so the first gets id 1
 * and the second id 2.
 */
package com.melvinix.app.ddrc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melvinix.app.ddrc.activity.CheckActivity;
import com.melvinix.app.ddrc.activity.DeskActivity;
import com.melvinix.app.ddrc.activity.HistoryActivity;
import com.melvinix.app.ddrc.activity.OpinionActivity;
import com.melvinix.app.ddrc.activity.SettingActivity;
import com.melvinix.app.ddrc.activity.UpdateActivity;
import com.melvinix.app.ddrc.activity.VoiceActivity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailsSettingsTest extends ScreensTest {

    /**
     * The entity id is passed under "INTENT_PARAM", and setup() runs the screen through to resumed
     * before it is returned.
     */
    private CheckActivity open(int id) {
        Intent i = new Intent(app, CheckActivity.class).putExtra("INTENT_PARAM", id);
        return Robolectric.buildActivity(CheckActivity.class, i).setup().get();
    }

    @Test
    public void detailsShowDaysLeftDateAndOnlySetRows() {
        // Stored three days ahead, so the detail screen is expected to show 3 with its days suffix
        // visible.
        TimeEntity e = store("体检", 3, "08:30", 1);
        e.setAddress("医院");
        // The address is set after storing, so it must be written back through update before the
        // detail screen can read it.
        new SQLiteDao(app).update(e);
        store("交房租", 0, "23:59", 0);

        CheckActivity c = open(1);
        assertEquals("3", text(c, R.id.check_day));
        assertEquals(View.VISIBLE, c.findViewById(R.id.check_day1).getVisibility());
        String[] d = e.getTime1().split("-");
        // The date shows as year年month月day日 followed by the entry's weekday text; the remark was
        // never set, so its row is hidden.
        assertEquals(d[0] + "年" + d[1] + "月" + d[2] + "日 " + e.getWeeks(), text(c, R.id.check_time));
        assertEquals("地点：医院", text(c, R.id.check_address));
        assertEquals(View.GONE, c.findViewById(R.id.check_remark).getVisibility());

        c = open(2);
        // An entry for today shows 今天 in place of a count, hides the days suffix, and hides the
        // address it never got.
        assertEquals("今天", text(c, R.id.check_day));
        assertEquals(View.GONE, c.findViewById(R.id.check_day1).getVisibility());
        assertEquals("交房租", text(c, R.id.check_content));
        assertEquals(View.GONE, c.findViewById(R.id.check_address).getVisibility());
    }

    @Test
    public void settingsOpenEachScreen() {
        click(main(), R.id.main_right);
        SettingActivity s = next(SettingActivity.class);
        // Buttons and screens pair by index; after each click the next activity the app started
        // must be exactly the matching class.
        int[] buttons = {R.id.set_ll_clock, R.id.set_desk, R.id.set_hist, R.id.set_opin, R.id.set_update};
        Class<?>[] screens = {VoiceActivity.class, DeskActivity.class, HistoryActivity.class,
                OpinionActivity.class, UpdateActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(s, buttons[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
