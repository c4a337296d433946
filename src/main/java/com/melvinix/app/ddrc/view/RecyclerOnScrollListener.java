/*
 * Calls onLoadMore when scrolling stops with the last adapter item visible, provided the latest
 * scroll step moved toward the end. The layout manager must be a LinearLayoutManager, since it is
 * cast to one.
 */
package com.melvinix.app.ddrc.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表向下滑到最后一行停下时调用 onLoadMore
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUp = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null) {
            int lastPosition = manager.findLastVisibleItemPosition();
            if (isSlidingUp && lastPosition == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the latest step counts; a final step toward the top, or a step with no vertical
        // movement, leaves it false.
        isSlidingUp = dy > 0;
    }

    public abstract void onLoadMore();
}
