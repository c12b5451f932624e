/*
 * Fragment that loads one URL, passed through the arguments by the static factory, into a
 * JavaScript-enabled WebView. A progress bar follows loading until it reaches 100. The WebView is
 * paused and resumed with the fragment and destroyed with its view.
 */
package com.belmedor.base.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belmedor.base.R;

/**
 * 显示一个网页的页面（如帮助中心）。
 */
public class WebFrament extends BaseFragment {
    private WebView mWebView;
    private ProgressBar bar;

    /**
     * The URL travels in the arguments Bundle, so it survives fragment re-creation. onCreateView
     * reads it back.
     */
    public static WebFrament getIntent(String url) {
        WebFrament fragment = new WebFrament();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baseui_fragment_web, container, false);
        bar = (ProgressBar) view.findViewById(R.id.myProgressBar);
        mWebView = (WebView) view.findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches every load from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is visible while progress is below 100 and hidden when loading
                // completes.
                bar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                bar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }
        });
        mWebView.loadUrl(getArguments().getString("url"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed with the view, and a recreated view builds a new one and loads
        // the URL again.
        mWebView.destroy();
        super.onDestroyView();
    }
}
