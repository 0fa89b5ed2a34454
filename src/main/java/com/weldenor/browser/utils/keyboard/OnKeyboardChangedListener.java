package com.weldenor.browser.utils.keyboard;

/**
 * 软键盘打开和关闭的监听接口
 */
public interface OnKeyboardChangedListener {
    /**
     * 键盘状态变化的回调
     *
     * @param isShow 是否打开
     */
    void onChange(boolean isShow, int firstValue, int secondValue, int height);
}
