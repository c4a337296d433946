package com.melvinix.app.ddrc.dialog.intefaces;

/**
 * Description 对话框开始或者确认按钮点击后的接口回调
 */
public interface DialogPositiveListener {
    /**
     *
     * @param code 1代表立即更新，2取消更新
     */
    public void positiveListener(int code);
}
