/*
 * Shared helpers for screen tests. store writes entries and predicts their ids, and main and next
 * bring up activities as the launcher or the app would start them. The other helpers click views,
 * read texts, popups and toasts, and drag lists. Each helper that launches, clicks or drags ends
 * with idle, so posted work has run before a test checks anything.
 */
package com.melvinix.app.ddrc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvinix.app.ddrc.activity.MainActivity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.DateUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers for driving the screens; each test starts on an empty database, so ids count from 1. */
public abstract class ScreensTest extends AppTest {
    /**
     * The count of entries this instance has stored; it matches the database ids only while every
     * row came through store on a database that started empty.
     */
    private int ids;

    /**
     * The entry is dated days from today, negative for the past, and the returned object gets the
     * predicted id, e.g. 3 on the third call.
     */
    protected TimeEntity store(String content, int days, String time, int type) {
        String date = DateUtil.getOneDay(DateUtil.getDate(), days);
        TimeEntity e = new TimeEntity();
        e.setContent(content);
        e.setAddress("");
        e.setRemark("");
        e.setTime1(date);
        e.setWeeks(DateUtil.weekByDate(date));
        e.setTime2(time);
        e.setType(type);
        e.setTip(-1);
        e.setWake(date + " " + time);
        new SQLiteDao(app).add(e);
        e.setId(++ids);
        return e;
    }

    protected MainActivity main() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return a;
    }

    /** Builds the activity that the app last started, checking its class. */
    protected <T extends Activity> T next(Class<T> cls) {
        // This consumes that start, so a second call checks the start after it.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String str(int id) {
        return app.getString(id);
    }

    /** A slow finger drag by dy pixels (negative: up), ending without a fling. */
    protected static void drag(View v, float dy) {
        // Ten moves one second apart, each a tenth of dy, e.g. dy = -300 moves 30 px up per step;
        // the slow pace keeps the release velocity too low for a fling.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11000, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    protected static View row(RecyclerView list, int position) {
        // The position must already be laid out, since otherwise the view holder is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
