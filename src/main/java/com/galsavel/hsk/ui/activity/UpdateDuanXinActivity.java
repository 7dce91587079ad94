/*
 * Edits an existing template record passed in through the Intent extras id, title, signer and
 * content. The three text fields are filled from the extras, and the save button requires each to
 * be non-empty. update() then sends the id and the current field texts through Api, and the screen
 * closes when a non-null result arrives.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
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

public class UpdateDuanXinActivity extends BaseActivity {

    MyToolBar toolbar;
    Button btnAdd;
    EditText etTitle,etJianCheng,etContext;
    String id;
    @Override
    public void initEventAndData() {

        Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        String signer = intent.getStringExtra("signer");
        String content = intent.getStringExtra("content");

         id=intent.getStringExtra("id");
        // Without an id the method returns before any view is looked up or listener attached, so
        // the layout shows with empty fields and its button does nothing.
        if(TextUtils.isEmpty(id)){
            ToastUtil.show("短信获取错误");
            return;
        }

        toolbar = findViewById(R.id.mybar);
        toolbar.setTitleText("修改模板").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);

        etTitle = findViewById(R.id.etTitle);
        etJianCheng = findViewById(R.id.etJianCheng);
        etContext = findViewById(R.id.etContext);
        btnAdd = findViewById(R.id.btnAdd);

             // Concatenating with an empty string turns a missing extra into the text null instead
             // of leaving the field blank.
             etTitle.setText(""+title);
             etJianCheng.setText(""+signer);
             etContext.setText(""+content);


             btnAdd.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {


                     // Fields are checked in order of title, short name and content; the first
                     // empty one stops the save.
                     if(TextUtils.isEmpty(etTitle.getText().toString())){
                         ToastUtil.show("标题不能为空");
                         return;
                     }
                     if(TextUtils.isEmpty(etJianCheng.getText().toString())){
                         ToastUtil.show("简称不能为空");
                         return;
                     }
                     if(TextUtils.isEmpty(etContext.getText().toString())){
                         ToastUtil.show("内容不能为空");
                         return;
                     }


                     update();



                 }
             });


    }

    public void update(){
        // The field texts are read at the moment of the call. The request passes through
        // Api.toScheculer and RxUtil.handleResult and is then subscribed with a CommonSubscriber
        // bound to this activity.
        Api.toSubscriber(
                Api
                        .toScheculer(Api.createTBService().update(id,""+etTitle.getText().toString(),
                                ""+etJianCheng.getText().toString(),
                                ""+etContext.getText().toString()))
                        .compose(RxUtil.handleResult()),
                new CommonSubscriber<NullBean>(UpdateDuanXinActivity.this) {
                    @Override
                    protected void _onNext(NullBean res) {
                        // The screen closes only on a non-null result; a null one leaves it open
                        // with no message.
                        if(res!=null){
                            ToastUtil.show("修改成功");
                            UpdateDuanXinActivity.this.finish();
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors appear as a toast and the screen stays open, so the user can edit
                        // and save again.
                        ToastUtil.show(""+message);
                    }
                });

    }

    @Override
    public void showError(int reqCode, String msg) {
        // Every message is shown; a null one appears as the text null.
        ToastUtil.show(""+msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_duanxin;
    }
}
