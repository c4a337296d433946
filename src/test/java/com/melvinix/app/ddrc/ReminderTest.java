/*
 * Checks the reminder path. An entry due this minute must make TimeService post notification 1
 * with its title and address, play the sound and queue one repeat. A tap on that notification must
 * stop the sound and open MainActivity. An empty database must make the service stop itself. A
 * MainActivity launch must move queued repeats to their next dates. MainActivity's launch is what
 * starts the service, so entries are stored before it.
 */
package com.melvinix.app.ddrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.melvinix.app.ddrc.activity.MainActivity;
import com.melvinix.app.ddrc.entity.ReTimeEntity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.server.TimeSQLiteOpenHelper;
import com.melvinix.app.ddrc.service.TimeService;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.LocalTime;
import java.util.Calendar;

public class ReminderTest extends AppTest {

    /**
     * Weeks is derived from time1, and wake is passed in whole; the fixed address is what the
     * notification text must end with.
     */
    private static TimeEntity entry(String content, String time1, String time2, int type, int repace, String wake) {
        TimeEntity e = new TimeEntity();
        e.setContent(content);
        e.setAddress("会议室");
        e.setRemark("");
        e.setTime1(time1);
        e.setWeeks(DateUtil.weekByDate(time1));
        e.setTime2(time2);
        e.setType(type);
        e.setRepace(repace);
        e.setTip(-1);
        e.setWake(wake);
        return e;
    }

    /** Starts (again) the service's polling, and waits for that poll to end with its widget broadcast. */
    private void poll(ServiceController<TimeService> service, int startId) throws Exception {
        idle();
        // Counted first, so index sent is the first broadcast that this poll adds.
        int sent = shadowOf(app).getBroadcastIntents().size();
        service.startCommand(0, startId);
        // The poll ends off the test thread, so this waits up to 100 × 50 ms = 5 s for the count
        // to grow; if no broadcast comes, get(sent) below fails instead of hanging.
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().size() == sent; i++) {
            Thread.sleep(50);
        }
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(app).getBroadcastIntents().get(sent).getAction());
    }

    /** Starts TimeService as the all tab starts it, and waits for its first poll to end. */
    private ServiceController<TimeService> ringAtWakeMinute() throws Exception {
        // Every data source gets a 1000 ms duration and no preparation delay, so the service's
        // player can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Starting at second 40 or earlier leaves about 20 s, so the minute stored as the wake
        // time below is still current through both polls.
        while (LocalTime.now().getSecond() > 40) {
            Thread.sleep(200);
        }
        // The date and time of now, joined again as the wake string, so the entry is due this very
        // minute.
        String[] now = DateUtil.getStartSeparatorData().split(" ");
        new SQLiteDao(app).add(entry("周会", now[0], now[1], 0, 1, now[0] + " " + now[1]));
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        ServiceController<TimeService> service = Robolectric.buildService(TimeService.class, started).create();
        poll(service, 1);
        return service;
    }

    @Test
    public void wakeMinutePlaysSoundNotifiesAndQueuesNextDate() throws Exception {
        SPUtil.getInstance().putStringByShared("VOICE_URL", "bell.mp3");
        ServiceController<TimeService> service = ringAtWakeMinute();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("周会", shadowOf(notification).getContentTitle());
        assertTrue(shadowOf(notification).getContentText().toString().endsWith("会议室"));
        assertTrue(TimeService.player.isPlaying());
        assertTrue(new SQLiteDao(app).re_getDataCount());

        // A second poll inside the same wake minute queues nothing more.
        poll(service, 2);
        assertEquals(1, DatabaseUtils.queryNumEntries(TimeSQLiteOpenHelper.getInstance(app).getReadableDatabase(), "time_table1"));
        service.destroy();
    }

    @Test
    public void notificationTapStopsSoundAndOpensMainScreen() throws Exception {
        ServiceController<TimeService> service = ringAtWakeMinute();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        // Cleared so that the next started activity checked below is the one the tap opens, not
        // one from the MainActivity launch.
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        idle();
        assertNull(TimeService.player);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void serviceStopsItselfWhenNothingIsStored() throws Exception {
        // With nothing stored, the first poll should end in stopSelf; the loop allows it 5 s
        // because this happens off the test thread.
        ServiceController<TimeService> service = Robolectric.buildService(TimeService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void resumeMovesQueuedRepeatsToTheirNextDates() {
        // Using next year keeps every stored date in the future, whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        SQLiteDao dao = new SQLiteDao(app);
        // The columns are date, type, repace and expected next date; rows one, two and three step
        // by one week, one month and one year, so the first row moves seven days.
        String[][] rows = {{year + "-03-10", "1", "1", year + "-03-17"}, {year + "-01-15", "0", "2", year + "-02-15"},
                {year + "-06-01", "2", "3", (year + 1) + "-06-01"}};
        for (int i = 0; i < rows.length; i++) {
            dao.add(entry("重复" + i, rows[i][0], "09:00", Integer.parseInt(rows[i][1]), Integer.parseInt(rows[i][2]), rows[i][0] + " 09:00"));
            ReTimeEntity queued = new ReTimeEntity();
            // Number i + 1 points at the i-th entry, on the premise that the three entries got ids
            // 1 to 3, which the findDataById checks below also rely on.
            queued.setNumber(i + 1);
            dao.re_add(queued);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < rows.length; i++) {
            TimeEntity moved = dao.findDataById(i + 1).get(0);
            assertEquals(rows[i][3], moved.getTime1());
            assertEquals(DateUtil.weekByDate(rows[i][3]), moved.getWeeks());
        }
        assertFalse(dao.re_getDataCount());
    }
}
