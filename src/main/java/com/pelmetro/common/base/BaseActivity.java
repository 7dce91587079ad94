/*
 * Base screen that wires a presenter to its view. onCreate sets the layout, builds the presenter
 * from the subclass's type argument, attaches it and only then calls initEventAndData, so
 * subclasses can already use mPresenter there. onDestroy detaches it before the superclass tears
 * down, letting the presenter drop pending requests.
 */
package com.pelmetro.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 界面基类：设置布局，按泛型参数创建并绑定 Presenter，然后调用 initEventAndData
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P mPresenter;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this, this);
        }
        initEventAndData();
    }

    /**
     * 由子类声明的泛型参数创建 Presenter；未声明（直接继承 BaseActivity）时为 null
     */
    @SuppressWarnings("unchecked")
    private P createPresenter() {
        // Only the direct superclass is read, so a subclass of a subclass that fixed P sees a
        // plain Class here and gets no presenter.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A type variable cannot be instantiated, so only a concrete class is used; it needs a
        // no-argument constructor or newInstance throws.
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            return (P) ((Class<?>) arg).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("无法创建 Presenter: " + arg, e);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initEventAndData();
}
