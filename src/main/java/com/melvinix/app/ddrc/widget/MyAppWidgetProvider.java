/*
 * Redraws every home-screen widget of this provider from the database whenever an update broadcast
 * arrives. Two stored settings set the colors. WINDOW_FLAG1 picks black text when 0 and white text
 * otherwise. WINDOW_COLOR, default 100, is combined with the flag into the background color
 * string. The first three entries from findDataByDate fill the three fixed rows; rows with no
 * entry are hidden, and the none text shows when there are no entries at all.
 */
package com.melvinix.app.ddrc.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.UIUtil;

import java.util.List;

public class MyAppWidgetProvider extends AppWidgetProvider {

    //每一行:行、标题、备注、日期背景、年月、日
    private static final int[][] ROWS = {
            {R.id.widget_item1, R.id.widget_name1, R.id.widget_remark1, R.id.widget_date_img1, R.id.widget_date1, R.id.widget_day1},
            {R.id.widget_item2, R.id.widget_name2, R.id.widget_remark2, R.id.widget_date_img2, R.id.widget_date2, R.id.widget_day2},
            {R.id.widget_item3, R.id.widget_name3, R.id.widget_remark3, R.id.widget_date_img3, R.id.widget_date3, R.id.widget_day3}};

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still dispatches the standard widget broadcasts to its callbacks; the
        // work below runs in addition.
        super.onReceive(context, intent);
        // The app sends this action without widget ids, so every widget of this provider is
        // updated here.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            ComponentName watchWidget = new ComponentName(context, MyAppWidgetProvider.class);
            // updateAppWidget at the end sends this single RemoteViews, so every change below has
            // to be made on it first.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            int flag = SPUtil.getInstance().getIntByShared("WINDOW_FLAG1", 0); //0白色 否则黑色
            int progress = SPUtil.getInstance().getIntByShared("WINDOW_COLOR", 100);
            int textColor = UIUtil.getColor(flag == 0 ? R.color.color_black_text : R.color.color_white);
            remoteViews.setInt(R.id.widget_bg, "setBackgroundColor", Color.parseColor(UIUtil.getColorString(flag, progress)));
            remoteViews.setTextColor(R.id.widget_title, textColor);
            remoteViews.setInt(R.id.widget_line, "setBackgroundColor", textColor);
            remoteViews.setTextColor(R.id.widget_none, textColor);

            List<TimeEntity> list = new SQLiteDao(context).findDataByDate();
            remoteViews.setViewVisibility(R.id.widget_none, list.isEmpty() ? View.VISIBLE : View.GONE);
            for (int i = 0; i < ROWS.length; i++) {
                int[] row = ROWS[i];
                // With 2 entries, rows 1 and 2 are filled and row 3 is hidden; with 5 entries,
                // only the first 3 appear.
                if (i >= list.size()) {
                    remoteViews.setViewVisibility(row[0], View.GONE);
                    continue;
                }
                TimeEntity entity = list.get(i);
                // time1 must have at least three dash-separated parts, or indexing date throws.
                // Parts 0 and 1, each followed by the year or month word, go to row[4], and part 2
                // goes to row[5].
                String[] date = entity.getTime1().split("-");
                remoteViews.setViewVisibility(row[0], View.VISIBLE);
                remoteViews.setTextViewText(row[1], entity.getContent());
                remoteViews.setTextViewText(row[2], entity.getRemark());
                remoteViews.setImageViewResource(row[3], flag == 0 ? R.mipmap.icon_main_date2 : R.mipmap.icon_main_date1);
                remoteViews.setTextViewText(row[4], date[0] + UIUtil.getString(R.string.word_year) + date[1] + UIUtil.getString(R.string.word_month));
                remoteViews.setTextViewText(row[5], date[2]);
                remoteViews.setTextColor(row[1], textColor);
                remoteViews.setTextColor(row[2], textColor);
                remoteViews.setTextColor(row[4], textColor);
                remoteViews.setTextColor(row[5], textColor);
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Updating by component name applies the same views to every widget of this provider
            // at once.
            appWidgetManager.updateAppWidget(watchWidget, remoteViews);
        }
    }
}
