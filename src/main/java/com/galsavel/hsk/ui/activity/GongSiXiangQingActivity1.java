/*
 * Shows a company's details, looked up by the name typed in GongSiActivity and fetched with
 * detailByApiLink, then writes the GongSiXiangQing response into the views. It uses the same
 * layout and view set as GongSiXiangQingActivity, but here tvName holds the legal person's name.
 * Views are bound before the request starts because the response handler writes into them. The
 * tvBoDa text and the call icon both dial the shown phone text, and any request error or showError
 * call toasts the message and closes the screen.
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
import com.galsavel.hsk.model.GongSiXiangQing;

/**
 * 企业详情
 */
public class GongSiXiangQingActivity1 extends BaseActivity {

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
        // Holds the "name" extra set by GongSiActivity, which is passed as the company name
        // to detailByApiLink. It is null if the activity is started without that extra.
        String companyName = intent.getStringExtra("name");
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

        // The request is issued before the click listeners are attached. Those listeners read
        // tvDianHua at tap time, so taps before the reply see an empty field and are skipped.
        getGongSiXiangQing(companyName);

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

    public void getGongSiXiangQing(String companyName) {
        // Success reaches _onNext with a GongSiXiangQing, and failure reaches _onError with a
        // message string.
        Api.toSubscriber(Api.toScheculer(Api.createTBService().detailByApiLink(companyName))
                .compose(RxUtil.<GongSiXiangQing>handleResult()), new CommonSubscriber<GongSiXiangQing>(this) {
            @Override
            protected void _onNext(GongSiXiangQing responseBody) {
                // With a null body nothing is written, and the layout's initial texts remain.
                if (responseBody != null) {
                    tvGongSiName.setText("" + responseBody.getCompanyName());
                    tvZiJin.setText(responseBody.getRegisteredCapital() == null ? "暂无信息" : "" + responseBody.getRegisteredCapital());
                    // Missing values joined with "" + appear as the word "null"; only capital,
                    // status, email and website have fallbacks.
                    tvName.setText("" + responseBody.getLegalPersonName());
                    // A null status is shown as 在业 rather than 暂无信息.
                    tvZhuangTai.setText(responseBody.getCompanyStatus() == null ? "在业" : "" + responseBody.getCompanyStatus());
                    tvType.setText("" + responseBody.getCompanyType());
                    tvYouXiang.setText(responseBody.getEmail() == null ? "暂无信息" : "" + responseBody.getEmail());
                    tvWangZhi.setText(responseBody.getWebsite() == null ? "暂无信息" : "" + responseBody.getWebsite());
                    //是否开启隐私
                    if (SPCommon.getBoolean("switch", false) && responseBody.getPhone() != null) {
                        // Masking keeps at most 7 leading characters: "02112345678" gives
                        // "0211234****", and a 4-character "1234" gives "1234****". callPhone
                        // later receives this masked string, not the full number.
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
                // Finishing here returns the user to whichever screen launched this one, normally
                // the name search.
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
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        // The number arrives as a tel: URI, and the dialer only shows it; nothing is dialed until
        // the user confirms.
        startActivity(intent);
    }

    @Override
    public void showError(int req, String message) {
        ToastUtil.show("" + message);
        // Any error reported through showError also ends the activity.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongsi_xiangqing;
    }

}
