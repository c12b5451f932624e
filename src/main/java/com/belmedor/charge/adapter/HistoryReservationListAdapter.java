/*
 * Shows ReservationModel history rows with a station name, a status name and a booking time, using
 * the item_history_reservation layout. After tag-based holder reuse, each text view of a non-null
 * item is set from the item or cleared to an empty string. A recycled row therefore shows none of
 * the previous item's text for that item.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.R;
import com.belmedor.charge.model.ReservationModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class HistoryReservationListAdapter extends AdapterBase<ReservationModel> {
    public HistoryReservationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_history_reservation, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReservationModel itemData = getItem(position);
        // For a null item, the row is returned without any text changes.
        if (itemData != null) {
            // StringUtils.isEmpty guards each value. The else branches set "" explicitly because
            // the row may be a recycled one.
            if (!StringUtils.isEmpty(itemData.getStationName())) {
                holder.tvChargingStationName.setText(itemData.getStationName());
            }else {
                holder.tvChargingStationName.setText("");
            }

            // The status name is read through getStatus().getName(), which requires getStatus to
            // return a non-null object.
            if (!StringUtils.isEmpty(itemData.getStatus().getName())) {
                holder.tvChargingType.setText(itemData.getStatus().getName());
            }else{
                holder.tvChargingType.setText("");
            }

            if (!StringUtils.isEmpty(itemData.getBookTime())) {
                holder.tvReservationTime.setText(itemData.getBookTime());
            }else{
                holder.tvReservationTime.setText("");
            }
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_charging_station_name)
        TextView tvChargingStationName;//充电站名称
        @BindView(R.id.tv_charging_type)
        TextView tvChargingType;//预约状态
        @BindView(R.id.tv_reservation_time)
        TextView tvReservationTime;//预约时间
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
