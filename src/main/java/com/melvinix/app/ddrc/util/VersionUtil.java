/*
 * Checks the server for a newer app version and, if one is found, shows an update dialog and
 * reports the new version through a StringCallback. GsonUtil parses the GET response into an
 * UpdateResponse, and isNewerVersion compares its version with the installed one. showUpdateDialog
 * then builds the message and button handlers. Every other outcome, including network failure,
 * ends in callback.requestFail().
 */
package com.melvinix.app.ddrc.util;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.dialog.UpdataDialog;
import com.melvinix.app.ddrc.dialog.intefaces.DialogNegativeListener;
import com.melvinix.app.ddrc.dialog.intefaces.DialogPositiveListener;
import com.melvinix.app.ddrc.interfaces.ResultCallback;
import com.melvinix.app.ddrc.interfaces.StringCallback;
import com.melvinix.app.ddrc.response.UpdateResponse;

/**
 * 说明：关于版本更新工具方法
 */
public class VersionUtil {
    /**
     * 说明：检查是否需要更新
     */
    public static void checkAppUpdate(final Context context, final StringCallback callback) {
        final String version = CommonUtil.getAppVersion();
        String url = "https://update.example/getDownUrl.aspx?apptype=2&version=" + version + "&appcode=DDRCH";
        OkHttpUtil.getInstance().requestByAsynGet(url, null, new ResultCallback() {
            @Override
            public void requestSuccess(Object result) {
                String temp = (String) result;
                // A null parse result, or an empty url or version, counts as no update.
                final UpdateResponse response = GsonUtil.stringToBean(temp, UpdateResponse.class);
                if (response != null && !TextUtils.isEmpty(response.getUrl()) && !TextUtils.isEmpty(response.getVersion())) {
                    // 如果有新版本，显示提示框
                    if (isNewerVersion(response.getVersion(), version)) {
                        showUpdateDialog(context, response);
                        // Runs after the dialog is shown and passes the version with a V prefix,
                        // for example "V2.1".
                        callback.requestSuccess("V" + response.getVersion());
                    } else {
                        callback.requestFail();
                    }
                } else {
                    callback.requestFail();
                }
            }

            @Override
            public void requestFail(String result) {
                callback.requestFail();
            }
        });
    }

    /**
     * 说明：逐段比较版本号，如 1.10 新于 1.9、1.2.3 新于 1.2；每段取开头的数字，没有数字按 0 算
     */
    public static boolean isNewerVersion(String remote, String local) {
        String[] remoteParts = remote.split("\\."), localParts = local.split("\\.");
        // Loops over the longer list of parts and treats missing parts as 0, so "2.0" and "2"
        // compare equal and the result is false; the first unequal part decides.
        for (int i = 0; i < Math.max(remoteParts.length, localParts.length); i++) {
            long remotePart = i < remoteParts.length ? versionPart(remoteParts[i]) : 0;
            long localPart = i < localParts.length ? versionPart(localParts[i]) : 0;
            if (remotePart != localPart) {
                return remotePart > localPart;
            }
        }
        return false;
    }

    private static long versionPart(String part) {
        // Keeps only leading digits: "3beta" gives 3, while "beta" gives 0 because the pattern
        // removes everything from the first non-digit on.
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * 说明：显示更新提示框
     */
    private static void showUpdateDialog(final Context context, final UpdateResponse response) {
        final UpdataDialog dialog = new UpdataDialog(context);
        String temp = UIUtil.getString(R.string.word_update_tip) + response.getVersion();
        // getIsupdate chooses which second sentence is appended and is also passed to the dialog.
        if (response.getIsupdate()) {
            temp += UIUtil.getString(R.string.word_update_tip1);
        } else {
            temp += UIUtil.getString(R.string.word_update_tip2);
        }
        dialog.setContent(temp, response.getIsupdate());
        dialog.setPositiveListener(new DialogPositiveListener() {
            @Override
            public void positiveListener(int code) {
                // Code 1 opens the download url and leaves the dialog showing; any other code
                // stores DIALOG_UPDATE as false and dismisses the dialog.
                if (code == 1) {
                    UIUtil.openChromSite(context, response.getUrl());
                } else {
                    SPUtil.getInstance().putBooleanByShared("DIALOG_UPDATE", false);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.setNegativeListener(new DialogNegativeListener() {
            @Override
            public void negativeListener() {
                // The negative button only dismisses the dialog and records nothing in
                // preferences.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
