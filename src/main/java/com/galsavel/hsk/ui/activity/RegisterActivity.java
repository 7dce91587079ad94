/*
 * Registers a new account and, on opening, asks for six runtime permissions. The submit tap
 * requires phone, SMS code, nickname, password and confirmation to be non-empty and the two
 * passwords to be equal. It then passes them, with the optional invite code, to the presenter's
 * getRegister, and setRegister shows a success toast and closes the screen. Requesting an SMS code
 * clears the isclicked flag and starts a worker thread that posts a 60-to-0 countdown to mHandler,
 * which updates the label on the main thread and sets the flag again at zero. Permission results
 * go from onRequestPermissionsResult through EasyPermissions to onPermissionsGranted or
 * onPermissionsDenied.
 */
package com.galsavel.hsk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.RegisterBean;
import com.galsavel.hsk.presenter.RegisterAndLoginPresenter;
import com.galsavel.hsk.presenter.contact.RegisterAndLoginContact;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class RegisterActivity extends BaseActivity<RegisterAndLoginPresenter> implements RegisterAndLoginContact.View, EasyPermissions.PermissionCallbacks {

    EditText etTel,etMiMA,etMiMA2,etYaoQingMa,etYZM,erName;
    TextView tvGetYZM;//获取验证码
    Button btnClick;
    MyToolBar toolbar;

    @Override
    public void initEventAndData() {

        toolbar = findViewById(R.id.mybar);
        erName = findViewById(R.id.erName);
        etTel = findViewById(R.id.etTel);
        etMiMA = findViewById(R.id.etMiMA);
        etMiMA2 = findViewById(R.id.etMiMA2);
        etYaoQingMa = findViewById(R.id.etYaoQingMa);
        etYZM = findViewById(R.id.etYZM);
        tvGetYZM = findViewById(R.id.tvGetYZM);

        toolbar.setTitleText("注册").setBackFinish();

        btnClick = findViewById(R.id.btnClick);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String tel = etTel.getText().toString();
                String code = etYZM.getText().toString();
                String name = erName.getText().toString();
                String password = etMiMA.getText().toString();
                String password2 = etMiMA2.getText().toString();
                String inviteCode = etYaoQingMa.getText().toString();

                // Checks run in on-screen order and stop at the first failure, so only one toast
                // appears per tap.
                if(TextUtils.isEmpty(tel)){
                    ToastUtil.show("请填写手机号");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtil.show("请填写验证码");
                    return;
                }
                if(TextUtils.isEmpty(name)){
                    ToastUtil.show("请填写昵称");
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    ToastUtil.show("请填写密码");
                    return;
                }
                if(TextUtils.isEmpty(password2)){
                    ToastUtil.show("请确认密码");
                    return;
                }
                // The passwords are compared exactly, so "abc" and "abc " count as different and
                // registration is refused.
                if(!password.equals(password2)){
                    ToastUtil.show("两次密码不一致");
                    return;
                }

                // The invite code is the only field that may be empty; it is passed as typed.
                mPresenter.getRegister(tel,code,name,password,inviteCode+"");

            }
        });
        tvGetYZM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isclicked){

                    String tel = etTel.getText().toString();
                    if(!TextUtils.isEmpty(tel)){

                        // Only lengths under 11 are rejected; 11 or more characters pass
                        // unchanged.
                        if(tel.length()<11){
                            ToastUtil.show("请填写正确手机号");
                            return;
                        }

                        // Cleared before the request goes out, so taps during the network call
                        // cannot start a second countdown.
                        isclicked = false;

                        mPresenter.getSmsCaptcha(tel);


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 61 ticks, one per second after a sleep: the label shows 60秒
                                // first and reaches 0 after about 61 seconds.
                                for (int i = 60; i >=0; i--) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Checked after each sleep, so no tick is posted once the
                                    // activity has been destroyed.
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
        // Runs after both listeners are attached, each time initEventAndData runs.
        checkPermission();

    }

    private final int REQUEST_PERMISSIONS = 100;
    private final int RC_SETTINGS = 101;
    /**
     * All six are requested together whenever any one of them is missing, including ones already
     * granted.
     */
    String[] needPermissions = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA };
    public void checkPermission() {
        // hasPermissions is true only when every listed permission is granted, so a single missing
        // one triggers the system dialog.
        if (!EasyPermissions.hasPermissions(mContext, needPermissions)) {
            ActivityCompat.requestPermissions(RegisterActivity.this, needPermissions, REQUEST_PERMISSIONS);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions split it into granted and denied lists and
        // call the two callbacks below on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // The settings dialog appears only when a denied permission can no longer be requested
        // through the system dialog. It uses RC_SETTINGS as its request code. Ordinary denials
        // show nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied((Activity) mContext, perms)) {
            new AppSettingsDialog.Builder((Activity) mContext).setRationale("请确认权限是否开启").setTitle(null).setPositiveButton("设置").setNegativeButton("取消").setRequestCode(RC_SETTINGS).build().show();
        }


    }


    @Override
    public void showError(int reqCode, String msg) {
        // Null and empty messages are skipped so no blank toast appears.
        if(msg!=null){
            if(!msg.equals("")){
                ToastUtil.show(""+msg);
            }
        }
    }
    private boolean isclicked = true;
    private static final int NTF_SECOND = 1;
    /**
     * Created during construction on the main thread, so ticks run on the main looper and may
     * change the label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NTF_SECOND:
                    int val = (int) msg.obj;
                    tvGetYZM.setText(val+"秒");
                    // At 0 the label returns to its request text and isclicked allows a new
                    // request.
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

    }

    @Override
    public void setRegister(RegisterBean registerBean) {
        // Closes the screen right after the toast, so the user returns to the previous screen.
        ToastUtil.show("注册成功");
        finish();


    }

    @Override
    public void setSmsCaptcha(String data) {
        ToastUtil.show(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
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
