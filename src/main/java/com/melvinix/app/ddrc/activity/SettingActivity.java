/*
 * Shows the settings menu. initView sets the title from a string resource, and every row id listed
 * in the click annotation routes through clickView, which either finishes on back or opens the
 * matching screen through UIUtil.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.util.UIUtil;

public class SettingActivity extends BaseActivity {

	@Bind(R.id.common_back)
	RelativeLayout rl_back;
	@Bind(R.id.commmon_title)
	TextView tv_title;
	
	@Bind(R.id.set_desk)
	LinearLayout ll_desk;
	@Bind(R.id.set_hist)
	LinearLayout ll_hist;
	@Bind(R.id.set_opin)
	LinearLayout ll_opin;
	@Bind(R.id.set_update)
	LinearLayout ll_update;
	
	@Override
	protected int provideContentViewId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initView() {
		tv_title.setText(UIUtil.getString(R.string.word_set_title));
	}
	
	/**
	 * Each id here needs a case below, or the tap falls into default and does nothing. For
	 * example, a tap on set_hist starts HistoryActivity while this screen stays on the stack,
	 * because only common_back calls finish.
	 */
	@OnClick({R.id.common_back
			  ,R.id.set_ll_clock
			  ,R.id.set_desk
			  ,R.id.set_hist
			  ,R.id.set_opin
			  ,R.id.set_update})
	public void clickView(View view){
		switch (view.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.set_ll_clock:
			UIUtil.activityToActivity(this, VoiceActivity.class);
			break;
		case R.id.set_desk:
			UIUtil.activityToActivity(SettingActivity.this, DeskActivity.class);
			break;
		case R.id.set_hist:
			UIUtil.activityToActivity(SettingActivity.this, HistoryActivity.class);
			break;
		case R.id.set_opin:
			UIUtil.activityToActivity(SettingActivity.this, OpinionActivity.class);
			break;
		case R.id.set_update:
			UIUtil.activityToActivity(SettingActivity.this, UpdateActivity.class);
			break;
		default:
			break;
		}
	}

}
