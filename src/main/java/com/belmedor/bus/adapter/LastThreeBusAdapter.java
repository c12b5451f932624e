/*
 * A list adapter for up to three upcoming bus runs on a line. Each row is labelled by its
 * position. Its layout is chosen by the run's status code: an empty slot, a message, stations
 * remaining with a distance, or a departure time. A second pass over the same code picks the row
 * background. For code "3" that background depends on a line-level comfort switch and the run's
 * comfort index. Rows are recycled through a view holder in the view tag, so every branch resets
 * the views it may have changed.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.LineFlightModel;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

import java.util.List;

public class LastThreeBusAdapter extends AdapterBase<LineFlightModel> {

    /**
     * Line info read only for code "3" backgrounds; while it is null those rows use the common
     * background.
     */
    private LineInfoModel currentLineInfoModel = null;

    public LastThreeBusAdapter(Context context) {
        super(context);
    }

    public LastThreeBusAdapter(Context context, List<LineFlightModel> items) {
        super(context, items);
    }

    /**
     * Redraws all rows so the comfort colouring follows the new line info.
     */
    public void setCurrentLineInfoModel(LineInfoModel currentLineInfoModel) {
        this.currentLineInfoModel = currentLineInfoModel;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = getLayoutInflater().inflate(
                    R.layout.list_item_last_three_bus_layout, parent, false);

            holder.item_main_layout = rowView.findViewById(R.id.item_main_layout);

            holder.flight_index_view = rowView.findViewById(R.id.flight_index_view);

            holder.departure_time_main_view = rowView.findViewById(R.id.departure_time_main_view);
            holder.departure_time_key_view = rowView.findViewById(R.id.departure_time_key_view);
            holder.departure_time_value_view = rowView.findViewById(R.id.departure_time_value_view);

            holder.station_remain_main_view = rowView.findViewById(R.id.station_remain_main_view);
            holder.station_remain_counts_view = rowView.findViewById(R.id.station_remain_counts_view);
            holder.station_remain_chat_view = rowView.findViewById(R.id.station_remain_chat_view);
            holder.distance_view = rowView.findViewById(R.id.distance_view);

            holder.null_main_view = rowView.findViewById(R.id.null_main_view);
            holder.null_or_onstation_view = rowView.findViewById(R.id.null_or_onstation_view);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Entries may be null; a null entry is drawn as an empty "- -" slot with the common
        // background.
        LineFlightModel bean = getItem(position);

        // Positions 0 to 2 get a vertical run label; any later position gets an empty label.
        holder.flight_index_view.setText(getChinaString(position));

        if (bean == null) {
            holder.departure_time_main_view.setVisibility(View.GONE);
            holder.station_remain_main_view.setVisibility(View.GONE);
            holder.null_main_view.setVisibility(View.VISIBLE);
            holder.null_or_onstation_view.setText("- -");
            holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_common_bg);
        } else {

            // Every branch sets the visibility of all three view groups. Without this, a recycled
            // row would keep the previous run's layout.
            if (!StringUtils.isEmpty(bean.getCode())) {
                if ("1".equals(bean.getCode())) {
                    holder.departure_time_main_view.setVisibility(View.GONE);
                    holder.station_remain_main_view.setVisibility(View.GONE);
                    holder.null_main_view.setVisibility(View.VISIBLE);
                    holder.null_or_onstation_view.setText(bean.getMsg());
                } else if ("2".equals(bean.getCode())) {
                    holder.departure_time_main_view.setVisibility(View.GONE);
                    holder.station_remain_main_view.setVisibility(View.GONE);
                    holder.null_main_view.setVisibility(View.VISIBLE);
                    holder.null_or_onstation_view.setText(bean.getMsg());
                } else if ("3".equals(bean.getCode())) {
                    holder.departure_time_main_view.setVisibility(View.GONE);
                    holder.station_remain_main_view.setVisibility(View.VISIBLE);
                    holder.station_remain_counts_view.setText(bean.getMsg());
                    holder.distance_view.setText(bean.getNote());
                    holder.null_main_view.setVisibility(View.GONE);
                } else if ("4".equals(bean.getCode())) {
                    holder.departure_time_main_view.setVisibility(View.VISIBLE);
                    holder.departure_time_key_view.setText("发车时间");
                    holder.departure_time_value_view.setText(bean.getNote());
                    holder.station_remain_main_view.setVisibility(View.GONE);
                    holder.null_main_view.setVisibility(View.GONE);
                } else {
                    holder.departure_time_main_view.setVisibility(View.GONE);
                    holder.station_remain_main_view.setVisibility(View.GONE);
                    holder.null_main_view.setVisibility(View.VISIBLE);
                    holder.null_or_onstation_view.setText("- -");
                    holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_common_bg);
                }
            } else {
                holder.departure_time_main_view.setVisibility(View.GONE);
                holder.station_remain_main_view.setVisibility(View.GONE);
                holder.null_main_view.setVisibility(View.VISIBLE);
                holder.null_or_onstation_view.setText("- -");
                holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_common_bg);
            }


            // Background pass: only rows with a non-empty code reach it, and the placeholder
            // branches above have already set their background. Codes "1" and "2" get the
            // on-station background.
            if (!StringUtils.isEmpty(bean.getCode())) {
                if ("1".equals(bean.getCode())) {
                    holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_on_station_bg);
                } else if ("2".equals(bean.getCode())) {
                    holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_on_station_bg);
                } else if ("3".equals(bean.getCode())) {
                    // Comfort colouring applies only when the line's comfort status is 1. For
                    // example, an index of 9 gives the common background, 5 gives the kuansong
                    // background and 2 gives the yongji background. The three ranges together
                    // cover every value.
                    if (currentLineInfoModel != null && currentLineInfoModel.getComfortStatus() == 1) {
                        if (bean.getComfortIndex() > 8) {
                            holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_common_bg);
                        } else if (bean.getComfortIndex() <= 8 && bean.getComfortIndex() >= 3) {
                            holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_kuansong_bg);
                        } else if (bean.getComfortIndex() < 3) {
                            holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_yongji_bg);
                        }
                    } else {
                        holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_common_bg);
                    }
                } else if ("4".equals(bean.getCode())) {
                    holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_common_bg);
                } else {
                    holder.item_main_layout.setBackgroundResource(R.drawable.shape_flight_comfor_common_bg);
                }
            }

        }


        return rowView;
    }

    /**
     * Builds the run label with one character per line so it stacks vertically; for positions 0, 1
     * and 2 it means first, second and third run, and any other position gets an empty string.
     */
    private String getChinaString(int position) {
        String temp = "";
        if (position == 0) {
            temp = "第\n一\n班";
        } else if (position == 1) {
            temp = "第\n二\n班";
        } else if (position == 2) {
            temp = "第\n三\n班";
        }

        return temp;
    }

    /**
     * Caches the row's views so getView looks them up once per inflated row instead of on every
     * bind.
     */
    private static class ViewHolder {
        private LinearLayout item_main_layout;
        //班次索引
        private TextView flight_index_view;
        //发车时间显示
        private LinearLayout departure_time_main_view;
        private TextView departure_time_key_view;
        private TextView departure_time_value_view;

        private RelativeLayout station_remain_main_view;
        private TextView station_remain_counts_view;
        private TextView station_remain_chat_view;
        private TextView distance_view;

        //班次为空或者就要站了
        private LinearLayout null_main_view;
        private TextView null_or_onstation_view;
    }
}
