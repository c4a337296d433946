/*
 * Is TimeAdapter with the days-left display always turned on and nothing else changed.
 */
package com.melvinix.app.ddrc.adapter;

import android.content.Context;

import com.melvinix.app.ddrc.entity.TimeEntity;

import java.util.List;

/**
 * 单个小部件选择提醒的列表，同 TimeAdapter，只有点击
 */
public class TimeOneAdapter extends TimeAdapter {

    public TimeOneAdapter(Context context, List<TimeEntity> list) {
        super(context, list, true);
    }
}
