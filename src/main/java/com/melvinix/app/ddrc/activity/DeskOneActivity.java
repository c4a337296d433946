/*
 * Widget configuration screen: it lists entries loaded page by page from SQLite into a
 * RecyclerView and grows the list as the user scrolls. When an entry is tapped, it fills the
 * widget's RemoteViews, hands the host the widget id and closes. The scroll listener and getDatas
 * share page, loadFlag and list, so each load appends the next page. Loading stops once a load
 * returns nothing or reports no more.
 */
package com.melvinix.app.ddrc.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.adapter.TimeOneAdapter;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.entity.TimePageEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.SetUtil;
import com.melvinix.app.ddrc.view.RecyclerOnScrollListener;
import com.melvinix.app.ddrc.widget.OneAppWidgetProvider;

import java.util.ArrayList;
import java.util.List;

public class DeskOneActivity extends AppCompatActivity{

    /**
     * Index of the next page to request; rises by one after each load that returns rows.
     */
    private int page = 0;

    /**
     * Whether another page may exist; taken from isHaveMore and cleared when a load comes back
     * empty or null.
     */
    private boolean loadFlag = true;

    @Bind(R.id.desk_one_list)
    RecyclerView rv_list;

    @Bind(R.id.desk_one_no)
    TextView tv_none;

    private TimeOneAdapter adapter;

    private List<TimeEntity> list = new ArrayList<>();

    /**
     * Stays invalid unless the launching intent carries a widget id.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Set first so that leaving the screen without a choice reports a cancelled result to the
        // widget host.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_desk_one);
        ButterKnife.bind(this);
        initListener();
        getDatas();

        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        // With no extras the id stays invalid and the check below closes the screen.
        if(extras != null)
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        if(appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
            finish();

    }

    public void initListener(){
        rv_list.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Sets load state 1 before fetching; when no more pages are expected it sets state
                // 3 instead and queries nothing.
                if(loadFlag) {
                    adapter.setLoadState(1);
                    getDatas();
                }
                else adapter.setLoadState(3);
            }
        });
    }

    private void getDatas(){
        SQLiteDao dao = new SQLiteDao(this);
        TimePageEntity entity = dao.findDataByPage(-1, page, 1);
        // Only the first page replaces earlier contents; later pages are appended.
        if(page == 0 && !SetUtil.listIsEmpty(list))
            list.clear();
        if(entity != null){
            loadFlag = entity.isHaveMore();
            List<TimeEntity> data = entity.getList();
            if(!SetUtil.listIsEmpty(data)){
                tv_none.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                for(int i = 0; i < data.size(); i++)
                    list.add(data.get(i));
                // The page advances only when rows arrived; an empty result clears loadFlag, so
                // later scrolls query nothing.
                page++;
                // The adapter and layout manager are created on the first non-empty load; after
                // that the adapter is only moved to load state 2.
                if(adapter == null) {
                    adapter = new TimeOneAdapter(this, list);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    rv_list.setLayoutManager(layoutManager);
                    rv_list.setAdapter(adapter);
                }
                else adapter.setLoadState(2);
                // The click listener is set again on each load, and the position it receives
                // indexes this activity's list.
                adapter.setItemClickListener(new TimeOneAdapter.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        clickItemView(list.get(position));
                    }
                });
            } else {
                loadFlag = false;
                // Only an empty first page swaps the list for the empty-state text; an empty later
                // page leaves the rows already shown in place.
                if(page == 0) {
                    tv_none.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }
        } else{
            loadFlag = false;
            if(page == 0) {
                tv_none.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        }
    }

    private void clickItemView(TimeEntity entity){
        // Publishes the chosen id through the provider's static field before the widget is drawn.
        OneAppWidgetProvider.wid_one_id = entity.getId();
        // A stored flag of 1 picks the blue background, 2 green, and any other value, including
        // the default 0, red.
        int flag =  SPUtil.getInstance().getIntByShared("WINDOW_FLAG2", 0);
        SQLiteDao dao = new SQLiteDao(this);
        dao.addOneData(entity);
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.widget_layout_one);
        if(flag == 1)
            rv.setImageViewResource(R.id.widget_one_bg, R.drawable.lr_blue_circle);
        else if(flag == 2)
            rv.setImageViewResource(R.id.widget_one_bg, R.drawable.lr_green_circle);
        else rv.setImageViewResource(R.id.widget_one_bg, R.drawable.lr_red_circle);
        rv.setTextViewText(R.id.widget_one_title, entity.getContent());
        // An entry dated today shows the literal text and hides the tip; any other date shows a
        // day count with the tip visible.
        if(entity.getTime1().equals(DateUtil.getDate())){
            rv.setTextViewText(R.id.widget_one_day, "今天");
            rv.setViewVisibility(R.id.widget_one_tip, View.GONE);
        }
        else{
            // Both strings join a date with the entry's time2, today's date against time1, so the
            // two moments differ only by date.
            String sTime = DateUtil.getDate() + " " + entity.getTime2();
            String eTime = entity.getTime1() + " " + entity.getTime2();
            rv.setTextViewText(R.id.widget_one_day, String.valueOf(DateUtil.compareTwoDay(sTime, eTime)));
            rv.setViewVisibility(R.id.widget_one_tip, View.VISIBLE);
        }
        rv.setTextViewText(R.id.widget_one_date, entity.getTime1() + " " + entity.getWeeks());

        Intent jIntent = new Intent(this, OneAppWidgetProvider.class);
        jIntent.setAction("one_jump");
        jIntent.putExtra("one_jump_data", entity.getId());
        // The widget id as request code gives each widget its own PendingIntent, so its extras carry
        // this widget's entry id.
        PendingIntent pendingJumpIntent = PendingIntent.getBroadcast(this, appWidgetId, jIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_one_jump, pendingJumpIntent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
        // Returning RESULT_OK with the widget id tells the host the configuration succeeded,
        // replacing the cancelled result set in onCreate.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
