/*
 * Loads the page named by the launching intent's extras into a WebView on the app's web layout,
 * with JavaScript on.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/** Shows the server page of the "url" extra under the "title" extra. */
public class WebActivity extends BaseTitleActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.app_activity_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // Script is enabled before loading, so the page's scripts run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
