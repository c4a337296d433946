/*
 * Feedback screen where the user types a title and message and taps the right-hand header text to
 * send them. clickView checks that both trimmed fields are non-empty. commitData then builds an
 * ordered parameter map plus a SHA-256-based signature over a query-style string and posts it
 * asynchronously. The screen closes when the response code equals ConstantUtil.REQUEST_CODE.
 */
package com.melvinix.app.ddrc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.interfaces.ResultCallback;
import com.melvinix.app.ddrc.response.CommonResponse;
import com.melvinix.app.ddrc.util.ConstantUtil;
import com.melvinix.app.ddrc.util.FileUtil;
import com.melvinix.app.ddrc.util.OkHttpUtil;
import com.melvinix.app.ddrc.util.SHA256Util;
import com.melvinix.app.ddrc.util.UIUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 意见反馈页面
 */
public class OpinionActivity extends BaseActivity {
    @Bind(R.id.common_back)
    RelativeLayout rl_back;
    @Bind(R.id.commmon_title)
    TextView tv_title;
    @Bind(R.id.commmon_right)
    TextView tv_right;
    @Bind(R.id.opinion_title)
    EditText et_title;
    @Bind(R.id.opinion_content)
    EditText et_content;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_opinion;
    }

    /**
     * Reuses the shared header views for this screen's title and a commit label.
     */
    @Override
    public void initView() {
        tv_title.setText(UIUtil.getString(R.string.word_set_opin));
        tv_right.setText(UIUtil.getString(R.string.word_commit));
    }

    @OnClick({R.id.common_back, R.id.commmon_right})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.commmon_right:
                String title = et_title.getText().toString().trim();
                String content = et_content.getText().toString().trim();
                // Whitespace-only input is empty after trim, so it shows the error tip and sends
                // nothing.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    UIUtil.showTip(UIUtil.getString(R.string.word_opin_error));
                } else {
                    commitData(title, content);
                }
                break;
        }
    }

    /**
     * The timestamp is whole seconds, so getTime() of 12,345 ms gives 12. The token read from
     * token.txt goes into both the signed string and the map only when it is non-empty. The signed
     * string joins the values in a fixed order (Action, optional Token, FeedBackType, Title,
     * Message, AppType, TimeStamp) without encoding, and the result is upper-cased before being
     * sent as Sign. LinkedHashMap keeps the parameters in insertion order.
     */
    private void commitData(String title, String message) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String TimeStamp = String.valueOf(new Date().getTime() / 1000);
        String token = FileUtil.readFileInfo(this, "token", "token.txt");
        String signText = "Action=" + "TempNeedback";
        params.put("Action", "TempNeedback");
        if (!TextUtils.isEmpty(token)) {
            signText += "&Token=" + token;
            params.put("Token", token);
        }
        signText += "&FeedBackType=2&Title=" + title + "&Message=" + message + "&AppType=2&TimeStamp=" + TimeStamp;
        String sign = SHA256Util.Encrypt(signText, "");
        sign = sign.toUpperCase();
        params.put("FeedBackType", "2");
        params.put("Title", title);
        params.put("Message", message);
        params.put("AppType", ConstantUtil.APPTYPE);
        params.put("TimeStamp", TimeStamp);
        params.put("Sign", sign);
        OkHttpUtil.getInstance().requestByAsynPost("http://api.example/", params, CommonResponse.class, new ResultCallback() {
            @Override
            public void requestSuccess(Object success) {
                CommonResponse response = (CommonResponse) success;
                UIUtil.showTip(response.getMsg());
                if (ConstantUtil.REQUEST_CODE.equals(response.getCode())) {
                    finish();
                }
            }

            @Override
            public void requestFail(String fail) {
                // 超时已有提示，其它失败提示发送失败，内容留在页面上可重新提交
                if (TextUtils.isEmpty(fail)) {
                    UIUtil.showTip(UIUtil.getString(R.string.word_opin_fail));
                }
            }
        });
    }
}
