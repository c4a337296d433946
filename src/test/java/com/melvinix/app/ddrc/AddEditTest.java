/*
 * Robolectric tests for adding, editing and deleting an entry through the add/edit screen, built
 * on helpers from ScreensTest. edit reaches the edit screen from the details screen, pick moves a
 * PickerView in the current popup by one item, and row reads a stored entry back from SQLiteDao.
 * The tests check the shown texts and toasts, the saved fields, the refresh flags, the service
 * started after saving, and that deleting returns to MainActivity.
 */
package com.melvinix.app.ddrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melvinix.app.ddrc.activity.AddTimeActivity;
import com.melvinix.app.ddrc.activity.CheckActivity;
import com.melvinix.app.ddrc.activity.MainActivity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.service.TimeService;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class AddEditTest extends ScreensTest {
    /**
     * Details screen opened by the latest edit call, kept so the delete test can check that it was
     * finished.
     */
    private CheckActivity check;

    /** The details screen of entry id, then its right button: the edit screen. */
    private AddTimeActivity edit(int id) {
        Intent i = new Intent(app, CheckActivity.class).putExtra("INTENT_PARAM", id);
        check = Robolectric.buildActivity(CheckActivity.class, i).setup().get();
        click(check, R.id.commmon_right1);
        return next(AddTimeActivity.class);
    }

    private void pick(int id) {
        View picker = popup().findViewById(id);
        // One fifth of the picker's height is one item in PickerView, and a negative distance is
        // an upward drag, so the selection moves to the following entry.
        drag(picker, -picker.getHeight() / 5f);
    }

    private TimeEntity row(int id) {
        // Takes the first match and throws if no row has this id.
        return new SQLiteDao(app).findDataById(id).get(0);
    }

    @Test
    public void addWithEachPickerAndSaveTips() {
        store("昨天的事", -1, "09:00", 1);
        store("今早的事", 0, "00:00", 1);
        // Saving each stored entry unchanged is refused with a tip: the first about its date, the
        // second about its time.
        click(edit(1), R.id.commmon_right);
        assertEquals(str(R.string.word_add_nodate), toast());
        click(edit(2), R.id.commmon_right);
        assertEquals(str(R.string.word_add_notime), toast());

        click(main(), R.id.main_common_add);
        AddTimeActivity a = next(AddTimeActivity.class);
        // A new entry starts on tomorrow's date, followed by its weekday.
        String tomorrow = DateUtil.getOneDay(DateUtil.getDate(), 1);
        assertEquals(tomorrow + " " + DateUtil.weekByDate(tomorrow), text(a, R.id.add_tv_time));
        click(a, R.id.commmon_right);
        // Saving with empty content is refused.
        assertEquals(str(R.string.word_add_none), toast());

        click(a, R.id.add_ll_time);
        pick(R.id.date_year);
        click(popup(), R.id.ll_date_sure);
        // substring(4) drops the four-digit year of tomorrow and keeps the dash, month and day, so
        // the expected date is the same day one year later.
        String date = (Calendar.getInstance().get(Calendar.YEAR) + 1) + tomorrow.substring(4);
        assertEquals(date + " " + DateUtil.weekByDate(date), text(a, R.id.add_tv_time));
        click(a, R.id.add_ll_time1);
        pick(R.id.ll_time_hour);
        click(popup(), R.id.ll_time_sure);
        assertEquals("09:00", text(a, R.id.add_tv_time1));
        click(a, R.id.add_ll_type);
        click(popup(), R.id.ll_type_date);
        assertEquals(str(R.string.word_main_date), text(a, R.id.add_tv_type));
        click(a, R.id.add_ll_repace);
        click(popup(), R.id.ll_repace_month);
        assertEquals(str(R.string.dialog_repace_month), text(a, R.id.add_tv_repace));
        click(a, R.id.add_ll_tip);
        click(popup(), R.id.ll_tip2);
        assertEquals(str(R.string.dialog_tip2), text(a, R.id.add_tv_tip));

        ((EditText) a.findViewById(R.id.add_content)).setText("看电影");
        // Clearing the services started earlier makes the next started service the one that the
        // save starts.
        shadowOf(app).clearStartedServices();
        click(a, R.id.commmon_right);
        assertTrue(a.isFinishing());
        // Two rows were stored first, so the new one is read as id 3.
        TimeEntity e = row(3);
        assertEquals("看电影", e.getContent());
        assertEquals(date, e.getTime1());
        assertEquals("09:00", e.getTime2());
        // The picked date type and the monthly repeat are each stored as 2, and wake is derived
        // from the date, the time and the repeat.
        assertEquals(2, e.getType());
        assertEquals(2, e.getRepace());
        assertEquals(DateUtil.getWakeDate(date, "09:00", 2), e.getWake());
        // Saving this date-type entry sets the all and date refresh flags but not the work flag.
        assertTrue(SPUtil.getInstance().getBooleanByShared("REFULSH_ALL", false));
        assertTrue(SPUtil.getInstance().getBooleanByShared("REFULSH_DATE", false));
        assertFalse(SPUtil.getInstance().getBooleanByShared("REFULSH_WORK", false));
        assertEquals(TimeService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void shorterMonthMovesTheDayToItsLast() {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        TimeEntity e = store("月底", 1, "09:00", 1);
        e.setTime1(year + "-03-31");
        // The entry itself is passed as the extra instead of an id, after its date is moved to
        // March 31 of next year.
        Intent i = new Intent(app, AddTimeActivity.class).putExtra("INTENT_PARAM", e);
        AddTimeActivity a = Robolectric.buildActivity(AddTimeActivity.class, i).setup().get();
        click(a, R.id.add_ll_time);
        pick(R.id.date_month);
        click(popup(), R.id.ll_date_sure);
        String date = year + "-04-30";
        // April has 30 days, so moving the month on from March 31 clamps the day to the 30th.
        assertEquals(date + " " + DateUtil.weekByDate(date), text(a, R.id.add_tv_time));
    }

    @Test
    public void editFromDetailsUpdatesRow() {
        TimeEntity stored = store("开会", 2, "14:30", 0);
        AddTimeActivity a = edit(1);
        // Opened from the details screen, the form shows the edit title and every field filled
        // from the stored row.
        assertEquals(str(R.string.word_add_edit), text(a, R.id.commmon_title));
        assertEquals("开会", text(a, R.id.add_content));
        assertEquals(stored.getTime1() + " " + stored.getWeeks(), text(a, R.id.add_tv_time));
        assertEquals("14:30", text(a, R.id.add_tv_time1));
        assertEquals(str(R.string.word_main_work), text(a, R.id.add_tv_type));
        ((EditText) a.findViewById(R.id.add_content)).setText("开会改期");
        click(a, R.id.commmon_right);
        assertTrue(a.isFinishing());
        assertEquals("开会改期", row(1).getContent());
        // Still one row, so the save updated row 1 instead of adding a new one.
        assertEquals(1, new SQLiteDao(app).findDataByDate().size());
    }

    @Test
    public void deleteOnEditScreenReturnsToMain() {
        store("删掉", 1, "09:00", 1);
        // A MainActivity is created first so there is a live instance that must stay open after
        // the delete.
        MainActivity m = main();
        AddTimeActivity a = edit(1);
        click(a, R.id.add_tv_delete);
        assertTrue(new SQLiteDao(app).findDataById(1).isEmpty());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Deleting must start MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finish both the edit
        // and details screens, while the existing MainActivity stays open.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
        assertTrue(check.isFinishing());
        assertFalse(m.isFinishing());
    }
}
