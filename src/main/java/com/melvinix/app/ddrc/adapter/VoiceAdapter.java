/*
 * Lists ringtone entries and marks the one whose name equals the stored name with a highlight
 * color and a visible check image. A click reports the row's current adapter position to the
 * listener. The caller decides what becomes selected and passes the new list and name through
 * setData.
 */
package com.melvinix.app.ddrc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.entity.VoiceEntity;
import com.melvinix.app.ddrc.util.UIUtil;

import java.util.List;

/**
 * 铃声列表，选中的一项打勾并变色
 */
public class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.VoiceHolder> {

    private Context context;
    private List<VoiceEntity> list;
    /**
     * Name of the selected entry; if no entry's name equals it, nothing is marked.
     */
    private String name;
    private ItemClickListener itemClickListener;

    public VoiceAdapter(Context context, List<VoiceEntity> list, String name) {
        this.context = context;
        this.list = list;
        this.name = name;
    }

    /**
     * Only swaps the fields; the caller must notify the adapter afterwards for the rows to redraw.
     */
    public void setData(List<VoiceEntity> list, String name) {
        this.list = list;
        this.name = name;
    }

    @Override
    public VoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The position is read at click time, and NO_POSITION during a pending change is skipped.
        final VoiceHolder holder = new VoiceHolder(LayoutInflater.from(context).inflate(R.layout.item_voice, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.itemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VoiceHolder holder, int position) {
        String itemName = list.get(position).getName();
        holder.tv_name.setText(itemName);
        // Both branches set color and visibility because holders are reused. INVISIBLE, unlike
        // GONE, keeps the check's space so every name lines up the same.
        if (itemName.equals(name)) {
            holder.tv_name.setTextColor(UIUtil.getColor(R.color.list_voice_selected));
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(UIUtil.getColor(R.color.color_black_text));
            holder.iv_check.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }

    static class VoiceHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_check;

        VoiceHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_voice_name);
            iv_check = (ImageView) itemView.findViewById(R.id.item_voice_check);
        }
    }
}
