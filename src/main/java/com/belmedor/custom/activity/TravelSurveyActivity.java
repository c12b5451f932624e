/*
 * Collects a commute survey (start and end station, departure and off-work time, travel mode,
 * passenger count, name, phone, remark) and sends it to the server in one GET request. Stations
 * come back from SelectStationActivity through onActivityResult. Times and travel mode come from
 * one shared options picker, and the field it writes to is chosen by timeType, which is set just
 * before the picker is shown. The save button runs a chain of checks that stops at the first
 * failure with a toast. Then submit shows a loading bar, sends the trimmed values and closes the
 * screen when the server answers with state "true".
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.custom.R;
import com.belmedor.custom.R2;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 出行调查页面
 */

public class TravelSurveyActivity extends BaseActivity {
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.start_address_view)
    TextView start_address_view;
    @BindView(R2.id.end_address_view)
    TextView end_address_view;
    @BindView(R2.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R2.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R2.id.tv_travel_type)
    TextView tv_travel_type;
    @BindView(R2.id.ed_people_number)
    EditText ed_people_number;
    @BindView(R2.id.ed_user_name)
    EditText ed_user_name;
    @BindView(R2.id.ed_user_phone)
    EditText ed_user_phone;
    @BindView(R2.id.ed_remark)
    EditText edRemark;

    /**
     * Chooses which field the shared picker writes to: 0 is departure time, 1 is off-work time and
     * 2 is travel mode. It must be set before show(), because the select listener reads it only
     * when the user confirms.
     */
    int timeType = 0;
    private OptionsPickerView pvCustomOptions;
    /**
     * These lists are filled by initDate. The picker's chosen index is looked up in the list
     * matching timeType, so the list passed to setPicker and the current timeType must agree.
     */
    private ArrayList<String> startTimeList = new ArrayList<>();
    private ArrayList<String> endTimeList = new ArrayList<>();
    private ArrayList<String> travelTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_survey);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. The picker is built only after the option lists are filled.
        ButterKnife.bind(this);

        titleView.setText("出行调查");

        initDate();
        initCustomOptionPicker();
    }

    /**
     * Appends to the lists rather than replacing them, so each call adds another copy of every
     * entry.
     */
    private void initDate() {
        startTimeList.add("7:30");
        startTimeList.add("8:00");
        startTimeList.add("8:30");
        startTimeList.add("8:50");
        startTimeList.add("9:00");

        endTimeList.add("4:30");
        endTimeList.add("5:00");
        endTimeList.add("5:30");
        endTimeList.add("6:00");
        endTimeList.add("6:30");

        travelTypeList.add("公交");
        travelTypeList.add("出租");
        travelTypeList.add("自驾");
        travelTypeList.add("其他");
    }

    /**
     * One handler serves all six bound views and dispatches on the view id. The address views open
     * the station chooser, the picker views set timeType and show the picker, and save validates
     * the form and then submits.
     */
    @OnClick({R2.id.start_address_view, R2.id.end_address_view, R2.id.tv_start_time,
            R2.id.tv_end_time, R2.id.tv_travel_type, R2.id.save_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.start_address_view) {
            Intent intent = new Intent();
            intent.setClass(this, SelectStationActivity.class);
            intent.putExtra("title", "选择出发地");
            // Request code 101 marks the departure pick and 102 the destination pick.
            // onActivityResult uses the code to decide which field receives the returned station.
            startActivityForResult(intent, 101);
        } else if (view.getId() == R.id.end_address_view) {
            Intent intent = new Intent();
            intent.setClass(this, SelectStationActivity.class);
            intent.putExtra("title", "选择目的地");
            startActivityForResult(intent, 102);
        } else if (view.getId() == R.id.tv_start_time) {
            timeType = 0;
            hideInput();//隐藏输入法键盘
            if (pvCustomOptions != null) {
                // For the two time fields the picker is rebuilt before the list is loaded, so the
                // dialog starts as a new instance. The travel-mode branch reuses the current
                // instance.
                initCustomOptionPicker();
                pvCustomOptions.setPicker(startTimeList);
                pvCustomOptions.setTitleText("出发时间");
                pvCustomOptions.show();
            }
        } else if (view.getId() == R.id.tv_end_time) {
            timeType = 1;
            hideInput();//隐藏输入法键盘
            if (pvCustomOptions != null) {
                initCustomOptionPicker();
                pvCustomOptions.setPicker(endTimeList);
                pvCustomOptions.setTitleText("下班时间");
                pvCustomOptions.show();
            }
        } else if (view.getId() == R.id.tv_travel_type) {
            timeType = 2;
            hideInput();//隐藏输入法键盘
            if (pvCustomOptions != null) {
                pvCustomOptions.setPicker(travelTypeList);
                pvCustomOptions.setTitleText("出行方式");
                pvCustomOptions.show();
            }

        } else if (view.getId() == R.id.save_btn) {
            // Each check returns on failure, so the user sees only the first problem. For example,
            // a passenger count of "0" passes the empty check but stops at the greater-than-zero
            // check.
            if (StringUtils.isEmpty(start_address_view.getText().toString())) {
                ToastUtils.showCSToast("请选择出发地");
                return;
            }
            if (StringUtils.isEmpty(end_address_view.getText().toString())) {
                ToastUtils.showCSToast("请选择目的地");
                return;
            }
            if (start_address_view.getText().toString().equals(end_address_view.getText().toString())) {
                ToastUtils.showCSToast("出发地和目的地不能相同");
                return;
            }
            if (StringUtils.isEmpty(tv_start_time.getText().toString())) {
                ToastUtils.showCSToast("请选择出发时间");
                return;
            }
            if (StringUtils.isEmpty(tv_end_time.getText().toString())) {
                ToastUtils.showCSToast("请选择下班时间");
                return;
            }
            if (StringUtils.isEmpty(ed_people_number.getText().toString())) {
                ToastUtils.showCSToast("请填写乘坐人数");
                return;
            }
            if (Integer.parseInt(ed_people_number.getText().toString()) <= 0) {
                ToastUtils.showCSToast("乘车人数必须大于0");
                return;
            }
            if (StringUtils.isEmpty(ed_user_name.getText().toString())) {
                ToastUtils.showCSToast("请填写您的姓名");
                return;
            }
            if (ed_user_name.getText().toString().length() > 20 ) {
                ToastUtils.showCSToast("您的姓名长度不能超过20位");
                return;
            }
            if (!StringUtils.isPhoneValidate(ed_user_phone.getText().toString())) {
                ToastUtils.showCSToast("请填写正确的手机号");
                return;
            }
            if (edRemark.getText().toString().length() > 50) {
                ToastUtils.showCSToast("备注信息长度不能超过50位");
                return;
            }
            //提交
            submit(start_address_view.getText().toString().trim(),
                    end_address_view.getText().toString().trim(),
                    tv_start_time.getText().toString().trim(),
                    tv_end_time.getText().toString().trim(),
                    ed_people_number.getText().toString().trim(),
                    ed_user_name.getText().toString().trim(),
                    ed_user_phone.getText().toString().trim(),
                    edRemark.getText().toString().trim());
        }
    }

    /**
     * Builds a new picker and stores it in pvCustomOptions. The listener uses only the first-level
     * index. For example, timeType 0 with options1 = 2 sets the departure time to "8:30".
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(TravelSurveyActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (timeType == 0) {
                    tv_start_time.setText(startTimeList.get(options1));
                } else if (timeType == 1) {
                    tv_end_time.setText(endTimeList.get(options1));
                } else if (timeType == 2) {
                    tv_travel_type.setText(travelTypeList.get(options1));
                }
            }
        })
                .setLayoutRes(com.belmedor.custom.R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout provides its own finish and cancel buttons, so a
                        // selection reaches the listener only through finish.
                        final TextView tvSubmit = (TextView) v.findViewById(com.belmedor.custom.R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(com.belmedor.custom.R.id.tv_cancle);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current selection to the select listener,
                                // and dismiss then closes the dialog. Cancel only dismisses, which
                                // leaves the field unchanged.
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
     * The travel mode is read from its view here rather than passed in. The loading bar shown
     * first is closed in onFinished.
     */
    private void submit(String start_address_view, String end_address_view, String startTime,
                        String endTime, String personNumber, String tv_customer_name,
                        String phoneNumber, String remark) {
        showLoadingProgressBar("加载中...");

        HttpUtils.getSington().get(ServerCustomURL.getSubmitInfo(start_address_view, end_address_view,
                startTime, endTime, personNumber,tv_customer_name,
                phoneNumber, remark, tv_travel_type.getText().toString().trim()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                TMLogUtil.i("成功的结果：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success requires the "state" value to be exactly the string "true". Any
                    // other state, a missing key or a non-JSON body shows the generic failure
                    // toast and keeps the screen open.
                    if ("true".equals(jsonObject.getString("state"))) {
                        ToastUtils.showCSToast("" + jsonObject.getString("message"));
                        finish();
                    } else {
                        ToastUtils.showCSToast("线路征集失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCSToast("线路征集失败，请稍后再试");
                }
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

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("线路征集失败，请稍后再试");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled. Request 101 fills the departure field and request 102
        // the destination, both from the "station" extra. Any other result, such as a cancel,
        // leaves both fields as they were.
        if (resultCode == 100 && requestCode == 101) {
            start_address_view.setText(data.getStringExtra("station"));
        } else if (resultCode == 100 && requestCode == 102) {
            end_address_view.setText(data.getStringExtra("station"));
        }
    }
}
