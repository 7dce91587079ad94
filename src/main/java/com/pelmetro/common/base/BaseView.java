package com.pelmetro.common.base;

/**
 * 所有界面的基础接口
 */
public interface BaseView {

    /**
     * 请求失败时回调
     */
    void showError(int reqCode, String msg);
}
