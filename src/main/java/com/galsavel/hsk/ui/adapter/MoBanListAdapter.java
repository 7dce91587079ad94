/*
 * Shows named choices as tappable text labels. Tapping one marks it selected, unmarks the one
 * tapped before it, redraws all rows and reports the 1-based position to the listener. Colour and
 * background come from each item's isSelect string. oldPosition remembers the last tap and is
 * reset by setData.
 */
package com.galsavel.hsk.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavel.hsk.R;
import com.galsavel.hsk.model.MoBanListBean;

import java.util.ArrayList;
import java.util.List;

public class MoBanListAdapter extends RecyclerView.Adapter<MoBanListAdapter.ViewHolder>  {
   private List<MoBanListBean> mList = new ArrayList<>();


    private List<String> mListPos = new ArrayList<>();
    Handler mHandler1;
    int type = 0;
    private Context mContext;
    private onClickListener mListener;
    private int selectedPosition = -5;
    public MoBanListAdapter(Context context, onClickListener listener){
        this.mContext=context;
        this.mListener=listener;
    }
    /**
     * Resetting oldPosition stops a tap on the new list from unmarking an item at an index taken
     * from the old list.
     */
    public void setData(List<MoBanListBean> list ,List<String> mListPos ){
        mList=list;
        this.mListPos=mListPos;
        oldPosition=-1;
        notifyDataSetChanged();

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_moban_list,parent,false));
    }

    /**
     * -1 means no row of the current list has been tapped yet.
     */
    int oldPosition=-1;
    int mPos=0;
    List<TextView> mListTv = new ArrayList<>();
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            holder.tvNum.setText(""+mList.get(position).getName());
            mListTv.add(holder.tvNum);
            // Only exactly "0" counts as unselected. Null or any other value draws the label white
            // on the selected background.
            if("0".equals(mList.get(position).getIsSelect())){
                holder.tvNum.setTextColor(0xff333333);
                holder.tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.login_btn_bg1));
            }else{
                holder.tvNum.setTextColor(0xffffffff);
                holder.tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.login_btn_bg));
            }
            holder.tvNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. notifyDataSetChanged rebinds every row,
                    // so each listener is refreshed after a change.
                    mPos = position;
                    // Selection is single: mark the tapped item, then clear the one tapped before
                    // it, so at most one tap-selected item stays set. A second tap keeps it set.
                    mList.get(mPos).setIsSelect("1");
                    // For example, tapping position 0 and then position 2 sets 0 and records it,
                    // then sets 2, clears 0 and records 2. Items already "1" in the data are not
                    // cleared by a first tap, because oldPosition starts at -1.
                    if(oldPosition!=-1 && oldPosition!=mPos){
                        mList.get(oldPosition).setIsSelect("0");
                        oldPosition=mPos;
                    }else{
                        oldPosition=mPos;
                    }
                    // Redrawing all rows applies the new isSelect values to both the newly tapped
                    // item and the cleared one.
                    notifyDataSetChanged();
                    // The listener gets an empty title and a 1-based id, so tapping position 2
                    // sends "3".
                    mListener.onBtnClick("",""+(position+1));
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mList == null?0:mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;
        LinearLayout linAll;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tvNum);
            linAll = itemView.findViewById(R.id.linAll);

        }
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, ViewHolder holder, int position);
    }
    /**
     * Receives a title and an id as text. This adapter always passes an empty title.
     */
    public interface onClickListener {
        void onBtnClick(String title, String id);
    }



}
