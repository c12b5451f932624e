/*
 * Binds each ZMZLineModel to a list row, recycling rows through a ViewHolder kept in the view tag.
 * The first line combines departure time, booked count, seats left (busPc minus count) and plate
 * number. The price goes into the view held as status_view.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.ZMZLineModel;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.List;

public class ZMZLineAdapter extends AdapterBase<ZMZLineModel> {

    public ZMZLineAdapter(Context context) {
        super(context);
    }

    public ZMZLineAdapter(Context context, List<ZMZLineModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up the child views only for a fresh row; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_zmz_line_layout, parent, false);
            viewHolder.start_time_view = (TextView) convertView.findViewById(R.id.start_time_view);
            viewHolder.start_station_view = (TextView) convertView.findViewById(R.id.start_station_view);
            viewHolder.end_station_view = (TextView) convertView.findViewById(R.id.end_station_view);
            viewHolder.status_view = (TextView) convertView.findViewById(R.id.status_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ZMZLineModel item = getItem(position);
        // Seats left is busPc minus count, for example 40 and 40 give 0. No lower bound is
        // applied.
        viewHolder.start_time_view.setText("发车时间:" + item.getStartTime()+
                " 已预订:"+item.getCount()+" 余座:"+(item.getBusPc()-item.getCount())+
                " 车牌号:"+item.getBusNo());
        // Although the field is named status_view, it receives the yen-prefixed price.
        viewHolder.status_view.setText("¥" + item.getPrice());
        viewHolder.start_station_view.setText(item.getStartAddress());
        viewHolder.end_station_view.setText(item.getEndAddress());
        return convertView;
    }

    /**
     * Holds the looked-up TextViews of one row for reuse on recycling.
     */
    private static class ViewHolder {
        private TextView start_time_view;
        private TextView start_station_view;
        private TextView end_station_view;
        private TextView status_view;
    }
}
