/*
 * Fixed string values read elsewhere in the app: two base URLs, a status code, an app code and
 * type, an intent extra key, and a store label.
 */
package com.melvinix.app.ddrc.util;

public class ConstantUtil {
    public static  final String URL = "http://index.example/";
    public static  final String UPDATA_URL = "http://update.example/";
    public static  final String REQUEST_CODE = "Suc";
    public static  final String CODE = "DDRCH";
    public static  final String APPTYPE = "2";
    public static  final String INTENTPARAM = "INTENT_PARAM";

    public static  final String APPSTORE = "小米";

}
