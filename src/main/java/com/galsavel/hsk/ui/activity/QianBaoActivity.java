/*
 * Lets a user buy coins. It shows the stored coin balance and loads charge packages from the
 * presenter into a two-column grid. It tracks the chosen package in goodsId and the payment method
 * in chargeType, where 1 is WeChat Pay and 2 is Alipay. The pay button asks the presenter for an
 * order of the chosen kind. returnWxCharge turns the server's answer into a WeChat PayReq and
 * sends it. returnAliCharge runs the Alipay PayTask on a worker thread and posts the result map to
 * mHandler, which logs it. goodsId is set only once returnChargeInfo has delivered a non-empty
 * list.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.AliChargeBean;
import com.galsavel.hsk.model.ChargeBean;
import com.galsavel.hsk.model.WXChargeBean;
import com.galsavel.hsk.presenter.ChargePresenter;
import com.galsavel.hsk.presenter.contact.ChargeContact;
import com.galsavel.hsk.ui.adapter.ChargeAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class QianBaoActivity extends BaseActivity<ChargePresenter> implements ChargeContact.View {


    MyToolBar toolbar;
    TextView tvNums,tvUserAgreement;
    ImageView ivWeiXin,ivZhiFuBao;
    Button btnClick;
    IWXAPI api;

    ChargeAdapter chargeAdapter;
    RecyclerView charge_recy;
    Integer goodsId,chargeType;



    /**
     * Bound to the main looper because it is created while the activity is constructed. It handles
     * every message the same way, logging msg.obj as text whatever msg.what is.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String resultInfo = String.valueOf(msg.obj);

            Log.e("QianBaoActivity", resultInfo);
        }
    };

    @Override
    public void initEventAndData() {

        toolbar = findViewById(R.id.mybar);
        tvNums = findViewById(R.id.tvNums);
        ivWeiXin = findViewById(R.id.ivWeiXin);
        ivZhiFuBao = findViewById(R.id.ivZhiFuBao);



        toolbar.setTitleText("金币充值").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);

        btnClick = findViewById(R.id.btnClick);

        // Shows the balance saved under the coins preference, or 0 when none is stored.
        tvNums.setText(SPCommon.getString("coins","0"));

        tvUserAgreement = findViewById(R.id.rj);


        charge_recy = findViewById(R.id.charge_recy);

        chargeAdapter = new ChargeAdapter();
        // Two columns, so packages are laid out in pairs per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);

        charge_recy.setLayoutManager(layoutManager);
        charge_recy.setAdapter(chargeAdapter);

        mPresenter.getChargeInfo(1,100,"COIN");

        // WeChat Pay is the default until the Alipay icon is tapped.
        chargeType=1;
        WXAPIFactory.createWXAPI(this, null).registerApp("YOUR_WECHAT_APP_ID");//appid
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any chargeType other than 1 goes to Alipay. The goodsId sent is the one set by
                // returnChargeInfo or by the last grid tap.
                if(chargeType==1){
                    mPresenter.wxCharge(goodsId);
                }else {
                    mPresenter.AliCharge(goodsId);
                }






            }
        });


        ivWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two icons swap between the selected and unselected images, so only one
                // method appears chosen at a time.
                ivWeiXin.setImageResource(R.mipmap.icon_zhifu_p);
                ivZhiFuBao.setImageResource(R.mipmap.icon_zhifu_n);
                chargeType=1;
            }
        });

        ivZhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivZhiFuBao.setImageResource(R.mipmap.icon_zhifu_p);
                ivWeiXin.setImageResource(R.mipmap.icon_zhifu_n);
                chargeType=2;
            }
        });

        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianBaoActivity.this,WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url", "http://www.app.example/docs/user-aggrement.html");
                startActivity(intent);

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jinbi;
    }


    @Override
    public void showError(int reqCode, String msg) {
        if(msg!=null){
            if(!msg.equals("")){
                ToastUtil.show(""+msg);
            }
        }
    }

    @Override
    public void returnChargeInfo(ChargeBean data) {
        // Every item is reset to isSel 0, then the first is marked 1 and its id becomes goodsId,
        // so exactly one package is selected. An empty list leaves nothing to select.
        List<ChargeBean.ContentBean> contentBeanList = data.getContent();
        for (int i = 0; i < contentBeanList.size(); i++) {
            contentBeanList.get(i).setIsSel(0);
        }
        if (contentBeanList.isEmpty()) {
            return;
        }
        contentBeanList.get(0).setIsSel(1);
        chargeAdapter.setList(contentBeanList);
        goodsId = contentBeanList.get(0).getId();

        chargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


                // Example: with three packages, tapping position 2 leaves isSel as 0, 0, 1 and
                // sets goodsId to the third package's id. The same list object is then handed back
                // to setList to redraw the grid.
                for (int i = 0; i < contentBeanList.size(); i++) {
                    contentBeanList.get(i).setIsSel(0);
                }
                goodsId = contentBeanList.get(position).getId();
                contentBeanList.get(position).setIsSel(1);
                chargeAdapter.setList(contentBeanList);
            }
        });
    }

    @Override
    public void returnWxCharge(WXChargeBean wxChargeBean) {
        // The client created here with the app id is kept in api and used to send the request
        // below.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        PayReq req = new PayReq();

        // prepayId, nonceStr, timeStamp and sign come from the server response. The app id,
        // partner id and the fixed packageValue Sign=WXPay are set on the client, and WeChat
        // checks the signature against all of these values together.
        req.appId = "YOUR_WECHAT_APP_ID";

        req.partnerId = "YOUR_WECHAT_PARTNER_ID";

        req.prepayId = wxChargeBean.getPrepayId();

        req.packageValue = "Sign=WXPay";

        req.nonceStr = wxChargeBean.getNonceStr();

        req.timeStamp = wxChargeBean.getTimeStamp();

        req.sign = wxChargeBean.getSign();

        api.sendReq(req);

    }

    @Override
    public void returnAliCharge(AliChargeBean aliChargeBean) {

        final String orderInfo = aliChargeBean.getAliPay();

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the main
        // thread. The true flag asks the SDK to show its loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(QianBaoActivity.this);
                Map<String,String> result = alipay.payV2(orderInfo,true);


                // The result map is passed to the main-thread handler, which does not read
                // msg.what 100.
                Message msg = new Message();
                msg.what = 100;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
