/*
 * Serializable holder for one calendar event, with every field kept as a string: id, cid, title,
 * address, remark, time, zone and rule. Each field has a plain getter and setter with no checks or
 * conversion, so whatever format the producer writes, such as for time or rule, is kept as is.
 * Unset fields stay null. Being Serializable, it can be put in an Intent extra or a Bundle.
 */
package com.melvinix.app.ddrc.entity;

import java.io.Serializable;

/**
 * 系统日历里的一条事件
 */
public class CalendarEntity implements Serializable {
    private String id;
    private String cid;
    private String title;
    private String address;
    private String remark;
    private String time;
    private String zone;
    private String rule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
