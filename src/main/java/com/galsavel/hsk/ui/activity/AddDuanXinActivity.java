/*
 * Collects a title, short name and content, checks each for emptiness when the add button is
 * pressed, then sends them through Api.createTBService().create. The call is scheduled by
 * Api.toScheculer, unwrapped by RxUtil.handleResult and consumed by a CommonSubscriber bound to
 * this activity, which shows a toast and closes the screen on a non-null result.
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

public class AddDuanXinActivity extends BaseActivity {

    MyToolBar toolbar;
    /**
     * Bound in initEventAndData; getAdd reads their text at click time, so whatever is on screen
     * then is what gets sent.
     */
    EditText etTitle,etJianCheng,etContext;
    Button btnAdd;

    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        toolbar.setTitleText("添加模板").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);


        etTitle = findViewById(R.id.etTitle);
        etJianCheng = findViewById(R.id.etJianCheng);
        etContext = findViewById(R.id.etContext);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in the order title, short name, content; only the first empty
                // one is reported, and the request fires only when all three are non-empty.
                // TextUtils.isEmpty counts whitespace-only input as non-empty.
                if(TextUtils.isEmpty(etTitle.getText().toString()))
                {
                    ToastUtil.show("标题不能为空");
                }else if(TextUtils.isEmpty(etJianCheng.getText().toString()))
                {
                    ToastUtil.show("简称不能为空");
                }else if(TextUtils.isEmpty(etContext.getText().toString()))
                {
                    ToastUtil.show("内容不能为空");
                }else {
                    getAdd();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_duanxin;
    }



    @Override
    public void showError(int errorType, String msg) {

    }

    public void getAdd() {
        // The three texts are passed positionally in title, short name, content order;
        // handleResult is applied after scheduling and before subscription.
        Api.toSubscriber(Api.toScheculer(Api.createTBService()
                        .create(""+etTitle.getText().toString(),""+etJianCheng.getText().toString(),""+etContext.getText().toString()))
                        .compose(RxUtil.handleResult()),
                new CommonSubscriber<NullBean>(this) {
                    @Override
                    protected void _onNext(NullBean res) {
                        // A null result leaves the activity open with no message.
                        if(res != null){
                            ToastUtil.show("添加成功");
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }
}
