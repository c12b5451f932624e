/*
 * Lists the bus lines serving a station, one row per LinesBean, showing the line name, its
 * destination and a status text. getView reuses recycled rows through a ViewHolder whose fields
 * ButterKnife fills when the holder is created. The row's status code chooses the colour and size
 * of the status text.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.bus.R;
import com.belmedor.bus.model.StationLinesBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class StationLinesAdapter extends AdapterBase<StationLinesBean.LinesBean> {

    public StationLinesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationLinesAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_station_line_list, parent, false);
            holder = new StationLinesAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StationLinesAdapter.ViewHolder) convertView.getTag();
        }
        StationLinesBean.LinesBean model = getItem(position);
        holder.tvLineName.setText(model.getName());
        // The destination is shown after the "开往" prefix, and "--" takes its place when
        // StringUtils.isEmpty reports the destination empty.
        holder.tvLineTo.setText("开往" + (StringUtils.isEmpty(model.getToStation()) ? "--" : model.getToStation()));
        holder.tvLineType.setText(model.getStatusInfo());
        // Statuses 0 to 5 each set a colour, and all of them use 15sp except status 2, which uses
        // 13sp; setTextSize with a single float is in sp. Any other status sets neither, so the
        // text keeps the colour and size of the row this view last showed.
        switch (model.getStatus()) {
            case 0:
                holder.tvLineType.setTextColor(getContext().getResources().getColor(R.color.last_three_bus_bg_color_onstation));
                holder.tvLineType.setTextSize(15);
                break;
            case 1:
                holder.tvLineType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                holder.tvLineType.setTextSize(15);
                break;
            case 2:
                holder.tvLineType.setTextColor(getContext().getResources().getColor(R.color.color_07cc8b));
                holder.tvLineType.setTextSize(13);
                break;
            case 3:
                holder.tvLineType.setTextColor(getContext().getResources().getColor(R.color.color_ff7f00));
                holder.tvLineType.setTextSize(15);
                break;
            case 4:
                holder.tvLineType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                holder.tvLineType.setTextSize(15);
                break;

            case 5:
                holder.tvLineType.setTextColor(getContext().getResources().getColor(R.color.color_000000));
                holder.tvLineType.setTextSize(15);
                break;
        }
        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.tv_line_name)
        TextView tvLineName;
        @BindView(R.id.tv_line_to)
        TextView tvLineTo;
        @BindView(R.id.tv_line_type)
        TextView tvLineType;

        ViewHolder(View view) {

            ButterKnife.bind(ViewHolder.this, view);
        }
    }
}
