/*
 * Shows an HTML string passed in the "str" extra inside a WebView, with the "title" extra as the
 * header. The progress bar is hidden for the whole lifetime because the content is loaded from
 * memory. The back view finishes the activity, and onDestroy releases the WebView.
 */
package com.belmedor.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmedor.base.R;

/**
 * 显示一段 HTML 文本（extra "str"），标题为 extra "title"；WebActivity 显示的是网址。
 */
public class WebByStrActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingzhi_webview_layout);
        // This activity acts as the click listener, and onClick below handles only back_view.
        findViewById(R.id.back_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_view)).setText(getIntent().getStringExtra("title"));
        ((ProgressBar) findViewById(R.id.myProgressBar)).setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        String str = getIntent().getStringExtra("str");
        // A null base URL and a missing extra give an empty page instead of a null passed to the
        // WebView.
        mWebView.loadDataWithBaseURL(null, str == null ? "" : str, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the WebView is not used after this call.
        mWebView.destroy();
    }
}
