/*
 * Popup callback: a close request, or a chosen integer code.
 */
package com.melvinix.app.ddrc.interfaces;

/**
 * 页面事件回调接口
 */
public interface PopCallBack {

    void closePopView();
    void clickView(int which);
}
