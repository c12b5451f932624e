/*
 * Shows ChargePriceModel items as rows giving a time range, a price per kWh and a service fee. Its
 * ViewHolder is filled by direct findViewById calls when a row is first inflated. The holder is
 * then kept in the row's tag, so recycled rows skip the lookups.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.R;
import com.belmedor.charge.model.ChargePriceModel;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.List;

public class ChargePriceListAdapter extends AdapterBase<ChargePriceModel> {

    /**
     * Passes an initial item list to AdapterBase. The single-argument constructor below passes
     * none.
     */
    public ChargePriceListAdapter(Context context, List<ChargePriceModel> listItems) {
        super(context, listItems);
    }
    public ChargePriceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New row. The three lookups happen only here, and the casts require TextViews at these
        // ids in list_item_charge_price_layout.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_charge_price_layout, parent, false);
            holder.time_view = (TextView) convertView.findViewById(R.id.time_view);
            holder.price_view = (TextView) convertView.findViewById(R.id.price_view);
            holder.service_price_view = (TextView) convertView.findViewById(R.id.service_price_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargePriceModel model = getItem(position);
        // Start and end are joined with a hyphen, so "08:00" and "12:00" become "08:00-12:00". The
        // price gets the suffix 元/Kwh and the fee gets 元/度.
        holder.time_view.setText(model.getStartTime() + "-" + model.getEndTime());
        holder.price_view.setText(model.getPrice() + "元/Kwh");
        holder.service_price_view.setText(model.getFee() + "元/度");
        return convertView;
    }

    /**
     * Static, so each holder keeps only its three view references and no reference to the adapter.
     */
    private static class ViewHolder {
        private TextView time_view;
        private TextView price_view;
        private TextView service_price_view;
    }
}
