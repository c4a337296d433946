/*
 * Shows a full-screen, centred single-choice popup with four rows, and reports the tapped row's
 * code, 0 to 3, through PopCallBack.clickView. The type argument marks the current choice by
 * giving that row's icon the icon_add_click background. Its values match the codes the rows send,
 * so passing back the last reported code marks the same row. Touches outside the inner panel call
 * closePopView, and tapping a row does not close the popup by itself.
 */
package com.melvinix.app.ddrc.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.interfaces.PopCallBack;

public class RepacePopWindow extends PopupWindow {

    public RepacePopWindow(Context context, int type,final PopCallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_repace, null);
        LinearLayout ll_show = (LinearLayout) popView.findViewById(R.id.ll_repace_show);
        RelativeLayout rl_no = (RelativeLayout) popView.findViewById(R.id.ll_repace_no);
        ImageView iv_no = (ImageView) popView.findViewById(R.id.iv_repace_no);
        RelativeLayout rl_week = (RelativeLayout) popView.findViewById(R.id.ll_repace_week);
        ImageView iv_week = (ImageView) popView.findViewById(R.id.iv_repace_week);
        RelativeLayout rl_month = (RelativeLayout) popView.findViewById(R.id.ll_repace_month);
        ImageView iv_month = (ImageView) popView.findViewById(R.id.iv_repace_month);
        RelativeLayout rl_year = (RelativeLayout) popView.findViewById(R.id.ll_repace_year);
        ImageView iv_year = (ImageView) popView.findViewById(R.id.iv_repace_year);

        // Type 1, 2 or 3 marks the week, month or year row; any other value, including 0 or an
        // out-of-range number, marks rl_no. For example, type 2 highlights iv_month, and tapping
        // rl_month reports 2 again. Only one icon is changed; the others keep their layout
        // background.
        if(type==1){
            iv_week.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==2){
            iv_month.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==3){
            iv_year.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else{
            iv_no.setBackgroundResource(R.mipmap.icon_add_click);
        }

        // 阻止事件传递
        ll_show.setOnClickListener(new View.OnClickListener() {

            // Consumes clicks on the panel, so touches inside it don't reach the closing touch
            // listener on the content view.
            @Override
            public void onClick(View v) {
            }
        });

        rl_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes are fixed per row: rl_no sends 0, rl_week 1, rl_month 2 and rl_year 3,
                // matching the type values above.
                callBack.clickView(0);
            }
        });

        rl_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(1);
            }
        });

        rl_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(2);
            }
        });

        rl_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(3);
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
                // Returning true claims the whole gesture, so closePopView may be called for each
                // of its events, not just once.
                callBack.closePopView();
                return true;
            }
        });
    }
}
