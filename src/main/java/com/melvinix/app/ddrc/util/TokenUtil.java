/*
 * Requests a token with signed parameters and writes the returned token to a file through
 * FileUtil, but only when the response code equals ConstantUtil.REQUEST_CODE. A non-empty mToken
 * is sent as an extra Token parameter and is also part of the signed text. A failed request does
 * nothing.
 */
package com.melvinix.app.ddrc.util;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app.ddrc.interfaces.ResultCallback;
import com.melvinix.app.ddrc.response.TokenResponse;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 说明：获取Token
 */
public class TokenUtil {
    /**
     * 说明：若未存有Token，则新建一个Token
     */
    public static void getToken(final Context context, String mToken) {
        Map<String, String> map = new LinkedHashMap<>();
        // Seconds since the epoch; for example, 12,345,678 ms becomes "12345".
        String time = String.valueOf(new Date().getTime() / 1000);
        map.put("Action", "TempUser");
        String temp;
        if (!TextUtils.isEmpty(mToken)) {
            map.put("Token", mToken);
            temp = "Action=TempUser&Token=" + mToken;
        } else {
            temp = "Action=TempUser";
        }
        String version = CommonUtil.getAppVersion();
        // The signed text lists the parameters in the same order they are put into the map. It
        // writes Code, AppType and AppStore as literals rather than the ConstantUtil values that
        // are sent, so both must change together.
        String sign = SHA256Util.Encrypt(temp + "&AppVersion=" + version + "&Code=DDRCH&AppType=2&AppStore=小米&TimeStamp=" + time, "").toUpperCase();
        map.put("AppVersion", version);
        map.put("Code", ConstantUtil.CODE);
        map.put("AppType", ConstantUtil.APPTYPE);
        map.put("AppStore", ConstantUtil.APPSTORE);
        map.put("TimeStamp", time);
        map.put("Sign", sign);

        OkHttpUtil.getInstance().requestByAsynPost("http://api.example/", map, TokenResponse.class, new ResultCallback() {
            @Override
            public void requestSuccess(Object result) {
                TokenResponse response = (TokenResponse) result;
                if (ConstantUtil.REQUEST_CODE.equals(response.getCode())) {
                    FileUtil.saveFileInfo(context, "token", "token.txt", response.getData().getToken());
                }
            }

            @Override
            public void requestFail(String result) {

            }
        });
    }
}
