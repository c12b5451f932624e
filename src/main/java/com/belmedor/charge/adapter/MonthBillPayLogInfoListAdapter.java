/*
 * Renders PayLogInfoBean payment records as list rows showing station name, price, insert time and
 * a status label. Rows are recycled through convertView, with the ViewHolder stored in the view
 * tag so field lookups happen once per inflated row.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.PayLogInfoBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class MonthBillPayLogInfoListAdapter extends AdapterBase<PayLogInfoBean> {


    public MonthBillPayLogInfoListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_month_bill_paylog_info, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PayLogInfoBean model = getItem(position);
        viewHolder.tvTitle.setText(model.getStationName());
        // The total is divided by 100.0 to get a decimal, which is then formatted with the pattern
        // 0.00 and prefixed with a currency sign. For example, a total of 1250 becomes 12.5 before
        // formatting.
        viewHolder.tvPrice.setText("￥"+StringUtils.getFomartNumber(model.getTotalPrice()/100.0,"0.00"));
        viewHolder.tvTime.setText(model.getInsTime());
        // Status codes 0 to 3 each set their own fixed label.
        switch (model.getStatus()) {
            case 0:
                viewHolder.tvStates.setText("未支付");
                break;
            case 1:
                viewHolder.tvStates.setText("已支付");
                break;
            case 2:
                viewHolder.tvStates.setText("退款");
                break;

            case 3:
                viewHolder.tvStates.setText("失效");
                break;
        }

        viewHolder.tvTitle.setText(model.getStationName());
        return convertView;
    }

    /**
     * The holder is a static nested class, so it keeps no reference to the adapter. Its fields are
     * filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_states)
        TextView tvStates;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
