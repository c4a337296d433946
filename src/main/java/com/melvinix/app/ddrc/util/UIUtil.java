/*
 * Static UI helpers that keep no state: screen and navigation-bar measurements, unit conversion,
 * resource lookups through the application context from CommonUtil, toasts, browser and activity
 * launching, hint styling and an alpha color string. Navigation-bar height depends on hasNavBar,
 * which reads a system property through getNavBarOverride.
 */
package com.melvinix.app.ddrc.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * 说明：关于UI一切工具
 */
public class UIUtil {

    /**
     * 说明：获得屏幕宽度
     */
    public static int getSreenWidth(Context mContext) {
        // The context must be an Activity, because it is cast to reach its WindowManager.
        WindowManager wm = ((Activity) mContext).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        return width;
    }

    /**
     * 说明：显示Toast
     */
    public static void showTip(String msg) {
        // A null or empty message shows nothing; the toast uses the application context, so it
        // does not need a live Activity.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(CommonUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 说明：打开系统自带的浏览器，没有时交给默认浏览器
     */
    public static void openChromSite(Context context, String urlStr) {
        if(!TextUtils.isEmpty(urlStr)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(urlStr);
            intent.setData(content_url);
            // Targets the stock browser activity first; if no such activity resolves, the
            // component is cleared so the system picks any app that handles the VIEW intent.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                intent.setComponent(null);
            }
            context.startActivity(intent);

        }
    }

    /**
     * 说明：界面跳转
     */
    public static void activityToActivity(Context context, Class cls) {
        if (context != null) {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-Activity context such
            // as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            context.startActivity(intent);
        }
    }

    /**
     * 说明：界面跳转，传递一个序列化对象
     */
    public static void activityToActivity(Context context, Class cls, Object object) {
        if (context != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            // object must implement Serializable, or the cast throws ClassCastException.
            intent.putExtra(ConstantUtil.INTENTPARAM, (Serializable) object);
            context.startActivity(intent);
        }
    }

    /**
     * 说明：界面跳转，跳转页面的Intent有多个变量时候使用
     */
    public static void activityToActivity(Context context, Class cls, String... objects) {
        if (context != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            // Extras are numbered from 1, so ("a", "b") gives KEY1="a" and KEY2="b", and the
            // target must read them by those names.
            for (int i = 1; i <= objects.length; i++) {
                intent.putExtra("KEY" + i, objects[i - 1]);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 说明：获得虚拟按钮高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Stays 0 when there is no navigation bar or the platform dimension is not found.
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 说明：判断是否有虚拟按钮
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // When the platform flag exists, the system property can override it: "1" forces no bar
        // and "0" forces one. Without the flag, a bar is assumed when the device has no permanent
        // menu key.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 说明：获得虚拟按钮状态
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        // SystemProperties is reached by reflection. On older releases or on any error this
        // returns null, which leaves the platform flag unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /***
     * 说明：获得资源Resources
     */
    public static Resources getResource() {
        return CommonUtil.getContext().getResources();
    }

    /***
     * 说明：获得资源中的Drawable
     */
    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(CommonUtil.getContext(), id);
    }

    /****
     * 说明：获得资源中的String
     */
    public static String getString(int id) {
        return getResource().getString(id);
    }

    /***
     * 说明：获得资源中的颜色
     */
    public static int getColor(int id) {
        return ContextCompat.getColor(CommonUtil.getContext(), id);
    }

    public static int dipToPx(float dip) {
        // Adds 0.5 before truncating so the result rounds to nearest; for example, 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        float scale = getResource().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static int spToPx(int sp) {
        // Unlike dipToPx, this goes through applyDimension, so the user's font scale is applied;
        // the same 0.5 rounding follows.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResource()
                .getDisplayMetrics()) + 0.5f);
    }

    /**
     * 说明：获得资源中的数组
     */
    public static String[] getArraysData(int id) {
        return getResource().getStringArray(id);
    }

    /**
     * 说明：设置EditText HintStype
     */
    public static void setHintStype(EditText tv, String msg, int size) {
        SpannableString ss = new SpannableString(msg);
        // The true flag makes size a dip value, and the span covers the whole hint, leaving the
        // EditText's own text size unchanged.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setHint(new SpannedString(ss));
    }

    /**
     * 说明：更改透明度获得颜色String
     */
    public static String getColorString(int flag, int progress) {
        // progress is a percentage from 0 to 100, scaled to alpha 0 to 255; for example, 50 gives
        // round(127.5) = 128, which is hex 80, so flag 0 returns #80FFFFFF and any other flag
        // returns #80000000.
        int percent = Math.round(progress * 255 * 1.0f / 100f);
        String hex = Integer.toHexString(percent);
        // Pads single-digit hex to two digits, so 5 (from progress 2) becomes 05.
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        if (flag == 0) {
            return "#" + hex.toUpperCase() + "FFFFFF";
        } else {
            return "#" + hex.toUpperCase() + "000000";
        }
    }
}
