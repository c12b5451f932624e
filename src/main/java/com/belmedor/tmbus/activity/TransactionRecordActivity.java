/*
 * Shows income and expense totals and a paged list of transaction records for a chosen period and
 * record type. onCreate wires the list, the filter checkbox and the time picker, then loads the
 * type list, the totals and the first page. Shared fields carry the query: monthOrDay chooses
 * between a whole month (httpMonth) and a day range (httpStartTime to httpEndTime), filterType
 * holds the chosen type, and number is the next page to fetch. The picker edits draft values (the
 * select fields), which are copied to the http fields only on confirm. Every confirmed change of
 * period or type resets number to 1 and reloads both the totals and the list.
 */
package com.belmedor.tmbus.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.BaseTimeUtils;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.FilterAdapter;
import com.belmedor.tmbus.adapter.RecordListAdapter;
import com.belmedor.tmbus.model.RechargeModel;
import com.belmedor.tmbus.model.RecordAmountInfoModel;
import com.belmedor.tmbus.model.RecordFilterTypeModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TransactionRecordActivity extends BaseActivity {
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_in)
    TextView tvIn;
    @BindView(R.id.cb_transaction_record)
    CheckBox cbTransactionRecord;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R.id.transaction_record_layout)
    LinearLayout transactionRecordLayout;
    /**
     * List adapter for records; page 1 replaces its contents and later pages are appended to it.
     */
    RecordListAdapter adapter;
    @BindView(R.id.title_view)
    TextView titleView;
    /**
     * Type options shown in the filter popup; replaced by the server response and refilled from
     * the popup's adapter when a filter is confirmed.
     */
    List<RecordFilterTypeModel> filterModelList = new ArrayList<>();

    private TimePickerView pvCustomTime;
    ViewHolder viewHolder;
    /**
     * The select fields are drafts the picker updates while its wheels move, and they survive
     * between openings of the picker.
     */
    String selectMonth = "";//当前选中月份
    String selectStartTime = "";//当前选中开始时间
    String selectEndTime = "";//当前选中结束时间
    /**
     * The http fields are the committed period that both requests read; httpMonth holds year and
     * month joined by a hyphen, unpadded when set from Calendar and two-digit when set through the
     * picker's yyyy-MM format, and either form parses with parseInt.
     */
    String httpMonth = "";
    String httpStartTime = "";
    String httpEndTime = "";
    int monthOrDay = 0;//0 月  1 天
    int timeType = 0;//0 开始时间  1 结束时间
    String filterType = "";//查询流水类型
    /**
     * Page index to request next; it advances by one only after a page with records arrives.
     */
    int number = 1;// 第一页
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record);
        ButterKnife.bind(this);
        titleView.setText("交易记录");
        adapter = new RecordListAdapter(this);
        pullRefreshListView.setAdapter(adapter);
        // Pull-down starts again from page 1, while pull-up asks for whatever page number already
        // points at, which is the page after the last one loaded.
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                number = 1;
                getRecordList(filterType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRecordList(filterType);
            }
        });
        // Checking the box dims the layout and opens the filter popup; the popup's dismiss
        // listener unchecks it, which brings the background back to white.
        cbTransactionRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                transactionRecordLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
                iniFilterShow();
            } else {
                transactionRecordLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        // initCustomTimePicker must run before the two loads below because it sets httpMonth; with
        // httpMonth still empty, split gives a single empty part and parseInt would throw.
        getRecordType();
        initCustomTimePicker();
        getRecordAmountInfo(filterType);
        getRecordList(filterType);
    }

    /**
     * The refresh button reloads page 1 with the current filter, and the time label opens the
     * picker.
     */
    @OnClick({R.id.refresh_btn, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                number = 1;
                getRecordList(filterType);
                break;
            case R.id.tv_time:
                pvCustomTime.show();
                break;
        }
    }

    /**
     * 获取交易类型列表
     */
    private void getRecordType() {
        // Fetches the record types for the filter popup; the popup reads filterModelList when it
        // opens, so it shows whatever list has arrived by then.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getRecordTypeList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The parsed list replaces the field outright instead of being merged into it.
                filterModelList = gson.fromJson(result, new TypeToken<ArrayList<RecordFilterTypeModel>>() {
                }.getType());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Server errors without a message are ignored, and transport errors and
                // cancellation do nothing; onFinished still closes the progress bar in each case.
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }
        });
    }

    /**
     * 获取流水金额统计信息
     */
    private void getRecordAmountInfo(String type) {
        // Fetches the income and expense totals for the committed period and type.
        String startTime;
        String endTime;
        // Month mode turns httpMonth into its first and last day through BaseTimeUtils, and day
        // mode uses the committed start and end dates as they are.
        if (monthOrDay == 0) {
            String[] time = httpMonth.split("-");
            startTime = BaseTimeUtils.getFirstDayOfMonth(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
            endTime = BaseTimeUtils.getLastDayOfMonth(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        } else {
            startTime = httpStartTime;
            endTime = httpEndTime;
        }
        // Times are appended so the range covers both end days in full, from midnight on the first
        // day to the last second of the last day.
        startTime = startTime + " 00:00:00";
        endTime = endTime + " 23:59:59";
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getRecordAmountInfo(startTime, endTime, type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                RecordAmountInfoModel recordAmountInfoModel = gson.fromJson(result, RecordAmountInfoModel.class);
                if (recordAmountInfoModel == null) {
                    return;
                }
                // Each amount is divided by 100.00 and formatted with the pattern 0.00, so a value
                // of 12345 shows as ¥123.45.
                tvOut.setText("支出：¥" + StringUtils.getFomartNumber(recordAmountInfoModel.getOut() / 100.00, "0.00"));
                tvIn.setText("收入：¥" + StringUtils.getFomartNumber(recordAmountInfoModel.getIn() / 100.00, "0.00"));
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }
        });
    }

    /**
     * Fetches page number of the record list; the period logic repeats the one in
     * getRecordAmountInfo, so the two must be changed together or the totals and the list will
     * cover different ranges.
     */
    private void getRecordList(String type) {
        String startTime;
        String endTime;
        if (monthOrDay == 0) {
            String[] time = httpMonth.split("-");
            startTime = BaseTimeUtils.getFirstDayOfMonth(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
            endTime = BaseTimeUtils.getLastDayOfMonth(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        } else {
            startTime = httpStartTime;
            endTime = httpEndTime;
        }
        startTime = startTime + " 00:00:00";
        endTime = endTime + " 23:59:59";
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getRecordList(startTime, endTime, type, number, pageSize), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Four cases: an empty page 1 shows the no-data view; a full page 1 replaces the
                // list and moves to page 2; an empty later page only shows a toast; a later page
                // with records is appended. For example, after page 1 number is 2, a pull-up
                // returning ten records appends them and sets it to 3, and a further empty pull-up
                // leaves it at 3, so the next pull-up asks for the same page again.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    RechargeModel rechargeModel = gson.fromJson(result, RechargeModel.class);
                    if ((number == 1) && (rechargeModel.getList().size() == 0)) {
                        tipsView.setText("暂无交易记录");
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else if ((number == 1) && (rechargeModel.getList().size() > 0)) {
                        number = number + 1;
                        adapter.clearList();
                        adapter.setList(rechargeModel.getList());
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else if ((number != 1) && (rechargeModel.getList().size() == 0)) {
                        ToastUtils.showCSToast("没有更多数据");
                    } else {
                        number = number + 1;
                        adapter.addList(rechargeModel.getList());
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                } else {
                    // An empty response body shows the no-data view whatever page was requested.
                    tipsView.setText("暂无交易记录");
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                // The pull indicator is stopped in onFinished so it also stops when the request
                // fails.
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // A failure on page 1 replaces the list with an error view and a refresh button;
                // status 70001 shows a fixed string resource instead of the server message.
                // Failures on later pages only show a toast and keep the records already shown.
                if (number == 1) {
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setText("刷新");
                    if (errorResultModel.getStatus() == 70001) {
                        tipsView.setText(R.string.get_data_error_tips);
                    } else {
                        tipsView.setText(errorResultModel.getMessage());
                    }
                } else {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }
        });

    }
    /**
     * 筛选PopWindow
     */
    private void iniFilterShow() {
        // A new popup and adapter are built each time the checkbox is checked.
        View contentView = getLayoutInflater().inflate(R.layout.pop_transaction_record_filter, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.measure(0, 0);
        // The window is dimmed to alpha 0.2 while the popup is open; the dismiss listener sets it
        // back to 1 and unchecks the box.
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAsDropDown(transactionRecordLayout);
        popupWindow.setOnDismissListener(() -> {
            ViewUtil.setBackgroundAlpha(TransactionRecordActivity.this, 1f);
            cbTransactionRecord.setChecked(false);
        });
        GridView popGv = contentView.findViewById(R.id.pop_gv);
        TextView tvCancle = contentView.findViewById(R.id.tv_cancle);
        TextView tvSure = contentView.findViewById(R.id.tv_sure);
        // This local adapter hides the activity's list adapter field inside this method.
        FilterAdapter adapter = new FilterAdapter(this);
        popGv.setAdapter(adapter);
        adapter.setList(filterModelList);
        tvCancle.setOnClickListener(v -> popupWindow.dismiss());
        // Confirming reads the selected type, copies the adapter's list back into filterModelList
        // so the next popup is built from it, and reloads totals and page 1 for the new type.
        tvSure.setOnClickListener(v -> {
            filterType = adapter.getSlectType();
            filterModelList.clear();
            filterModelList.addAll(adapter.getList());
            number = 1;
            getRecordAmountInfo(filterType);
            getRecordList(filterType);
            popupWindow.dismiss();
        });
    }

    /**
     * 选择时间
     */
    private void initCustomTimePicker() {
        // Today's date is the picker's starting position and upper bound, and the radio handler
        // below moves this same Calendar to the current draft so the wheels open on it.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero: the lower bound is 2020-01-01.
        startDate.set(2020, 0, 1);
        // The first load queries the current month, because the committed month starts equal to
        // this draft.
        selectMonth = (selectedDate.get(Calendar.YEAR)) + "-" + (selectedDate.get(Calendar.MONTH) + 1);
        httpMonth = selectMonth;
        // The date argument is not used; the confirm step commits the drafts that the change
        // listener kept up to date, then resets to page 1 and reloads both totals and list.
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            if (monthOrDay == 0) {
                httpMonth = selectMonth;
                tvTime.setText(httpMonth);
                tvTime.setTextSize(14);
            } else if (monthOrDay == 1) {
                httpStartTime = selectStartTime;
                httpEndTime = selectEndTime;
                tvTime.setText(httpStartTime + "\n" + httpEndTime);
                tvTime.setTextSize(12);
            }
            number = 1;
            getRecordAmountInfo(filterType);
            getRecordList(filterType);
        })
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_transaction_time, v -> {
                    viewHolder = new ViewHolder(v);
                    viewHolder.tvTimeMonth.setText(selectMonth);
                    if (monthOrDay == 0) {
                        viewHolder.popTimeRbByMonth.setChecked(true);
                        viewHolder.timeMonthLayout.setVisibility(View.VISIBLE);
                        viewHolder.timeDayLayout.setVisibility(View.GONE);
                        viewHolder.tvTimeMonth.setText(selectMonth);
                    } else if (monthOrDay == 1) {
                        viewHolder.popTimeRbByDay.setChecked(true);
                        viewHolder.timeMonthLayout.setVisibility(View.GONE);
                        viewHolder.timeDayLayout.setVisibility(View.VISIBLE);
                    }
                    // Switching mode changes monthOrDay right away, before any confirm, and moves
                    // the wheels to the draft of the new mode.
                    viewHolder.popTimeRg.setOnCheckedChangeListener((group, checkedId) -> {
                        switch (checkedId) {
                            case R.id.pop_time_rb_by_day:
                                monthOrDay = 1;
                                viewHolder.timeMonthLayout.setVisibility(View.GONE);
                                viewHolder.timeDayLayout.setVisibility(View.VISIBLE);
                                viewHolder.endTimeView.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                                // With no start draft the start defaults to today, built unpadded
                                // as year-month-day; otherwise the Calendar is moved to the draft
                                // so setDate below shows it.
                                if (StringUtils.isEmpty(selectStartTime)) {
                                    selectStartTime = (selectedDate.get(Calendar.YEAR)) + "-" + (selectedDate.get(Calendar.MONTH) + 1) + "-" + selectedDate.get(Calendar.DAY_OF_MONTH);
                                } else {
                                    String[] selectDate = selectStartTime.split("-");
                                    selectedDate.set(Calendar.YEAR, Integer.parseInt(selectDate[0]));
                                    selectedDate.set(Calendar.MONTH, Integer.parseInt(selectDate[1]) - 1);
                                    selectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selectDate[2]));
                                }
                                viewHolder.tvStartTime.setText(selectStartTime);
                                viewHolder.tvEndTime.setText(selectEndTime);
                                pvCustomTime.setDate(selectedDate);
                                // The day wheel is shown only in day mode, since setType below
                                // starts the picker with just the year and month wheels.
                                viewHolder.day.setVisibility(View.VISIBLE);
                                break;
                            case R.id.pop_time_rb_by_month:
                                monthOrDay = 0;
                                viewHolder.day.setVisibility(View.GONE);
                                viewHolder.timeMonthLayout.setVisibility(View.VISIBLE);
                                viewHolder.timeDayLayout.setVisibility(View.GONE);
                                if (StringUtils.isEmpty(selectMonth)) {
                                    selectMonth = (selectedDate.get(Calendar.YEAR)) + "-" + (selectedDate.get(Calendar.MONTH) + 1);
                                } else {
                                    String[] selectDate = selectMonth.split("-");
                                    selectedDate.set(Calendar.YEAR, Integer.parseInt(selectDate[0]));
                                    selectedDate.set(Calendar.MONTH, Integer.parseInt(selectDate[1]) - 1);
                                }
                                pvCustomTime.setDate(selectedDate);
                                break;
                        }
                    });
                    // timeType decides which draft the wheels edit; the tapped field and its
                    // underline take the title bar color and the other field turns grey.
                    viewHolder.tvStartTime.setOnClickListener(v12 -> {
                        timeType = 0;
                        viewHolder.tvStartTime.setTextColor(getResources().getColor(R.color.title_bar_color));
                        viewHolder.tvEndTime.setTextColor(getResources().getColor(R.color.color_999999));
                        viewHolder.startTimeView.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
                        viewHolder.endTimeView.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                    });
                    viewHolder.tvEndTime.setOnClickListener(v1 -> {
                        timeType = 1;
                        viewHolder.tvStartTime.setTextColor(getResources().getColor(R.color.color_999999));
                        viewHolder.tvEndTime.setTextColor(getResources().getColor(R.color.title_bar_color));
                        viewHolder.startTimeView.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                        viewHolder.endTimeView.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
                        // The first time the end field is chosen, the end draft is set equal to
                        // the start.
                        if (StringUtils.isEmpty(selectEndTime)) {
                            selectEndTime = selectStartTime;
                            viewHolder.tvEndTime.setText(selectEndTime);
                        }
                    });
                    // In day mode both drafts are required; a missing start shows a toast and the
                    // picker again, and a missing end shows a toast and leaves the picker open.
                    viewHolder.tvSure.setOnClickListener(v2 -> {
                        if (monthOrDay == 1) {
                            if (StringUtils.isEmpty(selectStartTime)) {
                                ToastUtils.showCSToast("选择开始日期");
                                pvCustomTime.show();
                                return;
                            }
                            if (StringUtils.isEmpty(selectEndTime)) {
                                ToastUtils.showCSToast("选择结束日期");
                                return;
                            }
                        }
                        // returnData passes the selection to the listener given to
                        // TimePickerBuilder, which commits the drafts and reloads; the picker is
                        // dismissed after that.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    viewHolder.tvCancle.setOnClickListener(v3 -> pvCustomTime.dismiss());
                })
                .setTimeSelectChangeListener(date -> {
                    if (monthOrDay == 0) {
                        selectMonth = DateTimeUitl.getDateToString(date, "yyyy-MM");
                        viewHolder.tvTimeMonth.setText(selectMonth);
                    } else if (monthOrDay == 1) {
                        if (timeType == 0) {
                            selectStartTime = DateTimeUitl.getDateToString(date, "yyyy-MM-dd");
                            viewHolder.tvStartTime.setText(selectStartTime);
                        } else if (timeType == 1) {
                            selectEndTime = DateTimeUitl.getDateToString(date, "yyyy-MM-dd");
                            viewHolder.tvEndTime.setText(selectEndTime);
                        }
                    }
                })
                .setOutSideCancelable(true)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_dcdcdc))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isDialog(true)
                .build();
        // With isDialog(true) the picker is shown in a dialog; its content is stretched to full
        // width and both it and the dialog window sit at the bottom of the screen, with a slide
        // animation and a light dim.
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(.3f);
            }
        }
    }

    /**
     * Holds the views of the picker's custom layout, bound by ButterKnife in the constructor; a
     * new instance is made each time the layout callback runs, and the activity's listeners reach
     * these views through it.
     */
    static class ViewHolder {
        @BindView(R.id.pop_time_rb_by_month)
        RadioButton popTimeRbByMonth;
        @BindView(R.id.pop_time_rb_by_day)
        RadioButton popTimeRbByDay;
        @BindView(R.id.pop_time_rg)
        RadioGroup popTimeRg;
        @BindView(R.id.tv_time_month)
        TextView tvTimeMonth;
        @BindView(R.id.time_month_layout)
        LinearLayout timeMonthLayout;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.start_time_view)
        View startTimeView;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.end_time_view)
        View endTimeView;
        @BindView(R.id.time_day_layout)
        LinearLayout timeDayLayout;
        @BindView(R.id.year)
        WheelView year;
        @BindView(R.id.month)
        WheelView month;
        @BindView(R.id.day)
        WheelView day;
        @BindView(R.id.hour)
        WheelView hour;
        @BindView(R.id.min)
        WheelView min;
        @BindView(R.id.second)
        WheelView second;
        @BindView(R.id.timepicker)
        LinearLayout timepicker;
        @BindView(R.id.tv_cancle)
        TextView tvCancle;
        @BindView(R.id.tv_sure)
        TextView tvSure;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
