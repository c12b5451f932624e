/*
 * Lets the user send feedback made of three parts: a question type picked from a list passed in as
 * JSON in the "FeedBackType" intent extra, a description of 10 to 240 characters with a live
 * counter, and at most one optional image chosen through PictureSelector. onCreate binds the
 * views, parses the types, builds the picker, then sets up the single-slot image grid. The submit
 * button checks each field in turn, picks which stored path of the image to send, and posts
 * everything through HttpUtils. A successful reply closes the screen.
 */
package com.belmedor.tmbus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.GridImageAdapter;
import com.belmedor.base.util.FullyGridLayoutManager;
import com.belmedor.base.util.GlideEngine;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.model.FeedBackTypeModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_check_question_type)
    TextView tvCheckQuestionType;
    @BindView(R.id.info_content_view)
    EditText infoContentView;
    @BindView(R.id.info_length_view)
    TextView infoLengthView;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private OptionsPickerView pvCustomOptions;
    /**
     * The picker returns indices into this list, so it must be filled before
     * initCustomOptionPicker runs.
     */
    private List<FeedBackTypeModel> mList = new ArrayList<>();
    /**
     * Stays null until the user confirms a type in the picker, and while it is null submission is
     * blocked.
     */
    FeedBackTypeModel seleckFeedBackTypeModel;
    private GridImageAdapter mAdapter;
    private PictureCropParameterStyle mCropParameterStyle;
    private CharSequence wordNum;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Nothing in this class changes it, so the counter shows only the current text length.
     */
    private int num = 0; // 已经输入的字数
    /**
     * Upper bound on characters, enforced while typing and again at submit.
     */
    public int mMaxNum = 240;
    /**
     * Shared with the adapter, and handed back to PictureSelector so that an earlier pick shows as
     * selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        // Binding must come before initView, which writes to titleView and attaches the watcher to
        // infoContentView.
        ButterKnife.bind(this);
        initView();
        initCustomOptionPicker();

        // Four-column grid. setSelectMax(1) keeps a single image slot, matching
        // maxImageSelectNum(1) in the picker call.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(1);
        recyclerView.setAdapter(mAdapter);

        // Colours for the crop screen, passed to PictureSelector in onAddPicClick.
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.title_bar_color),
                ContextCompat.getColor(this, R.color.title_bar_color),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.white),
                false);
    }

    private void initView() {
        titleView.setText("意见反馈");
        // Gson returns null when the extra is absent, which leaves mList null.
        // initCustomOptionPicker then skips loading data into the picker.
        mList = new Gson().fromJson(getIntent().getStringExtra("FeedBackType"), new TypeToken<ArrayList<FeedBackTypeModel>>() {
        }.getType());
        infoContentView.addTextChangedListener(textWatcher);
    }

    /**
     * 监听事件
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can test its length.
            wordNum = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With num at 0, typing the 12th character shows "12/240".
            int number = num + s.length();
            //判断数字
            infoLengthView.setText(number + "/" + mMaxNum);
            selectionStart = infoContentView.getSelectionStart();
            selectionEnd = infoContentView.getSelectionEnd();

            // Over the limit, the text from just before the cursor up to the selection end is
            // removed, the text is set again with the cursor put back, and a toast states the
            // limit. For example, typing a 241st character at the cursor drops that character.
            if (wordNum.length() > mMaxNum) {
                //删除多余输入的字（不会显示出来）
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                infoContentView.setText(s);
                infoContentView.setSelection(tempSelection);//恢复光标位置
                ToastUtils.showCSToast("反馈信息请控制在" + mMaxNum + "字以内");
            }
        }
    };

    @OnClick({R.id.tv_check_question_type, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_question_type:
                // The keyboard is hidden so it does not cover the picker.
                hideInput();
                pvCustomOptions.show();
                break;
            case R.id.sure_btn:
                // The checks run in order (type, then non-blank text, then minimum, then maximum),
                // and the first failure shows its toast and stops.
                if (seleckFeedBackTypeModel == null) {
                    ToastUtils.showCSToast("请选择问题点");
                    return;
                }
                if (TextUtils.isEmpty(infoContentView.getText().toString().trim())) {
                    ToastUtils.showCSToast("请填写反馈内容");
                    return;
                }
                // The minimum length counts chars in the trimmed text, which is what gets sent.
                if (infoContentView.getText().toString().trim().length() < 10) {
                    ToastUtils.showCSToast("请输入不少于10字的描述");
                    return;
                }
                // Unlike the minimum, the maximum counts the untrimmed text, so leading and
                // trailing spaces count toward 240.
                if (infoContentView.getText().toString().length() > mMaxNum) {
                    ToastUtils.showCSToast("反馈信息请控制在" + mMaxNum + "字以内");
                    return;
                }
                String picPath = "";
                // Only the first item is read, because the grid holds at most one. With no image,
                // an empty path is sent.
                if (mAdapter.getList().size() > 0) {
                    LocalMedia media = mAdapter.getList().get(0);
                    // A cropped but uncompressed image sends the crop output, and any compressed
                    // image sends the compressed file. Otherwise the original file is sent, read
                    // through getOriginalPath above API 28 and through getPath at 28 or below.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        picPath = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        picPath = media.getCompressPath();
                    } else {
                        // 原图地址
                        picPath = Build.VERSION.SDK_INT > 28 ? media.getOriginalPath() : media.getPath();
                    }
                }
                // The request carries the type's config value rather than its display text,
                // together with the trimmed description.
                sendFeedBackInfo(seleckFeedBackTypeModel.getConfigValue(), infoContentView.getText().toString().trim(), picPath);
                break;
        }

    }

    private void sendFeedBackInfo(String reason, String detail, String imagePath) {
        // The progress bar is closed in onFinished whatever the outcome. Only onSuccess finishes
        // the activity, and only onCommonError shows a server message.
        showLoadingProgressBar("提交中...");
        HttpUtils.getSington().post(ServerAppURL.getSendFeedBackInfoParams(reason, detail, imagePath), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.showCSToast("提交成功");
                finish();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {
                ToastUtils.showCSToast(errorModel.getMessage() + "");
            }
        });
    }

    private void initCustomOptionPicker() {//条件选择器初始化

        // options1 is the row index in mList. The second and third levels go unused because a
        // single list is set.
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            seleckFeedBackTypeModel = mList.get(options1);
            tvCheckQuestionType.setText(mList.get(options1).getPickerViewText());
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
                        tvFinish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData runs the selection callback above with the current
                                // row before the dialog closes. Cancel closes it without changing
                                // the selection.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tv_cancle.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .build();

        // With no type list, the picker is built but left empty, so no type can be chosen.
        if (mList != null) {
            pvCustomOptions.setTitleText("请选择问题点");
            pvCustomOptions.setPicker(mList);
        }
    }


    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Opens the gallery for one image with a camera option, a 1:1 crop and compression.
        // Request code 188 must match the check in onActivityResult.
        @Override
        public void onAddPicClick() {
            //参数很多，根据需要添加
            PictureSelector.create(FeedBackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                    .theme(R.style.picture_QQ_style)//主题样式设置 具体参考 values/styles
                    .setPictureCropStyle(mCropParameterStyle)//动态自定义相册主题
                    .maxImageSelectNum(1)//最大图片选择数量 int
                    .imageSpanCount(4)
                    .isReturnEmpty(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//横竖屏选择
                    .isOriginalImageControl(true)//是否显示原图控制按钮
                    .selectionMode(
                            // 单选 or 多选
                            2)
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)//开启/禁用图片选择缩放特效
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .compressQuality(80)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(true)//同步true或异步false 压缩
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code

        }


    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 188 replaces the selection. A cancelled picker leaves the
        // current image in place.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 188) {
                    // 图片选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
