/*
 * Serializable holder for one repeating entry's next occurrence. number, time1, weeks and wake are
 * stored exactly as given, with no checks; the strings stay null until set.
 */
package com.melvinix.app.ddrc.entity;

import java.io.Serializable;

/**
 * 重复提醒的下一次日期，number 是 time_table 的 id
 */
public class ReTimeEntity implements Serializable {
    private int number;
    private String time1;
    private String weeks;
    private String wake;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getWake() {
        return wake;
    }

    public void setWake(String wake) {
        this.wake = wake;
    }
}
