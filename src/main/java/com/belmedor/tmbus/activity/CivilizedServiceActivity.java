/*
 * Screen where a rider sends praise or a complaint about a bus, with photos or videos attached.
 * onCreate sets up a WebView and a four-column media grid, then getData fetches a titled HTML
 * notice that is shown above the form only when the server reports state 1. Tapping the grid's add
 * cell opens the picture selector with the current selection already checked. onActivityResult
 * replaces both selectList and the adapter's list with the returned media. The tv_type action
 * sheet sets phoneType, and tv_save checks for media and all five text fields before saveData
 * resolves one file path per item and posts everything, closing the screen on success.
 */
package com.belmedor.tmbus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.GridImageAdapter;
import com.belmedor.base.dialog.ActionSheetDialog;
import com.belmedor.base.util.FullyGridLayoutManager;
import com.belmedor.base.util.GlideEngine;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.CivilizedDataModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class CivilizedServiceActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_line_number)
    EditText etLineNumber;
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.tv_info_number)
    TextView tvInfoNumber;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.tv_data_title)
    TextView tvDataTitle;
    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;

    /**
     * Grid adapter for the chosen media. Its list, not selectList, is what onViewClicked and
     * saveData read, so onActivityResult must hand every new selection to it.
     */
    private GridImageAdapter mAdapter;
    /**
     * Current picker result. It is passed back to the selector as pre-selected media, so reopening
     * the picker keeps earlier picks, and it is replaced as a whole by each returned selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Crop screen colours, built once in onCreate. onAddPicClick reads this field, and it is set
     * before the user can tap the grid because onCreate finishes first on the UI thread.
     */
    private PictureCropParameterStyle mCropParameterStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civilized_service);
        ButterKnife.bind(this);
        titleView.setText("文明服务");
        // Settings for rendering the server's HTML notice. JavaScript and DOM storage are turned
        // on, and LOAD_NO_CACHE makes resources referenced by that HTML load from the network
        // instead of a cache.
        WebSettings webSettings = tvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // setMixedContentMode exists only from API 21, so older devices skip it. With ALWAYS_ALLOW
        // the notice may mix http and https resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Four columns, matching imageSpanCount(4) in the picker. The 8dp gap between cells is
        // converted to pixels for the current screen.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(CivilizedServiceActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        // The adapter starts out holding the same list object as selectList. setSelectMax(3)
        // mirrors maxAllSelectNum(3) in the picker, so both sides agree on three items.
        mAdapter = new GridImageAdapter(CivilizedServiceActivity.this, onAddPicClickListener);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(3);
        recyclerView.setAdapter(mAdapter);
        // Starts the notice request; its callback either fills or hides contentLayout.
        getData();
        mCropParameterStyle = new PictureCropParameterStyle(ContextCompat.getColor(this, R.color.title_bar_color),
                ContextCompat.getColor(this, R.color.title_bar_color), Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.white), false);
        // Live character counter for the message field: typing "abc" shows 3/50, and clearing the
        // field shows 0/50. The counter only reports the length.
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s.toString())){
                    tvInfoNumber.setText(s.toString().length()+"/50");
                }else{
                    tvInfoNumber.setText("0/50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens the gallery for images and videos with camera capture, up to three items in
     * multiple-selection mode. It uses a 1:1 free-style crop, compression at quality 80 and a
     * 10-second recording limit. The result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CivilizedServiceActivity.this)
                    .openGallery(PictureMimeType.ofAll())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_QQ_style)
                    .setPictureCropStyle(mCropParameterStyle)
                    .maxAllSelectNum(3)
                    .imageSpanCount(4)
                    .queryMaxFileSize(8)
                    .isReturnEmpty(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isOriginalImageControl(true)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(false)
                    .recordVideoSecond(10)
                    .videoQuality(0)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .imageFormat(".png")
                    .enableCrop(true)
                    .compress(true)
                    .isWithVideoImage(true)
                    .compressQuality(80)
                    .synOrAsy(true)
                    .withAspectRatio(1, 1)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Single handler for both the type selector and the submit button. The binding class wires
     * both ids to it.
     */
    @OnClick({R.id.tv_save, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // Action sheet with two choices. phoneType starts at 2, so a user who never opens
                // the sheet submits praise.
                ActionSheetDialog builder = new ActionSheetDialog(this).builder();
                builder.addSheetItem("表扬", getResources().getColor(R.color.color_000000), new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tvType.setText("表扬");
                        phoneType = 2;
                    }
                }).addSheetItem("投诉", getResources().getColor(R.color.color_000000), new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tvType.setText("投诉");
                        phoneType = 1;
                    }
                }).show();
                break;
            // Checks run in a fixed order and stop at the first failure with one toast: media,
            // line number, plate number, message, name, then phone. Only when all pass does
            // saveData start the request.
            case R.id.tv_save:
                if (mAdapter.getList().size() == 0) {
                    ToastUtils.showCSToast("请选择照片或者视频");
                    return;
                }
                String lineNumber = etLineNumber.getText().toString();
                if (StringUtils.isEmpty(lineNumber)) {
                    ToastUtils.showCSToast("请输入线路号");
                    return;
                }
                String carNumber = etCarNumber.getText().toString();
                if (StringUtils.isEmpty(carNumber)) {
                    ToastUtils.showCSToast("请输入车牌号");
                    return;
                }
                String info = etInfo.getText().toString();
                if (StringUtils.isEmpty(info)) {
                    ToastUtils.showCSToast("请输入您的想法");
                    return;
                }
                String userName = etUserName.getText().toString();
                if (StringUtils.isEmpty(userName)) {
                    ToastUtils.showCSToast("请输入您的姓名");
                    return;
                }
                String userPhone = etUserPhone.getText().toString();
                if (StringUtils.isEmpty(userPhone)) {
                    ToastUtils.showCSToast("请输入您的电话");
                    return;
                }
                saveData(lineNumber, carNumber, info, userName, userPhone);
                break;
        }
    }

    /**
     * Only RESULT_OK from the picker replaces the selection. Cancelling leaves the previous list
     * and grid untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The adapter is given the new list object and redrawn in full, because
                    // selectList now points to a different list than the one set in onCreate.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Category sent with the submission: 2 for praise (the default) and 1 for complaint, set by
     * the action sheet in onViewClicked.
     */
    int phoneType = 2;

    /**
     * Picks, for each media item, the file the picker actually produced, then posts the paths and
     * the form fields in one request. Example: an image that was cropped and then compressed falls
     * into the second branch and sends its compressed path. An image that was only cropped sends
     * its crop path.
     */
    private void saveData(String lineNumber, String carNumber, String info, String userName, String userPhone) {
        List<String> list = new ArrayList<>();
        if (mAdapter.getList().size() > 0) {
            for (LocalMedia media : mAdapter.getList()) {
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    list.add(media.getCutPath());
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    list.add(media.getCompressPath());
                } else {
                    // 原图
                    if (Build.VERSION.SDK_INT > 28) {
                        // Android 10 及以上使用原始路径
                        list.add(media.getOriginalPath());
                    } else {
                        list.add(media.getPath());
                    }
                }
            }
        }
        // The progress bar is closed in onFinished. On success a toast appears and finish() closes
        // the screen. On a server-reported error its message is shown and the form stays filled
        // for another try.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerAppURL.saveCivilization(list, phoneType, lineNumber, carNumber, info, userName, userPhone), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("提交成功");
                finish();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ret) {
                // Appending an empty string makes a null message display as the text null instead
                // of throwing.
                ToastUtils.showCSToast(ret.getMessage() + "");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * Fetches the notice shown above the form. The layout becomes visible only when the JSON
     * parses and its state equals 1; any other state hides it.
     */
    void getData() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getCivilizedData(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, and the null check below turns that case
                // into a hidden layout.
                CivilizedDataModel model = new Gson().fromJson(result,CivilizedDataModel.class);
                if (model != null && model.getState() == 1){
                    contentLayout.setVisibility(View.VISIBLE);
                    tvDataTitle.setText(model.getTitle());
                    // A null base URL loads the HTML with no origin for relative links. The
                    // wrapper from getFormateHtml supplies the page styling.
                    tvContent.loadDataWithBaseURL(null, getFormateHtml(model.getContent()),  "text/html", "utf-8", null);
                }else{
                    contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ret) {
                ToastUtils.showCSToast(ret.getMessage() + "");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }


    /**
     * Wraps the server's HTML fragment in a full document. Its CSS justifies paragraph text and
     * sets images to width 100% with auto height, so wide images fit the WebView instead of
     * scrolling sideways.
     */
    private String getFormateHtml(String content) {
        return "<html><head><style type='text/css'>" +
                "p{text-align:justify;border-style: none;border-top-width: 2px;" +
                "border-right-width: 2px;border-bottom-width: 2px;border-left-width: 2px;}" +
                "img{height:auto;width: auto;width:100%;}" +
                "</style></head><body>" + content + "</body></html>";
    }

}
