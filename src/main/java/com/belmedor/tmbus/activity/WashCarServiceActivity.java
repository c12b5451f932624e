/*
 * Displays the car wash service screen. onCreate sizes the image, thumbnail and video views from
 * the screen width, configures the WebView and the video callbacks, and then fetches the service
 * data. The response is parsed into washCarModel, which fills the HTML description, image, video
 * thumbnail, video path and address before the data layout is shown. Both click handlers read
 * washCarModel, so navigation only shows a toast and play does nothing until a fetch has
 * succeeded. The image layout and the video view swap visibility: playing hides the image, and
 * completion shows it again.
 */
package com.belmedor.tmbus.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyVideoView;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.WashCarModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

public class WashCarServiceActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_info)
    WebView tvInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.image_wash)
    ImageView imageWash;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.mVideoView)
    MyVideoView mVideoView;
    @BindView(R.id.image_layout)
    FrameLayout imageLayout;
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;
    /**
     * washCarModel stays null until a fetch parses to a non-null model, and both click paths check
     * it before use.
     */
    WashCarModel washCarModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_car_service);
        ButterKnife.bind(this);
        titleView.setText("洗车服务");
        // All three media views get the same width and the same 3, 2 arguments, so the thumbnail
        // and the video fill the same box when they swap.
        ViewUtil.setWidthHeightWithRatio(imageWash, ScreenUtils.getScreenWidth(this), 3, 2);
        //每次加载视频框需要相同的加载
        ViewUtil.setWidthHeightWithRatio(videoImage, ScreenUtils.getScreenWidth(this), 3, 2);
        ViewUtil.setWidthHeightWithRatio(mVideoView, ScreenUtils.getScreenWidth(this), 3, 2);
        WebSettings webSettings = tvInfo.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //缓存
        webSettings.setAppCacheEnabled(true);
        // getDir creates the app-private "cache" directory if it is missing, and its path becomes
        // the WebView app cache location.
        String cache = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cache);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // setMixedContentMode exists only from API 21. Compatibility mode lets some insecure
        // resources load inside secure pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // When playback ends, the image layout comes back and the video hides, the reverse of
        // onPlay below.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                imageLayout.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
            }
        });

        mVideoView.setPlayPauseListener(new MyVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {
                imageLayout.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPause() {

            }
        });

        getWashCar();
    }


    @OnClick({R.id.iv_go_these, R.id.iv_start_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 导航
            case R.id.iv_go_these:
                // Navigation needs a non-empty location name and nonzero coordinates. A latitude
                // or longitude of exactly 0 is treated as missing and only shows a toast.
                if (washCarModel == null || washCarModel != null && (StringUtils.isEmpty(washCarModel.getLocationName()) || washCarModel.getLng() == 0 || washCarModel.getLat() == 0)) {
                    ToastUtils.showCSToast("地址不完整，不发导航");
                    return;
                }
                // The start point is the current location from LocationUtil, and the destination
                // is the car wash's coordinates and name, each passed latitude first.
                AMapUtil.jumpToAMapTransferPageByCar(this, LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(), washCarModel.getLat(), washCarModel.getLng(), washCarModel.getLocationName());
                break;
            case R.id.iv_start_play:
                // 视频播放
                if (washCarModel == null || washCarModel != null && StringUtils.isEmpty(washCarModel.getVideoUrl())) return;
                mVideoView.start();
                break;
            default:
                break;
        }
    }

    void getWashCar() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getWashCarData(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, and the null check after it then leaves the
                // screen unfilled.
                washCarModel = new Gson().fromJson(result, WashCarModel.class);
                if (washCarModel == null) return;

                // The description is wrapped by getFormateHtml before loading, so its paragraphs
                // and images are styled to the view's width.
                tvInfo.loadDataWithBaseURL(null, getFormateHtml(washCarModel.getCopywriting()), "text/html", "utf-8", null);
                // Server image and video paths are relative and get UrlApi.photo_base prepended.
                // If the image fails to load, R.mipmap.image_convenience_services is shown
                // instead.
                Glide.with(WashCarServiceActivity.this).load(UrlApi.photo_base + washCarModel.getImgUrl()).centerCrop().error(R.mipmap.image_convenience_services).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageWash);
                videoImage.setImageBitmap(ViewUtil.createVideoThumbnail(UrlApi.photo_base + washCarModel.getVideoUrl(), 1));
                mVideoView.setVideoPath(UrlApi.photo_base + washCarModel.getVideoUrl());
                mVideoView.requestFocus();
                mVideoView.setZOrderOnTop(true);
                tvAddress.setText(washCarModel.getAddress());
                // The data layout is made visible only after every field above has been filled.
                dataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Prepending "" turns a null message into the text null before it reaches the
                // toast. Unlike VerifiedActivity, an empty message still shows a toast.
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * 格式化页面
     */
    private String getFormateHtml(String content) {
        // 给网页中图片设置宽度
        String cssStyle = "<html><head><style type='text/css'>p{text-align:justify;" + "border-style: none;" +
                "border-top-width: 2px;" +
                "border-right-width: 2px;" +
                "border-bottom-width: 2px;" +
                "border-left-width: 2px;}img{height:auto;width: auto;width:100%;}" +
                "</style></head><body>" + content + "</body></html>";
        // content is inserted into the body without escaping, so its tags render as HTML. Every
        // img is stretched to 100% width with automatic height, and paragraphs are justified.
        return cssStyle;
    }

}
