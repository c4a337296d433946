/*
 * Rounds a decimal string half-up to two places, so "2.345" gives "2.35", and returns the yen sign
 * taken from an HTML entity.
 */
package com.melvinix.app.ddrc.util;

import android.text.Html;

import java.math.BigDecimal;

public class MathUtil {

    public static String leaveTwoNumbers(String value){
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);

        return String.format("%.2f",bigDecimal.doubleValue());
    }

    public static String getMoneySign(){
        return String.valueOf(Html.fromHtml("&yen"));
    }

}
