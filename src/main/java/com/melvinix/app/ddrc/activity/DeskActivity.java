/*
 * Lets the user pick and preview the background style of the app's home-screen widgets before
 * applying it. initView reads the saved choices from SPUtil and draws them onto a preview laid
 * over the current wallpaper. The click handler switches between a multi-widget preview, whose
 * white or black background opacity is set with a seek bar, and a single-widget preview with three
 * colored styles. The choices live in fields shared by the handlers: SendData (opacity percent),
 * colorFlag1 and colorFlag2. The start button writes these three back to preferences and
 * broadcasts to both widget providers, then closes the screen.
 */
package com.melvinix.app.ddrc.activity;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.UIUtil;
import com.melvinix.app.ddrc.widget.MyAppWidgetProvider;
import com.melvinix.app.ddrc.widget.OneAppWidgetProvider;

public class DeskActivity extends BaseActivity {

    @Bind(R.id.commmon_title)
    TextView tv_title;   //标头文字

    @Bind(R.id.common_back)
    RelativeLayout rl_back; //返回

    @Bind(R.id.desk_bg)
    RelativeLayout rl_bg;

    /**
     * Single-widget preview area, visible only when showFlag is false; showViews swaps it with
     * ll_bg and ll_bar.
     */
    @Bind(R.id.desk_tip_bg1)
    LinearLayout ll_bg1;
    /**
     * Its background circle follows colorFlag2: red for 0, blue for 1, green for 2.
     */
    @Bind(R.id.desk_title_2)
    TextView tv_title2;
    @Bind(R.id.desk_day_2)
    TextView tv_day_2;
    @Bind(R.id.desk_num_2)
    TextView tv_num2;
    @Bind(R.id.desk_date_2)
    TextView tv_date_2;


    @Bind(R.id.desk_tip_bg)
    LinearLayout ll_bg;  //App内容区域,有一个和小组件相关的背景色属性

    @Bind(R.id.desk_title)
    TextView tv_logo; // app的描述 app当前选中的颜色改变

    @Bind(R.id.desk_add)
    ImageView iv_add; // app右侧的icon + 号的切换

    @Bind(R.id.desk_line)
    ImageView iv_line;//水平分割线

    @Bind(R.id.desk_name1)
    TextView tv_name1;//标题

    @Bind(R.id.desk_title1)
    TextView tv_tip1;//备注文字line 1

    @Bind(R.id.desk_date_img1)
    ImageView iv_date1;//日期(年月)背景图片
    @Bind(R.id.desk_date1)
    TextView tv_date1;//日期(年月)文字例如:2017年06月
    @Bind(R.id.desk_day1)
    TextView tv_day1;//日期(日):例如17

    @Bind(R.id.desk_name2)
    TextView tv_name2;//标题

    @Bind(R.id.desk_title2)
    TextView tv_tip2; //备注文字 1

    @Bind(R.id.desk_date_img2)
    ImageView iv_date2;//日期(年月)背景图片
    @Bind(R.id.desk_date2)
    TextView tv_date2;//日期(年月)文字例如:2017年06月
    @Bind(R.id.desk_day2)
    TextView tv_day2;//日期(日):例如17

    @Bind(R.id.desk_bar_show)
    LinearLayout ll_bar; //当前的seekbar的展示区域

    @Bind(R.id.desk_seekbar)
    SeekBar sb_bar;     //当前的滚动位置
    @Bind(R.id.desk_persen)
    TextView tv_persen; //当前的进度百分比

    @Bind(R.id.desk_start)
    TextView tv_start;  //开始按钮

    @Bind(R.id.desk_more_wth)
    TextView tv_mwth;  //多部件白色增加透明度的背景
    @Bind(R.id.desk_more_black)
    TextView tv_black; //多部件黑色透明度的背景
    @Bind(R.id.desk_one_wth)
    TextView tv_mwth1; //单部件白色增加透明度的背景
    @Bind(R.id.desk_one_wth_tran)
    TextView tv_mtwth1;//单部件蓝色增加透明度的背景
    @Bind(R.id.desk_one_wth_black)
    TextView tv_black1;//单部件的黑色透明度背景


