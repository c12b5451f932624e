/*
 * Binds each YKTLineModel to one row of a list, reusing row views through a ViewHolder kept in the
 * row's tag. Each row shows the departure time, booked count, seats left, plate number, start and
 * end addresses and the price.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.YKTLineModel;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.List;

public class YKTLineAdapter extends AdapterBase<YKTLineModel> {
    public YKTLineAdapter(Context context) {
        super(context);
    }

    public YKTLineAdapter(Context context, List<YKTLineModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // four TextViews are looked up once. They are then cached in a new holder stored as the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_ykt_line_layout, parent, false);
            viewHolder.start_time_view = (TextView) convertView.findViewById(R.id.start_time_view);
            viewHolder.start_station_view = (TextView) convertView.findViewById(R.id.start_station_view);
            viewHolder.end_station_view = (TextView) convertView.findViewById(R.id.end_station_view);
            viewHolder.price_view = (TextView) convertView.findViewById(R.id.price_view);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so no findViewById lookups repeat while
            // scrolling.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YKTLineModel item = getItem(position);
        // Seats left is derived as busPc minus count, for example 45 and 12 give 33. Nothing
        // clamps it, so a count above busPc prints a negative number.
        viewHolder.start_time_view.setText("发车时间:" + item.getStartTime()+
                " 已预订:"+item.getCount()+" 余座:"+(item.getBusPc()-item.getCount())+
                " 车牌号:"+item.getBusNo());
        viewHolder.start_station_view.setText(item.getStartAddress());
        viewHolder.end_station_view.setText(item.getEndAddress());
        // The price is shown as a yen sign followed by the model's price value.
        viewHolder.price_view.setText("¥" + item.getPrice());
        return convertView;
    }

    /**
     * Caches the row's TextViews so getView can refill a recycled row directly.
     */
    private static class ViewHolder {
        private TextView start_time_view;
        private TextView start_station_view;
        private TextView end_station_view;
        private TextView price_view;
    }
}
