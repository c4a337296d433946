/*
 * Hosts the four-tab home screen: a ViewPager of fragments (all, live, work, date) whose header
 * labels and indicator images follow the selected page, plus buttons that open settings and the
 * add screen. onCreate binds views, asks for storage access, resets refresh flags, may start an
 * update check, builds the pager and pushes stored one-day entries to a widget. onResume asks for
 * calendar access, imports system-calendar events when the local store reports none, and refreshes
 * the other widget. permissionAsking and calendarAsked keep permission requests from overlapping,
 * and a second back press within two seconds exits the app.
 */
package com.melvinix.app.ddrc.activity;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.adapter.ViewPagerFragmentAdapter;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.date.CalendarDataUtil;
import com.melvinix.app.ddrc.date.CalendarUtil;
import com.melvinix.app.ddrc.entity.CalendarEntity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.fragment.FragmentFactory;
import com.melvinix.app.ddrc.interfaces.StringCallback;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.SetUtil;
import com.melvinix.app.ddrc.util.UIUtil;
import com.melvinix.app.ddrc.util.VersionUtil;
import com.melvinix.app.ddrc.widget.MyAppWidgetProvider;
import com.melvinix.app.ddrc.widget.OneAppWidgetProvider;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Request codes passed with each permission request; the result callback does not compare them
     * and only clears permissionAsking.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;
    private static final int REQUEST_PERMISSION_CALENDAR = 0x02;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PERMISSIONS_CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    @Bind(R.id.main_title)
    TextView tv_title;
    @Bind(R.id.main_all_text)
    TextView tv_all;
    @Bind(R.id.main_all_img)
    ImageView iv_all;
    @Bind(R.id.main_work_text)
    TextView tv_work;
    @Bind(R.id.main_work_img)
    ImageView iv_work;
    @Bind(R.id.main_live_text)
    TextView tv_live;
    @Bind(R.id.main_live_img)
    ImageView iv_live;
    @Bind(R.id.main_date_text)
    TextView tv_date;
    @Bind(R.id.main_date_img)
    ImageView iv_date;
    @Bind(R.id.main_content)
    ViewPager vp_content;
    @Bind(R.id.main_common_add)
    FloatingActionButton fab_add;

    /**
     * Index of the selected pager page, kept in step by onPageSelected and saved before the add
     * screen opens.
     */
    private int clickPos = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit tip; zero means there has
     * been none yet.
     */
    private long exitTime = 0;
    private FragmentManager fragmentManager;
    private ViewPagerFragmentAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    // 权限请求未返回时不再发起新的请求；日历权限每次打开只请求一次
    private boolean permissionAsking = false;
    private boolean calendarAsked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bound fields are usable only after this call, and it must follow setContentView so
        // the ids can be found.
        ButterKnife.bind(this);
        // This class extends AppCompatActivity rather than BaseActivity, so it registers itself in
        // BaseActivity's shared list here and removes itself in onDestroy.
        BaseActivity.activities.add(this);
        requestPermission(false, PERMISSIONS_STORAGE);
        initFlag();
        initReflush();
        initFragment();
        initListener();
        refluesOneData();
    }

    /**
     * Collects the permissions in the array that are not yet granted and requests only those. A
     * storage request goes out whenever any is missing. A calendar request goes out only if no
     * request is pending and none was made earlier in this instance. When nothing is missing and
     * forCalendar is true, it makes sure a calendar account exists and then runs the import; with
     * forCalendar false and everything granted, it does nothing.
     */
    private void requestPermission(boolean forCalendar, String[] permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            List<String> premissionData = new ArrayList<String>();
            for (int i = 0; i < permission.length; i++) {
                int permissionGrant = ActivityCompat.checkSelfPermission(this, permission[i]);
                if (permissionGrant != PackageManager.PERMISSION_GRANTED) {
                    premissionData.add(permission[i]);
                }
            }
            if (!premissionData.isEmpty()) {
                String[] permissions = premissionData.toArray(new String[premissionData.size()]);
                if (forCalendar) {
                    // onCreate's storage request sets permissionAsking, so the onResume right
                    // after it skips the calendar request. That request goes out on a later
                    // onResume, once the storage result has cleared the flag.
                    if (!permissionAsking && !calendarAsked) {
                        permissionAsking = calendarAsked = true;
                        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CALENDAR);
                    }
                } else {
                    permissionAsking = true;
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_STORAGE);
                }
            } else {
                if (forCalendar) {
                    // A result of -1 from checkAccountExsist means no account was found, so one is
                    // added before the import looks the account up again.
                    int cid = CalendarUtil.checkAccountExsist(this);
                    if (cid == -1) {
                        // 没有账号时添加一个
                        CalendarUtil.addAccount(this);
                    }
                    synchronizeCalderData();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared for either request code and whatever was granted, which lets the next onResume
        // try the calendar request.
        permissionAsking = false;
    }

    /**
     * Sends one explicit broadcast per entity from findOneData to OneAppWidgetProvider, with
     * action update_one_data and the entity under the extra update_one_entity; an empty or absent
     * list sends nothing.
     */
    private void refluesOneData() {
        // 判断是否添加一天数据
        SQLiteDao sqLiteDao = new SQLiteDao(this);
        List<TimeEntity> oneData = sqLiteDao.findOneData();
        if (!SetUtil.listIsEmpty(oneData)) {
            for (TimeEntity oneEntity : oneData) {
                Intent intent = new Intent(this, OneAppWidgetProvider.class);
                intent.setAction("update_one_data");
                intent.putExtra("update_one_entity", oneEntity);
                this.sendBroadcast(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so once calendar access is granted, the account check and import
        // are attempted each time the screen returns.
        requestPermission(true, PERMISSIONS_CALENDAR);
        Intent intent = new Intent(this, MyAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        this.sendBroadcast(intent); //刷新小部件
        SQLiteDao sqLiteDao = new SQLiteDao(this);
        sqLiteDao.re_saveData();
    }

    /**
     * Imports events only when findDataCount reports false. Of the events from
     * CalendarUtil.findAccountData, only those whose cid equals the app account's id become
     * TimeEntity rows. If at least one row was added, a tip asking for pull-to-refresh is shown.
     */
    private void synchronizeCalderData() {
        // 与系统日历添加同步
        SQLiteDao sqLiteDao = new SQLiteDao(this);
        boolean hasData = sqLiteDao.findDataCount();
        if (!hasData) {
            List<CalendarEntity> calenderDates = CalendarUtil.findAccountData(this);
            if (!SetUtil.listIsEmpty(calenderDates)) {
                boolean flag = false;
                int cid = CalendarUtil.checkAccountExsist(this);
                // For each match, CalendarDataUtil.getDate formats the event's millisecond time.
                // The piece before the first space becomes time1 and the source of weeks, the next
                // piece becomes time2, and the whole string becomes wake.
                for (CalendarEntity entity : calenderDates) {
                    if (entity.getCid().equals(String.valueOf(cid))) {
                        flag = true;
                        String longDate = CalendarDataUtil.getDate(Long.parseLong(entity.getTime()));
                        // The title is split on "--": the first piece becomes the content, and the
                        // second is mapped to a type by CalendarDataUtil.getType.
                        String[] title = entity.getTitle().split("--");
                        String[] times = longDate.split(" ");
                        TimeEntity timeEntity = new TimeEntity();
                        timeEntity.setContent(title[0]);
                        timeEntity.setAddress(entity.getAddress());
                        timeEntity.setRemark(entity.getRemark());
                        timeEntity.setTime1(times[0]);
                        timeEntity.setWeeks(DateUtil.weekByDate(times[0]));
                        timeEntity.setTime2(times[1]);
                        timeEntity.setRepace(CalendarDataUtil.getRepace(entity.getRule()));
                        timeEntity.setType(CalendarDataUtil.getType(title[1]));
                        timeEntity.setTip(-1);
                        timeEntity.setWake(longDate);
                        sqLiteDao.add(timeEntity);
                    }
                }
                if (flag) {
                    UIUtil.showTip("请下拉刷新");
                }
            }
        }
    }

    /**
     * Resets the four REFULSH_* shared-preference flags to false each time this screen is created.
     */
    private void initFlag() {
        SPUtil.getInstance().putBooleanByShared("REFULSH_ALL", false);
        SPUtil.getInstance().putBooleanByShared("REFULSH_WORK", false);
        SPUtil.getInstance().putBooleanByShared("REFULSH_LIVE", false);
        SPUtil.getInstance().putBooleanByShared("REFULSH_DATE", false);
    }

    /**
     * Starts VersionUtil.checkAppUpdate only while the DIALOG_UPDATE preference is true, which is
     * also its default when unset; both callbacks ignore the outcome.
     */
    private void initReflush() {
        boolean flag = SPUtil.getInstance().getBooleanByShared("DIALOG_UPDATE", true);
        if (flag) {
            VersionUtil.checkAppUpdate(this, new StringCallback() {
                @Override
                public void requestSuccess(String success) {

                }

                @Override
                public void requestFail() {

                }
            });
        }
    }

    /**
     * The list order fixes the page indices, 0 all, 1 live, 2 work and 3 date, and both
     * onPageSelected and clickView rely on it.
     */
    private void initFragment() {
        fragmentManager = this.getSupportFragmentManager();
        fragments.add(FragmentFactory.getInstance().getAllFragment());
        fragments.add(FragmentFactory.getInstance().getLiveFragment());
        fragments.add(FragmentFactory.getInstance().getWorkFragment());
        fragments.add(FragmentFactory.getInstance().getDateFragment());
        pagerAdapter = new ViewPagerFragmentAdapter(fragmentManager, fragments);
    }

    private void initListener() {
        vp_content.setAdapter(pagerAdapter);
        vp_content.setCurrentItem(0);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // clickPos follows swipes as well as tab taps, because tab taps go through
                // setCurrentItem and also end here.
                clickPos = position;
                if (position == 1) {
                    setViewVisible(tv_live, iv_live);
                } else if (position == 2) {
                    setViewVisible(tv_work, iv_work);
                } else if (position == 3) {
                    setViewVisible(tv_date, iv_date);
                } else {
                    setViewVisible(tv_all, iv_all);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tab taps only move the pager, and onPageSelected updates the header. For example, tapping
     * main_work selects item 2, and onPageSelected(2) enlarges tv_work and shows iv_work.
     */
    @OnClick({R.id.main_right, R.id.main_all, R.id.main_live, R.id.main_work, R.id.main_date, R.id.main_common_add})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.main_right:    // 设置页面
                UIUtil.activityToActivity(this, SettingActivity.class);
                break;
            case R.id.main_all:
                vp_content.setCurrentItem(0);
                break;
            case R.id.main_live:
                vp_content.setCurrentItem(1);
                break;
            case R.id.main_work:
                vp_content.setCurrentItem(2);
                break;
            case R.id.main_date:
                vp_content.setCurrentItem(3);
                break;
            case R.id.main_common_add:
                // 添加页面
                SPUtil.getInstance().putIntByShared("MAIN_PAGE", clickPos);
                UIUtil.activityToActivity(this, AddTimeActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Resets every label to text_16 and hides every indicator, then enlarges the chosen label to
     * text_25 and shows its image. The reset must come first because the chosen pair is one of the
     * four. getDimension returns pixels, hence COMPLEX_UNIT_PX.
     */
    private void setViewVisible(TextView clickText, ImageView clickImg) {
        tv_all.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_16));
        tv_work.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_16));
        tv_live.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_16));
        tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_16));
        clickText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_25));
        iv_all.setVisibility(View.INVISIBLE);
        iv_work.setVisibility(View.INVISIBLE);
        iv_live.setVisibility(View.INVISIBLE);
        iv_date.setVisibility(View.INVISIBLE);
        clickImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Matches the add in onCreate so the shared list does not keep this destroyed instance.
        BaseActivity.activities.remove(this);
        super.onDestroy();
    }

    /**
     * Handles only the first event of a back press (repeat count 0), so holding the key does not
     * count twice. If more than 2000 ms have passed since exitTime, it shows the exit tip and
     * records the time; otherwise it calls BaseActivity.exitApp and ends the process. Example:
     * presses at 10,000 and 11,500 ms differ by 1,500, so the second exits; at 10,000 and 12,500
     * ms, the second shows the tip again. Both branches return true, so default back handling does
     * not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000L) {
                UIUtil.showTip(UIUtil.getString(R.string.word_exit_tip));
                exitTime = System.currentTimeMillis();
            } else {
                BaseActivity.exitApp();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
