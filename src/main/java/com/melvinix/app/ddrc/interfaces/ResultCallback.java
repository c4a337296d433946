/*
 * Typed request callback: success carries a result, failure a message.
 */
package com.melvinix.app.ddrc.interfaces;

/**
 * 请求回调接口
 */
public interface ResultCallback<T> {

    void requestSuccess(T result);

    void requestFail(String failMsg);

}
