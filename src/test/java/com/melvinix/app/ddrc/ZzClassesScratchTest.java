package com.melvinix.app.ddrc;

import android.widget.EditText;

import com.melvinix.app.ddrc.activity.AddTimeActivity;
import com.melvinix.app.ddrc.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ZzClassesScratchTest extends ScreensTest {
    @Test
    public void addDateThenDateTab() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        click(c.get(), R.id.main_common_add);
        c.pause().stop();
        AddTimeActivity a = next(AddTimeActivity.class);
        click(a, R.id.add_ll_type);
        click(popup(), R.id.ll_type_date);
        ((EditText) a.findViewById(R.id.add_content)).setText("x");
        click(a, R.id.commmon_right);
        c.restart().start().resume();
        idle();
        System.out.println("DBG " + com.melvinix.app.ddrc.util.SPUtil.getInstance().getBooleanByShared("REFULSH_DATE", false) + " " + com.melvinix.app.ddrc.fragment.FragmentFactory.getInstance().getDateFragment().getView());
        click(c.get(), R.id.main_date);
        System.out.println("DBG " + com.melvinix.app.ddrc.util.SPUtil.getInstance().getBooleanByShared("REFULSH_DATE", false) + " " + com.melvinix.app.ddrc.fragment.FragmentFactory.getInstance().getDateFragment().getView());
    }
}
