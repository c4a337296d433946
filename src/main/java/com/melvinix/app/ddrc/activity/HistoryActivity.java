/*
 * History screen: it pages through stored entries into a RecyclerView, or, after a search, pages
 * through entries that match the typed text or date. Both paths feed commonMethod, which owns the
 * shared page counter, loadFlag and list. It replaces content on page 0 and appends after that.
 * The scroll listener reuses searchCondition, so further pages follow whichever query ran last,
 * and starting a search resets page to 0.
 */
package com.melvinix.app.ddrc.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.adapter.TimeAdapter;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.entity.TimePageEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SetUtil;
import com.melvinix.app.ddrc.util.UIUtil;
import com.melvinix.app.ddrc.view.RecyclerOnScrollListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryActivity extends BaseActivity {

    /**
     * Next page index to request; reset to 0 by a new search and raised after each page that
     * returns rows.
     */
    private int page = 0;

    /**
     * Whether the scroll listener should fetch another page; set from isHaveMore and cleared by an
     * empty page.
     */
    private boolean loadFlag = true;

    /** The last search, so later pages keep its condition; null while browsing. */
    private String searchCondition;

    @Bind(R.id.common_back)
    RelativeLayout rl_back;

    @Bind(R.id.commmon_title)
    TextView tv_title;

    @Bind(R.id.history_content)
    EditText et_content;

    @Bind(R.id.history_search)
    RelativeLayout rl_search;

    @Bind(R.id.history_list)
    RecyclerView rv_list;

    private TimeAdapter adapter;

    private List<TimeEntity> list = new ArrayList<>();

    @Bind(R.id.history_hint)
    TextView tv_hint;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {
        tv_title.setText(UIUtil.getString(R.string.word_set_hist));
    }

    @Override
    public void initListener() {
        rv_list.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if(loadFlag) {
                    adapter.setLoadState(1);
                    // A null condition means browsing, so the plain page query is used.
                    if (searchCondition == null) getDatas();
                    else getConditionDatas(searchCondition);
                }
                else adapter.setLoadState(3);
            }
        });
    }

    @Override
    public void initData() {
        getDatas();
    }

    @OnClick({R.id.common_back, R.id.history_search})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.common_back:
                finish();
                break;
            case R.id.history_search:
                // Blank or whitespace-only input shows a tip and leaves the current results and
                // page untouched.
                String condition = et_content.getText().toString().trim();
                if(!TextUtils.isEmpty(condition)) {
                    // Resetting page before querying makes commonMethod clear the old results
                    // instead of appending to them.
                    page = 0;
                    searchCondition = condition;
                    getConditionDatas(condition);
                }
                else UIUtil.showTip(UIUtil.getString(R.string.word_hist_none));
                break;
        }
    }

    private void getDatas(){
        SQLiteDao dao = new SQLiteDao(this);
        TimePageEntity entity = dao.findDataByPage(-1, page, 0);
        commonMethod(entity, UIUtil.getString(R.string.word_hist_no_data));
    }

    private void getConditionDatas(String condition){
        // Matches a date such as 2024-05-01; anything else goes straight to the condition query
        // with mode 1.
        Pattern pattern = Pattern.compile("^[0-9]{4}-[0-9]{2}-[0-9]{2}$");
        Matcher matcher = pattern.matcher(condition);
        SQLiteDao dao = new SQLiteDao(this);
        // For a date-shaped condition, only a date that compares below zero against today at
        // midnight is queried, with mode 0; otherwise no query runs and the list stays as it was.
        if(matcher.matches()) {
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                String sTime = DateUtil.getDate() + " 00:00";
                String eTime = condition + " 00:00";
                // Parsing the midnight string acts as a check; if it or the comparison throws, the
                // catch falls back to the mode 1 condition query.
                simpleDateFormat.parse(eTime);
                if(DateUtil.compareTwoDay(sTime, eTime) < 0){
                    TimePageEntity entity = dao.findDataByCondition(condition, page, 0);
                    commonMethod(entity, UIUtil.getString(R.string.word_hist_no_search));
                }
            } catch (Exception e) {
                e.printStackTrace();
                TimePageEntity entity = dao.findDataByCondition(condition, page, 1);
                commonMethod(entity, UIUtil.getString(R.string.word_hist_no_search));
            }
        } else{
            TimePageEntity entity = dao.findDataByCondition(condition, page, 1);
            commonMethod(entity, UIUtil.getString(R.string.word_hist_no_search));
        }
    }

    private void commonMethod(TimePageEntity entity, String tip){
        // A null entity leaves the list, page and loadFlag unchanged.
        if(entity != null){
            loadFlag = entity.isHaveMore();
            List<TimeEntity> data = entity.getList();
            // On page 0 the list is cleared and then either refilled or replaced by the hint. For
            // example, a first result of ten rows fills the list and moves page to 1, so the next
            // scroll asks for page 1 with the same query.
            if(page == 0) {
                if (!SetUtil.listIsEmpty(list))
                    list.clear();
                if (!SetUtil.listIsEmpty(data)) {
                    tv_hint.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.size(); i++)
                        list.add(data.get(i));
                    page++;
                    if (adapter == null) {
                        adapter = new TimeAdapter(this, list, false);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        rv_list.setLayoutManager(layoutManager);
                        rv_list.setAdapter(adapter);
                    } else adapter.setLoadState(2);
                } else {
                    loadFlag = false;
                    tv_hint.setText(tip);
                    rv_list.setVisibility(View.GONE);
                    tv_hint.setVisibility(View.VISIBLE);
                }
            } else{
                if(!SetUtil.listIsEmpty(data)){
                    for(int i = 0; i < data.size(); i++)
                        list.add(data.get(i));
                    page++;
                    adapter.setLoadState(2);
                } else loadFlag = false;
            }
        }
    }
}
