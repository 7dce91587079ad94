/*
 * Lets the user type a new nickname and sends it to the server, then closes the screen once the
 * call returns a body. initEventAndData sets up the toolbar, the input field and the button. The
 * button's click handler checks for empty input before it calls updateNickname. updateNickname
 * builds the request, runs it through the scheduler and result-handling transforms, and reports
 * the outcome with a toast.
 */
package com.galsavel.hsk.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.NullBean;

public class UpdateNameActivity extends BaseActivity {

    MyToolBar toolbar;
    EditText etName;
    Button btnChaXun;
    @Override
    public void initEventAndData() {
        toolbar    = findViewById(R.id.mybar);
        toolbar.setTitleText("修改昵称").setBackFinish();
        toolbar.setCommonBackgroundColor(0xff066CEC);
        etName = findViewById(R.id.etName);
        btnChaXun = findViewById(R.id.btnChaXun);
        btnChaXun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a prompt toast and returns, so no request is sent with a blank
                // nickname.
                if(TextUtils.isEmpty(etName.getText().toString())){
                    ToastUtil.show("请输入昵称");
                    return;
                }
                updateNickname();
            }
        });
    }
    public void updateNickname() {
        // The nickname is read from the field at the moment of the call. handleResult is composed
        // after the scheduler step, so the subscriber gets the unwrapped body or an error message.
        Api.toSubscriber(Api.toScheculer(Api.createTBService().updateNickname(etName.getText().toString())).compose(RxUtil.handleResult()),
                new CommonSubscriber<NullBean>(this) {
                    @Override
                    protected void _onNext(NullBean res) {
                        // Only a non-null body counts as success. A null body leaves the screen
                        // open and shows no message.
                        if (res != null) {
                            ToastUtil.show("修改成功");
                            finish();
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        // Joining with "" turns a null message into the text "null" instead of
                        // passing null to the toast.
                        ToastUtil.show(""+message);
                    }
                });
    }
    @Override
    public void showError(int reqCode, String msg) {
        // Errors reported through the base activity are shown the same way as the request error
        // above.
        ToastUtil.show(""+msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_name;
    }
}
