/*
 * Shows a list of items by title, each row a horizontal scroller that can be swiped left to reveal
 * a delete button. Tapping the row body reports the title and id to the listener. Tapping delete
 * reports the id. Tapping the edit icon starts UpdateDuanXinActivity with title, signer, content
 * and id extras. Rows that are swiped open are recorded in openPositions, so a rebound row is
 * restored open or shut.
 */
package com.galsavel.hsk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.common.danmu.model.utils.DimensionUtil;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.DuanXinListBean;
import com.galsavel.hsk.ui.activity.UpdateDuanXinActivity;

import java.util.ArrayList;
import java.util.List;

public class DuanXinListAdapter extends RecyclerView.Adapter<DuanXinListAdapter.ViewHolder> {
    /**
     * Used to convert dp to pixels, read the screen width and start the edit screen.
     */
    private Context mContext;
    /**
     * The list starts empty, and setData replaces it with the caller's list and closes open rows.
     */
    private List<DuanXinListBean.ContentBean> mList = new ArrayList<>();
    int type = 0;
    private onClickListener mListener;

    /**
     * Positions are stored as text such as "3", so contains and remove match by equal string.
     * remove("3") drops the element "3", not the element at index 3.
     */
    List<String> openPositions = new ArrayList<>();

    public DuanXinListAdapter(Context context, int type, onClickListener listener) {
        this.mContext = context;
        this.type = type;
        this.mListener = listener;
    }

    public void setData(List<DuanXinListBean.ContentBean> data) {
        mList = data;
        // Positions from the old list would not match the new one, so every row starts closed.
        openPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every row uses the same layout, whatever the view type.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_duanxin, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            // bean is final so the click listeners below use this row's item.
            final DuanXinListBean.ContentBean bean = mList.get(position);
            holder.tvBiaoTi.setText("" + bean.getTitle());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent as text, so a null id arrives as "null".
                    mListener.onBtnClickDel(""+bean.getId());
                }
            });
            holder.linInFao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBtnClick("" + bean.getTitle(),""+bean.getId());
                }
            });
            holder.ivBianJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All four extras are sent as text, so null fields arrive as "null".
                    Intent intent = new Intent();
                    intent.putExtra("title",""+bean.getTitle());
                    intent.putExtra("signer",""+bean.getSigner());
                    intent.putExtra("content",""+bean.getContent());
                    intent.putExtra("id",""+bean.getId());
                    intent.setClass(mContext,UpdateDuanXinActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        // Recycled holders keep their last scroll offset, so each bind sets it again: 80 dp for an
        // open row, 0 for a closed one.
        if (openPositions.contains(""+position)) {
            holder.itemView.scrollTo(DimensionUtil.dpToPx(mContext, 80), 0);
        } else {
            holder.itemView.scrollTo(0, 0);
        }
        // The content part is made as wide as the screen, which keeps the delete button just off
        // the right edge until the row is swiped.
        holder.linInFao.getLayoutParams().width = DimensionUtil.getDisplayWidth(mContext);
        holder.hssv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Snapping is decided only when the finger lifts. While dragging, the scroller
                // moves freely.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int scrollX = holder.hssv.getScrollX();    //获取滚动偏移量
                    int itemWidth = holder.delete.getWidth();    //获取菜单的Item1的宽度
                    // The threshold is half of 60 dp. If dpToPx gives 120 for 60 dp, a swipe of 60
                    // px or more snaps the row open to the 80 dp offset and records it, and
                    // anything less snaps it shut and removes it.
                    if (scrollX >= (DimensionUtil.dpToPx(mContext, 60) / 2)) {
                        holder.itemView.scrollTo(DimensionUtil.dpToPx(mContext, 80), 0);
                        if (!openPositions.contains("" + position)) openPositions.add("" + position);
                    } else {
                        holder.itemView.scrollTo(0, 0);
                        if (openPositions.contains("" + position)) {
                            openPositions.remove("" + position);
                        }
                    }
                }
                // Returning false lets the scroll view handle the touch as well, so dragging still
                // works.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBiaoTi;
        LinearLayout linInFao;
        HorizontalScrollView hssv;

        public TextView delete;
        public ImageView ivBianJi;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBiaoTi = itemView.findViewById(R.id.tvBiaoTi);
            ivBianJi = itemView.findViewById(R.id.ivBianJi);
            linInFao = itemView.findViewById(R.id.linInFao);
            delete = itemView.findViewById(R.id.delete);
            hssv = itemView.findViewById(R.id.hssv);

        }
    }

    /**
     * onBtnClick gets the title and id when the row body is tapped. onBtnClickDel gets the id when
     * delete is tapped.
     */
    public interface onClickListener {
        void onBtnClick(String title, String id);
        void onBtnClickDel(String id);
    }
}
