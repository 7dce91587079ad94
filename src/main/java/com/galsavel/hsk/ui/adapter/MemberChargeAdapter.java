/*
 * Binds priced items through a multi-item adapter library with one item type (0) and one layout,
 * showing the name and the bare price. Items with isSel 1 get the selected background drawable;
 * any other value gets the unselected one.
 */
package com.galsavel.hsk.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.ChargeBean;

public class MemberChargeAdapter extends BaseMultiItemQuickAdapter<ChargeBean.ContentBean,com.chad.library.adapter.base.viewholder.BaseViewHolder> {


    public MemberChargeAdapter(){
        super(null);
        addItemType(0, R.layout.adapter_member_charge);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder baseViewHolder, ChargeBean.ContentBean contentBean) {
            baseViewHolder.setText(R.id.charge_name,contentBean.getName());
        // The price is turned into text with no currency marks.
        baseViewHolder.setText(R.id.money,""+contentBean.getPrice());
        if (contentBean.getIsSel()==1){
            baseViewHolder.setBackgroundResource(R.id.coin_cons,R.drawable.member_item_sel);
        }else{
            baseViewHolder.setBackgroundResource(R.id.coin_cons,R.drawable.member_item_nosel);
        }
    }
}
