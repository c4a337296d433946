/*
 * Single shared helper that reports whether the device has a connected active network. init must
 * be called with a Context before isNetConnected, which reads the ConnectivityManager stored
 * there. Having no active network counts as disconnected.
 */
package com.melvinix.app.ddrc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 说明：网络状态
 */
public class NetUtil {
    private static NetUtil instance;
    private ConnectivityManager connectivityManager;

    public static NetUtil getInstance() {
        if (instance == null) {
            synchronized (NetUtil.class) {
                if (instance == null) {
                    instance = new NetUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 说明：是否有可用的网络
     */
    public boolean isNetConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
