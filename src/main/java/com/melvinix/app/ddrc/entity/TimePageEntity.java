/*
 * Holds one page of TimeEntity rows and a more-pages flag. Both are set and read without checks,
 * and list stays null until setList is called.
 */
package com.melvinix.app.ddrc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一页数据，haveMore 表示后面还有页
 */
public class TimePageEntity implements Serializable {
    private boolean haveMore;
    private List<TimeEntity> list;

    public boolean isHaveMore() {
        return haveMore;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }

    public List<TimeEntity> getList() {
        return list;
    }

    public void setList(List<TimeEntity> list) {
        this.list = list;
    }
}
