/*
 * Tests how the app keeps its own entries and the system calendar in step. Before each test a stub
 * provider answers the calendar authority and both calendar permissions are granted. Entries are
 * made or edited through AddTimeActivity and read back through SQLiteDao, while the calendars,
 * events and reminders tables are queried directly to see what the app wrote. Events in a calendar
 * of another account are added to check that deleting leaves them alone and that importing skips
 * them. One test instead denies the permissions and follows the order in which MainActivity asks
 * for them.
 */
package com.melvinix.app.ddrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melvinix.app.ddrc.activity.AddTimeActivity;
import com.melvinix.app.ddrc.activity.MainActivity;
import com.melvinix.app.ddrc.date.CalendarDataUtil;
import com.melvinix.app.ddrc.date.CalendarUtil;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.fragment.FragmentFactory;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.CalendarProvider;

public class CalendarSyncTest extends ScreensTest {
    private static final Uri CALENDARS = Uri.parse("content://com.android.calendar/calendars");
    private static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");
    private static final Uri REMINDERS = Uri.parse("content://com.android.calendar/reminders");
    /**
     * Worked out once per test instance; the saving test expects a new entry's event to start at
     * 08:00 on this day, and the import test builds its event time from it.
     */
    private final String tomorrow = DateUtil.getOneDay(DateUtil.getDate(), 1);

