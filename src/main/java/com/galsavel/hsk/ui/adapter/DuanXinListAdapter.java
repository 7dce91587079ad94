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
    private Context mContext;
    /**
     * The list starts empty, and setData replaces it with the caller's list and closes open rows.
     */
    private List<DuanXinListBean.ContentBean> mList = new ArrayList<>();
    int type = 0;
    private onClickListener mListener;

    /**
     * Positions, as strings, of rows whose delete button is swiped open. Holders are recycled, so
     * this list is what restores each row's offset.
     */
    List<String> list = new ArrayList<>();

    public DuanXinListAdapter(Context context, int type, onClickListener listener) {
        this.mContext = context;
        this.type = type;
        this.mListener = listener;
    }

    public void setData(List<DuanXinListBean.ContentBean> mySendOrdersBean) {
        mList = mySendOrdersBean;
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_duanxin, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            // dataSearchBean is final so the click listeners below use this row's item.
            final DuanXinListBean.ContentBean dataSearchBean = mList.get(position);
            holder.tvBiaoTi.setText("" + dataSearchBean.getTitle());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id goes to the listener as a string, and a null id becomes "null".
                    mListener.onBtnClickDel(""+dataSearchBean.getId());
                }
            });
            holder.linInFao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBtnClick("" + dataSearchBean.getTitle(),""+dataSearchBean.getId());
                }
            });
            holder.ivBianJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Every extra is sent as a string, built by joining to "".
                    intent.putExtra("title",""+dataSearchBean.getTitle());
                    intent.putExtra("signer",""+dataSearchBean.getSigner());
                    intent.putExtra("content",""+dataSearchBean.getContent());
                    intent.putExtra("id",""+dataSearchBean.getId());
                    intent.setClass(mContext,UpdateDuanXinActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        // A rebound holder may come from another row, so the open or closed offset is set again
        // from the saved positions.
        if (list.contains(""+position)) {
            holder.itemView.scrollTo(DimensionUtil.dpToPx(mContext, 80), 0);
        } else {
            holder.itemView.scrollTo(0, 0);
        }
        // The content part is set to the full display width, so the delete button begins
        // off-screen and only appears after a horizontal scroll.
        holder.linInFao.getLayoutParams().width = DimensionUtil.getDisplayWidth(mContext);
        holder.hssv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift decides the row's state. Scrolling past half of 60dp snaps
                // the row open to 80dp; anything less snaps it shut.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int scrollX = holder.hssv.getScrollX();    //获取滚动偏移量
                    int itemWidth = holder.delete.getWidth();    //获取菜单的Item1的宽度
                    if (scrollX >= (DimensionUtil.dpToPx(mContext, 60) / 2)) {
                        holder.itemView.scrollTo(DimensionUtil.dpToPx(mContext, 80), 0);
                        if (!list.contains("" + position)) list.add("" + position);
                    } else {
                        holder.itemView.scrollTo(0, 0);
                        if (list.contains("" + position)) {
                            // Removes the string itself, not an entry at an index, because the
                            // list holds strings.
                            list.remove("" + position);
                        }
                    }
                }
                // Returns false so the scroll view still gets the touch and scrolls by itself.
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

    public interface onClickListener {
        void onBtnClick(String title, String id);
        void onBtnClickDel(String id);
    }
}
