/*
 * Password change screen: the button checks the three fields locally, then sends the old and new
 * password to the server, and on success saves the new one and closes. Checking stops at the first
 * failure with a toast, in this order: old password empty, either new field empty, the new fields
 * differ, old password not equal to the copy saved in SPCommon under "pass". changePassword reads
 * the fields again when it sends. The stored "pass" is updated only after a non-null response, so
 * the next local check compares against the new value.
 */
package com.galsavel.hsk.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.NullBean;

public class FindPassActivity extends BaseActivity {

    MyToolBar toolbar;
    /**
     * etXinMiMA and etXinPass are the two new-password entries; they must match, and the value of
     * etXinPass is the one sent and saved.
     */
    EditText etOldPass, etXinPass, etXinMiMA;
    Button btnClick;

    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        etOldPass = findViewById(R.id.etOldPass);
        etXinPass = findViewById(R.id.etXinPass);
        etXinMiMA = findViewById(R.id.etXinMiMA);
        toolbar
                .setTitleText("修改密码")
                .setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);

        btnClick = findViewById(R.id.btnClick);

        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldPAss = etOldPass.getText().toString();
                String xinMiMa = etXinMiMA.getText().toString();
                String xinPass = etXinPass.getText().toString();

                if (TextUtils.isEmpty(oldPAss)) {
                    ToastUtil.show("请填写旧密码");
                    return;
                }
                if (TextUtils.isEmpty(xinMiMa)) {
                    ToastUtil.show("请填写新密码");
                    return;
                }
                if (TextUtils.isEmpty(xinPass)) {
                    ToastUtil.show("请填写新密码");
                    return;
                }
                if (!xinMiMa.equals(xinPass)) {
                    ToastUtil.show("两次新密码不一致");
                    return;
                }

                // The old password is compared with the locally stored copy before any network
                // call; if nothing is stored, the default "" fails every non-empty input.
                if (!SPCommon.getString("pass", "").equals(oldPAss)) {
                    ToastUtil.show("旧密码不正确");
                    return;
                }
                changePassword();
            }
        });


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fand_pass;
    }

    @Override
    public void showError(int errorType, String msg) {
        // Null or empty messages are skipped instead of showing a blank toast.
        if (msg != null && !msg.equals("")) {
            ToastUtil.show(msg + "");
        }
    }

    public void changePassword() {
        Api.toSubscriber(Api.toScheculer(Api.createTBService().changePassword(etOldPass.getText().toString(), etXinPass.getText().toString()))
                .compose(RxUtil.handleResult()), new CommonSubscriber<NullBean>(this) {
            @Override
            protected void _onNext(NullBean res) {
                if (res != null) {
                    SPCommon.setString("pass", etXinPass.getText().toString());
                    ToastUtil.show("修改成功");
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtil.show(message + "");
            }
        });
    }
}
