/*
 * Lists TimeEntity rows from SQLiteDao page by page, passing 0 as the first argument to
 * findDataByPage where LiveFragment passes 1, and shows a text when nothing is loaded. getDatas is
 * the one loader, called by lazy loading, pull-to-refresh, scroll-to-end, deletion, and the
 * REFULSH_WORK flag checked in onResume and when the tab becomes visible. page, loadFlag and list
 * carry state between those calls, and resetting page to 0 restarts from the first page. A tap
 * opens CheckActivity for the row's id, and a long press builds a delete popup whose confirmation
 * removes the row everywhere and refreshes the app widget.
 */
package com.melvinix.app.ddrc.fragment;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.activity.CheckActivity;
import com.melvinix.app.ddrc.adapter.TimeAdapter;
import com.melvinix.app.ddrc.base.BaseLazyFragment;
import com.melvinix.app.ddrc.date.CalendarUtil;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.entity.TimePageEntity;
import com.melvinix.app.ddrc.interfaces.PopCallBack;
import com.melvinix.app.ddrc.popwindow.DeletePopWindow;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.SetUtil;
import com.melvinix.app.ddrc.util.UIUtil;
import com.melvinix.app.ddrc.view.RecyclerOnScrollListener;
import com.melvinix.app.ddrc.widget.MyAppWidgetProvider;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseLazyFragment {


    @Bind(R.id.main_common_swipe)
    SwipeRefreshLayout rv_layout;
    @Bind(R.id.main_common_list)
    RecyclerView rv_list;
    @Bind(R.id.main_common_no)
    TextView tv_none;

    private TimeAdapter adapter;
    private DeletePopWindow deletePop;

    /**
     * Pages already appended and the next index to fetch; it grows by one per non-empty result, so
     * after three such loads the query asks for page 3.
     */
    private int page = 0;
    /**
     * Mirrors isHaveMore of the last result, or false after an empty or null one, and gates
     * onLoadMore.
     */
    private boolean loadFlag = true;

    /**
     * Passed to the adapter on creation; handlers look rows up here by position.
     */
    private List<TimeEntity> list = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void loadData() {
        getDatas();
    }

    @Override
    public void initListener() {
        rv_layout.setColorSchemeColors(Color.RED);
        rv_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero page makes getDatas drop the current rows and load from the start.
                page = 0;
                getDatas();
            }
        });

        rv_list.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if(loadFlag) {
                    adapter.setLoadState(1);
                    getDatas();
                } else {
                    adapter.setLoadState(3);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        commonLoadData();
    }

    private void commonLoadData() {
        boolean flag = SPUtil.getInstance().getBooleanByShared("REFULSH_WORK", false);
        // Guards against running before the views exist, since setUserVisibleHint may be called
        // first; the flag is cleared only when the reload actually runs.
        if(flag && rv_list != null) {
            SPUtil.getInstance().putBooleanByShared("REFULSH_WORK", false);
            page = 0;
            getDatas();
        }
    }

    private void getDatas() {
        SQLiteDao dao = new SQLiteDao(getActivity());
        TimePageEntity entity = dao.findDataByPage(0, page, 1);

        // The clear runs regardless of the query result, so a first page with no rows leaves list
        // empty.
        if(page == 0 && !SetUtil.listIsEmpty(list)) {
            list.clear();
        }

        if(entity != null) {
            loadFlag = entity.isHaveMore();
            List<TimeEntity> data = entity.getList();
            if(!SetUtil.listIsEmpty(data)) {
                tv_none.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                for(int i=0;i<data.size();i++) {
                    list.add(data.get(i));
                }
                // Incremented only on a non-empty page, so the next request reuses the same index
                // after an empty one.
                page++;
                // First load wires up the adapter and layout manager; later loads only update its
                // load state.
                if(adapter == null) {
                    adapter = new TimeAdapter(getActivity(), list, true);
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    rv_list.setLayoutManager(manager);
                    rv_list.setAdapter(adapter);
                } else {
                    adapter.setLoadState(2);
                }
                // Re-registered on each non-empty load; list is read at click time, so the
                // position maps to the current row.
                adapter.setItemClickListener(new TimeAdapter.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        UIUtil.activityToActivity(getActivity(), CheckActivity.class, list.get(position).getId());
                    }
                });
                adapter.setItemLongClickListener(new TimeAdapter.ItemLongClickListener() {
                    @Override
                    public void itemLongClick(int position) {
                        showDeletePop(position);
                    }
                });
            } else {
                loadFlag = false;
                // An empty page after earlier rows keeps them visible; only an empty start shows
                // the none text.
                if(page == 0) {
                    tv_none.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }
        } else {
            loadFlag = false;
            if(page == 0) {
                tv_none.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        }

        // Ends the pull-to-refresh animation after any load.
        if(rv_layout != null && rv_layout.isRefreshing()) {
            rv_layout.setRefreshing(false);
        }
    }

    private void showDeletePop(final int position) {
        deletePop = new DeletePopWindow(getActivity(), new PopCallBack() {
            @Override
            public void clickView(int result) {
                // Marks the All tab for reload on its next resume or visibility, because it shows
                // this item too.
                SPUtil.getInstance().putBooleanByShared("REFULSH_ALL", true);
                // The row is fetched from list for the calendar and database deletes before it is
                // removed, because removal shifts positions.
                CalendarUtil.deleteAccountData(getActivity(), list.get(position));
                SQLiteDao dao = new SQLiteDao(getActivity());
                dao.delete(list.get(position).getId());
                list.remove(position);
                adapter.deleteData(position);
                adapter.setLoadState(2);
                // Removing the final row triggers a reload from page 0, which shows the empty text
                // if no rows remain.
                if(list.isEmpty()) {
                    page = 0;
                    getDatas();
                }
                // Sends ACTION_APPWIDGET_UPDATE directly to MyAppWidgetProvider so the widget
                // updates after the delete.
                Intent intent = new Intent(getActivity(),MyAppWidgetProvider.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                getActivity().sendBroadcast(intent);
                if(deletePop != null && deletePop.isShowing()) {
                    deletePop.dismiss();
                }
            }

            @Override
            public void closePopView() {
                if(deletePop != null && deletePop.isShowing()) {
                    deletePop.dismiss();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility triggers the same flag check as onResume.
        if(isVisibleToUser) {
            commonLoadData();
        }
    }
}
