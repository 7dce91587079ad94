/*
 * Shows a contact phone and a WeChat ID, filled in when ParentInfoPresenter calls back
 * getParentInfo after the request sent from initEventAndData. Tapping the WeChat row copies its
 * shown text to the clipboard. Tapping the phone row opens the dialer with the stored
 * CustomerServiceTel.
 */
package com.galsavel.hsk.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.ParentInfoBean;
import com.galsavel.hsk.presenter.ParentInfoPresenter;
import com.galsavel.hsk.presenter.contact.ParentInfoContact;

/**
 * 联系我们
 */
public class LianXiActivity extends BaseActivity<ParentInfoPresenter> implements ParentInfoContact.View {

    MyToolBar toolbar;

    TextView tvTel;
    LinearLayout wx;
    LinearLayout phone;
    TextView tvWeiXin;

    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        toolbar.setTitleText("联系我们").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);
        tvTel = findViewById(R.id.tvTel);
        tvWeiXin = findViewById(R.id.tvWeiXin);
        wx = findViewById(R.id.wx);
        phone = findViewById(R.id.phone);
        // The request goes out before the click listeners exist. The WeChat copy uses whatever
        // tvWeiXin shows at tap time, so it can run before the reply arrives.
        mPresenter.getParentInfo();
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制联系方式
                if (TextUtils.isEmpty(tvWeiXin.getText().toString())) {
                    ToastUtil.show("数据为空！无法复制");
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", tvWeiXin.getText().toString()));
                ToastUtil.show("复制成功");
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored number the URI is just "tel:", and the dialer opens empty.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials the stored CustomerServiceTel, the number that tvTel shows.
                Uri data = Uri.parse("tel:" + SPCommon.getString("CustomerServiceTel", ""));
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showError(int req, String message) {

    }

    @Override
    public void getParentInfo(ParentInfoBean parentInfoBean) {
        // displayPhone is a flag: "1" shows the inviter's WeChat, anything else the service's. The
        // phone line always shows the service phone that the button dials.
        tvTel.setText("" + SPCommon.getString("CustomerServiceTel", ""));
        // Comparing with the literal first means a null displayPhone takes the else branch instead
        // of throwing.
        if ("1".equals(parentInfoBean.getDisplayPhone())) {
            // A null WeChat leaves tvWeiXin empty, so a later tap shows the 数据为空 toast instead of
            // copying.
            tvWeiXin.setText(parentInfoBean.getWechat());
        } else {
            // The fallback reads the customerServiceWeChat key with an empty default, so a missing
            // value also blocks copying.
            tvWeiXin.setText("" + SPCommon.getString("customerServiceWeChat", ""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lianxi;
    }

}
