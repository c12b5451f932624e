/*
 * Shows the totals and payment entries for one month, chosen through a year-month picker. onCreate
 * puts the current month, formatted yyyy-MM, on the right title button, builds the picker and
 * loads that month. The button text also holds the current month: the initial load and each picker
 * selection both read the month back from it. Each response is parsed into a MonthBillBean; its
 * totals go into three text views and its entry list into a fresh adapter. The picker is built in
 * onCreate so that button clicks can show it.
 */
package com.belmedor.charge.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.MonthBillPayLogInfoListAdapter;
import com.belmedor.charge.model.MonthBillBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.Calendar;
import java.util.Date;

public class MonthlyBillActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.tv_power_number)
    TextView tvPowerNumber;
    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(R.id.tv_charge_price)
    TextView tvChargePrice;
    @BindView(R.id.month_bill_listview)
    ListView monthBillListview;

    MonthBillPayLogInfoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_bill);
        ButterKnife.bind(this);

        titleView.setText("月度订单");

        // The right button is hidden by default in the layout's title bar; here it shows the
        // chosen month and opens the picker.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(DateTimeUitl.getCurrentDate("yyyy-MM"));

        initTimePicker();
        // Reads the month back from the button, so the request and the label match.
        getDataByMonth(rightBtn.getText().toString());
    }


    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                // Shows the picker only once initTimePicker has built it.
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
        }
    }

    /**
     * Built once by initTimePicker and reused for every click; its selection callback relabels the
     * button and reloads.
     */
    private TimePickerView pvTime;

    private void initTimePicker() {//Dialog 模式下,在底部弹出
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Earliest selectable date is January 1 of the current year minus ten.
        startDate.set(selectedDate.get(Calendar.YEAR) - 10, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // Latest selectable date is today, so later months cannot be picked.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        // setType turns on only the first two wheels, year and month. isDialog makes build produce
        // a picker hosted in a Dialog, which the block below restyles.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is cut down to yyyy-MM before it is stored on the button, so
                // only year and month reach the request.
                rightBtn.setText(DateTimeUitl.getDateToString(date,"yyyy-MM"));
                getDataByMonth(rightBtn.getText().toString());
            }
        })
                .setTitleText("请选择日期")
                .setTitleColor(getResources().getColor(R.color.color_333333))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setCancelColor(getResources().getColor(R.color.title_bar_color))
                .setSubmitColor(getResources().getColor(R.color.title_bar_color))
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();


        // A Dialog exists only in dialog mode; its content container is stretched to full width at
        // the bottom with zero side margins.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The slide animation, bottom gravity and 0.3 dim together make the dialog rise
                // from the bottom over a lightly dimmed screen.
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private void getDataByMonth(String yearmonth){
        HttpUtils.getSington().get(ServerChargeNewURL.getDataByMonth(yearmonth), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body leaves the previous month's figures and rows on screen.
                if (!StringUtils.isEmpty(data)){
                    MonthBillBean dataMdel=new Gson().fromJson(data, MonthBillBean.class);
                    if (dataMdel!=null){
                        tvPowerNumber.setText(dataMdel.getTotalValue());
                        tvChargeNumber.setText(dataMdel.getTotalNumber());
                        // The total price is divided by 100.0 before formatting with the 0.00
                        // pattern, so 1234 becomes 12.34 first.
                        tvChargePrice.setText(StringUtils.getFomartNumber(dataMdel.getTotalPrice()/100.0,"0.00"));

                        // A fresh adapter replaces the previous month's rows, also when this month
                        // has none.
                        if (dataMdel.getPayLogInfoList()!=null){
                            adapter=new MonthBillPayLogInfoListAdapter(MonthlyBillActivity.this);
                            monthBillListview.setAdapter(adapter);
                            adapter.setList(dataMdel.getPayLogInfoList());
                        }
                    }

                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // No loading indicator is used for this request, and the remaining callbacks do
            // nothing, so a failed request leaves the screen as it was.
            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }
}
