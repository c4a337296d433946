/*
 * Reads and writes the app's own calendar through the Android calendar content provider. addEvent
 * finds the app's calendar with checkAccountExsist, creating it with addAccount the first time,
 * inserts the event through insertEvent and then attaches an alert reminder to the new event id.
 * deleteAccountData removes events in that calendar whose title is the item's content joined to
 * its type label with "--", and updateAccountData deletes the old item's events before adding one
 * built from the updated item in the same title format. findAccountData turns every event row the
 * provider returns into a CalendarEntity. The provider URIs are chosen once, in the static block.
 */
package com.melvinix.app.ddrc.date;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.entity.CalendarEntity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 日历工具类
 */
public class CalendarUtil {

    // 日历URL
    private static String calanderURL;
    // 事件URL
    private static String calanderEventURL;
    // 提醒URL,event_id,minutes,method
    private static String calanderRemiderURL;

    // 日历账户
    private static String CALENDARS_NAME = "ddrc";
    /**
     * This name and type pair is both written by addAccount and matched by checkAccountExsist, so
     * the two must stay the same or the created calendar is never found again.
     */
    private static String CALENDARS_ACCOUNT_NAME = "com.melvinix.ddrc";
    private static String CALENDARS_ACCOUNT_TYPE = "ddrc";
    private static String CALENDARS_DISPLAY_NAME = "点点日程";

