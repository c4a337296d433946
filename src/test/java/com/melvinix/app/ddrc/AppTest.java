package com.melvinix.app.ddrc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.fragment.FragmentFactory;
import com.melvinix.app.ddrc.server.TimeSQLiteOpenHelper;
import com.melvinix.app.ddrc.service.TimeService;
import com.melvinix.app.ddrc.util.OkHttpUtil;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.widget.OneAppWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests. Robolectric keeps the app's static fields from one test to the next, where a
 * device starts each launch in a new process: the singletons are cleared so each test starts as a
 * fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only fields whose type is the class itself are cleared, so each class's own instance is
        // dropped and no instance built against an earlier test's application survives; other
        // static fields keep their values.
        for (Class<?> c : new Class<?>[]{SPUtil.class, TimeSQLiteOpenHelper.class, FragmentFactory.class, OkHttpUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    // setAccessible lets the reset reach fields that are not public.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        BaseActivity.activities.clear();
        OneAppWidgetProvider.wid_one_id = -1;
        TimeService.player = null;
    }

    /** Runs what the main looper holds; ButterKnife's click debouncing needs it between clicks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posted work left by a test runs here, before the next test resets the statics.
     */
    @After
    public void idleAtEnd() {
        idle();
    }
}
