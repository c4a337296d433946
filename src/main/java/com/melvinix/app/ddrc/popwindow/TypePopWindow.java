/*
 * Shows a full-screen, centred single-choice popup with three rows, and reports the tapped row's
 * code, 0 to 2, through PopCallBack.clickView. The type argument marks the current row with
 * icon_add_click, using the same codes. Passing back a reported value therefore marks the row that
 * sent it. Touches outside the inner panel call closePopView, and closing after a row tap is left
 * to the callback.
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

public class TypePopWindow extends PopupWindow {

    public TypePopWindow(Context context, int type,final PopCallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_type, null);

        LinearLayout ll_show = (LinearLayout) popView.findViewById(R.id.ll_type_show);
        RelativeLayout rl_work = (RelativeLayout) popView.findViewById(R.id.ll_type_work);
        ImageView iv_work = (ImageView) popView.findViewById(R.id.iv_type_work);
        RelativeLayout rl_live = (RelativeLayout) popView.findViewById(R.id.ll_type_live);
        ImageView iv_live = (ImageView) popView.findViewById(R.id.iv_type_live);
        RelativeLayout rl_date = (RelativeLayout) popView.findViewById(R.id.ll_type_date);
        ImageView iv_date = (ImageView) popView.findViewById(R.id.iv_type_date);

        // Type 1 marks rl_live's icon and type 2 marks rl_date's. Any other value, including 0 or
        // an out-of-range number, marks rl_work, the row that reports 0.
        if(type==1){
            iv_live.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else if(type==2){
            iv_date.setBackgroundResource(R.mipmap.icon_add_click);
        }
        else{
            iv_work.setBackgroundResource(R.mipmap.icon_add_click);
        }
        // 阻止事件传递
        ll_show.setOnClickListener(new View.OnClickListener() {

            // Consumes clicks inside the panel, so they don't reach the content view's touch
            // listener that closes the popup.
            @Override
            public void onClick(View v) {
            }
        });

        rl_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes per row: rl_work sends 0, rl_live 1 and rl_date 2, matching the type
                // values above.
                callBack.clickView(0);
            }
        });

        rl_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(1);
            }
        });

        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickView(2);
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
                // Returning true claims the gesture, so closePopView can run for each of its
                // events, not only the first.
                callBack.closePopView();
                return true;
            }
        });
    }
}
