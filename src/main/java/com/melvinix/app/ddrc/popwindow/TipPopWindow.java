/*
 * Shows a full-screen, centred single-choice popup with eight rows, and reports the tapped row's
 * code through PopCallBack.clickView. Row n, from rl_tip0 to rl_tip7, sends n minus one, so the
 * codes run from -1 to 6. The type argument marks the current row with the icon_add_click
 * background, using the same codes. A reported value passed back as type therefore marks the row
 * that sent it. Touches outside the inner panel call closePopView, and tapping a row does not
 * close the popup by itself.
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

public class TipPopWindow extends PopupWindow {

    public TipPopWindow(Context context, int type,final PopCallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_tip, null);
        LinearLayout ll_show = (LinearLayout) popView.findViewById(R.id.ll_tip_show);
        RelativeLayout rl_tip0 = (RelativeLayout) popView.findViewById(R.id.ll_tip0);
        ImageView iv_tip0 = (ImageView) popView.findViewById(R.id.iv_tip0);
        RelativeLayout rl_tip1 = (RelativeLayout) popView.findViewById(R.id.ll_tip1);
        ImageView iv_tip1 = (ImageView) popView.findViewById(R.id.iv_tip1);
        RelativeLayout rl_tip2 = (RelativeLayout) popView.findViewById(R.id.ll_tip2);
        ImageView iv_tip2 = (ImageView) popView.findViewById(R.id.iv_tip2);
        RelativeLayout rl_tip3 = (RelativeLayout) popView.findViewById(R.id.ll_tip3);
        ImageView iv_tip3 = (ImageView) popView.findViewById(R.id.iv_tip3);
        RelativeLayout rl_tip4 = (RelativeLayout) popView.findViewById(R.id.ll_tip4);
        ImageView iv_tip4 = (ImageView) popView.findViewById(R.id.iv_tip4);
        RelativeLayout rl_tip5 = (RelativeLayout) popView.findViewById(R.id.ll_tip5);
        ImageView iv_tip5 = (ImageView) popView.findViewById(R.id.iv_tip5);
        RelativeLayout rl_tip6 = (RelativeLayout) popView.findViewById(R.id.ll_tip6);
        ImageView iv_tip6 = (ImageView) popView.findViewById(R.id.iv_tip6);
        RelativeLayout rl_tip7 = (RelativeLayout) popView.findViewById(R.id.ll_tip7);
        ImageView iv_tip7 = (ImageView) popView.findViewById(R.id.iv_tip7);

        // 第一项对应 -1，其余项依次对应 0~6
        if(type==0){
            // Type 0 to 6 selects iv_tip1 to iv_tip7, one row past the type value. For example,
            // type 4 marks iv_tip5, whose row rl_tip5 reports 4.
            iv_tip1.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==1){
            iv_tip2.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==2){
            iv_tip3.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==3){
            iv_tip4.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==4){
            iv_tip5.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==5){
            iv_tip6.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==6){
            iv_tip7.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else{
            // Any type outside 0 to 6, including -1, lands here and marks the first row. So a -1
            // reported by rl_tip0 is shown as chosen when it is passed back.
            iv_tip0.setBackgroundResource(R.mipmap.icon_add_click);
        }
        // 阻止事件传递
        ll_show.setOnClickListener(new View.OnClickListener() {

            // Consumes clicks inside the panel, so they don't reach the closing touch listener on
            // the content view.
            @Override
            public void onClick(View v) {
            }
        });

        rl_tip0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first row is the only one with a negative code, so callers must accept -1 as
                // well as 0 to 6.
                callBack.clickView(-1);
            }
        });

        rl_tip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here each row sends its index minus one.
                callBack.clickView(0);
            }
        });

        rl_tip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(1);
            }
        });

        rl_tip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(2);
            }
        });

        rl_tip4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(3);
            }
        });

        rl_tip5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(4);
            }
        });

        rl_tip6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(5);
            }
        });

        rl_tip7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the last row and the highest code. Adding a row means extending both the
                // type chain above and this sequence of listeners.
                callBack.clickView(6);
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
                // Returning true claims the gesture, so the later events also reach this listener,
                // and closePopView may run more than once per touch.
                callBack.closePopView();
                return true;
            }
        });
    }
}
