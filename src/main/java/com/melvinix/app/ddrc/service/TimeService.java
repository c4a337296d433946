/*
 * Runs a background alarm that checks, about every 50 seconds on a Timer thread, whether the
 * newest stored reminder is due at the current minute. A due reminder plays an asset sound, posts
 * a notification whose tap broadcasts "stop_voice" to VoiceBroadcast, and, for repeating
 * reminders, stores the next occurrence through SQLiteDao. Every other poll just asks the
 * home-screen widget to refresh. When the database returns no reminder, the service refreshes the
 * widget and stops itself, and onDestroy then cancels the timer and any playback.
 */
package com.melvinix.app.ddrc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.broadcast.VoiceBroadcast;
import com.melvinix.app.ddrc.entity.ReTimeEntity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.CommonUtil;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.SetUtil;
import com.melvinix.app.ddrc.util.UIUtil;
import com.melvinix.app.ddrc.widget.MyAppWidgetProvider;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service {
    private TimerTask task;
    private Timer timer;
    public static MediaPlayer player;
    /** The wake minute last handled, so a second poll inside that minute does not handle it again. */
    private String lastWake;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;//用于activity和service通讯
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling any earlier timer first means a repeated start command replaces the poll
        // instead of running a second one beside it.
        closeTimer();
        if (timer == null) {
            timer = new Timer();
        }
        // A 50 second period keeps the poll inside each minute, so the minute-precision wake
        // string is usually matched at least once; a second match in that minute is skipped.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                readVoiceData();
            }
            // 立即开始，之后每50000毫秒（50秒）执行一次
        }, 0, 50000);

        // START_STICKY lets the system recreate the service after killing it; the intent is not
        // read, so a null redelivery does no harm here.
        return START_STICKY;
    }


    private void readVoiceData() {
        SQLiteDao sqLiteDao = new SQLiteDao(this);
        // Only the first element of the returned list is used.
        List<TimeEntity> list = sqLiteDao.findLasterOneData();
        if (SetUtil.listIsEmpty(list) == false) {
            TimeEntity tempEntity = list.get(0);
            if(tempEntity!=null){
                // Runs on every poll that has a reminder, so a sound still playing is cut off at
                // the next poll, at most 50 seconds after it started.
                closePlayer();

                // Minute precision in "yyyy-MM-dd HH:mm" form, so the stored wake value only
                // matches if it uses exactly the same zero-padded format.
                String time = DateUtil.getStartSeparatorData();
                // lastWake lives only in this instance, so a service recreated inside the due
                // minute starts with null and can handle that minute again.
                if (time.equals(tempEntity.getWake()) == true && time.equals(lastWake) == false) {
                    lastWake = time;
                    playVoice();
                    sendNotip(tempEntity);
                    // Scheduling the next occurrence comes after the sound and notification, and
                    // it also sends the widget refresh for this branch.
                    judgeSqlData(tempEntity);
                } else {
                    /**通知控件更新*/
                    Intent updateIntent = new Intent(this, MyAppWidgetProvider.class);
                    updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    sendBroadcast(updateIntent);
                }
            }

        } else {
            Intent updateIntent = new Intent(this, MyAppWidgetProvider.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            sendBroadcast(updateIntent);
            // With nothing to check the poll ends the service; onDestroy then cancels the timer.
            stopSelf();
        }

    }

    private void playVoice() {
        // The stored value names a file inside the app's assets, with "memories.mp3" used when
        // nothing is saved.
        String path = SPUtil.getInstance().getStringByShared("VOICE_URL", "memories.mp3");
        if(TextUtils.isEmpty(path)==false){
            try {
                AssetFileDescriptor fileDescriptor = CommonUtil.getContext().getAssets().openFd(path);
                // The player is static so VoiceBroadcast can stop it. Each call replaces the
                // reference, so any earlier player must already be released.
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // MediaPlayer keeps its own handle once setDataSource returns, so the asset
                // descriptor can be closed before prepare.
                fileDescriptor.close();
                // prepare is synchronous and runs on the Timer thread, so the poll waits for
                // decoding before the notification is sent.
                player.prepare();
                player.start();

            } catch (IOException e) {
                e.printStackTrace();
                UIUtil.showTip(UIUtil.getString(R.string.word_voice_error));
            }

        }

    }

    private void sendNotip(TimeEntity entity) {
        // The "VOICE_SHARK" preference defaults to true, so vibration is on unless it was turned
        // off.
        boolean isShark = SPUtil.getInstance().getBooleanByShared("VOICE_SHARK", true);
        // Body text is time1, time2 and address joined by two spaces each.
        String contentText = entity.getTime1()+"  "+entity.getTime2()+"  "+entity.getAddress();
        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        Intent intent = new Intent(this,VoiceBroadcast.class);
        intent.setAction("stop_voice");
        // Request code 0 with no flags, so each notification reuses the same broadcast intent for
        // "stop_voice".
        PendingIntent contentIntent = PendingIntent.getBroadcast(this,0,intent,0);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.drawable.icon_logo_notip);//设置图标
        builder.setContentTitle(entity.getContent());//设置标题
        builder.setContentText(contentText);//消息内容
        if(isShark==true){
            // Pattern is delay then alternating on and off: 0 ms wait, 2000 on, 1000 off, 2000 on,
            // 1000 off, 2000 on, about 8 seconds in all.
            long[] vibra ={0,2000,1000,2000,1000,2000};
            builder.setVibrate(vibra);
        }
        builder.setAutoCancel(true);//点击通知后自动消失
        Notification notification = builder.build();
        // The fixed id 1 makes each new alarm replace the previous notification instead of
        // stacking.
        mgr.notify(1,notification);
    }

    /**
     * A non-zero repeat type is turned into the next date by DateUtil.getOneDay (1 adds a week, 2
     * a month, 3 a year), and the wake time is set tip+1 days before that date at time2, moved to
     * today if that moment has already passed. The copy is linked back through the original id.
     */
    private void judgeSqlData(TimeEntity entity) {
        int tempInt = entity.getRepace();
        if(tempInt!=0){
            String tempDate = DateUtil.getOneDay(tempInt,entity.getTime1());
            ReTimeEntity reTimeEntity = new ReTimeEntity();
            reTimeEntity.setNumber(entity.getId());
            reTimeEntity.setTime1(tempDate);
            reTimeEntity.setWeeks(DateUtil.weekByDate(tempDate));
            reTimeEntity.setWake(DateUtil.getWakeDate(tempDate,entity.getTime2(),entity.getTip()+1));
            SQLiteDao dao = new SQLiteDao(this);
            dao.re_add(reTimeEntity);
        }
        Intent updateIntent = new Intent(this, MyAppWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        sendBroadcast(updateIntent);
    }

    private void closePlayer() {
        // Only a player that is still playing is stopped, released and cleared; otherwise the
        // reference is left as it is.
        if (player != null && player.isPlaying() == true) {
            player.stop();
            player.release();//让音频软件停止播放并释放音频播放资源
            player = null;
        }
    }

    private void closeTimer() {
        if (task != null) {
            // Timer.cancel drops scheduled runs but lets one already running finish.
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closePlayer();
        closeTimer();
    }
}
