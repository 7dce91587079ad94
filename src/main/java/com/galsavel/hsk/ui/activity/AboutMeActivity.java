/*
 * Shows an about screen by binding the toolbar and three text views, giving the toolbar a title,
 * back action and fixed opaque background color, printing the app version, and opening
 * WebViewActivity for each of the two agreement links.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.util.VersionUtil;

public class AboutMeActivity extends BaseActivity {

    MyToolBar toolbar;
    TextView version;
    TextView userrule;
    TextView servicerule;

    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        version = findViewById(R.id.version);
        userrule = findViewById(R.id.userrule);
        servicerule = findViewById(R.id.servicerule);
        toolbar.setTitleText("关于我们").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);

        // The version string is read from VersionUtil each time the screen is set up and is
        // appended after the app name text.
        version.setText("慧识客 Version "+VersionUtil.getVersion());


        // Both listeners pass a "title" and a "url" extra to WebViewActivity; the keys must match
        // what that activity reads, and only the values differ between the two links.
        userrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutMeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://www.appvendor.example/docs/user-aggrement.html");
                startActivity(intent);
            }
        });

        servicerule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutMeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私条款");
                intent.putExtra("url", "http://www.appvendor.example/docs/privacy-aggrement.html");
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutme;
    }

    @Override
    public void showError(int errorType, String msg) {

    }
}
