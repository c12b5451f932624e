/*
 * An AdapterBase list adapter for the stops of a bus line, showing each stop's name, time and
 * count. One stop, chosen by id through setCurrendStation, is drawn in the highlight colour. Only
 * that stop's row shows the time and distance block. Row views are recycled with their view holder
 * stored in the view tag.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.BusScheduleModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

import java.util.List;

public class BusScheduleAdapter extends AdapterBase<BusScheduleModel> {

    /**
     * Id of the stop to highlight; while it is empty, a row matches only if its own id is also
     * empty.
     */
    private String stationId = "";

    public BusScheduleAdapter(Context context) {
        super(context);
    }

    public BusScheduleAdapter(Context context, List<BusScheduleModel> items) {
        super(context, items);
    }

    /**
     * Rebinds all rows so the highlight and the time block move to the given stop.
     */
    public void setCurrendStation(String stationId){
        this.stationId = stationId;
        notifyDataSetChanged();
    }


    /**
     * Colours are read through Resources.getColor(int), which exists on every API level.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = getLayoutInflater().inflate(
                    R.layout.item_bus_schedule_layout, parent, false);

            holder.station_name_view = rowView.findViewById(R.id.station_name_view);
            holder.time_distance_main_view = rowView.findViewById(R.id.time_distance_main_view);
            holder.time_view = rowView.findViewById(R.id.time_view);
            holder.distance_view = rowView.findViewById(R.id.distance_view);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        BusScheduleModel bean = getItem(position);

        holder.station_name_view.setText(bean.getName());
        // An empty time or count shows the placeholder "无" instead of a blank field.
        holder.time_view.setText(StringUtils.isEmpty(bean.getTime()) ? "无" : bean.getTime());
        holder.distance_view.setText(StringUtils.isEmpty(bean.getCount()) ? "无" : bean.getCount());

        // getStationId must not be null here. Both branches set the colour and the visibility,
        // because a recycled row keeps whatever the previous stop left on it.
        if(bean.getStationId().equals(stationId)){
            holder.station_name_view.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
            holder.time_distance_main_view.setVisibility(View.VISIBLE);
        }else{
            holder.station_name_view.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.time_distance_main_view.setVisibility(View.GONE);
        }

        return rowView;
    }

    private static class ViewHolder {
        //站点名称
        private TextView station_name_view;
        //靠近还是多长时间
        private LinearLayout time_distance_main_view;
        private TextView time_view;
        private TextView distance_view;

    }
}
