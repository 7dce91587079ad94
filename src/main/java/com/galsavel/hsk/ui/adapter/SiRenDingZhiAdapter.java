/*
 * Adapter for the home grid of custom tiles, showing each tile's name and loading its image
 * through Fresco's SimpleDraweeView.
 */
package com.galsavel.hsk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.DingZhiBean;

import java.util.List;

/**
 * 首页私人定制宫格（4 列）
 */
public class SiRenDingZhiAdapter extends RecyclerView.Adapter<SiRenDingZhiAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so after changing it the caller must notify
     * the adapter.
     */
    private List<DingZhiBean.ContentBean> mList;

    public SiRenDingZhiAdapter(Context context, List<DingZhiBean.ContentBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_siren_dingzhi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DingZhiBean.ContentBean bean = mList.get(position);
        // A null name shows as empty text.
        holder.tvName.setText(bean.getName() == null ? "" : bean.getName());
        if (bean.getImageUrl() != null) {
            // Fresco loads the URL, and a null URL is skipped so the image is not set.
            holder.ivIcon.setImageURI(bean.getImageUrl());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid shows nothing.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivIcon;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
