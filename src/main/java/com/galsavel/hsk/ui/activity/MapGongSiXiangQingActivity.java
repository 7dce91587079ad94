/*
 * Shows the details of one location entry passed in the starting intent: its address, title and
 * phone number are written into the layout's text views, and both the dial text and the phone icon
 * open the phone dialer with the displayed number. Nothing is loaded from the network, and
 * showError does nothing.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.LocationBean;

public class MapGongSiXiangQingActivity extends BaseActivity {

    MyToolBar toolbar;
    TextView tvDianHua,tvBoDa,tvGSName,tvName,tvShiJian,tvDiZhi,tvFanWei;
    ImageView call,ivGongSiLogo;
    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        toolbar.setTitleText("企业详情").setBackFinish();
        toolbar.setCommonBackgroundColor(0xff066CEC);

        // The starter must put a LocationBean under the key info; it is cast and read below
        // without a null check.
        LocationBean position = (LocationBean)getIntent().getSerializableExtra("info");
        tvDianHua = findViewById(R.id.tvDianHua);
        tvBoDa = findViewById(R.id.tvBoDa);
        tvGSName = findViewById(R.id.tvGSName);
        tvName = findViewById(R.id.tvName);
        tvShiJian = findViewById(R.id.tvShiJian);
        call = findViewById(R.id.call);
        tvDiZhi = findViewById(R.id.tvDiZhi);
        tvFanWei = findViewById(R.id.tvFanWei);
        // The address is the four parts joined with no separator, in the order getSheng, getShi,
        // getQu, then getContent.
        tvDiZhi.setText(position.getSheng()+position.getShi()+position.getQu()+position.getContent());
        tvGSName.setText(position.getTitle());
        tvDianHua.setText(position.getTel()+"");

        tvBoDa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners read the number back from tvDianHua rather than from the bean, so
                // the dialer opens only when that view shows non-empty text.
                if (!TextUtils.isEmpty(tvDianHua.getText().toString())){
                    callPhone(tvDianHua.getText().toString());
                }
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tvDianHua.getText().toString())){
                callPhone(tvDianHua.getText().toString());
                }
            }
        });


    }
    //打开拨号界面
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only fills the dialer with the number and leaves the call to the user, so it
        // needs no call permission; the number is appended to the tel scheme unchanged.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum) ;
        intent.setData(data) ;
        startActivity(intent) ;

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_ditu_xiangqing;
    }

    @Override
    public void showError(int reqCode, String error) {

    }
}
