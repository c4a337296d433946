/*
 * Date helpers built on Calendar and SimpleDateFormat in the default time zone and locale. They
 * format the current moment in several patterns, compare and subtract "yyyy-MM-dd" or "yyyy-MM-dd
 * HH:mm" strings, build zero-padded two-digit lists for pickers, and compute repeat and reminder
 * dates. Each method makes its own formatter, so no formatter is shared between threads. Parse
 * failures are printed and a default result is returned instead of throwing.
 */
package com.melvinix.app.ddrc.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    public static long getTimeMilles(int year, int month, int day, int hour, int minu) {

        Calendar calendar = Calendar.getInstance();
        // Month is 1-based here and shifted to Calendar's 0-based month; seconds and milliseconds
        // keep the current clock values, because this set call leaves them alone.
        calendar.set(year, month - 1, day, hour, minu);
        return calendar.getTimeInMillis();

    }

    public static String getAllDate() {
        // Seventeen digits, down to milliseconds, with no separators.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getSeparatorDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getStartSeparatorData() {
        // This minute-precision form is what TimeService compares against a reminder's wake value.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }


    public static String getYesterdayDate() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        return format.format(date);
    }


    public static String weekByDate(String dateStr) {
        String week = "";
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday; a parse failure leaves the empty
            // string.
            int i = cal.get(Calendar.DAY_OF_WEEK);
            switch (i) {
                case 1:
                    week = "周日";
                    break;
                case 2:
                    week = "周一";
                    break;
                case 3:
                    week = "周二";
                    break;
                case 4:
                    week = "周三";
                    break;
                case 5:
                    week = "周四";
                    break;
                case 6:
                    week = "周五";
                    break;
                case 7:
                    week = "周六";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }


    /**
     * True when compareTime falls on the same day as currentTime or later; a parse failure returns
     * false.
     */
    public static boolean compareTime(String compareTime, String currentTime) {
        boolean isOK = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date compareData = sdf.parse(compareTime);
            Date curData = sdf.parse(currentTime);
            if (compareData.getTime() >= curData.getTime()) {
                isOK = true;
            } else {
                isOK = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isOK;
    }

    /**
     * Milliseconds from the current minute to currentTime, negative if it is already past; 0 on a
     * parse failure.
     */
    public static long getTimeMills(String currentTime) {
        long nextL = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date compareData = sdf.parse(getStartSeparatorData());
            Date curData = sdf.parse(currentTime);
            nextL = curData.getTime() - compareData.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nextL;

    }

    public static int compareTwoDay(String compareTime, String currentTime) {
        int days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date compareData = sdf.parse(compareTime);
            Date curData = sdf.parse(currentTime);
            // Integer division truncates toward zero: 36 hours gives 1 and minus 36 hours gives
            // -1.
            days = (int) ((curData.getTime() - compareData.getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;

    }

    /**
     * Goes day days back from date and appends time; if that moment is before the current minute,
     * today's date is used with the same time. For example, the 10th with day 2 gives the 8th at
     * that time, unless the 8th at that time has already passed.
     */
    public static String getWakeDate(String date, String time, int day) {
        String wakeDay = getOneDay(date, -day);
        String curSeptime = getStartSeparatorData();
        String waikDateTime = wakeDay + " " + time;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date compareData = sdf.parse(curSeptime);
            Date curData = sdf.parse(waikDateTime);
            if (curData.getTime() < compareData.getTime()) {
                waikDateTime = getDate() + " " + time;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date or time also falls back to today with the given time.
            waikDateTime = getDate() + " " + time;
        }


        return waikDateTime;
    }


    public static String getYearNumber() {
        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        String yearStr = String.valueOf(year);
        // First two digits of the four-digit year.
        return yearStr.substring(0, 2);
    }

    public static List<String> getlasterYears() {
        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        List<String> list = new ArrayList<>();
        // Last two digits of the current year, then of the next year.
        list.add(String.valueOf(year).substring(2, 4));
        list.add(String.valueOf(year + 1).substring(2, 4));
        return list;
    }


    public static List<String> getAllMonth() {
        List<String> list = new ArrayList<>();
        // Twelve entries "01" to "12".
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                list.add("0" + String.valueOf(i));
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;

    }

    public static List<String> getAllDay(String year, String month) {
        List<String> list = new ArrayList<>();
        int number = 0;
        if ("04".equals(month) || "06".equals(month) || "09".equals(month) || "11".equals(month)) {
            number = 30;
        } else if ("02".equals(month)) {
            int years = Integer.parseInt(year);
            Calendar cale = Calendar.getInstance();
            // Month index 2 is March, so March 1 minus one day gives February's last day, 28 or 29
            // depending on the year; the year must parse as an integer.
            cale.set(years, 2, 1);
            cale.add(Calendar.DATE, -1);
            number = cale.get(Calendar.DATE);
        } else {
            number = 31;
        }
        for (int i = 1; i <= number; i++) {
            if (i < 10) {
                list.add("0" + String.valueOf(i));
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;

    }

    public static List<String> getAllHour() {
        List<String> list = new ArrayList<>();
        // "00" to "23".
        for (int i = 0; i <24; i++) {
            if (i < 10) {
                list.add("0" + String.valueOf(i));
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;

    }

    public static List<String> getAllMinute() {
        List<String> list = new ArrayList<>();
        // "00" to "59".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + String.valueOf(i));
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;
    }


    /**
     * Next occurrence of a "yyyy-MM-dd" date; text with no dash is returned unchanged. Type 1 adds
     * seven days, type 2 moves one month, type 3 one year. Any other type never sets the calendar,
     * so today's date is returned.
     */
    public static String getOneDay(int type, String data) {
        String dateS = data;
        if (data.contains("-") == true) {
            String[] tempArr = data.split("-");
            int year = Integer.parseInt(tempArr[0]);
            int month = Integer.parseInt(tempArr[1]);
            int day = Integer.parseInt(tempArr[2]);
            Calendar calendar = Calendar.getInstance();
            if (type == 1) {
                calendar.set(year, month - 1, day);
                calendar.add(Calendar.DATE, 7);
            } else if (type == 2) {
                // December rolls to January of the next year on the same day.
                if (month == 12) {
                    calendar.set(year + 1, 0, day);
                } else if (month == 1) {
                    // Any January day from the 28th on maps to February's last day.
                    if (day >= 28) {
                        calendar.set(year, 2, 1);
                        calendar.add(Calendar.DATE, -1);
                    } else {
                        calendar.set(year, 1, day);
                    }
                } else if (month == 3 || month == 5 || month == 7 || month == 8 || month == 10) {
                    // The 31st of these months has no match in the next month: set(year, month+1,
                    // 1) is the first day two months on, so March 31 becomes May 1 minus one day,
                    // April 30.
                    if (day == 31) {
                        calendar.set(year, month + 1, 1);
                        calendar.add(Calendar.DATE, -1);
                    } else {
                        // The 1-based month used as a 0-based index is already the next month, so
                        // the same day carries over.
                        calendar.set(year, month, day);
                    }
                } else {
                    calendar.set(year, month, day);
                }
            } else if (type == 3) {
                if (month == 2) {
                    // February 29 maps to the last day of the next year's February.
                    if (day == 29) {
                        calendar.set(year + 1, 2, 1);
                        calendar.add(Calendar.DATE, -1);
                    } else {
                        calendar.set(year + 1, 1, day);
                    }
                } else {
                    calendar.set(year + 1, month - 1, day);
                }


            }
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = calendar.getTime();
            dateS = format.format(date);
        }
        return dateS;
    }


    /**
     * Shifts a "yyyy-MM-dd" date by day days, negative going back; the Calendar carries across
     * month and year ends, so the 1st minus 1 gives the last day of the previous month.
     */
    public static String getOneDay(String data,int day) {
        String dateS = data;
        if (data.contains("-") == true) {
            String[] tempArr = data.split("-");
            int year = Integer.parseInt(tempArr[0]);
            int month = Integer.parseInt(tempArr[1]);
            int tempDays = Integer.parseInt(tempArr[2]);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1,tempDays);
            calendar.add(Calendar.DATE, day);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = calendar.getTime();
            dateS = format.format(date);
        }
        return dateS;
    }

    /**
     * Type 1 moves the date two years forward and any other type one year back. date must be three
     * dash-separated numbers. A February 28th or 29th becomes the last day of February in the
     * target year, so the 28th becomes the 29th in a leap year.
     */
    public static String getNextYearDate(int type, String date) {
        String[] tempArr = date.split("-");
        int year = Integer.parseInt(tempArr[0]);
        int month = Integer.parseInt(tempArr[1]);
        int day = Integer.parseInt(tempArr[2]);
        Calendar calendar = Calendar.getInstance();
        if (type == 1) {
            year = year + 2;
        } else {
            year = year - 1;
        }
        if (month == 2) {
            if (day >= 28) {
                calendar.set(year, 2, 1);
                calendar.add(Calendar.DATE, -1);
            } else {
                calendar.set(year, month - 1, day);
            }
        } else {
            calendar.set(year, month - 1, day);
        }
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date mydate = calendar.getTime();
        return format.format(mydate);


    }


}
