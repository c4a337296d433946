/*
 * Shows a full-screen, centred confirmation popup with a cancel button and a confirm button.
 * Confirm reports code 1 through PopCallBack.clickView. Cancel, or a touch anywhere outside the
 * inner panel, calls closePopView. The popup is displayed from the constructor, and dismissing it
 * is left to the callback.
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
import com.melvinix.app.ddrc.interfaces.PopCallBack;

public class DeletePopWindow extends PopupWindow {

    public DeletePopWindow(Context context, final PopCallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_delete, null);
        LinearLayout ll_show = (LinearLayout) popView.findViewById(R.id.ll_delete_show);
        TextView tv_cancle = (TextView) popView.findViewById(R.id.ll_delete_cancle);
        TextView tv_sure = (TextView) popView.findViewById(R.id.ll_delete_sure);

        // 阻止事件传递
        ll_show.setOnClickListener(new View.OnClickListener() {

            // The empty listener makes the panel clickable, so touches inside it are consumed
            // there and do not reach the closing touch listener on the content view.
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
                // 1 is the only code this popup sends; the caller decides what confirming does.
                callBack.clickView(1);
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
                // Because true is returned, the gesture's later events also arrive here, so
                // closePopView can run several times for one touch.
                callBack.closePopView();
                return true;
            }
        });
    }
}
