/*
 * Request callback with a string result and a failure without details.
 */
package com.melvinix.app.ddrc.interfaces;

/**
 * 请求回调接口(返回 String)
 */
public interface StringCallback {

    void requestSuccess(String result);

    void requestFail();

}
