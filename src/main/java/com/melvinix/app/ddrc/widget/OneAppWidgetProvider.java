/*
 * Drives a home-screen widget that shows one dated entry with a day count and a coloured
 * background, and opens CheckActivity when tapped. onUpdate builds the layout for each widget and
 * points its tap area at a "one_jump" broadcast sent back to this provider. onReceive handles
 * three custom actions: "update_one_bg" sets the background from a stored flag, "update_one_data"
 * fills the text from a serialized TimeEntity, and "one_jump" starts the activity. The two update
 * actions each change only their own views and apply them to every instance of this provider.
 */
package com.melvinix.app.ddrc.widget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.activity.CheckActivity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.util.ConstantUtil;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.UIUtil;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class OneAppWidgetProvider extends AppWidgetProvider {

    public static int wid_one_id = -1;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews remoteViews;

            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_one);

            Intent jIntent = new Intent(context, OneAppWidgetProvider.class);
            jIntent.setAction("one_jump");
            // The widget id is the request code, so each instance gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT makes a repeat update refresh that intent rather than create a
            // second one.
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, appWidgetId, jIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_one_jump,pendingIntent);
            // This full update installs the bare layout, so text and background from earlier
            // partial updates are replaced until those broadcasts are sent again.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets the standard widget broadcasts still reach onUpdate and the
        // other callbacks; custom actions pass through it unchanged.
        super.onReceive(context, intent);
        String action = intent.getAction();

        if (action.equals("update_one_bg")) {
            ComponentName watchWidget = new ComponentName(context, OneAppWidgetProvider.class);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_one);

            // A stored flag of 1 gives blue and 2 gives green; any other value gives red,
            // including the default 0 when nothing is stored.
            int flag = SPUtil.getInstance().getIntByShared(
                    "WINDOW_FLAG2", 0);

            if (flag == 1) {
                remoteViews.setImageViewResource(R.id.widget_one_bg,
                        R.drawable.lr_blue_circle);
            } else if (flag == 2) {
                remoteViews.setImageViewResource(R.id.widget_one_bg,
                        R.drawable.lr_green_circle);
            }else {
                remoteViews.setImageViewResource(R.id.widget_one_bg,
                        R.drawable.lr_red_circle);
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // A partial update of every instance of this provider changes only the background, so
            // the shown entry and its click handler stay.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
        } else if (action.equals("update_one_data")) {
            ComponentName watchWidget = new ComponentName(context, OneAppWidgetProvider.class);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_one);

            // The sender must put a TimeEntity under "update_one_entity"; its time1 is compared as
            // a string with DateUtil.getDate().
            TimeEntity mEntity = (TimeEntity) intent.getSerializableExtra("update_one_entity");
            remoteViews.setTextViewText(R.id.widget_one_title,mEntity.getContent());
            // There are three cases. The same date shows "今天" (today) and hides the tip. When
            // compareTime reports true, the count from compareTwoDay is shown with the tip.
            // Otherwise the entry shows "已过期" (expired) in grey.
            if(mEntity.getTime1().equals(DateUtil.getDate())){
                remoteViews.setTextViewText(R.id.widget_one_day,"今天");
                remoteViews.setTextColor(R.id.widget_one_day, UIUtil.getColor(R.color.color_black_text));
                remoteViews.setViewVisibility(R.id.widget_one_tip,View.GONE);
            }else if(DateUtil.compareTime(mEntity.getTime1(),DateUtil.getDate())){
                // Both strings end with the same time2, so they differ only in their dates.
                String sTime = DateUtil.getDate()+" "+mEntity.getTime2();
                String eTime = mEntity.getTime1()+" "+mEntity.getTime2();
                String day = String.valueOf(DateUtil.compareTwoDay(sTime,eTime));
                remoteViews.setTextViewText(R.id.widget_one_day,day);
                remoteViews.setTextColor(R.id.widget_one_day, UIUtil.getColor(R.color.color_black_text));
                remoteViews.setViewVisibility(R.id.widget_one_tip,View.VISIBLE);
            }else {
                remoteViews.setTextViewText(R.id.widget_one_day,"已过期");
                remoteViews.setTextColor(R.id.widget_one_day, UIUtil.getColor(R.color.color_grey_1));
                remoteViews.setViewVisibility(R.id.widget_one_tip,View.GONE);
            }
            remoteViews.setTextViewText(R.id.widget_one_date,mEntity.getTime1()+" "+mEntity.getWeeks());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
        } else if (action.equals("one_jump")) {
            // The value is -1 when the broadcast has no "one_jump_data" extra, which is the case
            // for the intent built in onUpdate.
            int data =intent.getIntExtra("one_jump_data", -1);
            Intent in = new Intent(context, CheckActivity.class);
            in.putExtra(ConstantUtil.INTENTPARAM, data);
            // NEW_TASK is required because a receiver's context has no activity task. CLEAR_TOP
            // removes any activities above an existing CheckActivity in that task.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(in);
        }
    }
}
