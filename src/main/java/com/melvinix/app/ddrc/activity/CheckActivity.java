/*
 * Shows one saved time entry as a detail screen, looked up by the id passed in the launching
 * intent. initView sets the title and reads that id; onResume reloads the entry from the SQLite
 * store each time the screen comes back to the front, so changes made on the edit screen opened by
 * the right button appear. showViewData formats the date, shows either a day count or a today
 * label, and hides the address and remark lines when they are empty. The back button closes the
 * screen.
 */
package com.melvinix.app.ddrc.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.CommonUtil;
import com.melvinix.app.ddrc.util.ConstantUtil;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SetUtil;
import com.melvinix.app.ddrc.util.UIUtil;

import java.util.List;

/**
 * 查看详情
 */
public class CheckActivity extends BaseActivity {
    @Bind(R.id.common_back1)
    RelativeLayout rl_back;  //左边
    @Bind(R.id.commmon_title1)
    TextView tv_title;  //中间
    @Bind(R.id.commmon_right1)
    RelativeLayout rl_right;  //右侧

    @Bind(R.id.check_day)
    TextView tv_day;  //距离天数
    @Bind(R.id.check_day1)
    TextView tv_day1;
    @Bind(R.id.check_content)
    TextView tv_content;  //内容
    @Bind(R.id.check_time)
    TextView tv_time;  //时间
    @Bind(R.id.check_address)
    TextView tv_address;  //地点
    @Bind(R.id.check_remark)
    TextView tv_remark;  //备注

    /**
     * -1 is both the starting value and the intent fallback, so a launch without the extra queries
     * for id -1.
     */
    private int id = -1;

    /**
     * Holds the last entry loaded; it stays null until a lookup returns a row, and clickView
     * passes it to AddTimeActivity as it is.
     */
    private TimeEntity entity = null;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_check;
    }

    @Override
    public void initView() {
        tv_title.setText(UIUtil.getString(R.string.word_check_title));
        id = getIntent().getIntExtra(ConstantUtil.INTENTPARAM, -1);
    }

    @OnClick({R.id.common_back1, R.id.commmon_right1})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.common_back1:
                finish();
                break;
            case R.id.commmon_right1:
                UIUtil.activityToActivity(this, AddTimeActivity.class, entity);
                break;
            default:
                break;
        }
    }

    /**
     * Reloading on every resume, not only once, is what picks up edits made after returning from
     * AddTimeActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showViewData();
    }

    private void showViewData() {
        SQLiteDao dao = new SQLiteDao(this);
        List<TimeEntity> list = dao.findDataById(id);
        // When no row matches, nothing is set, entity keeps its earlier value and the views keep
        // what they last showed.
        if (!SetUtil.listIsEmpty(list)) {
            entity = list.get(0);

            // time1 must split on "-" into at least three parts, read as year, month and day, or
            // the index reads below throw.
            String[] arr = entity.getTime1().split("-");
            String date = CommonUtil.assembleString(arr[0], UIUtil.getString(R.string.word_year), arr[1], UIUtil.getString(R.string.word_month), arr[2], UIUtil.getString(R.string.word_day), " ", entity.getWeeks());

            // Both timestamps carry the same time2, so only the day part differs between today's
            // date and the entry's date.
            String sTime = DateUtil.getDate() + " " + entity.getTime2();
            String eTime = entity.getTime1() + " " + entity.getTime2();
            int tDay = DateUtil.compareTwoDay(sTime, eTime);
            // Any result below 1, negatives included, shows the today label instead of a count.
            if (tDay < 1) {
                tv_day1.setVisibility(View.GONE);

                // The font is loaded from assets again on each resume that takes this branch.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/jianti.ttf");
                tv_day.setTypeface(typeface);
                tv_day.setText(UIUtil.getString(R.string.word_today));
            } else {
                tv_day1.setVisibility(View.VISIBLE);
                // The typeface is reset because an earlier resume may have given this view the
                // asset font.
                tv_day.setTypeface(Typeface.DEFAULT);
                tv_day.setText(String.valueOf(tDay));
            }

            tv_content.setText(entity.getContent());
            tv_time.setText(date);
            if (!TextUtils.isEmpty(entity.getAddress())) {
                tv_address.setVisibility(View.VISIBLE);
                // The address and remark lines are shown with a label prefix only when they have
                // text, so an empty value hides the whole line.
                tv_address.setText(UIUtil.getString(R.string.word_check_adr) + entity.getAddress());
            } else {
                tv_address.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(entity.getRemark())) {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(UIUtil.getString(R.string.word_check_mark) + entity.getRemark());
            } else {
                tv_remark.setVisibility(View.GONE);
            }
        }
    }
}
