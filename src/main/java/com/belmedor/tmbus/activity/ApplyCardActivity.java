/*
 * A screen for applying for a card online. After the user picks a card type fetched from the
 * server and enters an ID number, three images are chosen and cropped in a gallery picker: a
 * one-inch photo and two document images. Each image is uploaded as soon as it is picked, and the
 * server URL it returns is stored in that image's slot. Saving requires a card type, an ID number,
 * a name, a phone number and all three uploaded URLs, then posts them in a single request. The
 * card type and ID number must be set before any picker opens, because every upload sends both.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.GridImageAdapter;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.FullyGridLayoutManager;
import com.belmedor.base.util.GlideEngine;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.boardingcode.activity.ApplyCardRecordingListActivity;
import com.belmedor.boardingcode.model.CardTypeModel;
import com.belmedor.boardingcode.model.ImageModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the form's state between taps: the card type list and the chosen type, the local paths and
 * uploaded URLs of the three images, and the cached user.
 */
public class ApplyCardActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.ed_user_card)
    TextView edUserCard;
    @BindView(R.id.tv_face_check)
    TextView tvFaceCheck;
    @BindView(R.id.face_layout)
    LinearLayout faceLayout;
    @BindView(R.id.tv_national_emblem_check)
    TextView tvNationalEmblemCheck;
    @BindView(R.id.national_emblem_layout)
    LinearLayout nationalEmblemLayout;
    @BindView(R.id.ed_user_name)
    EditText edUserName;
    @BindView(R.id.ed_user_phone)
    EditText edUserPhone;

    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * Built once in initCustomOptionPicker and reused for every card type selection.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Only the value 0 is ever set or tested, so the picker's selection callback always treats the
     * choice as a card type.
     */
    int checkType = 0;//0卡类型选择
    private ArrayList<String> haveCard = new ArrayList<>();
    private PictureCropParameterStyle mCropParameterStyle;

    @BindView(R.id.image_face)
    ImageView imageFace;
    @BindView(R.id.image_national_emblem)
    ImageView imageNationalEmblem;


    /**
     * Read from the activity cache under the key "user". Its username prefills the phone field and
     * is sent with the card list query and the save request.
     */
    UserModel userModel;

    /**
     * ButterKnife.bind must run before any bound view is touched. userModel must be loaded before
     * getCardList, which reads its username.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card);
        ButterKnife.bind(this);

        titleView.setText("网上申请");
        rightBtn.setText("申请记录");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setTextColor(getResources().getColor(R.color.white));
        rightBtn.setBackgroundColor(getResources().getColor(R.color.transparent));

        userModel = (UserModel) mCache.getAsObject("user");
        edUserPhone.setText(userModel.getUsername());

        // Each of the two document boxes takes half the screen width less 40dp, and its height is
        // 100 pixels less than that. For example, on a 1080 px screen at density 3, 40dp is 120
        // px, so the width is (1080 - 120) / 2 = 480 and the height is 380.
        int dw = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 40)) / 2;
        ViewGroup.LayoutParams params = faceLayout.getLayoutParams();
        params.width = dw;
        params.height = dw - 100;

        faceLayout.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = nationalEmblemLayout.getLayoutParams();
        params2.width = dw;
        params2.height = dw - 100;
        nationalEmblemLayout.setLayoutParams(params2);

        // Four columns with 8dp spacing. With setSelectMax(1), the grid shows either the add
        // button or the single chosen photo.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        int spaceCount = com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 8);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spaceCount, false));

        // This grid holds only the one-inch photo (upload type "03"), capped at one image.
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(1);
        recyclerView.setAdapter(mAdapter);

        // The picker must exist before the card type row can be tapped, since the click handler
        // calls setPicker on it.
        initCustomOptionPicker();

        haveCard.add("是");
        haveCard.add("否");

        // Crop screen colours, passed to every picker that checkPhoto opens.
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.title_bar_color),//裁剪标题栏与导航栏颜色
                ContextCompat.getColor(this, R.color.title_bar_color),//裁剪页导航栏可点击按钮竟的颜色
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.white),//裁剪页状态栏 可点击按钮及字体的颜色
                false                                                                                                                                                                                                                                                                                                                                                                                                                                     //是否给状态栏字体染色
        );

        // Loads the card types in the background. Until it succeeds, tapping the card type row
        // shows a toast and retries the fetch.
        getCardList();
    }

    /**
     * Each branch checks its preconditions in order and stops at the first one that fails, showing
     * a toast.
     */
    @OnClick({R.id.right_btn, R.id.tv_card_type, R.id.tv_face_check, R.id.tv_national_emblem_check, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn://申请记录
                startActivity(new Intent(this, ApplyCardRecordingListActivity.class));
                break;
            case R.id.tv_card_type://卡类型
                // An empty or null list means the fetch has not succeeded yet, so the tap starts
                // another request instead of opening an empty picker.
                if (cardTypeModelList == null || cardTypeModelList.size() <= 0) {
                    ToastUtils.showCSToast("获取卡类型失败");
                    getCardList();
                    return;
                }
                // Reset before showing, so the selection callback stores the chosen index into
                // selectCard.
                checkType = 0;
                pvCustomOptions.setPicker(cardTypeModelList);
                pvCustomOptions.setTitleText("选择申请卡类型");
                pvCustomOptions.show();
                break;
            // The image pickers need a card type and an ID number first, because upUserImg sends
            // selectCard's type number and the ID text with every upload.
            case R.id.tv_face_check:
                if (selectCard == null) {
                    ToastUtils.showCSToast("请先选择卡类型");
                    return;
                }
                if (StringUtils.isEmpty(edUserCard.getText().toString())) {
                    ToastUtils.showCSToast("请输入身份证号或其它证件号码");
                    return;
                }
                // Both document images open with a 16:9 crop frame. Free-style cropping is
                // enabled, so the user can still change it.
                checkPhoto(PHOTORESULT1, 16, 9);
                break;
            case R.id.tv_national_emblem_check:
                if (selectCard == null) {
                    ToastUtils.showCSToast("请先选择卡类型");
                    return;
                }
                if (StringUtils.isEmpty(edUserCard.getText().toString())) {
                    ToastUtils.showCSToast("请输入身份证号或其它证件号码");
                    return;
                }
                checkPhoto(PHOTORESULT2, 16, 9);
                break;
            // Saving needs the two document URLs, the name, the phone number and the one-inch
            // photo URL, checked in that order. A URL is set only after its upload succeeds, so an
            // upload still in flight or one that failed blocks the save.
            case R.id.save_btn:
                if (selectCard == null) {
                    ToastUtils.showCSToast("请先选择卡类型");
                    return;
                }
                if (StringUtils.isEmpty(edUserCard.getText().toString())) {
                    ToastUtils.showCSToast("请输入身份证号或其它证件号码");
                    return;
                }
                if (StringUtils.isEmpty(urlPath2)) {
                    ToastUtils.showCSToast("请上传证件图片1");
                    return;
                }
                if (StringUtils.isEmpty(urlPath3)) {
                    ToastUtils.showCSToast("请上传证件图片2");
                    return;
                }
                if (StringUtils.isEmpty(edUserName.getText().toString())) {
                    ToastUtils.showCSToast("请输入姓名");
                    return;
                }
                if (StringUtils.isEmpty(edUserPhone.getText().toString())) {
                    ToastUtils.showCSToast("请输入电话");
                    return;
                }
                if (StringUtils.isEmpty(urlPath1)) {
                    ToastUtils.showCSToast("请上传一寸照片");
                    return;
                }

                saveData();

                break;
        }
    }

    /**
     * Builds a picker with a custom layout. Its finish button calls returnData, which delivers the
     * chosen indexes to onOptionsSelect. Its cancel button only dismisses, so the current
     * selection stays as it was.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row index into cardTypeModelList, the same list handed to
                // setPicker just before show().
                if (checkType == 0) {
                    selectCard = cardTypeModelList.get(options1);
                    tvCardType.setText(selectCard.getTYPENAME());
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_apply_card_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancle);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData must run before dismiss so the selection reaches
                                // onOptionsSelect.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * Request codes for the two document pickers. onActivityResult uses them to tell those results
     * apart from CHOOSE_REQUEST, which the one-inch photo uses.
     */
    final int PHOTORESULT1 = 10001;
    final int PHOTORESULT2 = 10002;

    /**
     * type is the request code returned to onActivityResult, and x:y is the initial crop ratio.
     * Only the one-inch photo picker preselects the current one-inch photo selection, because
     * selectList is passed only for CHOOSE_REQUEST.
     */
    public void checkPhoto(int type, int x, int y) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_QQ_style)// 主题样式设置
                .setPictureCropStyle(mCropParameterStyle)
                // 裁剪主题
                .maxImageSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(x, y)// 裁剪比例
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(type == PictureConfig.CHOOSE_REQUEST ? selectList : new ArrayList<LocalMedia>())// 是否传入已选图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(type);//结果回调onActivityResult code
    }

    /**
     * Created in onCreate. It renders selectList and calls onAddPicClickListener when the add cell
     * is tapped.
     */
    private GridImageAdapter mAdapter;
    /**
     * Replaced with the picker's result list on each successful one-inch photo selection. It is
     * then handed both to the adapter and back to the picker as the preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Applies the same preconditions as the document pickers before opening the one-inch photo
     * picker with a 5:7 crop ratio.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (selectCard == null) {
                ToastUtils.showCSToast("请先选择卡类型");
                return;
            }
            if (StringUtils.isEmpty(edUserCard.getText().toString())) {
                ToastUtils.showCSToast("请输入身份证号或其它证件号码");
                return;
            }
            checkPhoto(PictureConfig.CHOOSE_REQUEST, 5, 7);//图片选择
        }
    };

    /**
     * Cancelled or failed picks (resultCode other than RESULT_OK) change nothing, so the previous
     * path, preview and URL stay in place. Each branch takes only the first image returned,
     * resolves its local file path, and uploads it under the slot's type code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // The path is chosen from the media state. A cropped, uncompressed image uses the crop
        // output. Any compressed image uses the compressed file. An image that is neither uses the
        // original path on SDK levels above 28 and getPath otherwise.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        mAdapter.setList(selectList);
                        mAdapter.notifyDataSetChanged();
                        LocalMedia media = selectList.get(0);
                        // The second condition reduces to isCompressed(), because its right-hand
                        // side also requires isCompressed().
                        if (media.isCut() && !media.isCompressed()) {
                            path1 = media.getCutPath();
                        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                            path1 = media.getCompressPath();
                        } else {
                            // 原图地址
                            if (android.os.Build.VERSION.SDK_INT > 28) {
                                path1 = media.getOriginalPath();
                            } else {
                                path1 = media.getPath();
                            }
                        }

                        // Type "03" (portrait) stores the returned URL in urlPath1.
                        upUserImg(path1, "03");
                    }
                    break;
                // Document image 1 is previewed in imageFace and uploaded with type "01", so its
                // URL lands in urlPath2.
                case PHOTORESULT1:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images.size() > 0) {

                        LocalMedia media = images.get(0);

                        if (media.isCut() && !media.isCompressed()) {
                            path2 = media.getCutPath();
                        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                            path2 = media.getCompressPath();
                        } else {
                            if (android.os.Build.VERSION.SDK_INT > 28) {
                                // Android Q版本以上，使用原图路径
                                path2 = media.getOriginalPath();
                            } else {
                                // 原图地址
                                path2 = media.getPath();
                            }
                        }
                        // The preview is decoded straight from the resolved local path and shown
                        // before the upload finishes. A preview can therefore appear even if its
                        // upload later fails.
                        bitmap =ViewUtil.getLoacalBitmap(path2);
                        imageFace.setImageBitmap(bitmap);
                        upUserImg(path2, "01");
                    }
                    break;
                // Document image 2 follows the same steps as PHOTORESULT1, with
                // imageNationalEmblem as its preview and type "02", so its URL lands in urlPath3.
                case PHOTORESULT2:
                    List<LocalMedia> images2 = PictureSelector.obtainMultipleResult(data);
                    if (images2.size() > 0) {
                        LocalMedia media = images2.get(0);
                        if (media.isCut() && !media.isCompressed()) {
                            path3 = media.getCutPath();
                        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                            path3 = media.getCompressPath();
                        } else {
                            if (android.os.Build.VERSION.SDK_INT > 28) {
                                path3 = media.getOriginalPath();
                            } else {
                                path3 = media.getPath();
                            }
                        }
                        bitmap =ViewUtil.getLoacalBitmap(path3);
                        imageNationalEmblem.setImageBitmap(bitmap);
                        upUserImg(path3, "02");
                    }
                    break;
            }
        }
    }


    /**
     * path1 to path3 are local files and urlPath1 to urlPath3 their server URLs. Slot 1 is the
     * one-inch photo ("03"), 2 is document image 1 ("01") and 3 is document image 2 ("02"). The
     * URLs stay null until an upload succeeds.
     */
    String path1 = "", path2 = "", path3 = "";

    /**
     * Read by the save button's checks and sent by saveData. Each one is set in upUserImg's
     * success handler and reset to null on its common error.
     */
    String urlPath1, urlPath2, urlPath3;

    /**
     * Starts empty, not null, so the card type row's size check works before the first fetch. A
     * successful, non-empty response replaces it wholesale.
     */
    private List<CardTypeModel> cardTypeModelList = new ArrayList<>();
    /**
     * Stays null until a card type is picked. Each null check in the click handlers stands in
     * front of code that reads its type number.
     */
    private CardTypeModel selectCard;

    /**
     * Fetches the card types for the current username and parses the JSON array with Gson. An
     * empty body leaves the current list in place, and all error callbacks leave it untouched
     * without telling the user.
     */
    private void getCardList() {
        HttpUtils.getSington().get(ServerCarcodeURL.getCardList(userModel.getUsername()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    cardTypeModelList = new Gson().fromJson(result, new TypeToken<ArrayList<CardTypeModel>>() {
                    }.getType());
                }
            }

            @Override
            public void onFinished() {


            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (ex.getStatus() == 70001) {
                    return;
                }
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
     * The path1 parameter shadows the field of the same name, so whichever slot's path is passed
     * in is what gets uploaded. A loading indicator is shown for the request and closed in
     * onFinished.
     */
    private void upUserImg(String path1, String type) {

        showLoadingProgressBar("加载中...");
        // The upload sends the card type number and ID text as they are when the image is picked.
        // A later change to either is not reflected in images already uploaded.
        HttpUtils.getSington().post(ServerCarcodeURL.upImage(selectCard.getTYPENO(), path1, type, edUserCard.getText().toString()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    ImageModel imageModel = new Gson().fromJson(result, ImageModel.class);
                    if (imageModel != null) {
                        if (!StringUtils.isEmpty(imageModel.getData())) {
                            // The type code picks the URL slot: "03" goes to urlPath1, "01" to
                            // urlPath2 and "02" to urlPath3. Any other code, a null model or an
                            // empty data field stores nothing, so the slot keeps its previous
                            // value.
                            switch (type) {
                                case "03":
                                    urlPath1 = imageModel.getData();
                                    break;
                                case "01":
                                    urlPath2 = imageModel.getData();
                                    break;
                                case "02":
                                    urlPath3 = imageModel.getData();
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Clearing the slot on a common error means a failed re-upload also drops the URL
                // of an earlier successful upload for that slot, so the user must pick the image
                // again before saving.
                switch (type) {
                    case "03":
                        urlPath1 = null;
                        break;
                    case "01":
                        urlPath2 = null;
                        break;
                    case "02":
                        urlPath3 = null;
                        break;
                }
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast("" + ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * Posts every collected field in one request. The button is disabled for the duration of the
     * request so repeated taps cannot send duplicate applications.
     */
    private void saveData() {

        saveBtn.setEnabled(false);
        showLoadingProgressBar("加载中...");
        // Called only after onViewClicked has checked that selectCard and all three URLs are set.
        HttpUtils.getSington().post(ServerCarcodeURL.urlSaveApplyCard(userModel.getUsername(), selectCard.getTYPENO(), urlPath1, urlPath2, urlPath3, edUserCard.getText().toString(), edUserName.getText().toString(), edUserPhone.getText().toString()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A successful save closes the screen. Re-enabling the button afterwards only
                // matters if the activity is still shown.
                ToastUtils.showCSToast("申请信息上传成功");
                finish();
                saveBtn.setEnabled(true);

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                // onFinished re-enables the button whichever way the request ended, on top of the
                // re-enabling done in each individual callback.
                saveBtn.setEnabled(true);

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast("" + ex.getMessage());
                }
                saveBtn.setEnabled(true);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                saveBtn.setEnabled(true);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                saveBtn.setEnabled(true);
            }
        });
    }

}
