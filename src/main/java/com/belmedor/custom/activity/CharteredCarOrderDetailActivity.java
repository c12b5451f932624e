/*
 * Shows one chartered-car order: a banner of images for its car type, plus text fields filled from
 * a detail request. onCreate binds views with ButterKnife, and initView reads the order model
 * passed by the list screen. Then two separate requests run: getBannerList by the model's car type
 * id, and getOrderDetails by the model's own id. The banner request posts message 1001 to
 * mHandler, which configures and starts the banner from bannerList. The detail request writes the
 * parsed fields straight into the bound text views, so the two requests can finish in either
 * order.
 */
package com.belmedor.custom.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.custom.R;
import com.belmedor.custom.R2;
import com.belmedor.custom.model.CharteredCarOrderDetailsModel;
import com.belmedor.custom.model.CharteredCarOrderModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class CharteredCarOrderDetailActivity extends BaseActivity {
    /**
     * Fields bound by the generated CharteredCarOrderDetailActivity_ViewBinding class. They are
     * package-visible so that class can assign them.
     */
    @BindView(R2.id.title_view)
    TextView titleView;//标题
    @BindView(R2.id.banner)
    Banner banner;//轮播图
    @BindView(R2.id.tv_car_type)
    TextView tvCarType;//车型
    @BindView(R2.id.tv_car_plate)
    TextView tvCarPlate;//车牌
    @BindView(R2.id.tv_car_number)
    TextView tvCarNumber;//车次
    @BindView(R2.id.tv_company_name)
    TextView tvCompanyName;//公司名称
    @BindView(R2.id.tv_contact_person)
    TextView tvContactPerson;//联系人
    @BindView(R2.id.tv_contact_phone)
    TextView tvContactPhone;//联系电话
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;//开始时间
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;//结束时间
    @BindView(R2.id.tv_start_address)
    TextView tvStartAddress;//开始地址
    @BindView(R2.id.tv_end_address)
    TextView tvEndAddress;//结束地址
    @BindView(R2.id.tv_remark)
    TextView tvRemark;//备注
    @BindView(R2.id.tv_state_view)
    TextView tvStateView;//订单状态

    /**
     * The order passed in the "model" extra. initView sets it, and onCreate reads it for both
     * request ids.
     */
    private CharteredCarOrderModel model=null;
    /**
     * Replaced wholesale by getBannerList's parsed result. The handler reads whatever list is here
     * when message 1001 is handled.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * A Handler built with no Looper uses the constructing thread's Looper. Here that is the main
     * thread, since this field is initialised while the activity is constructed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // The loader receives each bannerList entry as path. The entry is appended to
                    // UrlApi.url_base_dingzhi to form the image address, and Glide center-crops
                    // it, shows the empty-banner image while loading and on error, and caches it
                    // on disk.
                    banner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            String bannerItem = (String) path;
                            Glide.with(CharteredCarOrderDetailActivity.this)
                                    .load(UrlApi.url_base_dingzhi + bannerItem)
                                    .centerCrop()
                                    .error(R.mipmap.image_banner_empty)
                                    .placeholder(R.mipmap.image_banner_empty)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imageView);
                        }
                    })
                            .setBannerStyle(1)
                            .setIndicatorGravity(7)
                            .setDelayTime(3000)
                            .setImages(bannerList)
                            .start();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartered_car_order_detail);
        // Binding must come before initView, which sets titleView and sizes the banner.
        ButterKnife.bind(this);
        initView();
        // initView has to run first so model is set. The "" + prefix turns each id into the string
        // the URL builders take.
        getBannerList(""+model.getCarTypeId());
        getOrderDetails(""+model.getId());
    }
    private void initView() {
        model= (CharteredCarOrderModel) getIntent().getSerializableExtra("model");
        titleView.setText("订单详情");
        // The banner width is taken from the screen width, and ViewUtil also receives 15 and 7 to
        // set its height.
        ViewUtil.setWidthHeightWithRatio(banner, ScreenUtils.getScreenWidth(this), 15, 7);
    }

    private void getBannerList(String carTypeId) {
        HttpUtils.getSington().get(ServerCustomURL.getBannerList(carTypeId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The body is parsed as a JSON array of strings. Only a non-empty list posts
                    // 1001, and the other callbacks are empty, so an empty, null or failed result
                    // leaves the banner as laid out.
                    bannerList = new Gson().fromJson(response, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (bannerList != null && bannerList.size() != 0)
                        mHandler.sendEmptyMessage(1001);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    private void getOrderDetails(String id) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getCharteredCarOrderDetails(id), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                TMLogUtil.i(""+response);
                try {
                    // This local model is the parsed detail response and hides the field of the
                    // same name.
                    CharteredCarOrderDetailsModel  model = new Gson().fromJson(response, CharteredCarOrderDetailsModel.class);
                    if (model != null) {
                        // String concatenation turns each value into text, so a null field appears
                        // as "null".
                        tvCarType.setText(""+model.getBusName());
                        tvCarPlate.setText(""+model.getBrand());
                        tvCarNumber.setText(""+model.getBusPc());
                        tvCompanyName.setText(""+model.getComName());
                        tvContactPerson.setText(""+model.getLinkMan());
                        tvContactPhone.setText(""+model.getLinkTel());
                        tvStartTime.setText(""+model.getStartDate());
                        tvEndTime.setText(""+model.getEndDate());
                        tvStartAddress.setText(""+model.getRealStart());
                        tvEndAddress.setText(""+model.getRealEnd());
                        tvRemark.setText(""+model.getOtherNeed());
                        // Status 0, 1 and 2 map to three labels. Any other value leaves the state
                        // view's existing text.
                        if (model.getStatus()==0) {
                            tvStateView.setText("未受理");
                        } else if(model.getStatus()==1){
                            tvStateView.setText("已经受理");
                        } else if(model.getStatus()==2){
                            tvStateView.setText("拒绝受理");
                        }
                    } else {
                        // A null parse result, for example from a body of "null", shows the same
                        // failure toast as an exception.
                        ToastUtils.showCSToast("获取订单详情失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCSToast("获取订单详情失败");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                // Server-reported errors show the same failure toast as a parse failure.
                ToastUtils.showCSToast("获取订单详情失败");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

}
