/*
 * Builds a random date string with a fixed year prefix and a zero-padded month and day, for test
 * data.
 */
package com.melvinix.app.ddrc.util;

/**
 * 说明：测试方法工具类
 */
public class TestUtil {
    public static String getDate(){
        StringBuilder builder = new StringBuilder();
        builder.append("2018-");

        // Math.random() is in [0,1), so month is 1 to 12 and day below is 1 to 26; for example,
        // month 3 is written as 03.
        int month = (int) (Math.random()*12+1);
        if (month < 10) {
            builder.append("0").append(String.valueOf(month)).append("-");
        } else {
            builder.append(String.valueOf(month)).append("-");
        }

        int day = (int) (Math.random() * 26 + 1);
        if (day < 10) {
            builder.append("0").append(String.valueOf(day));
        } else {
            builder.append(String.valueOf(day));
        }
        return builder.toString();
    }
}
