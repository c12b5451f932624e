/*
 * Shows a web page in a WebView with a title bar, back arrow and progress bar, using the url and
 * title extras from the launching intent. onCreate reads the extras and finds the views, attaches
 * a JsOperator bridge, hands downloads to another app, applies the settings and the two clients,
 * then loads the url. The web client routes tel: links to a dial dialog and http(s) links back
 * through the bridge, and it sets paySuccess when a url contains the payment success path. Back
 * presses and the back arrow both go through goBack, which walks the WebView history until it is
 * empty or a payment has succeeded, then leaves through toNext.
 */
package com.belmedor.tmbus.activity;

import android.content.ActivityNotFoundException;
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

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.JsOperator;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;

public class MainWebActivity extends BaseActivity implements View.OnClickListener{
    private TextView title_view;
    private ImageView back_view;
    private WebView mWebView;
    private ProgressBar bar;

    private String url;
    private String title;


    private int mWidth;
    private int mHeaderHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingzhi_webview_layout);
        initView();
        // The bridge is attached before the first load, and url is already set because initView
        // ran just before.
        JsOperator.bridgeFor(mWebView, this, url);
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not saved in the app: the url goes out as a VIEW intent, and when
                // no app can handle it the exception is only logged.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        initSettings();
        mWebView.loadUrl(url);
    }

    private void initView(){
        // Both extras are read as they are, and loadUrl later receives url unchecked.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        back_view=(ImageView)findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view=(TextView)findViewById(R.id.title_view);
        title_view.setText(title+"");
        mWebView=(WebView)findViewById(R.id.webView);
        bar = (ProgressBar)findViewById(R.id.myProgressBar);
    }

    @SuppressWarnings("deprecation")
    private void initSettings() {

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // LOAD_NO_CACHE makes normal loads skip the HTTP cache and go to the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        // Both clients are fields set at construction, so they already exist by the time onCreate
        // gets here.
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
        // setMixedContentMode exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here, so the default back handling never finishes the
        // activity; goBack decides whether to step back in history or leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity's pause and resume to the WebView so that page activity follows
        // the screen.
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
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is destroyed after super.onDestroy and must not be used after this.
            mWebView.destroy();
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This check runs before the scheme branches, so the flag is set even for urls that
            // then load normally; nothing in this class ever clears it.
            if (url.contains("alipay/mobile_success.jsp")) {
                paySuccess = true;
            }
            if (url.startsWith("tel:")) {//判断支持系统拨打电话的形式
                // Drops the four-character scheme, so tel:5551234 gives 5551234 for the dialog.
                final String phoneNum = url.substring(4,url.length());
                showDialog2btn(phoneNum);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {//判断支持系统跳转的http形式
                // The bridge is reattached for the new url. Below API 26 the page is loaded by
                // hand and true is returned; from 26 on, returning false lets the WebView load it
                // itself.
                JsOperator.bridgeFor(mWebView, MainWebActivity.this, url);
                if(Build.VERSION.SDK_INT < 26) {
                    mWebView.loadUrl(url);
                }else {
                    return false;
                }
            }
            // tel: links and any other non-http scheme end here, and returning true keeps the
            // WebView from loading them.
            return  true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    };

    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is set to GONE. At lower values it is made visible only when it is
            // INVISIBLE, so a bar set to GONE by an earlier finished load stays hidden on later
            // loads.
            if(newProgress == 100){
                bar.setVisibility(View.GONE);
            }else{
                if(View.INVISIBLE == bar.getVisibility()){
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each location request from a page opens a two-button dialog: the positive button
            // grants the origin access and the negative denies it. The third argument false means
            // the choice is not retained, so the page asks again next time.
            new AlertDialog(MainWebActivity.this).builder()
                    .setMsg(origin + " 请求获取您的位置")
                    .setPositiveButton("允许", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.invoke(origin, true, false);
                        }
                    }).setNegativeButton("拒绝", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.invoke(origin, false, false);
                }
            }).show();
        }

        // Full-screen state: the view the page asked to show and the callback used to tell the
        // page when it is gone. Both are null while the WebView itself is on screen.
        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // A second request while a callback is pending is refused by telling the page the view
            // is hidden; this clears myCallback but leaves myView set.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }

            // Swaps the WebView out of its parent for the page's view, which fills the parent (-1
            // is MATCH_PARENT) on a black background.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.setBackgroundResource(android.R.color.black);
            parent.removeView(mWebView);
            parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
            myView = view;
            myCallback = callback;
            mChromeClient = this;
        }

        @Override
        public void onHideCustomView() {
            // Undoes the swap: notifies the page if needed, restores the content background and
            // puts the WebView back into the parent that held the full-screen view.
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

    void toNext(){
        // With the tomain extra set, this opens IntroduceActivity when the ISFIRSTLOAD cache entry
        // is empty or true, and MainActivity otherwise. In every case this activity finishes.
        if(getIntent().getBooleanExtra("tomain",false)){
            Intent intent = new Intent();
            if (StringUtils.isEmpty(mCache.getAsString(Contects.ISFIRSTLOAD)) || (Boolean) mCache.getAsObject(Contects.ISFIRSTLOAD)) {
                intent.setClass(this, IntroduceActivity.class);
            } else {
                intent.setClass(this, MainActivity.class);
            }
            startActivity(intent);
        }
        finish();
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_view:
                goBack();
                break;
        }
    }

    boolean paySuccess = false;
    public void goBack(){
        // After a successful payment the history is skipped and the screen is left at once.
        // Otherwise each call steps back one page, telling the bridge first, until the history is
        // empty.
        if (paySuccess){
            toNext();
        }else {
            if (mWebView.canGoBack()) {
                JsOperator.bridgeForBack(mWebView, this);
                mWebView.goBack();
            }else {
                toNext();
            }
        }
    }

    private void showDialog2btn(final String message){
        // The dialog shows the bare number. Only the positive button dials, and the negative
        // button's listener does nothing itself.
        new AlertDialog(this).builder()
                .setMsg(message)
                .setPositiveButton("拨打",getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(message);
                    }
                }).setNegativeButton("取消",getResources().getColor(R.color.color_333333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phone) {
        // ACTION_DIAL only fills the number into the dialer, and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
