/*
 * Popup callback variant whose choice arrives as formatted text instead.
 */
package com.melvinix.app.ddrc.interfaces;

/**
 * 页面事件回调接口
 */
public interface PopCallBack1 {

    void closePopView();
    void clickView(String result);
}
