/*
 * Captures process-wide Android handles when the application starts (its Context, the main thread
 * with its thread id and Looper, and a Handler) into static fields that other code reads through
 * static getters and can replace through setters. onCreate also initializes the crash and network
 * utility singletons and stores true under "DIALOG_UPDATE" through SPUtil on every launch. Until
 * onCreate runs, the getters return null, and 0 for the thread id.
 */
package com.melvinix.app.ddrc.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvinix.app.ddrc.util.CrashUtil;
import com.melvinix.app.ddrc.util.NetUtil;
import com.melvinix.app.ddrc.util.SPUtil;

public class MyApp extends Application{
    private static Context context;
    private static Thread mainThread;
    private static long mainThreadId;
    private static Looper mainLooper;
    private static Handler handler;


    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        mainThread = Thread.currentThread();
        // myTid gives the kernel thread id, which is a different number from mainThread.getId().
        mainThreadId = android.os.Process.myTid();
        mainLooper = getMainLooper();
        // A Handler built without a Looper binds to the current thread's Looper; onCreate runs on
        // the main thread, so posted work runs there.
        handler = new Handler();
        CrashUtil.getInstance();
        // This must come after context is assigned above, because NetUtil receives that
        // application context.
        NetUtil.getInstance().init(context);

        SPUtil mSPUtil = SPUtil.getInstance();
        // Runs on every process start, so the flag is set back to true even if it was changed
        // during an earlier run.
        mSPUtil.putBooleanByShared("DIALOG_UPDATE",true);

    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        MyApp.context = context;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static void setMainThread(Thread mainThread) {
        MyApp.mainThread = mainThread;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }

    public static void setMainThreadId(long mainThreadId) {
        MyApp.mainThreadId = mainThreadId;
    }

    public static Looper getMainThreadLooper() {
        return mainLooper;
    }

    public static void setMainThreadLooper(Looper mainLooper) {
        MyApp.mainLooper = mainLooper;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void setHandler(Handler handler) {
        MyApp.handler = handler;
    }



}
