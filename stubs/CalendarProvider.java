// Stands in for the system calendar provider (content://com.android.calendar): its calendars,
// events and reminders tables, with the columns CalendarUtil writes and reads, kept in SQLite.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class CalendarProvider extends ContentProvider {

    private static final String AUTHORITY = "com.android.calendar";
    private static final String[] TABLES = {"calendars", "events", "reminders"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Even codes are a whole table, odd codes one row of it.
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(AUTHORITY, TABLES[i], i * 2);
            MATCHER.addURI(AUTHORITY, TABLES[i] + "/#", i * 2 + 1);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table calendars (_id integer primary key autoincrement, name text, "
                        + "account_name text, account_type text, calendar_displayName text, visible integer, "
                        + "calendar_color integer, calendar_access_level integer, sync_events integer, "
                        + "calendar_timezone text, ownerAccount text, canOrganizerRespond integer)");
                db.execSQL("create table events (_id integer primary key autoincrement, calendar_id integer, "
                        + "title text, eventLocation text, description text, dtstart integer, dtend integer, "
                        + "hasAlarm integer, eventTimezone text, rrule text)");
                db.execSQL("create table reminders (_id integer primary key autoincrement, event_id integer, "
                        + "minutes integer, method integer)");
                // As on a device, an event's reminders go with it.
                db.execSQL("create trigger events_cleanup_delete delete on events begin "
                        + "delete from reminders where event_id = old._id; end");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    private String where(Uri uri, int code, String selection) {
        if (code % 2 == 0) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? id : id + " and (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        return helper.getReadableDatabase().query(TABLES[code / 2], projection,
                where(uri, code, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        // Rows go in with no checks in this stub, unlike the system calendar provider, which
        // rejects an event without a start time or time zone.
        long id = helper.getWritableDatabase().insert(TABLES[code / 2], null, values);
        if (id < 0) {
            return null;
        }
        return ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/" + TABLES[code / 2]), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        return helper.getWritableDatabase().delete(TABLES[code / 2], where(uri, code, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        return helper.getWritableDatabase().update(TABLES[code / 2], values,
                where(uri, code, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // getType gives null in this stub, unlike the system calendar provider, which returns a
        // MIME type for its calendar and event URIs.
        return null;
    }
}
