/*
 * Shows the installed version and checks a remote service for a newer one. initData reads the
 * current version, writes it to the first label and starts an asynchronous request. The callback
 * either stores the download url and shows the commit button, or shows a no-update message and
 * hides the button. A tap on commit opens the stored url or, if none has been stored, shows an
 * error tip.
 */
package com.melvinix.app.ddrc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.interfaces.ResultCallback;
import com.melvinix.app.ddrc.response.UpdateResponse;
import com.melvinix.app.ddrc.util.CommonUtil;
import com.melvinix.app.ddrc.util.GsonUtil;
import com.melvinix.app.ddrc.util.OkHttpUtil;
import com.melvinix.app.ddrc.util.UIUtil;
import com.melvinix.app.ddrc.util.VersionUtil;

public class UpdateActivity extends BaseActivity {

	@Bind(R.id.common_back)
	RelativeLayout rl_back;
	@Bind(R.id.commmon_title)
	TextView tv_title;
	@Bind(R.id.update_number1)
	TextView tv_num1;
	@Bind(R.id.update_number2)
	TextView tv_num2;
	@Bind(R.id.update_commit)
	TextView tv_commit;
	
	/**
	 * Stays empty until a newer version is reported; clickView relies on this to choose between
	 * opening the link and showing an error.
	 */
	private String updateUrl = "";
	/**
	 * Compared part by part, so "1.10" ranks above "1.9".
	 */
	private String version = "1.0";
	
	@Override
	protected int provideContentViewId() {
		return R.layout.activity_update;
	}

	@Override
	public void initView() {
		tv_title.setText(UIUtil.getString(R.string.word_set_update));
	}

	@Override
	public void initData() {
		// 获取当前版本
		version = CommonUtil.getAppVersion();
		// 设置值
		tv_num1.setText("V"+version);
		// 检查跟新
		checkAppUpdate();
	}
	
	/**
	 * The current version is sent in the query, so it must be read before this runs; with version
	 * 1.0 the query carries version=1.0.
	 */
	private void checkAppUpdate() {
		// 请求最新的版本
		String url = "https://update.example/getDownUrl.aspx" + "?apptype=2&version="
				+ version + "&appcode=DDRCH";
		OkHttpUtil.getInstance().requestByAsynGet(url,
				null, new ResultCallback() {

					@Override
					public void requestSuccess(Object result) {
						String temp = (String) result;
						UpdateResponse response = GsonUtil.stringToBean(temp,UpdateResponse.class);
						// A reply that fails to parse, or that lacks either the url or the
						// version, is handled the same way as no update.
						if(response == null || TextUtils.isEmpty(response.getUrl()) ||
								TextUtils.isEmpty(response.getVersion())){
							tv_num2.setText(UIUtil.getString(R.string.word_update_word1));
							tv_commit.setVisibility(View.GONE);
						}else{
							// Compared part by part, so 1.10 is newer than 1.9 and 1.2.3 newer
							// than 1.2.
							if(VersionUtil.isNewerVersion(response.getVersion(), version)){
								updateUrl = response.getUrl();
								tv_num2.setText("V"+response.getVersion());
								tv_commit.setVisibility(View.VISIBLE);
							}else{
								tv_num2.setText(UIUtil.getString(R.string.word_update_word1));
								tv_commit.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void requestFail(String result) {
						// A failed request also reads as no update and leaves updateUrl unchanged.
						tv_num2.setText(UIUtil.getString(R.string.word_update_word1));
						tv_commit.setVisibility(View.GONE);
					}
				});
	}
	
	@OnClick({R.id.common_back
			  ,R.id.update_commit})
	public void clickView(View view){
		switch (view.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.update_commit:
			if(!TextUtils.isEmpty(updateUrl)){
				UIUtil.openChromSite(this, updateUrl);
			}else{
				UIUtil.showTip(UIUtil.getString(R.string.word_update_error));
			}
			break;
		default:
			break;
		}
	}

}
