/*
 * Contract a presenter keeps with its screen: attach, then detach.
 */
package com.pelmetro.common.base;

import android.content.Context;

/**
 * Presenter 基础接口：绑定与解绑界面
 */
public interface BasePresenter<V> {

    void attachView(V view, Context context);

    void detachView();
}
