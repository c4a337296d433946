/*
 * Converts between display text and the integer codes used for calendar items: epoch milliseconds
 * to a local "yyyy-MM-dd HH:mm" string, type labels to codes and back, and recurrence rule text to
 * the repeat codes that CalendarUtil.insertEvent turns into RRULE values.
 */
package com.melvinix.app.ddrc.date;

import android.text.TextUtils;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.util.UIUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarDataUtil {

    //格式化时间
    public static String getDate(long time) {
        // Locale.CHINA fixes the digits and symbols used, and the device's default time zone
        // decides the wall-clock hour shown.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        TimeZone timeZone = TimeZone.getDefault();
        sf.setTimeZone(timeZone);
        return sf.format(new Date(time));
    }

    //获取事项类型
    public static int getType(String data){
        int temp=0;
        // Only the live and date labels get codes 1 and 2; the work label or any other text gives
        // 0.
        if (data.equals(UIUtil.getString(R.string.word_main_live))){
            temp=1;
        }else if (data.equals(UIUtil.getString(R.string.word_main_date))){
            temp=2;
        }
        return temp;
    }

    //获取事项类型
    public static String getTypeString(int type){

        // Any code other than 1 or 2, including 0, maps to the work label, so getType and
        // getTypeString round-trip for all three labels.
        if (type == 1) {
            return UIUtil.getString(R.string.word_main_live);
        } else if (type == 2) {
            return UIUtil.getString(R.string.word_main_date);
        } else {
            return UIUtil.getString(R.string.word_main_work);
        }
    }

    //获取重复类型
    public static int getRepace(String data){
        // Checks are ordered, so text such as "FREQ=WEEKLY;WKST=SU" yields 1, and empty, null or
        // unrecognized text yields 0 (no repeat).
        int temp=0;
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("WEEKLY")) {
                temp=1;
            } else if (data.contains("MONTHLY")) {
                temp=2;
            } else if (data.contains("YEARLY")) {
                temp=3;
            }
        }
        return temp;
    }

}
