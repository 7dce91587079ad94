/*
 * Recycler adapter for companies collected on the map, fed one row at a time through insertItem
 * and emptied by clear. Each row shows title, phone and a joined address. Tapping a row opens
 * MapGongSiXiangQingActivity with that row's LocationBean under the "info" extra.
 */
package com.galsavel.hsk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavel.hsk.R;
import com.galsavel.hsk.model.LocationBean;
import com.galsavel.hsk.ui.activity.MapGongSiXiangQingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图采集到的公司列表；点一行打开详情
 */
public class DiTuGongSiAdapter extends RecyclerView.Adapter<DiTuGongSiAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter and changed only through insertItem and clear, so each change is paired
     * with its notify call.
     */
    private List<LocationBean> mList = new ArrayList<>();

    public DiTuGongSiAdapter(Context context) {
        this.mContext = context;
    }

    public void insertItem(LocationBean bean) {
        mList.add(bean);
        // The new row is always last: with three rows it lands at index 3, and only that position
        // is announced.
        notifyItemInserted(mList.size() - 1);
    }

    public void clear() {
        mList.clear();
        // A full refresh, since every position is removed at once.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ditu_gongsi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LocationBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTel.setText(bean.getTel());
        // Province, city, district and snippet are joined with no separators, and a null part
        // appears as the text "null".
        holder.tvAddress.setText(bean.getSheng() + bean.getShi() + bean.getQu() + bean.getContent());
        // The listener is replaced on every bind, so a recycled row opens the bean it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapGongSiXiangQingActivity.class);
                intent.putExtra("info", bean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTel, tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTel = itemView.findViewById(R.id.tvTel);
            tvAddress = itemView.findViewById(R.id.tvAddress);
        }
    }
}
