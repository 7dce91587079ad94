// Stand-in for the XRecyclerView library (not served): a RecyclerView with header views, pull-to-refresh
// callbacks and load-more when the last row comes into view. No refresh/footer indicator is drawn.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final HeaderAdapter mHeaders = new HeaderAdapter();
    private LoadingListener mListener;
    private boolean isRefreshing;
    private boolean isLoadingMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == SCROLL_STATE_IDLE) checkLoadMore();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only a scroll down by the user, not a layout, asks for more
                if (dy > 0) checkLoadMore();
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    /** Marks the list as refreshing and asks the listener for fresh data. */
    public void refresh() {
        isRefreshing = true;
        if (mListener != null) mListener.onRefresh();
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    public void addHeaderView(View view) {
        mHeaders.views.add(view);
        mHeaders.notifyItemInserted(mHeaders.views.size() - 1);
    }

    /** Header rows come first, then the adapter's own rows (ConcatAdapter keeps view types apart). */
    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new ConcatAdapter(mHeaders, adapter));
    }

    private void checkLoadMore() {
        LayoutManager lm = getLayoutManager();
        if (mListener == null || isRefreshing || isLoadingMore || !(lm instanceof LinearLayoutManager)) return;
        int count = lm.getItemCount();
        // Only headers (no rows yet): nothing to continue
        if (count <= mHeaders.views.size()) return;
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() == count - 1) {
            isLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    private static class HeaderAdapter extends Adapter<ViewHolder> {
        final List<View> views = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = views.get(viewType);
            if (v.getLayoutParams() == null) {
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }
}
