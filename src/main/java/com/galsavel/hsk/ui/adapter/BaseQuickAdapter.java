/*
 * Base RecyclerView adapter that holds a list of items and leaves three things to subclasses: the
 * item layout id, building a holder from the inflated view, and binding one item.
 * onCreateViewHolder inflates the layout named by getViewId and passes the view to createHolder.
 * onBindViewHolder hands each in-range item to handleData. setViews runs after holder creation and
 * again after every bind.
 */
package com.galsavel.hsk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private int rootViewId = getViewId();
    private List<T> mList = new ArrayList<>();


    public void setData(List<T> data) {
        // The caller's list is kept as given, not copied. If data is null, getItemCount reports
        // zero.
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // A position past the end of the list skips handleData but still gets setViews.
        if (position < mList.size()) {
            handleData(holder, mList.get(position), position);
        }
        setViews(holder);
    }

    public void setViews(K holder) {

    }

    public View getView(ViewGroup parent, int resource) {
        // Passing false for attachToRoot means the parent only supplies layout params.
        // RecyclerView attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder = createHolder(getView(parent, getViewId()));
        setViews(holder);
        return holder;
    }

    protected abstract K createHolder(View itemView);//设置holder

    protected abstract int getViewId();//item布局id

    protected abstract void handleData(K holder, T item, int position); //处理数据


    public List<T> getDataList() {
        return mList;
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // New items go on the end, and the whole list is redrawn rather than only the added range.
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