    /**
     * Seek bar width in pixels, known only after the first layout pass; 0 until then.
     */
    private int width = 0;

    /**
     * Pixels per progress unit, computed with integer division before widening to float: width 730
     * and total 100 give 7.0, not 7.3.
     */
    private float step = 0;//每一步;

    private int start = 0; //进度条的开始

    /**
     * Top of the progress scale: the shown percent is end - SendData, so progress 30 corresponds
     * to SendData 70.
     */
    private int end = 100;//进度条的结束和总的步数

    private int total = 100;//进度条的总的步数

    /**
     * Alpha from 0 to 255 for the multi-widget preview background, derived from SendData.
     */
    private int colorBg = 255;//背景透明度

    /**
     * Opacity in percent, 100 meaning fully opaque; stored as WINDOW_COLOR.
     */
    private int SendData = 100; //默认为100

    /**
     * Any nonzero value is treated as black by commonMethod and the seek-bar listener; stored as
     * WINDOW_FLAG1.
     */
    private int colorFlag1 = 0; //背景色的选择为默认白色 = 0

    /**
     * Single-widget style: 0 is red, 1 is blue, 2 is green. It selects which button is
     * highlighted and is saved as WINDOW_FLAG2.
     */
    private int colorFlag2 = 0; //原来的透明度为 = 0 否则 = 1 黑色 = 2

    /**
     * Selects which preview showViews displays; the start button does not save it.
     */
    private boolean showFlag = true; //true:代表多部件否则单部件


