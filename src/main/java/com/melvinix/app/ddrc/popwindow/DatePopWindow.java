/*
 * Shows a full-screen, centred popup with year, month and day pickers, and reports the chosen date
 * through PopCallBack1. The constructor seeds three string fields from its arguments, and each
 * picker's select listener then overwrites one of them. Changing the year or month calls
 * refreshDays, which rebuilds the day list and keeps the stored day inside it. Confirming joins
 * the fields as year-month-day, appends the weekday text from DateUtil.weekByDate and passes the
 * result to clickView. Cancelling, or touching outside the panel, calls closePopView, and
 * dismissing the popup is left to the callback.
 */
package com.melvinix.app.ddrc.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.interfaces.PopCallBack1;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.view.PickerView;

import java.util.List;

public class DatePopWindow extends PopupWindow {
    /**
     * Current selection as strings. They are seeded from the constructor arguments, so confirming
     * without touching a picker returns those arguments unchanged.
     */
    private String yearStr="",monthStr="",dayStr="";

    public DatePopWindow(Context context, String year, String month, String day, final PopCallBack1 callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_date, null);

        final LinearLayout ll_show = (LinearLayout) popView.findViewById(R.id.ll_date_show);
        final PickerView pv_year = (PickerView) popView.findViewById(R.id.date_year);
        final PickerView pv_month = (PickerView) popView.findViewById(R.id.date_month);
        final PickerView pv_day = (PickerView) popView.findViewById(R.id.date_day);
        TextView tv_cancle = (TextView) popView.findViewById(R.id.ll_date_cancle);
        TextView tv_sure = (TextView) popView.findViewById(R.id.ll_date_sure);

        pv_year.setData(DateUtil.getlasterYears());
        pv_month.setData(DateUtil.getAllMonth());

        // The day list is built from the incoming year and month before any selection, so the day
        // argument can be found in it.
        pv_day.setData(DateUtil.getAllDay(year,month));

        // 年份选择器只显示后两位
        pv_year.setSelected(year.substring(2,4));
        pv_month.setSelected(month);
        pv_day.setSelected(day);

        // yearStr keeps the full year argument, while the year picker works on its two-digit form.
        // year needs at least four characters, or the substring call above throws.
        yearStr = year;
        monthStr = month;
        dayStr = day;

        pv_year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The picker text holds only the last two digits, so DateUtil.getYearNumber() is
                // put in front of it to rebuild the stored year. This must run before refreshDays,
                // which reads yearStr.
                yearStr = DateUtil.getYearNumber()+text;
                // A year change can alter the length of the month, so the day list is rebuilt.
                refreshDays(pv_day);
            }
        });

        pv_month.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                monthStr = text;
                // Runs after monthStr is updated, because refreshDays reads it.
                refreshDays(pv_day);
            }
        });

        pv_day.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                dayStr = text;
            }
        });
        // 阻止事件传递
        ll_show.setOnClickListener(new View.OnClickListener() {

            // The empty click listener makes the panel clickable. Touches inside it are consumed
            // there and never reach the content view's touch listener below, which closes the
            // popup.
            @Override
            public void onClick(View v) {
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.closePopView();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No zero-padding is added here; the parts are joined exactly as the pickers hold
                // them. The same string is then fed to weekByDate.
                String date = yearStr + "-" + monthStr + "-" + dayStr;
                String week = DateUtil.weekByDate(date);
                // The result is the date, one space, then the weekday text.
                callBack.clickView(date+" "+week);
            }
        });

        // 设置弹窗的View
        this.setContentView(popView);
        // 设置弹窗的大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        // 设置弹窗可获得焦点
        this.setFocusable(true);
        // 设置弹窗外部可触摸
        this.setOutsideTouchable(true);
        // Lets the full-screen window extend past the screen edges instead of being clipped to
        // them.
        this.setClippingEnabled(false);
        // 设置动画效果
        this.setAnimationStyle(R.style.pop_mid_anim);
        // 设置弹窗的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // 居中显示
        showAtLocation(popView, Gravity.CENTER, 0, 0);

        // 点击弹窗界面时关闭
        this.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims the gesture, so this listener also receives its later move
                // and up events, and closePopView runs for each of them.
                callBack.closePopView();
                return true;
            }
        });
    }

    /**
     * Rebuilds pv_day's list for the chosen year and month and re-selects the previous day, or
     * the month's last day when it has no such day.
     */
    private void refreshDays(PickerView pv_day) {
        List<String> days = DateUtil.getAllDay(yearStr,monthStr);
        pv_day.setData(days);
        // If the old day is not in the new list, the last entry is taken; for example, "31"
        // becomes "30" when the list ends at "30". The list must not be empty, or get(size - 1)
        // throws.
        if (!days.contains(dayStr)) dayStr = days.get(days.size() - 1);
        pv_day.setSelected(dayStr);
    }
}
