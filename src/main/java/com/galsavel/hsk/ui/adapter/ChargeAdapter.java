/*
 * Binds priced items into a list through a multi-item adapter library, with one item type (0)
 * mapped to a single layout. Each row shows the item name and its price wrapped in currency marks.
 * Items whose isSel is 1 get the selected text colour and the selected background icon; all others
 * get the unselected ones.
 */
package com.galsavel.hsk.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.ChargeBean;

public class ChargeAdapter extends BaseMultiItemQuickAdapter<ChargeBean.ContentBean,com.chad.library.adapter.base.viewholder.BaseViewHolder> {


    public ChargeAdapter(){
        // The adapter starts with no data. Items are supplied later through the library's data
        // methods.
        super(null);
        addItemType(0, R.layout.adapter_charge);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder baseViewHolder, ChargeBean.ContentBean contentBean) {
            baseViewHolder.setText(R.id.coins,contentBean.getName());
        baseViewHolder.setText(R.id.coin_money,"¥"+contentBean.getPrice()+"元");
        // Only isSel == 1 counts as selected. Every other value, 0 included, is drawn unselected.
        if (contentBean.getIsSel()==1){
            baseViewHolder.setTextColor(R.id.coins,getContext().getResources().getColor(R.color.coin_sel));
            baseViewHolder.setTextColor(R.id.coin_money,getContext().getResources().getColor(R.color.coin_sel));
            baseViewHolder.setBackgroundResource(R.id.coin_cons,R.mipmap.icon_sel);
        }else{
            baseViewHolder.setTextColor(R.id.coins,getContext().getResources().getColor(R.color.coin_dissel));
            baseViewHolder.setTextColor(R.id.coin_money,getContext().getResources().getColor(R.color.coin_dissel));
            baseViewHolder.setBackgroundResource(R.id.coin_cons,R.mipmap.icon_dissel);
        }
    }
}
