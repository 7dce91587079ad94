/*
 * Sells membership packages. On start it asks ChargePresenter for the MEMBER package list, which
 * comes back through returnChargeInfo and fills the RecyclerView with the first entry preselected.
 * The pay button opens a dialog where the user picks WeChat or Alipay and confirms. The dialog
 * listeners and the list listener share the chosen method in chargeType and the selected package
 * id in goodsId. The presenter answers with returnWxCharge, which hands a PayReq to the WeChat
 * SDK, or with returnAliCharge, which runs the Alipay PayTask on a worker thread and posts its
 * result map to mHandler.
 */
package com.galsavel.hsk.ui.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.AliChargeBean;
import com.galsavel.hsk.model.ChargeBean;
import com.galsavel.hsk.model.WXChargeBean;
import com.galsavel.hsk.presenter.ChargePresenter;
import com.galsavel.hsk.presenter.contact.ChargeContact;
import com.galsavel.hsk.ui.adapter.MemberChargeAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class MemberCenterActivity extends BaseActivity<ChargePresenter> implements ChargeContact.View {
    MyToolBar toolbar;
    RecyclerView vip_recy;
    Button btnClick;
    MemberChargeAdapter chargeAdapter;

    //选择支付方式
    ImageView ivWeiXin,ivZhiFuBao;
    Button btnClick1;
    //1：微信，2：支付宝
    Integer chargeType;
    //套餐Id
    Integer goodsId;
    IWXAPI api;

    /**
     * Created on the activity's thread, so results posted from the Alipay worker thread arrive
     * here on that thread; the message code is not checked and the result map is only logged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("MEemberCenterActivity", String.valueOf(msg.obj));
        }
    };

    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        vip_recy = findViewById(R.id.vip_recy);
        toolbar.setTitleText("会员中心").setBackFinish();
        toolbar.setCommonBackgroundColor(0xff066CEC);
        btnClick = findViewById(R.id.btnClick);
        chargeAdapter = new MemberChargeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vip_recy.setLayoutManager(linearLayoutManager);
        vip_recy.setAdapter(chargeAdapter);
        // The reply arrives later in returnChargeInfo; until then goodsId stays null.
        mPresenter.getChargeInfo(1,100,"MEMBER");
        //默认微信支付
        chargeType=1;

        // This instance is registered with the app id and then goes out of scope; returnWxCharge
        // creates the one kept in the api field.
        IWXAPI api = WXAPIFactory.createWXAPI(MemberCenterActivity.this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");



        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is inflated anew on each press; chargeType keeps the value chosen in
                // an earlier dialog, while the two icons start from whatever the layout sets.
                View dialogView = LayoutInflater.from(MemberCenterActivity.this).inflate(R.layout.dialog_pay, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(MemberCenterActivity.this).setView(dialogView);
                ivWeiXin = dialogView.findViewById(R.id.ivWeiXin);
                ivZhiFuBao = dialogView.findViewById(R.id.ivZhiFuBao);
                btnClick1 = dialogView.findViewById(R.id.btnClick1);
                ivWeiXin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivWeiXin.setImageResource(R.mipmap.icon_zhifu_p);
                        ivZhiFuBao.setImageResource(R.mipmap.icon_zhifu_n);
                        chargeType = 1;
                    }
                });
                ivZhiFuBao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivZhiFuBao.setImageResource(R.mipmap.icon_zhifu_p);
                        ivWeiXin.setImageResource(R.mipmap.icon_zhifu_n);
                        chargeType = 2;
                    }
                });
                // On confirm, chargeType 1 calls wxCharge and any other value calls AliCharge,
                // each with goodsId as it stands, which is null if no non-empty package list has
                // arrived yet.
                btnClick1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //微信支付
                        if (chargeType==1){
                    mPresenter.wxCharge(goodsId);
                        //阿里支付
                        }else {
                    mPresenter.AliCharge(goodsId);
                        }
                    }
                });
                dialog.create().show();

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_membercenter;
    }

    @Override
    public void showError(int reqCode, String error) {

    }

    @Override
    public void returnChargeInfo(final ChargeBean data) {
        // Item 0 is preselected and its id becomes goodsId. An empty list leaves nothing to select.
        final List<ChargeBean.ContentBean> contentBeanList = data.getContent();
        // Every flag is cleared first, so after this method only the entry chosen below is marked,
        // whatever flags the server sent.
        for (int i = 0; i < contentBeanList.size(); i++) {
            contentBeanList.get(i).setIsSel(0);
        }
        if (contentBeanList.isEmpty()) {
            return;
        }
        contentBeanList.get(0).setIsSel(1);
        chargeAdapter.setList(contentBeanList);
        goodsId = contentBeanList.get(0).getId();
        // The listener works on this same list: for a click on position 2 of three entries it sets
        // the flags to 0, 0, 1, takes that entry's id as goodsId and hands the list back to the
        // adapter to redraw.
        chargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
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
       // prepayId, nonceStr, timeStamp and sign come from the server's order response, while
       // appId, partnerId and the fixed Sign=WXPay package value are set here; sendReq passes the
       // request to the WeChat app, and this method does not receive the payment result.
       api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId= wxChargeBean.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= wxChargeBean.getNonceStr();
        request.timeStamp= wxChargeBean.getTimeStamp();
        request.sign= wxChargeBean.getSign();
        api.sendReq(request);

    }

    @Override
    public void returnAliCharge(AliChargeBean aliChargeBean) {
        // The order string from the server is passed to payV2 unchanged.
        final String orderInfo =aliChargeBean.getAliPay(); ;// 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, with the second argument asking for its
                // loading indicator; the returned map is wrapped in a message with code 100 and
                // handed to mHandler.
                PayTask alipay = new PayTask(MemberCenterActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 100;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
