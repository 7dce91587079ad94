/*
 * Shows one company's details, looked up by the int "id" extra and fetched with
 * requestCompanyById, then writes them into the views when the response arrives. initEventAndData
 * binds every view before calling getGongSiXiangQing, because the response handler writes into
 * those fields. Both the tvBoDa text and the call icon hand the displayed phone text to callPhone,
 * which opens the system dialer. A failed request or a showError call toasts the message and
 * closes the screen.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.CompanyBean;

/**
 * 企业详情
 */
public class GongSiXiangQingActivity extends BaseActivity {

    MyToolBar toolbar;
    TextView tvDianHua;
    TextView tvBoDa;
    TextView tvName;
    TextView tvShiJian;
    TextView tvDiZhi;
    TextView tvFanWei;
    ImageView call;
    ImageView ivGongSiLogo;
    TextView tvGongSiName;
    TextView tvType;
    TextView tvZiJin;
    TextView tvZhuangTai;
    TextView tvYouXiang;
    TextView tvWangZhi;

    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        toolbar.setTitleText("企业详情").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);
        Intent intent = getIntent();
        // An absent "id" extra yields 0, and that 0 is still sent as the lookup id.
        Integer id = intent.getIntExtra("id", 0);
        tvDianHua = findViewById(R.id.tvDianHua);
        tvBoDa = findViewById(R.id.tvBoDa);
        tvName = findViewById(R.id.tvName);
        tvShiJian = findViewById(R.id.tvShiJian);
        tvDiZhi = findViewById(R.id.tvDiZhi);
        tvFanWei = findViewById(R.id.tvFanWei);
        call = findViewById(R.id.call);

        tvGongSiName = findViewById(R.id.tvGongSiName);
        tvType = findViewById(R.id.tvType);
        tvZiJin = findViewById(R.id.tvZiJin);
        tvZhuangTai = findViewById(R.id.tvZhuangTai);
        tvYouXiang = findViewById(R.id.tvYouXiang);
        tvWangZhi = findViewById(R.id.tvWangZhi);

        // The listeners below read tvDianHua only when tapped, so taps before the response arrives
        // find it empty and do nothing.
        getGongSiXiangQing(id);

        tvBoDa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tvDianHua.getText().toString()))
                    callPhone(tvDianHua.getText().toString());//联系方式
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tvDianHua.getText().toString()))
                    callPhone(tvDianHua.getText().toString());//联系方式
            }
        });
    }

    public void getGongSiXiangQing(Integer id) {
        // The CommonSubscriber is built with this activity; success lands in _onNext with the
        // CompanyBean, and failure lands in _onError with a message.
        Api.toSubscriber(Api.toScheculer(Api.createTBService().requestCompanyById(id))
                .compose(RxUtil.<CompanyBean>handleResult()), new CommonSubscriber<CompanyBean>(this) {
            @Override
            protected void _onNext(CompanyBean responseBody) {
                // A null body leaves every view with its layout text.
                if (responseBody != null) {
                    // Fields joined with "" + and no null check show the literal text "null" when
                    // the value is missing, unlike the fields below that fall back to 暂无信息 or 在业.
                    tvGongSiName.setText("" + responseBody.getCompanyName());
                    tvZiJin.setText(responseBody.getRegisteredCapital() == null ? "暂无信息" : "" + responseBody.getRegisteredCapital());
                    tvName.setText("" + responseBody.getContractName());
                    tvZhuangTai.setText(responseBody.getCompanyStatus() == null ? "在业" : "" + responseBody.getCompanyStatus());
                    tvType.setText("" + responseBody.getCompanyType());
                    tvYouXiang.setText(responseBody.getEmail() == null ? "暂无信息" : "" + responseBody.getEmail());
                    tvWangZhi.setText(responseBody.getWebsite() == null ? "暂无信息" : "" + responseBody.getWebsite());
                    //是否开启隐私
                    if (SPCommon.getBoolean("switch", false) && responseBody.getPhone() != null) {
                        // When the privacy switch is on, at most the first 7 characters are kept
                        // and **** is appended: "13812345678" becomes "1381234****", while "12345"
                        // becomes "12345****". The dial buttons then pass this masked text to the
                        // dialer.
                        tvDianHua.setText("" + responseBody.getPhone().substring(0, Math.min(7, responseBody.getPhone().length())).concat("****"));
                    } else
                        tvDianHua.setText(responseBody.getPhone());
                    tvShiJian.setText("" + responseBody.getFreeTime());
                    tvDiZhi.setText("" + responseBody.getAddress());
                    tvFanWei.setText("" + responseBody.getBusinessScope());
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtil.show("" + message);
                // Closing on error means the user does not stay on a page that was never filled.
                finish();
            }
        });
    }

    /**
     * 调起系统拨号界面
     *
     * @param phoneNum
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only pre-fills the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void showError(int req, String message) {
        ToastUtil.show("" + message);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongsi_xiangqing;
    }

}