    /**
     * Projection for the account lookup; checkAccountExsist reads only _ID from it.
     */
    private static final String[] CAL_ACCOUNT = new String[]{
            CalendarContract.Calendars._ID
            , CalendarContract.Calendars.ACCOUNT_NAME
            , CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
    static {
        // 系统版本判断
        if (Build.VERSION.SDK_INT >= 8) {
            // Newer platforms use the com.android.calendar authority; the older branch uses the
            // bare "calendar" authority.
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";
        } else {
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";
        }
    }

    /**
     * 检测账户是否存在
     */
    public static int checkAccountExsist(Context context) {
        // Returns the calendar _ID when found, -1 when no calendar matches, and -2 when the query
        // returns null or throws; addEvent treats -2 as a reason to give up.
        int id = -1;
        // 检测账户
        String selection = "((account_name = ?) AND (account_type = ?))";
        String[] selectionArgs = new String[]{CALENDARS_ACCOUNT_NAME,
                CALENDARS_ACCOUNT_TYPE};
        try {
            Cursor userCursor = context.getContentResolver().query(
                    Uri.parse(calanderURL)
                    , CAL_ACCOUNT
                    , selection
                    , selectionArgs
                    , null);
            if (userCursor != null) {
                int count = userCursor.getCount();
                if (count > 0) {
                    // If several calendars match the pair, the id in the last row is the one used.
                    userCursor.moveToLast();
                    id = userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
                }
                userCursor.close();
            } else {
                id = -2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            id = -2;
        }
        return id;
    }

    /**
     * 添加账户
     */
    public static long addAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();

        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The calendar's time zone is the device default at the moment of creation.
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calanderURL);
        // The provider lets only sync adapters create calendars, so the URI marks the caller as
        // one and names the account it acts for.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // Returns the new calendar's row id, taken from the last segment of the returned URI, or
        // -1 when the insert returned null.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    /**
     * 添加日历事件
     *
     * @param context     context
     * @param title       事件标题
     * @param description 事件描述
     * @param begintime   事件开始时间(Long型)
     * @param endtime     事件结束时间(Long型)
     * @param advanceTime 提醒时间
     */
    public static void addEvent(Context context, @NonNull String title, String address, String description, long begintime, long endtime, int advanceTime,int repace) {
        try {
            // When the calendar is absent (-1), it is created and then looked up again, so cid
            // ends up holding the new calendar's id.
            int cid = checkAccountExsist(context);
            // 数据库执行失败
            if (cid == -2) {
                return;
            } else {
                if (cid == -1) {
                    addAccount(context);
                    cid = checkAccountExsist(context);
                }
            }
            Uri uri = insertEvent(context, cid, title, address, description, begintime, endtime, repace);
            // A null URI means the event insert failed, and no reminder is added.
            if(null != uri) {
                String event_id = String.valueOf(ContentUris.parseId(uri));
                ContentValues values = new ContentValues();

                values.put("event_id", event_id);
                // Minutes before the start at which the alert fires; for example 1440 alerts one
                // day before.
                values.put("minutes", advanceTime);
                values.put("method", Reminders.METHOD_ALERT);
                // The reminder row is tied to the event only through event_id, so it must be
                // inserted after the event exists.
                context.getContentResolver().insert(Uri.parse(calanderRemiderURL), values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Uri insertEvent(Context context, long cid, String title, String address, String description, long begintime, long endtime, int repace) {
        ContentValues event = new ContentValues();

        event.put(Events.CALENDAR_ID, cid);
        event.put(Events.TITLE, title);
        event.put(Events.EVENT_LOCATION, address);
        event.put(Events.DESCRIPTION, description);
        event.put(Events.DTSTART, begintime);
        event.put(Events.DTEND, endtime);
        event.put(Events.HAS_ALARM, 1);
        // 这个是时区，必须有，
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // The repeat codes match CalendarDataUtil.getRepace: 1 weekly, 2 monthly, 3 yearly; any
        // other value, such as 0, stores no RRULE, so the event happens once.
        switch (repace){
            case 1:
                //每周
                event.put(Events.RRULE, "FREQ=WEEKLY;WKST=SU");
                break;
            case 2:
                //每月
                event.put(Events.RRULE, "FREQ=MONTHLY;WKST=SU");
                break;
            case 3:
                //每年
                event.put(Events.RRULE, "FREQ=YEARLY;WKST=SU");
                break;
        }
        // Returns the new event's URI, whose last segment is its id and is read by addEvent, or
        // null.
        return context.getContentResolver().insert(Uri.parse(calanderEventURL), event);
    }

    /**
     * 查询账户信息
     */
    public static List<CalendarEntity> findAccountData(Context context) {
        List<CalendarEntity> list = new ArrayList<>();
        try {
            // With no selection, events from every calendar the provider exposes are returned, not
            // only the app's own.
            Cursor userCursor = context.getContentResolver().query(
                    Uri.parse(calanderEventURL)
                    , null
                    , null
                    , null
                    , null);
            if (userCursor != null) {
                while (userCursor.moveToNext()) {
                    CalendarEntity entity = new CalendarEntity();
                    entity.setId(userCursor.getString(userCursor.getColumnIndex(Events._ID)));// id
                    entity.setCid(userCursor.getString(userCursor.getColumnIndex(Events.CALENDAR_ID)));//日历id
                    entity.setTitle(userCursor.getString(userCursor.getColumnIndex(Events.TITLE)));//标题
                    entity.setAddress(userCursor.getString(userCursor.getColumnIndex(Events.EVENT_LOCATION)));//地点
                    entity.setRemark(userCursor.getString(userCursor.getColumnIndex(Events.DESCRIPTION)));// 描述
                    // DTSTART is read as text, so time holds the epoch milliseconds as a string.
                    entity.setTime(userCursor.getString(userCursor.getColumnIndex(Events.DTSTART)));//开始时间
                    entity.setZone(userCursor.getString(userCursor.getColumnIndex(Events.EVENT_TIMEZONE)));// 时区
                    entity.setRule(userCursor.getString(userCursor.getColumnIndex(CalendarContract.Events.RRULE)));// 规则
                    list.add(entity);
                }
                userCursor.close();
            } else {
                // Callers can tell a failed query (null) from one that matched no events (an empty
                // list).
                list = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 删除科目事件
     */
    public static void deleteAccountData(Context context, TimeEntity entity) {
        try {
            // Only this app's calendar is searched, so a same-titled event in another calendar stays.
            Cursor userCursor = context.getContentResolver().query(
                    Uri.parse(calanderEventURL),
                    null,
                    Events.CALENDAR_ID + " = ?",
                    new String[]{String.valueOf(checkAccountExsist(context))}, null);
            if (userCursor != null && userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                while (!userCursor.isAfterLast()) {
                    //科目--科目类型
                    String title = entity.getContent()+"--"+CalendarDataUtil.getTypeString(entity.getType());
                    String value = userCursor.getString(userCursor.getColumnIndex(Events.TITLE));
                    if (!TextUtils.isEmpty(value)) {
                        // Only an exact title match counts, and every matching row in the calendar
                        // is deleted, not only the first.
                        if (value.equals(title)) {
                            // 获取科目事项id
                            int id = userCursor.getInt(userCursor.getColumnIndex(Events._ID));
                            // 删除科目事项
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(calanderEventURL), id);
                            context.getContentResolver().delete(deleteUri, null, null);
                        }
                    }
                    userCursor.moveToNext();
                }
            }
            if (userCursor != null) {
                userCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新科目事件
     */
    public static void updateAccountData(Context context, TimeEntity entity, TimeEntity update) {
        // The old item's events are removed first, so an edited title doesn't leave the previous
        // event behind.
        deleteAccountData(context, entity);
        String time = update.getTime1();
        // time1 is split on "-" into year, month and day, and time2 on ":" into hour and minute,
        // e.g. "09:30" gives 9 and 30; a non-numeric part throws NumberFormatException out of this
        // method after the deletion has already run.
        String[] arr1 = time.split("-");
        String[] arr2 = update.getTime2().split(":");
        int advanceTime = 0;
        long stime = DateUtil.getTimeMilles(
                Integer.parseInt(arr1[0])
                , Integer.parseInt(arr1[1])
                , Integer.parseInt(arr1[2])
                , Integer.parseInt(arr2[0])
                , Integer.parseInt(arr2[1]));

        // A tip from 0 to 6 becomes (tip+1) days in minutes: 0 gives 1440 and 6 gives 10080; any
        // other value leaves 0, so the alert fires at the start time.
        if (update.getTip() >= 0 && update.getTip() < 7) {
            advanceTime = (update.getTip() + 1) * 24 * 60;
        }
        StringBuilder title = new StringBuilder();
        title.append(update.getContent());
        // This repeats CalendarDataUtil.getTypeString so that a later deleteAccountData call with
        // this item builds the same title and finds the event.
        if (update.getType() == 1) {
            title.append("--").append(UIUtil.getString(R.string.word_main_live));
        } else if (update.getType() == 2) {
            title.append("--").append(UIUtil.getString(R.string.word_main_date));
        } else {
            title.append("--").append(UIUtil.getString(R.string.word_main_work));
        }
        // stime is passed as both begin and end, and the item's repeat code decides the RRULE
        // inside insertEvent.
        addEvent(context,title.toString(),update.getAddress(),update.getRemark(),stime,stime,advanceTime,update.getRepace());
    }

}
