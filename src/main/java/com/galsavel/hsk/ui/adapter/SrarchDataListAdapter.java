/*
 * Shows search results as numbered rows with company name, contact name and phone. Tapping a row
 * opens GongSiXiangQingActivity with the item's id as an extra. setData replaces the list and
 * redraws it.
 */
package com.galsavel.hsk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavel.hsk.R;
import com.galsavel.hsk.model.ChaXunDongSiBean;
import com.galsavel.hsk.ui.activity.GongSiXiangQingActivity;

import java.util.ArrayList;
import java.util.List;

public class SrarchDataListAdapter extends RecyclerView.Adapter<SrarchDataListAdapter.ViewHolder> {
    private Context mContext;
    private List<ChaXunDongSiBean.ContentBean> mList = new ArrayList<>();
    int type = 0;
    private onClickListener mListener;
    public SrarchDataListAdapter(Context context, int type, onClickListener listener){
        this.mContext=context;
        this.type=type;
        this.mListener=listener;
    }
    public void setData(List<ChaXunDongSiBean.ContentBean> data ){
        // The list is kept as given. If it is null, no rows are shown.
        mList=data;

        notifyDataSetChanged();

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_data_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ChaXunDongSiBean.ContentBean dataSearchBean = mList.get(position);
            // The row number is position + 1, so the first row shows "1". Numbers follow list
            // order, not any field of the item.
            holder.tvId.setText(""+(position+1));
            // The company name is joined with "", so a null name shows as "null".
            holder.tvGongSiName.setText(""+dataSearchBean.getCompanyName());
            // A null or empty contact name shows blank rather than "null". The phone below is
            // handled the same way.
            if(TextUtils.isEmpty(dataSearchBean.getContractName())){
                holder.tvName.setText("");
            }else{
                holder.tvName.setText(""+dataSearchBean.getContractName());
            }
            if(TextUtils.isEmpty(dataSearchBean.getPhone())){
                holder.tvTel.setText("");
            }else{
                holder.tvTel.setText(""+dataSearchBean.getPhone());
            }

            holder.linInFao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The id is put with whatever type getId returns, so the receiving screen must
                    // read it back with the matching getter.
                    intent.putExtra("id",dataSearchBean.getId());
                    intent.setClass(mContext,GongSiXiangQingActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null?0:mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvId;
        TextView tvGongSiName;
        TextView tvName;
        TextView tvTel;
        LinearLayout linInFao;
        public ViewHolder(View itemView) {
            super(itemView);
            tvId = itemView.findViewById(R.id.tvId);
            tvGongSiName = itemView.findViewById(R.id.tvGongSiName);
            tvName = itemView.findViewById(R.id.tvName);
            tvTel = itemView.findViewById(R.id.tvTel);
            linInFao = itemView.findViewById(R.id.linInFao);

        }
    }

    /**
     * Declares a callback that takes a title and an id as text.
     */
    public interface onClickListener {
        void onBtnClick(String title, String id);
    }

}
