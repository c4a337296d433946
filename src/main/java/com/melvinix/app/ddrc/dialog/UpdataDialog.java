/*
 * Shows a full-screen update prompt from the dialog_update layout that the user cannot dismiss by
 * cancelling. Callers set the message and mode with setContent and register a
 * DialogPositiveListener before showing it. onCreate sizes the window to the display, then
 * initView copies the stored message and mode into the views. It wires both buttons to that
 * listener, which receives 1 from the now button and 2 from the stop button.
 */
package com.melvinix.app.ddrc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.dialog.intefaces.DialogNegativeListener;
import com.melvinix.app.ddrc.dialog.intefaces.DialogPositiveListener;

public class UpdataDialog extends Dialog {

    private TextView tv_message;
    private RelativeLayout rl_now,rl_stop;
    private LinearLayout ll_show;
    private String message;
    private DialogPositiveListener positive;
    private DialogNegativeListener negative;
    /**
     * When true, initView hides the dialog_updata_show block; when false it shows it.
     */
    private boolean isUpdate;

    /**
     * Uses the dialog_theme1 style.
     */
    public UpdataDialog(Context context) {
        this(context, R.style.dialog_theme1);
    }

    public UpdataDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is inflated here in the constructor, but the view lookups wait until
        // onCreate.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_update, null));
    }

    public void setPositiveListener(DialogPositiveListener positive){
        this.positive=positive;
    }

    public void setNegativeListener(DialogNegativeListener negative){
        this.negative=negative;
    }


    /**
     * Must be called before the dialog is first shown, because initView reads message and isUpdate
     * once during onCreate; later calls do not change the visible text.
     */
    public void setContent(String message,boolean isUpdate){
        this.message=message;
        this.isUpdate=isUpdate;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width and height are set to the full size of the default display, so the dialog's own
        // layout decides what part of the screen looks covered.
        p.width = d.getWidth();
        p.height= d.getHeight();
        getWindow().setAttributes(p);
        // The back key and outside touches cannot close it; it goes away only through code that
        // reacts to the button callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView(){
        tv_message=(TextView)findViewById(R.id.dialog_updata_content);
        rl_now=(RelativeLayout)findViewById(R.id.dialog_updata_now);
        rl_stop=(RelativeLayout)findViewById(R.id.dialog_updata_stop);
        ll_show=(LinearLayout)findViewById(R.id.dialog_updata_show);
        tv_message.setText(message);

        if(isUpdate){
            ll_show.setVisibility(View.GONE);
        }else{
            ll_show.setVisibility(View.VISIBLE);
        }

        rl_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positive.positiveListener(1);
            }
        });

        rl_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop button also reports through the positive listener, using code 2, so one
                // listener handles both choices.
                positive.positiveListener(2);
            }
        });

    }
}
