/*
 * List adapter that renders each card transaction record as type, time and amount in one row,
 * reusing recycled row views.
 */
package com.belmedor.boardingcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.CardRecordModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * NFC 卡交易记录：类别、时间、金额（元）
 */
public class RechargeRecordAdapter extends AdapterBase<CardRecordModel.CardRecordBean> {

    public RechargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list passes no recycled row; false for attach lets the list add
        // the view itself.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_nfc_recharge_record, parent, false);
        }
        CardRecordModel.CardRecordBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_record_type)).setText(item.getTRADETYPE());
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(item.getSTIME());
        ((TextView) convertView.findViewById(R.id.tv_record_money)).setText(item.getSMONEY() + "元");
        return convertView;
    }
}
