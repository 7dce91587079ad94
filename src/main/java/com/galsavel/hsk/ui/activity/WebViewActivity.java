/*
 * Shows a web page in a WebView, taking both the toolbar title and the page address from the
 * launching Intent's "title" and "url" extras.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;

public class WebViewActivity extends BaseActivity {

    MyToolBar toolbar;
    WebView webView;
    @Override
    public void initEventAndData() {
        toolbar    = findViewById(R.id.mybar);
        webView    = findViewById(R.id.webview);
        Intent intent = getIntent();
        toolbar.setTitleText(intent.getStringExtra("title")).setBackFinish();
        toolbar.setCommonBackgroundColor(0xff066CEC);
        // The URL extra is loaded once, during setup. Navigation after that stays inside the
        // WebView.
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Errors passed to this screen are ignored and nothing is shown.
     */
    @Override
    public void showError(int reqCode, String msg) {

    }
}