    @Before
    public void calendarProvider() {
        // With the stub registered under this authority, the content URIs above resolve to it; the
        // granted permissions let the screens write events without a permission prompt.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    /**
     * The entity goes under "INTENT_PARAM" only when given, so null opens the screen for a new
     * entry; setup() takes the activity through create, start and resume before it is returned.
     */
    private AddTimeActivity open(TimeEntity entity) {
        Intent intent = new Intent(app, AddTimeActivity.class);
        if (entity != null) {
            intent.putExtra("INTENT_PARAM", entity);
        }
        return Robolectric.buildActivity(AddTimeActivity.class, intent).setup().get();
    }

    /**
     * Saves a new entry with only its content filled in; the finishing check is how each caller
     * knows the save went through before it queries the provider.
     */
    private void add(String content) {
        AddTimeActivity a = open(null);
        ((EditText) a.findViewById(R.id.add_content)).setText(content);
        click(a.getWindow().getDecorView(), R.id.commmon_right);
        assertTrue(a.isFinishing());
    }

    /**
     * Returns the first stored entry whose content matches, or null when none does; the delete
     * test relies on the null case to show the database row is gone.
     */
    private TimeEntity stored(String content) {
        for (TimeEntity e : new SQLiteDao(app).findDataByDate()) {
            if (e.getContent().equals(content)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Ordering by _id keeps the returned list in insert order, so tests can compare it with a
     * fixed expected list.
     */
    private List<String> rows(Uri uri, String column) {
        List<String> out = new ArrayList<>();
        Cursor c = app.getContentResolver().query(uri, new String[]{column}, null, null, "_id");
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }

    /**
     * Label the app puts after "--" in event titles; an entry saved without picking a type is
     * expected to carry this one.
     */
    private String live() {
        return app.getString(R.string.word_main_live);
    }

    /** An event in another account's calendar. */
    private void otherEvent(String title, long time) {
        ContentValues other = new ContentValues();
        other.put("account_name", "someone");
        other.put("account_type", "other");
        // The new calendar's id is read from the last path segment of the URI the insert returns,
        // and the event below is filed under it.
        long otherId = Long.parseLong(app.getContentResolver().insert(CALENDARS, other).getLastPathSegment());
        ContentValues event = new ContentValues();
        event.put("calendar_id", otherId);
        event.put("title", title);
        event.put("dtstart", time);
        app.getContentResolver().insert(EVENTS, event);
    }

    /**
     * Picking the weekly repeat and the first reminder option is expected to give rrule
     * FREQ=WEEKLY;WKST=SU and a reminder of 1440 minutes, one day before the start.
     */
    @Test
    public void savingAddsEventWithRepeatAndReminderUnderAppAccount() {
        AddTimeActivity a = open(null);
        View root = a.getWindow().getDecorView();
        ((EditText) a.findViewById(R.id.add_content)).setText("开会");
        click(root, R.id.add_ll_repace);
        click(popup(), R.id.ll_repace_week);
        click(root, R.id.add_ll_tip);
        click(popup(), R.id.ll_tip1);
        click(root, R.id.commmon_right);

        Cursor cal = app.getContentResolver().query(CALENDARS, new String[]{"_id"},
                "account_name = ?", new String[]{"com.melvinix.ddrc"}, null);
        // Exactly one calendar must exist under the app's account name, and the single event must
        // point at its _id.
        assertEquals(1, cal.getCount());
        cal.moveToFirst();
        String cid = cal.getString(0);
        cal.close();
        Cursor ev = app.getContentResolver().query(EVENTS,
                new String[]{"_id", "calendar_id", "title", "dtstart", "rrule"}, null, null, null);
        assertEquals(1, ev.getCount());
        ev.moveToFirst();
        assertEquals(cid, ev.getString(1));
        assertEquals("开会--" + live(), ev.getString(2));
        // The event's dtstart millis must format back to tomorrow's date at 08:00.
        assertEquals(tomorrow + " 08:00", CalendarDataUtil.getDate(ev.getLong(3)));
        assertEquals("FREQ=WEEKLY;WKST=SU", ev.getString(4));
        Cursor rem = app.getContentResolver().query(REMINDERS, new String[]{"event_id", "minutes"},
                null, null, null);
        assertEquals(1, rem.getCount());
        rem.moveToFirst();
        assertEquals(ev.getString(0), rem.getString(0));
        assertEquals(1440, rem.getInt(1));
        ev.close();
        rem.close();
    }

    /**
     * After the edit only one event and one reminder remain, so saving an existing entry has to
     * remove its old event and reminder rather than add beside them.
     */
    @Test
    public void editingReplacesEvent() {
        add("开会");
        AddTimeActivity a = open(stored("开会"));
        ((EditText) a.findViewById(R.id.add_content)).setText("聚餐");
        click(a.getWindow().getDecorView(), R.id.commmon_right);

        assertEquals(1, rows(EVENTS, "title").size());
        assertEquals("聚餐--" + live(), rows(EVENTS, "title").get(0));
        assertEquals(1, rows(REMINDERS, "_id").size());
    }

    @Test
    public void deletingFromEditScreenAndListRemovesEvents() {
        add("甲");
        add("乙");
        // This foreign event repeats the app's title for 甲, so the checks below show that removal
        // is limited to the app's own calendar and does not go by title alone.
        otherEvent("甲--" + live(), 0);
        AddTimeActivity a = open(stored("甲"));
        click(a.getWindow().getDecorView(), R.id.add_tv_delete);
        // In _id order: the app's 乙, then the foreign 甲 inserted last; the app's own 甲 event is
        // gone.
        assertEquals(Arrays.asList("乙--" + live(), "甲--" + live()), rows(EVENTS, "title"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets work posted to the main looper fill the list before its first row is looked up.
        idle();
        RecyclerView list = (RecyclerView) FragmentFactory.getInstance().getAllFragment().getView()
                .findViewById(R.id.main_common_list);
        // After the first delete, position 0 can only hold 乙, the one entry left in the database.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(popup(), R.id.ll_delete_sure);
        assertEquals(Collections.singletonList("甲--" + live()), rows(EVENTS, "title"));
        assertTrue(rows(REMINDERS, "_id").isEmpty());
        assertNull(stored("乙"));
    }

    /** Answers the permission request no, as the user would, and returns to the main screen. */
    private void deny(ActivityController<MainActivity> main, ShadowActivity.IntentForResult request) {
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_OK, answer);
        main.pause().resume();
    }

    /**
     * Storage is asked first with request code 1; the calendar request, code 2, only shows up once
     * storage has been answered, and after it is denied no further request follows.
     */
    @Test
    public void deniedCalendarIsAskedOnceAfterTheStorageAnswer() {
        shadowOf(app).denyPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity shadow = shadowOf(main.get());
        ShadowActivity.IntentForResult storage = shadow.getNextStartedActivityForResult();
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        deny(main, storage);
        ShadowActivity.IntentForResult calendar = shadow.getNextStartedActivityForResult();
        assertEquals(2, calendar.requestCode);
        deny(main, calendar);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void startWithEmptyDatabaseImportsAccountEvents() {
        String[] d = tomorrow.split("-");
        // DateUtil.getTimeMilles takes year, month, day, hour and minute, here parsed from the
        // "yyyy-MM-dd" text split on '-'.
        long time = DateUtil.getTimeMilles(Integer.parseInt(d[0]), Integer.parseInt(d[1]),
                Integer.parseInt(d[2]), 9, 30);
        CalendarUtil.addEvent(app, "读书--" + app.getString(R.string.word_main_date), "图书馆", "带书",
                time, time, 0, 2);
        // Same start time as the app's event but in another account, so it must not be imported.
        otherEvent("外来--" + app.getString(R.string.word_main_work), time);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        // MainActivity is started by the launcher intent, and no entries have been stored
        // beforehand.
        Robolectric.buildActivity(MainActivity.class, launcher).setup();

        List<TimeEntity> entries = new SQLiteDao(app).findDataByDate();
        // Only the app's event comes back: its title splits at "--" into content 读书 and a label
        // that maps to type 2, and location, description, date and time fill the other fields.
        assertEquals(1, entries.size());
        TimeEntity e = entries.get(0);
        assertEquals("读书", e.getContent());
        assertEquals("图书馆", e.getAddress());
        assertEquals("带书", e.getRemark());
        assertEquals(tomorrow, e.getTime1());
        assertEquals("09:30", e.getTime2());
        assertEquals(2, e.getType());
        assertEquals(2, e.getRepace());
        assertEquals("请下拉刷新", ShadowToast.getTextOfLatestToast());
    }
}