    /**
     * Layout searched by the view binder, so every bound id must exist in it.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_desk;
    }

    @Override
    public void initView() {
        // The listener is set before commonMethod below calls setProgress, so the restored
        // progress can also refresh SendData, colorBg and tv_persen through it.
        sb_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener());
        sb_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so width and step are computed once, after the seek
                // bar has been measured; before layout the measured width is 0.
                sb_bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = sb_bar.getMeasuredWidth();
                step = (width / total);
            }
        });
        tv_title.setText(UIUtil.getString(R.string.word_set_desk));

        // Puts the current wallpaper behind the preview so the chosen opacity can be judged
        // against it.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        rl_bg.setBackground(wallpaperDrawable);

        // With nothing saved, the defaults give full opacity, a white multi-widget background and
        // the red single-widget style.
        SendData = SPUtil.getInstance().getIntByShared("WINDOW_COLOR", 100);
        colorFlag1 = SPUtil.getInstance().getIntByShared("WINDOW_FLAG1", 0); // 内容区域背景颜色
        colorFlag2 = SPUtil.getInstance().getIntByShared("WINDOW_FLAG2", 0); // 单部件背景样式
        // Example: a saved SendData of 60 shows 40 and gives colorBg round(60 * 255 / 100) = 153;
        // commonMethod then moves the bar to 40.
        tv_persen.setText(String.valueOf(end - SendData));
        colorBg = Math.round(SendData * 255 * 1.0f / end);

        // true keeps the saved opacity in the preview instead of the opaque color that a style
        // button applies.
        commonMethod(true, (end - SendData));

        // Value 2 is passed to setViewShow as 1, because setViewShow treats only 1 as meaning the
        // single-widget buttons. Any value other than 1 or 2 falls back to the red button.
        if (colorFlag2 == 1) {
            setViewShow(colorFlag2, tv_mtwth1);
            tv_title2.setBackgroundResource(R.drawable.lr_blue_circle);
        } else if (colorFlag2 == 2) {
            setViewShow(1, tv_black1);
            tv_title2.setBackgroundResource(R.drawable.lr_green_circle);
        } else {
            setViewShow(1, tv_mwth1);
        }


    }

    @OnClick({R.id.common_back, R.id.desk_start, R.id.desk_more_wth, R.id.desk_more_black,
            R.id.desk_one_wth, R.id.desk_one_wth_tran, R.id.desk_one_wth_black})
    public void clickView(View view) {
        // Only the ids wired by the view binder arrive here; any other id does nothing.
        switch (view.getId()) {

            case R.id.common_back:  //返回
                finish();
                break;

            case R.id.desk_start: //开始模拟
                // Saved before broadcasting, so a provider that reads these keys on update sees
                // the new values.
                SPUtil.getInstance().putIntByShared("WINDOW_COLOR", SendData);
                SPUtil.getInstance().putIntByShared("WINDOW_FLAG1", colorFlag1);
                SPUtil.getInstance().putIntByShared("WINDOW_FLAG2", colorFlag2);

                // Explicit intents address each provider class directly. The first uses the
                // standard widget-update action; the second uses a custom action that its provider
                // must handle.
                Intent updateIntent = new Intent(this, MyAppWidgetProvider.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                sendBroadcast(updateIntent);

                Intent updateOneIntent = new Intent(this, OneAppWidgetProvider.class);
                updateOneIntent.setAction("update_one_bg");
                sendBroadcast(updateOneIntent);

                UIUtil.showTip(UIUtil.getString(R.string.word_desk_tip));

                finish();

                break;

            case R.id.desk_more_wth: //多部件白色
                // Picking a different color moves the bar to 0, which is fully opaque, and applies
                // the solid color.
                showOneView(0, 0, false);
                break;
            case R.id.desk_more_black:  //多部件黑色

                showOneView(1, 0, false);
                break;
            case R.id.desk_one_wth:   //单部件白色增加透明度
                // The drawable passed is the circle tv_title2 gets for this style.
                showTwoView(0, tv_mwth1, R.drawable.lr_red_circle);
                break;

            case R.id.desk_one_wth_tran: //单部件蓝色增加透明度
                showTwoView(1, tv_mtwth1, R.drawable.lr_blue_circle);
                break;
            case R.id.desk_one_wth_black: //单部件黑色

                showTwoView(2, tv_black1, R.drawable.lr_green_circle);
                break;
        }

    }

    //显示第二个页面的部件
    private void showTwoView(int style, TextView textView, int bgIcon) {
        // Always switches to the single-widget preview, but restyles only when style differs from
        // colorFlag2, so pressing the current style again just swaps the preview.
        showFlag = false;
        showViews();
        if (colorFlag2 != style) {
            colorFlag2 = style;
            setViewShow(1, textView);
            tv_title2.setBackgroundResource(bgIcon);
        }
    }

    //显示第一个页面部件
    private void showOneView(int colorFlag, int progress, boolean useAlpha) {
        // On a color change, progress 0 gives SendData 100 and useAlpha false applies the solid
        // color. Pressing the current color leaves the bar where it was.
        showFlag = true;
        showViews();
        if (colorFlag1 != colorFlag) {
            colorFlag1 = colorFlag;
            commonMethod(useAlpha, progress);
        }
    }

    //默认或者黑色进度
    private void commonMethod(boolean useAlpha, int progress) {
        // setProgress runs first, so when the seek-bar listener fires, the background set
        // afterwards by setViewColor is the one that remains.
        sb_bar.setProgress(progress);
        // Flag 0 pairs a white background with dark text and icons; any other value pairs black
        // with white.
        if (colorFlag1 == 0) { //白色

            setViewShow(0, tv_mwth);
            if (useAlpha) {
                // Uses colorBg from the current state rather than recomputing it from progress;
                // initView sets it to match beforehand.
                setViewColor(1, R.color.color_black_text, Color.argb(colorBg, 255, 255, 255));
            } else {
                setViewColor(1, R.color.color_black_text, UIUtil.getColor(R.color.color_white));
            }

        } else {//黑色
            setViewShow(0, tv_black);
            if (useAlpha) {
                setViewColor(3, R.color.color_white, Color.argb(colorBg, 0, 0, 0));
            } else {
                setViewColor(3, R.color.color_white, UIUtil.getColor(R.color.color_black));
            }
        }
    }

    //根据当前的显示的界面进行隐藏
    private void showViews() {
        if (showFlag) {
            ll_bg1.setVisibility(View.GONE);
            ll_bg.setVisibility(View.VISIBLE);
            ll_bar.setVisibility(View.VISIBLE);
        } else {
            ll_bg.setVisibility(View.GONE);
            ll_bar.setVisibility(View.GONE);
            ll_bg1.setVisibility(View.VISIBLE);
        }
    }

    //设置选中部件的背景输入
    private void setViewShow(int flag, TextView textView) {
        // Flag 1 resets the three single-widget buttons and any other value the two multi-widget
        // ones. textView should belong to the group being reset, or a button of the other group
        // stays highlighted as well.
        if (flag == 1) {

            tv_mwth1.setTextColor(UIUtil.getColor(R.color.color_black_text));
            tv_mtwth1.setTextColor(UIUtil.getColor(R.color.color_black_text));
            tv_black1.setTextColor(UIUtil.getColor(R.color.color_black_text));
            tv_mwth1.setBackgroundResource(R.drawable.grey_circle);
            tv_mtwth1.setBackgroundResource(R.drawable.grey_circle);
            tv_black1.setBackgroundResource(R.drawable.grey_circle);

        } else {

            tv_mwth.setTextColor(UIUtil.getColor(R.color.color_black_text));
            tv_black.setTextColor(UIUtil.getColor(R.color.color_black_text));
            tv_mwth.setBackgroundResource(R.drawable.grey_circle);
            tv_black.setBackgroundResource(R.drawable.grey_circle);
        }

        // The chosen button always gets the red circle, whatever style it stands for.
        textView.setTextColor(UIUtil.getColor(R.color.color_white));
        textView.setBackgroundResource(R.drawable.red_circle);
    }


    //设置选中部件的显示样式
    private void setViewColor(int flag, int color, int bgColor) {
        // flag 3 stands for the dark background, so the icons switch to their white variants; any
        // other flag uses the black ones.
        ll_bg.setBackgroundColor(bgColor);//内容区域的背景色

        if (flag == 3) {
            iv_add.setImageResource(R.mipmap.icon_add_white);
            iv_date1.setImageResource(R.mipmap.icon_main_date1);
            iv_date2.setImageResource(R.mipmap.icon_main_date1);
        } else {
            iv_add.setImageResource(R.mipmap.icon_add_black);
            iv_date1.setImageResource(R.mipmap.icon_main_date2);
            iv_date2.setImageResource(R.mipmap.icon_main_date2);
        }

        tv_logo.setTextColor(UIUtil.getColor(color)); //描述字体颜色
        // color is a color resource id: text colors resolve it through UIUtil, while the divider
        // takes it directly as a resource.
        iv_line.setBackgroundResource(color);         //分割线

        tv_name1.setTextColor(UIUtil.getColor(color));//标题
        tv_tip1.setTextColor(UIUtil.getColor(color));//备注
        tv_date1.setTextColor(UIUtil.getColor(color));//年月
        tv_day1.setTextColor(UIUtil.getColor(color));//日期

        tv_name2.setTextColor(UIUtil.getColor(color));//标题
        tv_tip2.setTextColor(UIUtil.getColor(color));//备注
        tv_date2.setTextColor(UIUtil.getColor(color));//年月
        tv_day2.setTextColor(UIUtil.getColor(color));//日期

    }

    /**
     * Inner class so it can read and write the activity's SendData, colorBg and colorFlag1
     * directly.
     */
    private class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example with total and end at 100: progress 30 gives 100 * 70 / 100 = 70, shown as
            // 30 percent, and colorBg round(70 * 255 / 100) = round(178.5) = 179. The divisor 100
            // below equals initView's end only while end stays 100.
            SendData = (total * (end - progress)) / Math.abs(end);
            tv_persen.setText(String.valueOf(end - SendData));

            // 透明度的改变取值范围
            colorBg = Math.round(SendData * 255 * 1.0f / 100);
            // Changes only the background alpha; text and icon colors from setViewColor stay as
            // they are.
            if (colorFlag1 == 0) { //白色背景
                ll_bg.setBackgroundColor(Color.argb(colorBg, 255, 255, 255));
            } else {
                ll_bg.setBackgroundColor(Color.argb(colorBg, 0, 0, 0));
            }

        }

        /**
         * Nothing happens when a drag starts or ends; every update runs in onProgressChanged.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
