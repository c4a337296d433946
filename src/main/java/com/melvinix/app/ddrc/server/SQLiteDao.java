/*
 * Stores and queries reminder rows in the local SQLite database reached through the shared
 * TimeSQLiteOpenHelper. time_table holds the main entries, time_table1 queues ids of entries to
 * reschedule in its number column, and time_table2 holds a separate set of entries with the same
 * columns as time_table. Every public method is synchronized on the DAO instance, and each
 * database access opens a database from the helper and closes it before returning. All reads go
 * through commonFindData, which maps each result row onto a TimeEntity. Paged queries pair a count
 * query, judged by getDataAllPage, with a 20-row page query.
 */
package com.melvinix.app.ddrc.server;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvinix.app.ddrc.entity.ReTimeEntity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.entity.TimePageEntity;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDao {

    /**
     * Comes from TimeSQLiteOpenHelper.getInstance, so every SQLiteDao in the process shares one
     * helper, while the synchronized methods lock only this DAO and not other instances.
     */
    private TimeSQLiteOpenHelper helper;

    public SQLiteDao(Context context) {
        helper = TimeSQLiteOpenHelper.getInstance(context);
    }

    /**
     * Binds the ten values as parameters in column order; id is left out so the autoincrement key
     * assigns it.
     */
    public synchronized void add(TimeEntity entity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(
                "insert into time_table (content, address, remark, time1, weeks, time2, type, repace, tip, wake) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{entity.getContent(), entity.getAddress(), entity.getRemark(),
                        entity.getTime1(), entity.getWeeks(), entity.getTime2(), entity.getType(),
                        entity.getRepace(), entity.getTip(), entity.getWake()});
        db.close();
    }

    /**
     * Overwrites all ten data columns of the row whose id matches entity.getId(); if no row
     * matches, nothing changes and no error is raised.
     */
    public synchronized void update(TimeEntity entity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(
                "update time_table set content=?, address=?, remark=?, time1=?, weeks=?, time2=?, type=?, repace=?, tip=?, wake=? where id=?",
                new Object[]{entity.getContent(), entity.getAddress(), entity.getRemark(),
                        entity.getTime1(), entity.getWeeks(), entity.getTime2(), entity.getType(),
                        entity.getRepace(), entity.getTip(), entity.getWake(), entity.getId()});
        db.close();
    }

    public synchronized void delete(int id) {
        String sql = "delete from time_table where id=" + id;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    /**
     * Returns true when time_table has at least one row; count(*) yields exactly one row even on
     * an empty table, so moveToFirst and getLong(0) always have a value to read.
     */
    public synchronized boolean findDataCount() {

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from time_table", null);
        cursor.moveToFirst();
        Long count = cursor.getLong(0);
        cursor.close();
        db.close();

        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns a list rather than one entity: it is empty when the id is absent, otherwise it has a
     * single element since id is the primary key.
     */
    public synchronized List<TimeEntity> findDataById(int id) {
        String sql = "select * from time_table where id=" + id;
        return commonFindData(sql);
    }

    /**
     * Lists at most 15 entries whose time1 lies between today, from DateUtil.getDate, and the date
     * getNextYearDate(1, today) returns, both ends inclusive, ordered by time1 and then wake. The
     * between test compares text, so both sides must use the same sortable format.
     */
    public synchronized List<TimeEntity> findDataByDate() {
        String startTime = DateUtil.getDate();
        String endTime = DateUtil.getNextYearDate(1, startTime);
        String sql = "select * from time_table where time1 between '" + startTime + "' and '"
                + endTime + "' order by time1 asc, wake asc limit 0,15";
        return commonFindData(sql);
    }

    /**
     * Filters on wake rather than time1 and returns at most the two earliest entries in that
     * range.
     */
    public synchronized List<TimeEntity> findLasterOneData() {
        String startTime = DateUtil.getStartSeparatorData();
        // startTime must be a date and a time separated by a space: the date part is shifted by
        // getNextYearDate and the original time part re-attached, so the end bound keeps the same
        // clock time. Without a space, arr[1] throws ArrayIndexOutOfBoundsException.
        String[] arr = startTime.split(" ");
        String temp = DateUtil.getNextYearDate(1, arr[0]);
        String endTime = temp + " " + arr[1];
        String sql = "select * from time_table where wake between '" + startTime + "' and '"
                + endTime + "' order by wake asc limit 0,2";
        return commonFindData(sql);
    }

    /**
     * flag chooses the direction: 1 lists upcoming entries from today, and any other value lists
     * past entries ending yesterday. type -1 means all types and is honoured only in the upcoming
     * branch; the past branch ignores type.
     */
    public synchronized TimePageEntity findDataByPage(int type, int page, int flag) {

        TimePageEntity entity = new TimePageEntity();

        String sql1 = "";
        String sql2 = "";

        if (flag == 1) {

            String startTime = DateUtil.getDate();
            String endTime = DateUtil.getNextYearDate(flag, startTime);

            if (type == -1) {
                sql1 = "select count(*) from time_table where time1 between '" + startTime
                        + "' and '" + endTime + "'";
                // Pages are 20 rows and page is zero-based, so page 2 gives limit 40,20, rows 41
                // to 60.
                sql2 = "select * from time_table where time1 between '" + startTime + "' and '"
                        + endTime + "' order by time1 asc, wake asc limit " + page * 20 + ",20";
            } else {
                sql1 = "select count(*) from time_table where type=" + type + " and time1 between '"
                        + startTime + "' and '" + endTime + "'";
                sql2 = "select * from time_table where type=" + type + " and time1 between '"
                        + startTime + "' and '" + endTime + "' order by time1 asc, wake asc limit "
                        + page * 20 + ",20";
            }

        } else {

            // The past range ends yesterday, its start comes from passing flag itself to
            // getNextYearDate, and results run newest first.
            String endTime = DateUtil.getYesterdayDate();
            String startTime = DateUtil.getNextYearDate(flag, endTime);

            sql1 = "select count(*) from time_table where time1 between '" + startTime + "' and '"
                    + endTime + "'";
            sql2 = "select * from time_table where time1 between '" + startTime + "' and '"
                    + endTime + "' order by time1 desc limit " + page * 20 + ",20";

        }

        // sql1 counts the whole filtered set, so haveMore reflects rows beyond this page rather
        // than only the page sql2 returns.
        entity.setHaveMore(getDataAllPage(sql1, page));
        entity.setList(commonFindData(sql2));

        return entity;

    }

    public synchronized TimePageEntity findDataByCondition(String condition, int page, int type) {

        TimePageEntity entity = new TimePageEntity();

        String sql1 = "";
        String sql2 = "";

        // escape quotes so the search text stays inside the SQL string literal
        if (condition != null) {
            condition = condition.replace("'", "''");
        }

        // type 0 is an exact match on the time1 text, newest id first; any other type is a
        // substring search over content or address within a past range ending yesterday, starting
        // at getNextYearDate(0, yesterday).
        if (type == 0) {
            sql1 = "select count(*) from time_table where time1='" + condition + "'";
            sql2 = "select * from time_table where time1='" + condition
                   + "' order by id desc limit " + page * 20 + ",20";
        } else {

            String endTime = DateUtil.getYesterdayDate();
            String startTime = DateUtil.getNextYearDate(0, endTime);

            sql1 = "select count(*) from time_table where (content like '%" + condition
                   + "%' or address like '%" + condition + "%') and time1 between '" + startTime
                   + "' and '" + endTime + "'";
            sql2 = "select * from time_table where (content like '%" + condition
                   + "%' or address like '%" + condition + "%') and time1 between '" + startTime
                   + "' and '" + endTime + "' order by time1 desc limit " + page * 20 + ",20";
        }

        entity.setHaveMore(getDataAllPage(sql1, page));
        entity.setList(commonFindData(sql2));

        return entity;
    }

    /**
     * Maps every row of the given query onto a TimeEntity by column name, so it serves both
     * time_table and time_table2, which share the same columns. It is not synchronized itself, but
     * every caller is. A query with no rows gives an empty list, never null.
     */
    private List<TimeEntity> commonFindData(String sql) {

        List<TimeEntity> entities = new ArrayList<>();

        SQLiteDatabase db = helper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {

            TimeEntity entity = new TimeEntity();

            entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
            entity.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            entity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            entity.setTime1(cursor.getString(cursor.getColumnIndex("time1")));
            entity.setWeeks(cursor.getString(cursor.getColumnIndex("weeks")));
            entity.setTime2(cursor.getString(cursor.getColumnIndex("time2")));
            entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
            entity.setRepace(cursor.getInt(cursor.getColumnIndex("repace")));
            entity.setTip(cursor.getInt(cursor.getColumnIndex("tip")));
            entity.setWake(cursor.getString(cursor.getColumnIndex("wake")));

            entities.add(entity);
        }

        cursor.close();
        db.close();

        return entities;

    }

    /**
     * Returns whether another page follows page, given a count(*) query. Example: 45 rows gives 2
     * full pages plus 5 rows, so 3 pages; page 1 returns true since 2 < 3, and page 2 returns
     * false. With 0 rows there are 0 pages and the result is false.
     */
    public synchronized boolean getDataAllPage(String sql, int page) {
        boolean flag = false;

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();

        Long count = cursor.getLong(0);
        cursor.close();
        db.close();

        int fullPages = count.intValue() / 20;
        int restRows = count.intValue() % 20;

        int realPage;

        if (restRows > 0) {
            realPage = fullPages + 1;
        } else {
            realPage = fullPages;
        }

        if ((page + 1) < realPage) {
            flag = true;
        }

        return flag;
    }

    /**
     * Queues an entry for rescheduling; number should hold the time_table id, since re_getAllData
     * and re_delete both match on it.
     */
    public synchronized void re_add(ReTimeEntity entity) {

        SQLiteDatabase db = helper.getWritableDatabase();

        db.execSQL("insert into time_table1 (number, time1, weeks, wake) values (?, ?, ?, ?)",
                new Object[]{entity.getNumber(), entity.getTime1(), entity.getWeeks(),
                        entity.getWake()});
        db.close();

    }

    public synchronized boolean re_getDataCount() {

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from time_table1", null);
        cursor.moveToFirst();
        Long count = cursor.getLong(0);
        cursor.close();
        db.close();

        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns the time_table entries whose ids are queued in time_table1; an id queued twice still
     * yields one row, because the query uses in.
     */
    public synchronized List<TimeEntity> re_getAllData() {
        String sql = "select * from time_table where id in (select number from time_table1)";
        return commonFindData(sql);
    }

    /**
     * Advances each queued entry for which DateUtil.compareTime(time1, today) is true. It raises
     * the shared refresh flags, rewrites the entry with a new time1, weeks and wake, then removes
     * it from the queue. update and re_delete are synchronized too, and calling them here works
     * because Java monitors are reentrant for the thread already holding this lock.
     */
    public synchronized void re_saveData() {

        if (re_getDataCount()) {

            List<TimeEntity> list = re_getAllData();

            for (TimeEntity timeEntity : list) {

                if (DateUtil.compareTime(timeEntity.getTime1(), DateUtil.getDate())) {

                    // Type 1 sets REFULSH_LIVE, type 2 sets REFULSH_DATE and any other type sets
                    // REFULSH_WORK; REFULSH_ALL is set for every entry that is advanced.
                    if (timeEntity.getType() == 1) {
                        SPUtil.getInstance().putBooleanByShared("REFULSH_LIVE", true);
                    } else if (timeEntity.getType() == 2) {
                        SPUtil.getInstance().putBooleanByShared("REFULSH_DATE", true);
                    } else {
                        SPUtil.getInstance().putBooleanByShared("REFULSH_WORK", true);
                    }

                    SPUtil.getInstance().putBooleanByShared("REFULSH_ALL", true);

                    // The next date is derived from the repeat code and the old time1; weeks and
                    // wake are then recomputed from that new date.
                    String date = DateUtil.getOneDay(timeEntity.getRepace(), timeEntity.getTime1());

                    // The new entity copies every field except time1, weeks and wake, and keeps
                    // the same id so update rewrites the existing row instead of adding one.
                    TimeEntity entity = new TimeEntity();
                    entity.setId(timeEntity.getId());
                    entity.setContent(timeEntity.getContent());
                    entity.setAddress(timeEntity.getAddress());
                    entity.setRemark(timeEntity.getRemark());
                    entity.setTime1(date);
                    entity.setWeeks(DateUtil.weekByDate(date));
                    entity.setTime2(timeEntity.getTime2());
                    entity.setType(timeEntity.getType());
                    entity.setRepace(timeEntity.getRepace());
                    entity.setTip(timeEntity.getTip());
                    // getWakeDate receives tip plus one, not the stored tip value.
                    entity.setWake(
                            DateUtil.getWakeDate(date, timeEntity.getTime2(), timeEntity.getTip()
                                                                                  + 1));

                    update(entity);
                    // Deletes every time_table1 row whose number equals this entry id, so
                    // duplicate queue rows are removed together.
                    re_delete(timeEntity.getId());

                }

            }

        }

    }

    public synchronized void re_delete(int number) {
        String sql = "delete from time_table1 where number=" + number;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    /**
     * Same insert as add but into time_table2, whose autoincrement ids are independent of
     * time_table.
     */
    public synchronized void addOneData(TimeEntity entity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(
                "insert into time_table2 (content, address, remark, time1, weeks, time2, type, repace, tip, wake) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{entity.getContent(), entity.getAddress(), entity.getRemark(),
                        entity.getTime1(), entity.getWeeks(), entity.getTime2(), entity.getType(),
                        entity.getRepace(), entity.getTip(), entity.getWake()});
        db.close();
    }

    public synchronized List<TimeEntity> findOneData() {
        String sql = "select * from time_table2";
        return commonFindData(sql);
    }

    /**
     * Matches the time_table2 id, not a time_table id.
     */
    public synchronized List<TimeEntity> findOneDataById(int id) {
        String sql = "select * from time_table2 where id=" + id;
        return commonFindData(sql);
    }

}
