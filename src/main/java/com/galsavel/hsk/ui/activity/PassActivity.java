/*
 * Lets a user reset a password. The phone number, SMS code and new password fields must each be
 * non-empty before they go to the presenter's getForgetPassword, and on success setForgetPassword
 * shows the returned text and closes the screen. A separate tap target asks the presenter for an
 * SMS code and starts a background thread that posts one countdown tick per second to mHandler.
 * mHandler updates the label on the main thread. The isclicked flag, shared by that tap handler
 * and mHandler, blocks new code requests until the count reaches zero.
 */
package com.galsavel.hsk.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.RegisterBean;
import com.galsavel.hsk.presenter.RegisterAndLoginPresenter;
import com.galsavel.hsk.presenter.contact.RegisterAndLoginContact;

public class PassActivity extends BaseActivity<RegisterAndLoginPresenter> implements RegisterAndLoginContact.View{

    EditText etTel,etMiMA,etYZM;
    TextView tvGetYZM;//获取验证码
    Button btnClick;
    MyToolBar toolbar;

    @Override
    public void initEventAndData() {

        toolbar = findViewById(R.id.mybar);
        etTel = findViewById(R.id.erTel);
        etMiMA = findViewById(R.id.etMiMA);
        etYZM = findViewById(R.id.etYZM);
        tvGetYZM = findViewById(R.id.tvGetYZM);

        toolbar.setTitleText("找回密码").setBackFinish();

        btnClick = findViewById(R.id.btnClick);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The fields are read again on each tap, so edits made after a failed check are
                // picked up. Checks stop at the first empty field: phone first, then code, then
                // password.
                String tel = etTel.getText().toString();
                String code = etYZM.getText().toString();
                String password = etMiMA.getText().toString();

                if(TextUtils.isEmpty(tel)){
                    ToastUtil.show("请填写手机号");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtil.show("请填写验证码");
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    ToastUtil.show("请填写密码");
                    return;
                }

                // The answer arrives through setForgetPassword on success or through showError on
                // failure.
                mPresenter.getForgetPassword(tel,code,password);

            }
        });
        tvGetYZM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While a countdown runs, isclicked is false, so further taps are ignored without
                // any message.
                if(isclicked){

                    String tel = etTel.getText().toString();
                    if(!TextUtils.isEmpty(tel)){

                        // Only lengths under 11 are rejected; a number of 11 or more characters is
                        // sent as typed.
                        if(tel.length()<11){
                            ToastUtil.show("请填写正确手机号");
                            return;
                        }

                        // Cleared before the request is sent, so a second tap during the network
                        // call cannot start a second countdown.
                        isclicked = false;

                        mPresenter.getSmsCaptcha(tel);


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Counts from 60 down to 0 with a one-second sleep before each
                                // post, so the label first shows 60秒 after one second and reaches
                                // 0 after about 61 seconds.
                                for (int i = 60; i >=0; i--) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Checked after every sleep, so the thread stops posting once
                                    // the activity has been destroyed.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    mHandler.sendMessage(mHandler.obtainMessage(NTF_SECOND, i));
                                }
                            }
                        }).start();


                    }else {
                        ToastUtil.show("请填写手机号");
                    }
                }




            }
        });
    }

    @Override
    public void showError(int reqCode, String msg) {
        // Null and empty messages are dropped rather than shown as blank toasts.
        if(msg!=null){
            if(!msg.equals("")){
                ToastUtil.show(""+msg);
            }
        }
    }
    /**
     * Read and written only on the main thread: by the click listener and by mHandler.
     */
    private boolean isclicked = true;
    private static final int NTF_SECOND = 1;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it runs on the main looper and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NTF_SECOND:
                    int val = (int) msg.obj;
                    tvGetYZM.setText(val+"秒");
                    // At 0 the label is set back to its request text and new code requests are
                    // accepted again.
                    if (val == 0) {
                        isclicked = true;
                        tvGetYZM.setText("获取验证码");
                    }
                    break;
            }
        }
    };

    @Override
    public void setLoginData(RegisterBean registerBean) {

    }

    @Override
    public void setForgetPassword(String data) {
        // Shows the server's text, then closes the screen.
        ToastUtil.show(""+data);
        finish();


    }

    @Override
    public void setRegister(RegisterBean registerBean) {

    }

    @Override
    public void setSmsCaptcha(String data) {
        // Only reports the server's answer; the countdown started when the request was sent, and
        // an error arriving through showError does not stop it.
        ToastUtil.show(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pass;
    }

    /**
     * The countdown thread ends at its next tick once the screen is gone, and no queued tick runs.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
