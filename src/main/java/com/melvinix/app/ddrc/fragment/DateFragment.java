/*
 * Lists the entries returned by this tab's dao query in a paged RecyclerView with pull-to-refresh
 * and load-more, and a long press deletes one. getDatas is the one load path: page 0 replaces the
 * rows and later pages append to them. The page counter and loadFlag it sets control whether
 * scrolling fetches more. A delete here raises REFULSH_ALL so the all-entries tab reloads. This
 * tab reloads itself when REFULSH_DATE is found set on resume or when it becomes visible.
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

/**
 * Description 记事类型
 */
public class DateFragment extends BaseLazyFragment{

    /**
     * Assigned by DateFragment$$ViewBinder, which writes these fields directly, so they cannot be
     * private.
     */
    @Bind(R.id.main_common_list)
    RecyclerView rv_list;
    @Bind(R.id.main_common_swipe)
    SwipeRefreshLayout rv_layout;
    @Bind(R.id.main_common_no)
    TextView tv_none;
    private TimeAdapter adapter;
    /**
     * Next page index to request; it advances only after a page that returned rows and is reset to
     * 0 for full reloads.
     */
    private int page=0;
    /**
     * Mirrors the last page's more-rows flag and is forced false on an empty or missing page.
     */
    private boolean loadFlag = true;
    private DeletePopWindow deletePop;
    private List<TimeEntity> list = new ArrayList<>();


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void loadData() {
        // Unlike AllFragment, this load does not start TimeService.
        getDatas();
    }


    @Override
    public void initListener() {
        rv_layout.setColorSchemeColors(Color.RED);
        rv_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page at 0, getDatas clears the list before fetching the first page again.
                page=0;
                getDatas();
            }
        });
        rv_list.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // load states: 1 loading, 2 complete, 3 end
                if(loadFlag){
                    // Shows the loading footer, then runs the next query directly.
                    adapter.setLoadState(1);
                    getDatas();
                }else{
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

    private void commonLoadData(){
        // Set by AllFragment when it deletes an entry of type 2, and cleared here before the
        // reload so it triggers once.
        boolean flag=SPUtil.getInstance().getBooleanByShared("REFULSH_DATE",false);
        // Skips while the views are unbound, and the flag then stays set for a later check; this
        // reload does not scroll back to the top.
        if(flag&&rv_list!=null){
            SPUtil.getInstance().putBooleanByShared("REFULSH_DATE",false);
            page=0;
            getDatas();
        }
    }


    private void getDatas(){
        SQLiteDao dao = new SQLiteDao(getActivity());
        // Fetches the page at the current index for this tab's query.
        TimePageEntity entity = dao.findDataByPage(2,page, 1);
        // A page-0 fetch starts from an empty list; later pages add to what is shown.
        if(page==0&&!SetUtil.listIsEmpty(list)){
            list.clear();
        }
        if(entity!=null){
            loadFlag = entity.isHaveMore();
            List<TimeEntity> data = entity.getList();
            if(!SetUtil.listIsEmpty(data)){
                tv_none.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                for(int i=0;i<data.size();i++){
                    list.add(data.get(i));
                }
                // Example: after the first fetch page is 1; a refresh sets it to 0 again and the
                // list is rebuilt.
                page++;
                // The first non-empty load creates the adapter and layout manager; later ones set
                // footer state 2.
                if(adapter==null){
                    adapter=new TimeAdapter(getActivity(),list,true);
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    rv_list.setLayoutManager(manager);
                    rv_list.setAdapter(adapter);
                }else{
                    adapter.setLoadState(2);
                }
                // Reattached on every non-empty load; a click opens CheckActivity with the clicked
                // entry's id.
                adapter.setItemClickListener(new TimeAdapter.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        UIUtil.activityToActivity(getActivity(), CheckActivity.class,list.get(position).getId());
                    }
                });
                adapter.setItemLongClickListener(new TimeAdapter.ItemLongClickListener() {
                    @Override
                    public void itemLongClick(int position) {
                        showDeletePop(position);
                    }
                });
            }else{
                loadFlag=false;
                // An empty page shows the empty message only if no rows were loaded yet.
                if(page==0){
                    tv_none.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }
        }else{
            loadFlag=false;
            if(page==0){
                tv_none.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        }
        // Stops the refresh spinner in every outcome.
        if(rv_layout!=null&&rv_layout.isRefreshing()){
            rv_layout.setRefreshing(false);
        }
    }



    private void showDeletePop(final int position){
        deletePop=new DeletePopWindow(getActivity(),new PopCallBack() {
            @Override
            public void clickView(int result) {
                //删除数据库
                SPUtil.getInstance().putBooleanByShared("REFULSH_ALL",true);
                // The calendar and database removals read the entry before it is removed from the
                // list, so this order must stay.
                CalendarUtil.deleteAccountData(getActivity(),list.get(position));
                SQLiteDao dao = new SQLiteDao(getActivity());
                dao.delete(list.get(position).getId());
                list.remove(position);
                adapter.deleteData(position);
                adapter.setLoadState(2);
                // After the last row is deleted, a reload from page 0 pulls in remaining rows or
                // shows the empty state.
                if(list.isEmpty()){
                    page=0;
                    getDatas();
                }
                // Broadcasts a widget update, so the home-screen widget can refresh after the
                // deletion.
                Intent intent = new Intent(getActivity(),MyAppWidgetProvider.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                getActivity().sendBroadcast(intent);
                if(deletePop!=null&&deletePop.isShowing()){
                    deletePop.dismiss();
                }
            }

            @Override
            public void closePopView() {
                if(deletePop!=null&&deletePop.isShowing()){
                    deletePop.dismiss();
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the REFULSH_DATE check when this tab becomes visible, as well as on resume.
        if(isVisibleToUser){
            commonLoadData();
        }
    }

}
