/*
 * Lets the user pick which purchased days of an order to refund on a calendar, asks the server for
 * a refund quote after each pick, and submits the refund. onCreate reads the order id, the
 * purchased dates and the refund description from the Intent. initView then sorts the dates, moves
 * the calendar to the month of the earliest one and makes those days selectable. Each calendar
 * click toggles a day and then either calls preRefund or resets the amounts. The confirm button
 * calls refund. Both requests send the calendar's current selection, so that selection is the
 * state they share.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.DateModel;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.utils.ServerNetCarURL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RefundActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_view;
    private TextView title_view;

    private TextView tv_check_day;
    private TextView tv_pay_money;// 支付费用
    private TextView tv_refund_money;// 退款金额
    private TextView tv_refund_desc;// 退款说明
    /**
     * Filled from the Intent in onCreate. buyDate holds "yyyy-MM-dd" strings, as the comparator
     * and the substring offsets below expect.
     */
    String refundDesc;
    String orderId;
    List<String> buyDate;

    // 显示表和表头和事件

    private ImageView last_month_btn;
    private TextView date_info;
    private KCalendar calendar;
    private ImageView next_month_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        orderId = getIntent().getStringExtra("orderId");
        // buyDate must be present, because initView sorts the list in place and iterates it.
        buyDate = (List<String>) getIntent().getSerializableExtra("buyDate");
        refundDesc = getIntent().getStringExtra("refundDesc");
        initView();
    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("退票");

        tv_check_day = (TextView) findViewById(R.id.tv_check_day);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_refund_desc = (TextView) findViewById(R.id.tv_refund_desc);

        last_month_btn = (ImageView) findViewById(R.id.last_month_btn);
        date_info = (TextView) findViewById(R.id.date_info);
        calendar = (KCalendar) findViewById(R.id.calendar);
        next_month_btn = (ImageView) findViewById(R.id.next_month_btn);

        last_month_btn.setOnClickListener(this);
        next_month_btn.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);

        tv_refund_desc.setText(refundDesc);

        // Shows the calendar's starting month, before any jump. The header is set again after
        // showCalendar runs below.
        date_info.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // 设置标题栏日期
                TMLogUtil.i("MSG", "选择的日期是" + year + "-" + month);
                // Fires when the shown month changes, for example through lastMonth or nextMonth.
                // The year and month are passed with widths 4 and 2.
                date_info.setText(DateTimeUitl.addZero(year, 4) + "年" + DateTimeUitl.addZero(month, 2) + "月");
            }
        });

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, DateModel dateEntity) {
                boolean flag = false;
                TMLogUtil.i("MSG", dateEntity.getValidDate() + "");
                // A day whose count is -1 ignores the click. The purchased dates are registered
                // below with count 1.
                if (dateEntity.getCount() == -1) {
                    return;
                }
                // Membership is decided by comparing validDate strings, not object identity. A
                // separate DateModel for a day that is already selected still matches.
                for (DateModel selectModel : calendar.getSelectData()) {
                    if (dateEntity.getValidDate().equals(selectModel.getValidDate())) {
                        flag = true;
                    }
                }
                // Clicking toggles the day: an already selected day is removed and any other day
                // is added.
                if (flag) {
                    //说明是 从已选中点击 做删除处理;
                    calendar.deleteSelectData(dateEntity);
                } else {
                    //说明是从未选择，点击做增加处理;
                    calendar.addSelectData(dateEntity);
                }
                // Runs after every toggle. A non-empty selection triggers a fresh quote. Removing
                // the last selected day resets both amounts to "0.00" without sending a request.
                if (calendar.getSelectData().size() > 0) {
                    tv_check_day.setText("已选" + calendar.getSelectData().size() + "天");
                    preRefund();
                } else {
                    tv_check_day.setText("请选择退票日期");
                    tv_pay_money.setText("0.00");
                    tv_refund_money.setText("0.00");
                }
            }
        });

        // Sorts in ascending date order, so buyDate.get(0) below is the earliest purchased day. A
        // new SimpleDateFormat is built for each comparison. A pair that fails to parse compares
        // as equal.
        Collections.sort(buyDate, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dt1 = format.parse(lhs);
                    Date dt2 = format.parse(rhs);
                    if (dt1.getTime() > dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // With an empty list the calendar stays on its default month. Otherwise characters 0–3
        // give the year and 5–6 the month, so a month field of "07" parses to 7.
        if (buyDate.size() > 0) {// 根据已经有的余票日期展示月份  默认是当前月份
            String yyyyMMdd = buyDate.get(0);
            int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
            int month = Integer.parseInt(yyyyMMdd.substring(5, 7));
            calendar.showCalendar(year, month);
        }
        date_info.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        // Each purchased date becomes a DateModel with count 1, which is what the click handler's
        // -1 check lets through.
        List<DateModel> availableData = new ArrayList<>();
        availableData.clear();
        for (String date : buyDate) {
            availableData.add(new DateModel(date, 1));// 可选中的日期
        }
        calendar.setContinuity(true);
        calendar.setAvailableData(availableData, false);

    }

    /**
     * Sends the order id, the literal 1 and the current selection with a PUT. The loading bar
     * shown here is closed in onFinished. refundAmount is written to tv_pay_money and realAmount
     * to tv_refund_money. Each is divided by 100 and formatted with "0.00", so 1250 becomes 12.5
     * before formatting.
     */
    private void preRefund() {
        showLoadingProgressBar("计算中...");
        HttpUtils.getSington().put(ServerNetCarURL.getPreRefundParams(orderId, 1, calendar.getSelectData()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // If the JSON fails to parse, or a key is missing, the exception is printed and
                // both amount views keep their previous text.
                try {
                    JSONObject js = new JSONObject(response);
                    int amount = js.getInt("refundAmount");
                    int realAmount = js.getInt("realAmount");
                    tv_pay_money.setText(StringUtils.getFomartNumber(amount / 100.00, "0.00"));
                    tv_refund_money.setText(StringUtils.getFomartNumber(realAmount / 100.00, "0.00"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Shows the server's error message as a toast. Appending "" makes a null message
                // display as the text null.
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    /**
     * Submits the same selection the latest quote used, with the same order id and literal 1. On
     * success it shows a toast and closes the screen. onFinished removes the loading bar whatever
     * the outcome.
     */
    private void refund() {
        showLoadingProgressBar("退票中...");
        HttpUtils.getSington().put(ServerNetCarURL.getRefundParams("", orderId, 1, calendar.getSelectData()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showCSToast("退票成功");
                finish();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();

        } else if (id == R.id.last_month_btn) {
            calendar.lastMonth();
        } else if (id == R.id.next_month_btn) {
            calendar.nextMonth();
        } else if (id == R.id.login_btn) {// 退票
            // The refund request is sent only when at least one day is selected. Otherwise the
            // user is asked to pick dates.
            if (calendar.getSelectData().size() > 0) {
                refund();
            } else {
                ToastUtils.showCSToast("请选择退票日期");
            }


        }
    }
}
