/*
 * Login screen that first checks for a saved token and, if one exists, goes straight to
 * MainActivity. Otherwise it checks that phone and password are filled and asks the presenter to
 * log in. On success it stores token, password and type and then opens MainActivity. Only the
 * login callback and showError act here, because registration, SMS and password reset are handled
 * on other screens.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.RegisterBean;
import com.galsavel.hsk.presenter.RegisterAndLoginPresenter;
import com.galsavel.hsk.presenter.contact.RegisterAndLoginContact;

/**
 * 登录（启动页）。已保存 token 时直接进入首页。
 */
public class LoginActivity extends BaseActivity<RegisterAndLoginPresenter> implements RegisterAndLoginContact.View {

    EditText etTel, etMiMA;
    Button btnClick;
    TextView tvZhuCe, tvWangJi;
    /**
     * Password from the latest submitted attempt, kept until setLoginData saves it.
     */
    String mPass = "";

    @Override
    public void initEventAndData() {
        // 退出登录会清空 token，非空即视为已登录
        if (!TextUtils.isEmpty(SPCommon.getString("token", ""))) {
            // finish drops the login screen so Back from MainActivity does not return here, and
            // the early return skips wiring views that will never show.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        etTel = findViewById(R.id.etTel);
        etMiMA = findViewById(R.id.etMiMA);
        btnClick = findViewById(R.id.btnClick);
        tvZhuCe = findViewById(R.id.tvZhuCe);
        tvWangJi = findViewById(R.id.tvWangJi);

        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = etTel.getText().toString();
                String password = etMiMA.getText().toString();
                // The checks run in order, so an empty phone is reported even when the password is
                // also empty, and no request is sent until both are filled.
                if (TextUtils.isEmpty(tel)) {
                    ToastUtil.show("请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show("请填写密码");
                    return;
                }
                // Captured here because the login response carries only token and type, not the
                // password.
                mPass = password;
                mPresenter.getLogin(tel, password);
            }
        });
        tvZhuCe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        tvWangJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, PassActivity.class));
            }
        });
    }

    @Override
    public void setLoginData(RegisterBean data) {
        // pass 供修改密码时核对旧密码，type 供首页显示身份
        SPCommon.setString("token", data.getToken());
        SPCommon.setString("pass", mPass);
        SPCommon.setString("type", data.getType());
        startActivity(new Intent(this, MainActivity.class));
        // Keeps the login screen out of the back stack after a successful login.
        finish();
    }

    /**
     * Not used on this screen.
     */
    @Override
    public void setRegister(RegisterBean data) {

    }

    @Override
    public void setSmsCaptcha(String data) {

    }

    @Override
    public void setForgetPassword(String data) {

    }

    @Override
    public void showError(int reqCode, String msg) {
        // reqCode is ignored, and an empty or null message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
