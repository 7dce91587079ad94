/*
 * Collects a company's full name and opens GongSiXiangQingActivity1 with it as the "name" extra.
 * An empty field blocks the launch and shows a prompt toast. Errors passed to showError are only
 * toasted, and the activity stays open.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;

/**
 * 企业详情查询
 */
public class GongSiActivity extends BaseActivity {

    MyToolBar toolbar;
    EditText etName;
    Button btnChaXun;

    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        toolbar.setTitleText("企业详情查询").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);
        etName = findViewById(R.id.etName);
        btnChaXun = findViewById(R.id.btnChaXun);

        btnChaXun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转企业详情
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    // Returning here keeps the user on this screen with the typed text untouched.
                    ToastUtil.show("请输入企业全称");
                    return;
                }
                Intent intent = new Intent();
                // The "name" key must match the key GongSiXiangQingActivity1 reads. Text made only
                // of spaces passes the isEmpty check above and is sent unchanged.
                intent.putExtra("name", "" + etName.getText().toString());
                intent.setClass(GongSiActivity.this, GongSiXiangQingActivity1.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void showError(int req, String message) {
        ToastUtil.show("" + message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongsi;
    }

}
