/*
 * Shows reminder entries in a RecyclerView, followed by one extra footer row whose text follows
 * loadState. Each entry row shows the content, the date with its weekday and the time. When flag
 * is set, the row also shows how many days remain until the entry's date. Clicks and long clicks
 * are reported to the listeners by adapter position. The caller owns the list, changes it itself,
 * and then calls setLoadState or deleteData so the view refreshes.
 */
package com.melvinix.app.ddrc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.UIUtil;

import java.util.List;

/**
 * 提醒列表，最后一行是加载状态。flag 为 true 时显示距今天数
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position list.size() is the footer and every lower position is an entry; with 4 entries,
     * positions 0 to 3 are items and 4 is the footer.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    private Context context;
    private List<TimeEntity> list;
    /**
     * When true, onBindViewHolder fills tv_day with the days left; when false, tv_day is hidden.
     */
    private boolean flag;
    /**
     * 1 正在加载，2 加载完成，3 没有更多
     */
    private int loadState = 2;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public TimeAdapter(Context context, List<TimeEntity> list, boolean flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOT : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOT) {
            return new FootHolder(inflater.inflate(R.layout.item_foot, parent, false));
        }
        // Listeners are attached once per holder and read the position at click time, so a
        // recycled or shifted row reports its current index. NO_POSITION, seen while a change is
        // still pending, is ignored.
        final TimeHolder holder = new TimeHolder(inflater.inflate(R.layout.item_time, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.itemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemLongClickListener.itemLongClick(position);
                    // The long press is consumed only when a listener handled it; otherwise
                    // returning false lets it fall through.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootHolder) {
            TextView tv_foot = ((FootHolder) holder).tv_foot;
            // States 1 and 3 have their own text; 2 and any other value show the load-more text.
            if (loadState == 1) {
                tv_foot.setText(UIUtil.getString(R.string.list_loading));
            } else if (loadState == 3) {
                tv_foot.setText(UIUtil.getString(R.string.list_no_more));
            } else {
                tv_foot.setText(UIUtil.getString(R.string.list_load_more));
            }
            return;
        }
        TimeHolder timeHolder = (TimeHolder) holder;
        TimeEntity entity = list.get(position);
        timeHolder.tv_content.setText(entity.getContent());
        timeHolder.tv_date.setText(entity.getTime1() + " " + entity.getWeeks());
        timeHolder.tv_time.setText(entity.getTime2());
        if (flag) {
            timeHolder.tv_day.setVisibility(View.VISIBLE);
            // 同一时刻比较，天数只取决于日期
            String sTime = DateUtil.getDate() + " " + entity.getTime2();
            String eTime = entity.getTime1() + " " + entity.getTime2();
            // Both strings carry the same clock time, so only the dates differ. Any result below
            // 1, zero or negative, shows the today word; a result of 3 shows the day-left text
            // formatted with 3.
            int day = DateUtil.compareTwoDay(sTime, eTime);
            if (day < 1) {
                timeHolder.tv_day.setText(UIUtil.getString(R.string.word_today));
            } else {
                timeHolder.tv_day.setText(String.format(UIUtil.getString(R.string.list_day_left), day));
            }
        } else {
            timeHolder.tv_day.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list for the footer, so an empty list still shows a single footer row.
        return list.size() + 1;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, entries as well as the footer.
        notifyDataSetChanged();
    }

    /**
     * 调用者已从列表里删除这一项
     */
    public void deleteData(int position) {
        // Items after position, footer included, move up by one in the view.
        notifyItemRemoved(position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }

    public interface ItemLongClickListener {
        void itemLongClick(int position);
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_date;
        TextView tv_time;
        TextView tv_day;

        TimeHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.item_time_content);
            tv_date = (TextView) itemView.findViewById(R.id.item_time_date);
            tv_time = (TextView) itemView.findViewById(R.id.item_time_time);
            tv_day = (TextView) itemView.findViewById(R.id.item_time_day);
        }
    }

    static class FootHolder extends RecyclerView.ViewHolder {
        TextView tv_foot;

        FootHolder(View itemView) {
            super(itemView);
            tv_foot = (TextView) itemView.findViewById(R.id.item_foot_text);
        }
    }
}
