/*
 * Shows one web page inside a WebView, taking its address and title from the "url" and "title"
 * intent extras. onCreate reads the views and extras, attaches the JsOperator bridge, sets a
 * download handler, applies the settings and clients, and only then loads the page. The
 * WebViewClient sends each navigation by scheme: tel: links open a dial prompt, http and https
 * links get the bridge again, and alipays/alipay links go to the system, while reaching a page
 * whose address contains the payment success path sets a flag that makes back close the screen.
 * The chrome client drives the progress bar and swaps full-screen custom views in for the WebView.
 * The hardware back key and the back button both go through goBack.
 */
package com.belmedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmedor.base.R;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.JsOperator;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private ProgressBar bar;
    private ImageView back_view;
    private TextView title_view;

    private WebView mWebView;
    private int mHeaderHeight;
    private int mWidth;
    /**
     * The starting address from the intent; goBack compares this, not the page currently shown.
     */
    private String url;
    private String title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initView fills mWebView and url before the bridge uses them, and
        // initSettings installs the clients before loadUrl so the first page already goes through
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingzhi_webview_layout);
        initView();
        JsOperator.bridgeFor(mWebView, this, url);
        // Downloads are not saved here; the link is handed to the system as a VIEW intent for
        // another app to handle.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        initSettings();
        mWebView.loadUrl(url);
    }

    private void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);

        title_view = (TextView) findViewById(R.id.title_view);
        // Appending "" turns the extra into a String, so a missing title is shown as the text
        // null.
        title_view.setText(title + "");

        mWebView = (WebView) findViewById(R.id.webView);
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    @SuppressWarnings("deprecation")
    private void initSettings() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the page's scripts and the JsOperator bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        // LOAD_NO_CACHE makes every load come from the network, even though an app cache path is
        // set.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages loaded from file URLs may neither read other files nor reach other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
        if (Build.VERSION.SDK_INT >= 21) {
            // The compatibility mode lets https pages load some http content; the call is made
            // only on API 21 and above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode/* Keycode */, KeyEvent event) {
        // The back key is always consumed here, and goBack decides between going back in history
        // and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the superclass teardown, which also closes any loading
        // dialog.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }


    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urls) {
            // The flag is set on any navigation whose address contains this path and is never
            // cleared, so back closes the screen from then on.
            if (urls.contains("alipay/mobile_success.jsp")) {
               paySuccess = true;
            }
            if (urls.startsWith("tel:")) {
                // Strips the four-character "tel:" prefix, so "tel:123" gives "123" to the dialog.
                String phone = urls.substring(4, urls.length());
                showDialog2btn(phone);
            } else if (urls.startsWith("http:") || urls.startsWith("https:")) {
                // The bridge is attached again for each new http or https address; below API 26
                // the page is loaded by hand and the navigation consumed, while from 26 on
                // returning false lets the WebView load it itself.
                JsOperator.bridgeFor(mWebView, WebActivity.this, urls);
                if (Build.VERSION.SDK_INT < 26) {
                    mWebView.loadUrl(urls);
                    return true;
                }
                return false;
            } else if (urls.startsWith("alipays:") || urls.startsWith("alipay")) {
                // The exception is swallowed, so when no app handles the scheme the link silently
                // does nothing.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urls)));
                } catch (Exception e) {
                }
                return true;
            }
            // Any other scheme is consumed and never loaded.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Every certificate error cancels the load instead of going on.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时中止连接
            handler.cancel();
        }

    };


    private WebChromeClient mChromeClient = new WebChromeClient() {
        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public void onProgressChanged(WebView view, int progress) {

            // At 100 the bar becomes GONE; the else branch only brings back a bar that is
            // INVISIBLE, so once it is GONE later loads do not show it again.
            if (progress == 100) {
                bar.setVisibility(View.GONE);
            } else {
                if (View.INVISIBLE == bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //接受地理位置权限
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a custom view is already showing, the old one's callback is told it was hidden
            // and the new request is dropped without being shown.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }

            // The WebView is taken out of its parent and the custom view, for example full-screen
            // video, fills the parent on a black background; myView and myCallback keep it for
            // onHideCustomView.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.setBackgroundResource(android.R.color.black);
            parent.removeView(mWebView);
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            myView = view;
            myCallback = callback;
            mChromeClient = this;
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: tells the callback, puts the content background back,
            // removes the custom view and puts the WebView back into the same parent.
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.setBackgroundResource(R.color.dingzhi_background_content);
                parent.removeView(myView);
                parent.addView(mWebView);
                myView = null;
            }
        }

    };

    boolean paySuccess = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            goBack();
        }
    }

    /**
     * Checks are made in order: after a payment success, or when the starting url contains
     * HttpUrl.url_line_buy, the screen finishes; otherwise it steps back in history, calling
     * bridgeForBack first, and finishes only when there is no history left.
     */
    public void goBack() {
        if (paySuccess) {
            finish();
        } else {
            if (url.contains(HttpUrl.url_line_buy)) {
                finish();
            } else {

                if (mWebView.canGoBack()) {
                    JsOperator.bridgeForBack(mWebView, this);
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        }
    }


    /**
     * The dialog shows the stripped number; the positive button opens the dialer and the negative
     * button's listener does nothing itself.
     */
    private void showDialog2btn(final String message) {
        new AlertDialog(WebActivity.this).builder()
                .setMsg(message)
                .setPositiveButton("拨打", getResources().getColor(R.color.title_bar_color),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone(message);
                            }
                        }).setNegativeButton("取消", getResources().getColor(R.color.color_333333),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call, so no call
     * permission is needed.
     */
    public void callPhone(String phoneNumber) {
        Intent phoneIntent = new Intent(
                Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:"
                + phoneNumber));
        startActivity(phoneIntent);
    }
}
