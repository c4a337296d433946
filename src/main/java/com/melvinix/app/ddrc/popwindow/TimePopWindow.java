/*
 * Shows a full-screen, centred popup with hour and minute pickers, and reports the chosen time as
 * text through PopCallBack1. The constructor fills both pickers from DateUtil, selects the given
 * hour and minute, and stores them in two fields. Each picker's select listener then overwrites
 * its field. Confirming sends the two fields joined by a colon, while cancelling or touching
 * outside the panel calls closePopView.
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

public class TimePopWindow extends PopupWindow {
    /**
     * Hold the picker values as shown. They are seeded from the arguments, so confirming without
     * scrolling returns the input unchanged.
     */
    private String hourStr="",minStr="";

    public TimePopWindow(Context context, String hour, String minu, final PopCallBack1 callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_time, null);

        final LinearLayout ll_show = (LinearLayout) popView.findViewById(R.id.ll_time_show);
        final PickerView pv_hour = (PickerView) popView.findViewById(R.id.ll_time_hour);
        final PickerView pv_min = (PickerView) popView.findViewById(R.id.ll_time_min);
        TextView tv_cancle = (TextView) popView.findViewById(R.id.ll_time_cancle);
        TextView tv_sure = (TextView) popView.findViewById(R.id.ll_time_sure);

        pv_hour.setData(DateUtil.getAllHour());
        pv_min.setData(DateUtil.getAllMinute());

        pv_hour.setSelected(hour);
        pv_min.setSelected(minu);

        // Seeding must happen here because the select listeners only fire on a change.
        hourStr = hour;
        minStr = minu;

        pv_hour.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                hourStr = text;
            }
        });

        pv_min.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                minStr = text;
            }
        });
        // 阻止事件传递
        ll_show.setOnClickListener(new View.OnClickListener() {

            // Consumes clicks inside the panel, so they don't reach the content view's touch
            // listener that closes the popup.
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
                // No padding or validation happens here: hour "8" and minute "05" give "8:05",
                // exactly as the pickers hold them.
                callBack.clickView(hourStr + ":" + minStr);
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
        // Allows the window to extend beyond the screen edges.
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
                // Returning true claims the gesture, so closePopView can run for each event of one
                // touch.
                callBack.closePopView();
                return true;
            }
        });
    }
}
