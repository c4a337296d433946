/*
 * Base for the app's screens. onCreate sets the layout, binds views and records the activity in a
 * static list, then runs initView, initListener and initData in that order. The list is shared by
 * every subclass, which lets exitApp close all screens and backToMainActivity close all but
 * MainActivity.
 */
package com.melvinix.app.ddrc.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.melvinix.app.ddrc.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：设置布局、绑定控件，再依次调用 initView、initListener、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        // Binding must follow setContentView because the views are looked up in that layout; the
        // hooks run after it so they can use the bound fields.
        ButterKnife.bind(this);
        activities.add(this);
        initView();
        initListener();
        initData();
    }

    protected abstract int provideContentViewId();

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        // Keeps the shared list limited to activities not yet destroyed.
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * 关闭所有页面
     */
    public static void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 回到首页，关闭首页之上的所有页面
     */
    public void backToMainActivity() {
        for (Activity activity : activities) {
            // Every unfinished screen other than MainActivity, including this one, is finished
            // before MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP.
            if (!(activity instanceof MainActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
