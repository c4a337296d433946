/*
 * Null-safe emptiness checks for lists and maps, plus a helper that turns null or empty strings
 * into empty text.
 */
package com.melvinix.app.ddrc.util;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * 说明：集合工具类
 */
public class SetUtil {

    /**
     * 说明：判断List是否为空
     */
    public static boolean listIsEmpty(List list) {
        return list == null || list.size() < 1;
    }

    /**
     * 说明：判断集合是否为空
     */
    public static boolean mapIsEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * 说明：判断字符串并返回，为空时返回空字符串
     */
    public static String jugdeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }
}
