/*
 * Static helpers for the whole app: the application Context taken from MyApp, the installed
 * version name, joining strings, and regex checks on phone numbers and two password forms.
 */
package com.melvinix.app.ddrc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melvinix.app.ddrc.app.MyApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    public static Context getContext() {
        return MyApp.getContext();
    }

    /**
     * 获取应用版本号
     *
     * @return 版本号
     */
    public static String getAppVersion() {
        // Returned as the fallback when the package lookup throws.
        String version = "1.0";
        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /*
    组合字符串
     */
    public static String assembleString(String... values) {
        // Null or zero arguments give an empty string; a null element is appended by StringBuilder
        // as the text "null".
        String resultStr = "";
        if (values != null && values.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String value : values) {
                builder.append(value);
            }
            resultStr = builder.toString();
        }
        return resultStr;
    }


    public static boolean jugdePhoneNumber(String phone) {
        boolean isNumber = false;
        if(TextUtils.isEmpty(phone)==false){
            // Exactly eleven digits starting with 1; ten or twelve digits fail, and null or empty
            // input returns false without matching.
            Pattern p = Pattern.compile("^[1][0-9]{10}$");
            Matcher m = p.matcher(phone);
            isNumber = m.matches();
        }

        return isNumber;
    }

    public static boolean jugdePwdStar(String pwd){
        boolean isNumber = false;
        // Only asterisks, six to eighteen of them; unlike the other checks there is no empty test,
        // so pwd must not be null.
        Pattern p = Pattern.compile("^[\\*]{6,18}$");
        Matcher m = p.matcher(pwd);
        isNumber = m.matches();
        return isNumber;
    }

    public static boolean jugdePwdNumber(String pwd){
        boolean isNumber = false;
        if(TextUtils.isEmpty(pwd)==false){
            // Six to eighteen characters drawn from letters, digits, underscore and @ ! # $ % ^ &
            // * . ~; spaces or any other symbol fail the match.
            Pattern p = Pattern.compile("^[\\@A-Za-z0-9_\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,18}$");
            Matcher m = p.matcher(pwd);
            isNumber = m.matches();

        }

        return isNumber;
    }


}
