/*
 * Shows ReservationNewModel history rows with a station name, a status name and a booking time,
 * inflated from item_history_reservation_new. Holders are created through ButterKnife for new rows
 * and read from the tag of recycled rows. For a non-null item, all three text views are written
 * every time, either with the item's value or with an empty string.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.ReservationNewModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class HistoryReservationListNewAdapter extends AdapterBase<ReservationNewModel> {
    public HistoryReservationListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with attachToRoot false, so the list view adds the row itself.
            convertView = getLayoutInflater().inflate(R.layout.item_history_reservation_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the row's text unchanged before it is returned.
        ReservationNewModel itemData = getItem(position);
        if (itemData != null) {
            // Empty or missing values become "" instead of being skipped, so a recycled row drops
            // the text shown for its previous item.
            if (!StringUtils.isEmpty(itemData.getStationName())) {
                holder.tvChargingStationName.setText(itemData.getStationName());
            }else {
                holder.tvChargingStationName.setText("");
            }

            // getStatus() must be non-null, because getName is called on it before the emptiness
            // check.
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
