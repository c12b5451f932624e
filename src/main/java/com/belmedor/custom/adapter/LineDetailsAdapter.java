/*
 * Shows scheduled trips of a line from LineDetailsModel rows. getView inflates the row once and
 * caches its four TextViews in a tag holder. It then writes a summary of departure time, booked
 * seats, free seats and plate number, followed by the price and the start and end addresses. Data
 * and inflater come from AdapterBase.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.LineDetailsModel;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.List;

public class LineDetailsAdapter extends AdapterBase<LineDetailsModel> {

    private String mStatus;

    public LineDetailsAdapter(Context context) {
        super(context);
    }

    public LineDetailsAdapter(Context context, List<LineDetailsModel> list) {
        super(context, list);
    }

    public void setStatus(String status){
        mStatus=status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View convertViewTmp = convertView;
        // The holder is built by findViewById only when a new row is inflated; recycled rows get
        // it back from the tag.
        if (convertViewTmp == null) {
            viewHolder = new ViewHolder();
            convertViewTmp = getLayoutInflater().inflate(R.layout.list_item_line_details_layout, parent, false);
            viewHolder.start_time_view = convertViewTmp.findViewById(R.id.start_time_view);
            viewHolder.start_station_view = convertViewTmp.findViewById(R.id.start_station_view);
            viewHolder.end_station_view = convertViewTmp.findViewById(R.id.end_station_view);
            viewHolder.status_view = convertViewTmp.findViewById(R.id.status_view);
            convertViewTmp.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertViewTmp.getTag();
        }
        LineDetailsModel model = getItem(position);

        // Free seats are capacity minus booked, so a 45-seat bus with 12 booked shows 余座:33.
        viewHolder.start_time_view.setText("发车时间:" + model.getStartTime()+" 已预订:"+model.getCount()+" 余座:"+ (model.getBusPc()-model.getCount())+" 车牌号:"+ model.getBusNo());
        // The price is prefixed with the yuan sign, so a price of 20 reads ¥20.
        viewHolder.status_view.setText("¥"+model.getPrice());
        viewHolder.start_station_view.setText(model.getStartAddress());
        viewHolder.end_station_view.setText(model.getEndAddress());

        return convertViewTmp;
    }

    private static class ViewHolder {
        private TextView start_time_view, start_station_view, end_station_view,status_view;
    }
}
