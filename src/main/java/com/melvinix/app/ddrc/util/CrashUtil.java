/*
 * Logs every uncaught exception with its thread name, then passes it to the handler that was
 * installed before. The first call to getInstance creates the single instance. Its constructor
 * saves the previous default handler and installs itself in its place. With no earlier handler,
 * the exception is only logged.
 */
package com.melvinix.app.ddrc.util;

import android.util.Log;

/**
 * 说明：捕获未处理的异常，记录后交给系统原来的处理者
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {
    private static CrashUtil instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashUtil getInstance() {
        if (instance == null) {
            synchronized (CrashUtil.class) {
                if (instance == null) {
                    instance = new CrashUtil();
                }
            }
        }
        return instance;
    }

    private CrashUtil() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashUtil", "uncaught exception in " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
