/*
 * Shows one announcement. It reads the list item passed under "bean", shows its title and time
 * straight away, then requests the full record by id. The record's HTML content is wrapped in a
 * styled page and rendered in a WebView. The WebView settings are applied before the request is
 * sent, so they are in effect when the content loads. Only a successful, non-empty response
 * changes the page; every other outcome just closes the progress dialog.
 */
package com.belmedor.tmbus.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusNoticeListModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

/**
 * Registers this screen under an ARouter path, so it can also be opened by path; the list screen
 * opens it by class with an explicit Intent.
 */
@Route(path = "/main/ActivityAnnouncementDetailActivity")
public class ActivityAnnouncementDetailActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.notice_title)
    TextView noticeTitle;
    @BindView(R.id.notice_time)
    TextView noticeTime;
    @BindView(R.id.notice_webview)
    WebView noticeWebview;
    /**
     * The item received from the list screen. Its id keys the detail request, and its title and
     * time are shown directly without waiting for the server.
     */
    BusNoticeListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        ButterKnife.bind(this);
        titleView.setText("活动公告");
        // The extra must be a Serializable BusNoticeListModel, matching the adapter item that the
        // list screen puts under "bean".
        model = (BusNoticeListModel) getIntent().getSerializableExtra("bean");
        noticeTitle.setText(model.getTitle());
        noticeTime.setText("发布时间:" + model.getInstime());
        WebSettings webSettings = noticeWebview.getSettings();
        //设置WebView可以与Js交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // getDir returns this app-private "cache" directory and creates it if it is absent.
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        // LOAD_NO_CACHE makes page loads go to the network instead of being served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);//不允许file域下的javascript访问其他文件
        // setMixedContentMode exists only from API 21 (Lollipop), so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The request is sent only after the settings above, so the loaded content is rendered
        // under them.
        getNoticeList();
    }

    /**
     * 获取公交消息
     */
    private void getNoticeList() {
        showLoadingProgressBar("加载中...");
        // The URL is keyed by the passed item's id; no paging is involved here.
        HttpUtils.getSington().get(ServerAppURL.getNoticeDetail(model.getId()),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            // Parsed into a separate BusNoticeListModel, so the passed-in model is
                            // left unchanged; only the content field of the new one is used.
                            BusNoticeListModel model2 = new Gson().fromJson
                                    (result, BusNoticeListModel
                                            .class);
                            // With a null base URL the WebView treats the page as about:blank, so
                            // relative links and image paths in the content have no base to
                            // resolve against.
                            noticeWebview.loadDataWithBaseURL(null,
                                    getFormateHtml(model2.getContent()), "text/html", "utf-8", null);
                        }
                    }

                    // On a server error the web view is left without loaded content, and only the
                    // title and time from the list item are shown.
                    @Override
                    public void onCommonError(ErrorResultModel errorInfo) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        closeLoadingProgressBar();
                    }
                });
    }

    /**
     * Wraps an HTML fragment in a full document with a style block: paragraphs are justified, and
     * images take the full width with auto height, since the later width:100% overrides
     * width:auto. Example: "<p>Hi</p>" becomes "<html><head><style
     * …></style></head><body><p>Hi</p></body></html>".
     */
    private String
    getFormateHtml(String html) {
        StringBuilder htmlSB = new StringBuilder();
        htmlSB.append("<html>")
                .append("<head>")
                .append("<style type='text/css'>" +
                        "p{text-align:justify;border-style: none;" +
                        "border-top-width: 2px;border-right-width: 2px;" +
                        "border-bottom-width: 2px;border-left-width: 2px;}" +
                        "img{height:auto;" +
                        "width: auto;" +
                        "width:100%;" +
                        "}" +
                        "</style>").append("</head>")
                .append("<body>")
                .append(html)
                .append("</body>")
                .append("</html>");
        return htmlSB.toString();
    }
}
