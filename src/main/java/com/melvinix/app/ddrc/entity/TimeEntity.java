/*
 * Serializable record of one reminder row: an id, text fields, reminder timing kept as strings,
 * and integer codes for type, repeat mode and early notice. All are exposed through plain getters
 * and setters with no checks or conversions.
 */
package com.melvinix.app.ddrc.entity;

import java.io.Serializable;

/**
 * Serializable lets a whole entry be passed between Android components, for example as an Intent
 * extra.
 */
public class TimeEntity implements Serializable{
    /**
     *id
     */
    private int id;
    /**
            text	内容
    */
    private String content;
    /**
            location	地址
    */
    private String address;
    /**
            remark	备注
    */
    private String remark;
    /**
            time1	提醒时间戳（不为0，有此功能）
    */
    private String time1;
    /**
            week	重复星期
    */
    private String weeks;
    /**
            repeace	间隔天
    */
    private String time2;
    /**
            type	类型（1动态，2时间，3任务
    */
    private int type;
    /**
     * 重复模式，1每年，2每季度，3每月，4每周，5每天，6只提醒一次
     */
    private int repace;
    /**
         * 是否提前提醒，0-不提前，1-提前半小时，2－提前一小时
     */
    private int tip;
    /**
         * 唤醒，false－不唤醒，true－唤醒
     */
    private String wake;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returned as the stored string; callers that need a number must parse it themselves.
     */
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

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    /**
     * When deleting, AllFragment maps 1 to its live refresh flag, 2 to its date refresh flag and
     * any other value to the work flag.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRepace() {
        return repace;
    }

    /**
     * Any int is accepted; nothing here limits the value to the documented codes.
     */
    public void setRepace(int repace) {
        this.repace = repace;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    /**
     * Kept as text rather than boolean, so a caller comparing it must match the stored string.
     */
    public String getWake() {
        return wake;
    }

    public void setWake(String wake) {
        this.wake = wake;
    }
}
