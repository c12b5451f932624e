/*
 * Binds each refund record of a trade to a row showing amounts, status, the fee breakdown and a
 * KCalendar that marks the refunded days. The comma-separated refund dates are sorted ascending,
 * the earliest one decides which month the calendar opens on, and all of them go to the calendar
 * as selected dates. The month arrows and the calendar's change listener act on views from the
 * same ViewHolder, which keeps the header text in step with the month shown.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.base.model.DateModel;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.TradeDetailsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/*退票列表*/
public class RefundListAdapter extends AdapterBase<TradeDetailsModel.RefundModel> {

    public RefundListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use the row is inflated and its eleven views are cached in the tag; later binds
        // reuse them.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_refund_list_layout, parent, false);
            holder.item_tv_refund_money = (TextView) convertView.findViewById(R.id.item_tv_refund_money);
            holder.item_tv_refund_number = (TextView) convertView.findViewById(R.id.item_tv_refund_number);
            holder.item_tv_refund_day_number = (TextView) convertView.findViewById(R.id.item_tv_refund_day_number);
            holder.last_month_btn = (ImageView) convertView.findViewById(R.id.last_month_btn);
            holder.next_month_btn = (ImageView) convertView.findViewById(R.id.next_month_btn);
            holder.date_info = (TextView) convertView.findViewById(R.id.date_info);
            holder.calendar = (KCalendar) convertView.findViewById(R.id.calendar);
            holder.item_tv_refund_pay_money = (TextView) convertView.findViewById(R.id.item_tv_refund_pay_money);
            holder.item_tv_refund_fee_money = (TextView) convertView.findViewById(R.id.item_tv_refund_fee_money);
            holder.item_tv_refund_fee_detail = (TextView) convertView.findViewById(R.id.item_tv_refund_fee_detail);
            holder.item_tv_refund_type = (TextView) convertView.findViewById(R.id.item_tv_refund_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TradeDetailsModel.RefundModel item = getItem(position);

        // Amounts arrive in cents, so a realAmount of 1500 shows as "¥15.00元". The pay and fee
        // fields show only the bare number, such as "15.00".
        holder.item_tv_refund_money.setText("¥" + StringUtils.getFomartNumber(item.getRealAmount() / 100.0, "0.00") + "元");
        holder.item_tv_refund_number.setText(String.valueOf(item.getTicketCount()));
        holder.item_tv_refund_pay_money.setText(StringUtils.getFomartNumber(item.getRefundAmount() / 100.0, "0.00"));
        holder.item_tv_refund_fee_money.setText(StringUtils.getFomartNumber(item.getServiceFee() / 100.0, "0.00"));

        //订单状态 1退款中、2退款成功、3退款失败
        switch (item.getStatus()) {
            case 1:
                holder.item_tv_refund_type.setText("退款中");
                break;
            case 2:
                holder.item_tv_refund_type.setText("退款成功");
                break;
            case 3:
                holder.item_tv_refund_type.setText("退款失败");
                break;
            default:
                break;
        }

        // The anonymous listeners below can capture only effectively final locals, and holder is
        // assigned in two branches, so they use this final copy instead.
        final ViewHolder finalHolder = holder;

        // Each time the calendar reports a new year and month, the header is rewritten with
        // addZero padding to four and two digits, so month 3 shows as 03.
        holder.calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month) {
                TMLogUtil.i("MSG", "选择的日期是" + year + "-" + month);
                finalHolder.date_info.setText(DateTimeUitl.addZero(year, 4) + "年" + DateTimeUitl.addZero(month, 2) + "月");
            }
        });

        // Refund dates arrive as one comma-separated string. An empty string would split into a
        // single empty element, so the length check leaves the list empty instead.
        String[] dateArr = item.getRefundDate().split(",");

        List<String> dataList = new ArrayList<>();
        if (item.getRefundDate().length() > 0) {
            Collections.addAll(dataList, dateArr);
        }

        // Sorts the dates ascending by parsing each one as yyyy-MM-dd. If either string fails to
        // parse, the comparison returns 0 and the pair is treated as equal.
        Collections.sort(dataList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dt1 = format.parse(o1);
                    Date dt2 = format.parse(o2);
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

        // The earliest date picks the opening month: in a yyyy-MM-dd string, characters 0–3 are
        // the year and 5–6 the month. With no dates, the calendar keeps the month it already had.
        if (dataList.size() > 0) {
            String dateStr = dataList.get(0);
            int showYear = Integer.parseInt(dateStr.substring(0, 4));
            int showMonth = Integer.parseInt(dateStr.substring(5, 7));
            holder.calendar.showCalendar(showYear, showMonth);
        }

        // The header is read back from the calendar, so it matches the shown month whether or not
        // showCalendar ran above. Unlike the listener's text, it has no zero padding.
        holder.date_info.setText(holder.calendar.getCalendarYear() + "年" + holder.calendar.getCalendarMonth() + "月");
        // The day count is the number of entries taken from the refund-date string, duplicates
        // included.
        holder.item_tv_refund_day_number.setText(String.valueOf(dataList.size()));

        List<DateModel> dateModels = new ArrayList<>();
        dateModels.clear();
        // Each sorted date string becomes one DateModel, and the whole list is handed to the
        // calendar as its selection.
        for (String dateInfo : dataList) {
            dateModels.add(new DateModel(dateInfo));
        }
        holder.calendar.setContinuity(true);
        holder.calendar.setSelectData(dateModels);

        /*上个月点击事件*/
        holder.last_month_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.calendar.lastMonth();
            }
        });

        /*下个月点击事件*/
        holder.next_month_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.calendar.nextMonth();
            }
        });

        // Fee lines are joined with newlines, the first without a leading break, so ["a","b"]
        // gives "a\nb". A null or empty list hides the detail view.
        if (item.getServiceFeeList() != null && item.getServiceFeeList().size() > 0) {
            holder.item_tv_refund_fee_detail.setVisibility(View.VISIBLE);
            String text_str = "";
            for (int i = 0; i < item.getServiceFeeList().size(); i++) {
                if (i == 0) {
                    text_str = item.getServiceFeeList().get(i);
                } else {
                    text_str += ("\n" + item.getServiceFeeList().get(i));
                }
            }
            holder.item_tv_refund_fee_detail.setText(text_str);
        } else {
            holder.item_tv_refund_fee_detail.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Cached views for one refund row, including the calendar and its month buttons.
     */
    private static class ViewHolder {
        private TextView item_tv_refund_money;
        private TextView item_tv_refund_number;
        private TextView item_tv_refund_day_number;
        private ImageView last_month_btn;
        private ImageView next_month_btn;
        private TextView date_info;
        private KCalendar calendar;
        private TextView item_tv_refund_pay_money;
        private TextView item_tv_refund_fee_money;
        private TextView item_tv_refund_type;
        private TextView item_tv_refund_fee_detail;
    }

}
