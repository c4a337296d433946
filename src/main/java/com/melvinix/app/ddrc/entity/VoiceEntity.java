/*
 * Serializable pair of a ringtone's display name, which VoiceAdapter compares to mark the
 * selection, and its url; both are stored unchecked.
 */
package com.melvinix.app.ddrc.entity;

import java.io.Serializable;

/**
 * 提醒铃声，url 是 assets 里的文件名
 */
public class VoiceEntity implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
