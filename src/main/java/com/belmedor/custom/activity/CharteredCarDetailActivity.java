/*
 * Shows one chartered-car offer passed in through the launching Intent, loads its banner image
 * paths from the server, and lets the user fill in and submit a booking request. onCreate binds
 * the views, then initView fills the car fields and the customer-service phone and posts message
 * 1001 so mHandler starts the banner. initTimePicker builds one shared date picker, and
 * getBannerList fetches the image list and posts 1001 again to restart the banner with it. The
 * start and end date labels share that picker; the timeType field, set in onViewClicked before the
 * picker is shown, decides which label the chosen date lands in. Submission checks the fields in a
 * fixed order, stops at the first failure with a toast, and closes the screen only when the server
 * replies with state "true".
 */
package com.belmedor.custom.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.custom.R;
import com.belmedor.custom.model.CharteredCarModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Holds the views that ButterKnife binds from activity_chartered_car_detail together with the
 * selected car, whose id keys both server requests.
 */
public class CharteredCarDetailActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_plate)
    TextView tvCarPlate;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.ed_company_name)
    EditText edCompanyName;
    @BindView(R.id.ed_contact_person)
    EditText edContactPerson;
    @BindView(R.id.ed_contact_phone)
    EditText edContactPhone;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ed_start_address)
    EditText edStartAddress;
    @BindView(R.id.ed_end_address)
    EditText edEndAddress;
    @BindView(R.id.ed_remark)
    EditText edRemark;
    @BindView(R.id.tv_customer_phone_main_view)
    LinearLayout tvCustomerPhoneMainView;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * Built once in initTimePicker and reused for both the start and end date, so it must exist
     * before either date label can be clicked.
     */
    private TimePickerView pvTime;

    /**
     * Filled from the "model" Intent extra in initView; it must be set before onCreate calls
     * getBannerList, which reads its id.
     */
    private CharteredCarModel model = null;
    /**
     * Image paths relative to UrlApi.url_base_dingzhi; the parsed server response replaces the
     * whole list in getBannerList.
     */
    private List<String> bannerList = new ArrayList<>();

    /**
     * Message 1001 configures and starts the banner with whatever bannerList holds at that moment.
     * It is sent once from initView and again after a non-empty server list arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                //设置图片加载器
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each banner item is a path string. Glide loads the base URL plus that
                        // path, centre-cropped, shows the empty-banner image while loading and on
                        // failure, and keeps its results in the disk cache.
                        String mDate = (String) path;
                        Glide.with(CharteredCarDetailActivity.this).load(UrlApi.url_base_dingzhi + mDate).centerCrop()
                                .error(R.mipmap.image_banner_empty)
                                .placeholder(R.mipmap.image_banner_empty)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                    }
                })
                        .setBannerStyle(1)//指示器样式
                        .setIndicatorGravity(7)//指示器位置
                        .setDelayTime(3000)//3秒切换
                        .setImages(bannerList)
                        .start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartered_car_detail);
        ButterKnife.bind(this);
        // initView runs first because it sets model, and getBannerList on the next lines needs
        // model's id.
        initView();
        initTimePicker();
        getBannerList(model.getId() + "");
    }

    private void initView() {
        // The launcher must put a CharteredCarModel under the key "model". Everything else in this
        // method reads from it.
        model = (CharteredCarModel) getIntent().getSerializableExtra("model");
        titleView.setText("包车详情");
        tvCarType.setText(model.getBusname());
        tvCarPlate.setText(model.getBrand());
        // Concatenating with an empty string turns whatever type buspc has into text for the
        // label.
        tvCarNumber.setText(model.getBuspc() + "");
        String customerPhone = "";
        List<CityConfigModel> mList = Contects.getServeList();
        // Scans the service config list for the entry whose type equals Contects.dzgj. Null
        // entries are skipped, and if several entries match, the phone of the last one wins.
        for (CityConfigModel configModel : mList) {
            if (configModel != null && configModel.getType().equals(Contects.dzgj)) {
                customerPhone = configModel.getPhone();
            }
        }
        // Without a number the whole row is hidden, so its click handler cannot be reached with an
        // empty number.
        if (!StringUtils.isEmpty(customerPhone)) {
            tvCustomerPhoneMainView.setVisibility(View.VISIBLE);
            tvCustomerPhone.setText(customerPhone + "");
        } else {
            tvCustomerPhoneMainView.setVisibility(View.GONE);
        }
        // Sizes the banner from the full screen width with the ratio arguments 15 and 7 before the
        // first 1001 message starts it.
        ViewUtil.setWidthHeightWithRatio(banner, ScreenUtils.getScreenWidth(this), 15, 7);
        mHandler.sendEmptyMessage(1001);
    }


    /**
     * Builds the shared date-only picker, limited to the range from today to the same day next
     * month, and shows it as a dialog anchored to the bottom of the screen.
     */
    private void initTimePicker() {
        //Dialog 模式下，在底部弹出
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Adding 1 to MONTH relies on lenient rollover. In the last month (index 11) this gives
        // 12, which Calendar turns into month 0 of the next year.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DATE));
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // timeType was set by onViewClicked just before show(), so the date goes to
                // whichever label opened the picker. Both labels use yyyy-MM-dd, the same pattern
                // the save checks parse.
                if (timeType == 0) {
                    tvStartTime.setText(DateTimeUitl.getDateToString(date, "yyyy-MM-dd"));
                } else {
                    tvEndTime.setText(DateTimeUitl.getDateToString(date, "yyyy-MM-dd"));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setDate(selectedDate)//默认选中当前日期
                .setTitleColor(getResources().getColor(R.color.color_333333))
                .setRangDate(selectedDate, endDate)//起始终止年月日设定
                .setCancelColor(getResources().getColor(R.color.title_bar_color))
                .setSubmitColor(getResources().getColor(R.color.title_bar_color))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();


        // In dialog mode the picker content is laid out full width with wrap-content height,
        // bottom gravity and zero side margins, so it spans the screen edge to edge.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The dialog window is also aligned to the bottom, uses the library's slide animation,
            // and dims the screen behind it to 30 percent.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Fetches the banner image paths for the car id with a GET request. The loading indicator
     * shown here is closed in onFinished.
     */
    private void getBannerList(String id) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getBannerList(id), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    // The body must be a JSON array of strings. The banner restarts only when the
                    // parsed list is non-null and non-empty; an empty array replaces bannerList
                    // without a restart.
                    bannerList = gson.fromJson(result, type);
                    if (bannerList != null && bannerList.size() != 0) {
                        mHandler.sendEmptyMessage(1001);
                    }

                } catch (Exception e) {
                    // If parsing fails, bannerList keeps its previous content and the banner is
                    // not restarted.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {

            }
        });
    }


    /**
     * Sends the booking as a GET request whose URL ServerCustomURL builds from all ten values. The
     * loading indicator is closed in onFinished.
     */
    private void submit(String id, String userId, String corporationName, String contactName, String contactTel, String useCarTimeStart, String useCarTimeEnd, String useCarRouteStart, String useCarRouteEnd, String remark) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getCharteredCarSubmit(id, userId, corporationName, contactName, contactTel, useCarTimeStart, useCarTimeEnd, useCarRouteStart, useCarRouteEnd, remark), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                TMLogUtil.i("" + result);
                try {
                    // The reply must be a JSON object whose "state" string equals "true". Only
                    // then is the server's message toasted and the activity finished.
                    JSONObject mData = new JSONObject(result);
                    String state = mData.getString("state");
                    if ("true".equals(state)) {
                        ToastUtils.showCSToast("" + mData.getString("message"));
                        finish();
                    } else {
                        ToastUtils.showCSToast("提交预定信息失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing key or unparsable text falls here and shows the same failure toast
                    // as a false state.
                    ToastUtils.showCSToast("提交预定信息失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {
                // The user stays on the form after this toast and can submit again.
                ToastUtils.showCSToast("提交预定信息失败");
            }
        });
    }

    /**
     * Shared by onViewClicked and the picker's select callback: 0 sends the chosen date to the
     * start label and 1 sends it to the end label.
     */
    private int timeType = 0;//0为开始时间，1为结束时间

    /**
     * Handles all four clickable views. For the save button it checks login and then each field in
     * order, returning at the first failure so only one toast shows.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.save_btn, R.id.tv_customer_phone_main_view})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_start_time) {
            timeType = 0;
            pvTime.setTitleText("开始时间");
            pvTime.show();
        } else if (id == R.id.tv_end_time) {
            timeType = 1;
            pvTime.setTitleText("结束时间");
            pvTime.show();
        } else if (id == R.id.save_btn) {
            // The logged-in user is read from the cache under the key "user". If it is missing, no
            // field is checked.
            UserModel userModel = (UserModel) mCache.getAsObject("user");
            if (userModel == null) {
                ToastUtils.showCSToast("请登录");
                return;
            }
            if (StringUtils.isEmpty(edCompanyName.getText().toString().trim())) {
                ToastUtils.showCSToast("请填写公司名称或写明个人使用");
                return;
            }
            // Length limits are checked on the untrimmed text, so surrounding spaces count toward
            // the 50 characters, while the value sent is trimmed.
            if (edCompanyName.getText().toString().length() > 50) {
                ToastUtils.showCSToast("公司名称长度不能超过50位");
                return;
            }
            if (StringUtils.isEmpty(edContactPerson.getText().toString().trim())) {
                ToastUtils.showCSToast("请填写联系人");
                return;
            }
            if (edContactPerson.getText().toString().length() > 20) {
                ToastUtils.showCSToast("联系人长度不能超过20位");
                return;
            }
            if (!StringUtils.isPhoneValidate(edContactPhone.getText().toString())) {
                ToastUtils.showCSToast("请填写正确的手机号");
                return;
            }
            if (StringUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                ToastUtils.showCSToast("请选择开始时间");
                return;
            }
            if (StringUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                ToastUtils.showCSToast("请选择结束时间");
                return;
            }
            // The check rejects a positive compareDate result for today against the start date. A
            // zero result, meaning the same day, passes.
            int nowDate = DateTimeUitl.compareDate(DateTimeUitl.getCurrentDate("yyyy-MM-dd"), tvStartTime.getText().toString().trim(), "yyyy-MM-dd");
            if (nowDate > 0) {
                ToastUtils.showCSToast("开始时间不能小于当前时间");
                return;
            }
            // The same comparison runs between the start and end dates. A start after the end is
            // refused, and equal dates, a one-day booking, pass.
            int startDate = DateTimeUitl.compareDate(tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "yyyy-MM-dd");
            if (startDate > 0) {
                ToastUtils.showCSToast("开始时间不能大于结束时间");
                return;
            }
            if (StringUtils.isEmpty(edStartAddress.getText().toString().trim())) {
                ToastUtils.showCSToast("请填写起始地");
                return;
            }
            if (edStartAddress.getText().toString().length() > 50) {
                ToastUtils.showCSToast("起始地长度不能超过50位");
                return;
            }
            if (StringUtils.isEmpty(edEndAddress.getText().toString().trim())) {
                ToastUtils.showCSToast("请填写目的地");
                return;
            }
            if (edEndAddress.getText().toString().length() > 50) {
                ToastUtils.showCSToast("目的地长度不能超过50位");
                return;
            }
            // The remark may be empty; only its length is limited, to 100 characters.
            if (edRemark.getText().toString().length() > 100) {
                ToastUtils.showCSToast("备注信息长度不能超过100位");
                return;
            }
            // The phone is sent untrimmed, exactly as it was validated; every other text field is
            // trimmed. The car id comes from model and the user id from the cached user.
            submit(model.getId() + "", userModel.getId(), edCompanyName.getText().toString().trim(), edContactPerson.getText().toString().trim(), edContactPhone.getText().toString(), tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), edStartAddress.getText().toString().trim(), edEndAddress.getText().toString().trim(), edRemark.getText().toString().trim());
        } else if (id == R.id.tv_customer_phone_main_view) {
            // The row's number is shown in a confirmation dialog before anything is dialled.
            showDialog2btn(tvCustomerPhone.getText().toString().trim());
        }
    }

    /**
     * 弹出拨打电话提示框
     */
    private void showDialog2btn(String message) {
        // The dial button passes the same string that was shown to callPhone. The cancel listener
        // adds no action of its own.
        new AlertDialog(this).builder().setMsg(message)
                .setPositiveButton("拨打", getResources().getColor(com.belmedor.base.R.color.title_bar_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(message);
                    }
                }).setNegativeButton("取消", getResources().getColor(com.belmedor.base.R.color.color_333333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 拨打电话（跳转到拨号界面）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialler with the tel: number filled in and leaves placing the call
        // to the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
