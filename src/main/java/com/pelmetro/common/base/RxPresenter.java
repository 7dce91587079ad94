/*
 * Presenter base that keeps the view and context and collects subscriptions in one
 * CompositeDisposable. detachView disposes all of them, so results stop reaching a destroyed
 * screen.
 */
package com.pelmetro.common.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理订阅的 Presenter：解绑界面时取消所有请求
 */
public class RxPresenter<V> implements BasePresenter<V> {

    protected V mView;
    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable;

    protected void addSubscribe(Disposable disposable) {
        // Created lazily, and again after unSubscribe has nulled it, because a disposed
        // CompositeDisposable would dispose anything added later at once.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void detachView() {
        unSubscribe();
        this.mView = null;
    }
}
