/*
 * Shows a transaction record row with its type name, remark, time and a signed amount. The amount
 * is stored in fen and shown in yuan with two decimals. Positive amounts are orange and zero or
 * negative amounts are gray.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.RechargeModel;

/**
 * 交易记录列表：类型、说明、时间，金额（分）显示为带正负号的元。
 */
public class RecordListAdapter extends AdapterBase<RechargeModel.Record> {

    public RecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_record_list, parent, false);
        }
        RechargeModel.Record record = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_record_type)).setText(record.getTypeName());
        ((TextView) convertView.findViewById(R.id.tv_record_remark)).setText(record.getRemark());
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(record.getTime());
        TextView tvAmount = convertView.findViewById(R.id.tv_record_amount);
        // The sign is chosen separately and the absolute value is formatted, so -250 shows
        // "-2.50", 300 shows "+3.00" and 0 shows "0.00" with no sign.
        tvAmount.setText((record.getAmount() > 0 ? "+" : record.getAmount() < 0 ? "-" : "") + StringUtils.getFomartNumber(Math.abs(record.getAmount()) / 100.0, "0.00"));
        // Only positive amounts get the orange color; zero and negative amounts share the gray.
        tvAmount.setTextColor(getContext().getResources().getColor(record.getAmount() > 0 ? R.color.color_ff7f00 : R.color.color_333333));
        return convertView;
    }
}
