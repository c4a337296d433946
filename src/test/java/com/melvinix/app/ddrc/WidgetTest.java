/*
 * Checks both home-screen widgets: the list widget of MyAppWidgetProvider and the single-entry
 * widget of OneAppWidgetProvider. Robolectric's widget manager shadow keeps each widget's shown
 * view for the assertions. Their look comes from SPUtil keys, set by DeskActivity or directly by a
 * test: WINDOW_COLOR sets the background opacity, WINDOW_FLAG1 the light or dark style and
 * WINDOW_FLAG2 the single widget's circle. Their content comes from entries stored through
 * SQLiteDao. The tests reach the widgets through the settings screen, a MainActivity launch, the
 * configure activity and the provider's own broadcasts.
 */
package com.melvinix.app.ddrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvinix.app.ddrc.activity.CheckActivity;
import com.melvinix.app.ddrc.activity.DeskActivity;
import com.melvinix.app.ddrc.activity.DeskOneActivity;
import com.melvinix.app.ddrc.activity.MainActivity;
import com.melvinix.app.ddrc.activity.SettingActivity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.widget.MyAppWidgetProvider;
import com.melvinix.app.ddrc.widget.OneAppWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

public class WidgetTest extends AppTest {
    private ShadowAppWidgetManager awm;

    @Before
    public void setUp() {
        awm = shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * Stores an entry days from today at 09:00 with the remark content + 备注; type and tip are left
     * unset.
     */
    private TimeEntity add(String content, int days) {
        TimeEntity e = new TimeEntity();
        e.setContent(content);
        e.setRemark(content + "备注");
        e.setTime1(DateUtil.getOneDay(DateUtil.getDate(), days));
        e.setWeeks(DateUtil.weekByDate(e.getTime1()));
        e.setTime2("09:00");
        e.setWake(e.getTime1() + " 09:00");
        new SQLiteDao(app).add(e);
        return e;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int bg(View root, int id) {
        return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
    }

    /**
     * The resource id that the ImageView's drawable was created from, so drawables can be compared
     * by id.
     */
    private static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void styleSavedAndBothWidgetsTold() {
        int listId = awm.createWidget(MyAppWidgetProvider.class, R.layout.widget_layout);
        int oneId = awm.createWidget(OneAppWidgetProvider.class, R.layout.widget_layout_one);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.set_desk).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(DeskActivity.class.getName(), next.getComponent().getClassName());
        DeskActivity desk = Robolectric.buildActivity(DeskActivity.class, next).setup().get();

        // This picks the black style, sets the slider to 40 and clicks desk_one_wth_tran, and then
        // desk_start saves all three.
        desk.findViewById(R.id.desk_more_black).performClick();
        idle();
        ((SeekBar) desk.findViewById(R.id.desk_seekbar)).setProgress(40);
        assertEquals("40", text(desk.getWindow().getDecorView(), R.id.desk_persen));
        desk.findViewById(R.id.desk_one_wth_tran).performClick();
        idle();
        desk.findViewById(R.id.desk_start).performClick();
        idle();

        // The slider value 40 is kept as 100 − 40 = 60.
        assertEquals(60, SPUtil.getInstance().getIntByShared("WINDOW_COLOR", 100));
        assertEquals(1, SPUtil.getInstance().getIntByShared("WINDOW_FLAG1", 0));
        assertEquals(1, SPUtil.getInstance().getIntByShared("WINDOW_FLAG2", 0));
        assertEquals(app.getString(R.string.word_desk_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(desk.isFinishing());
        View list = awm.getViewFor(listId);
        // WINDOW_COLOR 60 becomes alpha 0.6 × 255 = 153 over black, the dark style chosen above,
        // with a white title.
        assertEquals(Color.argb(153, 0, 0, 0), bg(list, R.id.widget_bg));
        // No entries are stored, so the list widget shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.widget_none).getVisibility());
        assertEquals(Color.WHITE, ((TextView) list.findViewById(R.id.widget_title)).getCurrentTextColor());
        // WINDOW_FLAG2 1 gives the single widget the blue circle.
        assertEquals(R.drawable.lr_blue_circle, image(awm.getViewFor(oneId), R.id.widget_one_bg));
    }

    @Test
    public void listWidgetShowsUpcomingEntries() {
        int id = awm.createWidget(MyAppWidgetProvider.class, R.layout.widget_layout);
        // Entries one day past, five days on and two days on are stored out of order; the widget
        // must skip the past one and list the other two by date.
        add("已过", -1);
        TimeEntity second = add("生日", 5);
        add("开会", 2);
        SPUtil.getInstance().putIntByShared("WINDOW_FLAG1", 0);
        // Light style at 40 gives alpha 0.4 × 255 = 102 over white, with dark row text and the
        // icon_main_date2 icon, checked below.
        SPUtil.getInstance().putIntByShared("WINDOW_COLOR", 40);

        Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        View v = awm.getViewFor(id);
        assertEquals(Color.argb(102, 255, 255, 255), bg(v, R.id.widget_bg));
        assertEquals(View.GONE, v.findViewById(R.id.widget_none).getVisibility());
        assertEquals("开会", text(v, R.id.widget_name1));
        assertEquals("生日", text(v, R.id.widget_name2));
        assertEquals("生日备注", text(v, R.id.widget_remark2));
        // The second row's date is split into year, month and day; year and month go in
        // widget_date2, and the day alone goes in widget_day2.
        String[] d = second.getTime1().split("-");
        assertEquals(d[0] + "年" + d[1] + "月", text(v, R.id.widget_date2));
        assertEquals(d[2], text(v, R.id.widget_day2));
        assertEquals(View.GONE, v.findViewById(R.id.widget_item3).getVisibility());
        assertEquals(app.getColor(R.color.color_black_text), ((TextView) v.findViewById(R.id.widget_name1)).getCurrentTextColor());
        assertEquals(R.mipmap.icon_main_date2, image(v, R.id.widget_date_img1));
    }

    @Test
    public void singleWidgetPlacedUpdatedAndTapped() {
        TimeEntity first = add("开会", 1);
        add("生日", 3);
        // The id of the earliest entry, 开会, which is the one the widget gets configured with
        // below.
        int firstId = new SQLiteDao(app).findDataByDate().get(0).getId();
        // Each full update then builds the shown view afresh from its RemoteViews instead of
        // applying it over the old view.
        awm.setAlwaysRecreateViewsDuringUpdate(true);
        int id = awm.createWidget(OneAppWidgetProvider.class, R.layout.widget_layout_one);
        // Opens DeskOneActivity as a host does when a widget is placed, with the configure action
        // and the new widget id; the list then has one row per stored entry plus one, and row 0
        // picks the first entry.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, DeskOneActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        DeskOneActivity one = Robolectric.buildActivity(DeskOneActivity.class, configure).setup().get();
        RecyclerView rv = (RecyclerView) one.findViewById(R.id.desk_one_list);
        assertEquals(2 + 1, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        assertTrue(one.isFinishing());
        // RESULT_OK with the same widget id is what a host needs before it keeps a configured
        // widget.
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        assertEquals(id, shadowOf(one).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals("开会", new SQLiteDao(app).findOneData().get(0).getContent());
        View w = awm.getViewFor(id);
        assertEquals("开会", text(w, R.id.widget_one_title));
        // An entry one day ahead shows 1 with the tip visible, its date joined to its week field,
        // on a red circle.
        assertEquals("1", text(w, R.id.widget_one_day));
        assertEquals(View.VISIBLE, w.findViewById(R.id.widget_one_tip).getVisibility());
        assertEquals(first.getTime1() + " " + first.getWeeks(), text(w, R.id.widget_one_date));
        assertEquals(R.drawable.lr_red_circle, image(w, R.id.widget_one_bg));

        // The style broadcast reads the new WINDOW_FLAG2 value 2, and the data broadcast carries a
        // past entry to show.
        SPUtil.getInstance().putIntByShared("WINDOW_FLAG2", 2);
        app.sendBroadcast(new Intent(app, OneAppWidgetProvider.class).setAction("update_one_bg"));
        TimeEntity past = add("已过", -1);
        app.sendBroadcast(new Intent(app, OneAppWidgetProvider.class).setAction("update_one_data").putExtra("update_one_entity", past));
        idle();
        w = awm.getViewFor(id);
        assertEquals(R.drawable.lr_green_circle, image(w, R.id.widget_one_bg));
        assertEquals("已过", text(w, R.id.widget_one_title));
        // A past entry shows 已过期 instead of a day count and hides the tip.
        assertEquals("已过期", text(w, R.id.widget_one_day));
        assertEquals(View.GONE, w.findViewById(R.id.widget_one_tip).getVisibility());

        w.findViewById(R.id.widget_one_jump).performClick();
        idle();
        // The jump opens CheckActivity with INTENT_PARAM set to the configured entry's id, which
        // the data broadcast did not replace.
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(firstId, check.getIntExtra("INTENT_PARAM", -2));
        // After the tap the shown view keeps the broadcast's title and green circle, and a second
        // tap opens CheckActivity again.
        w = awm.getViewFor(id);
        assertEquals("已过", text(w, R.id.widget_one_title));
        assertEquals(R.drawable.lr_green_circle, image(w, R.id.widget_one_bg));
        w.findViewById(R.id.widget_one_jump).performClick();
        idle();
        assertEquals(CheckActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
