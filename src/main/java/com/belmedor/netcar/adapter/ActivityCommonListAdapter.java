/*
 * Binds each ActivitysModel to a list row that shows its start and end station names. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, so findViewById runs only when
 * a row is first inflated.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.ActivitysModel;

import java.util.List;

public class ActivityCommonListAdapter extends AdapterBase<ActivitysModel> {

    public ActivityCommonListAdapter(Context context, List<ActivitysModel> list) {
        super(context, list);
    }

    public ActivityCommonListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with attachToRoot false applies the parent's layout params but leaves
            // attaching the row to the list itself.
            convertView = getLayoutInflater().inflate(R.layout.list_item_activity_common_layout, parent, false);
            holder.start_station_view = (TextView) convertView.findViewById(R.id.start_station_view);
            holder.end_station_view = (TextView) convertView.findViewById(R.id.end_station_view);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was inflated, so its cached
            // views are reused directly.
            holder = (ViewHolder) convertView.getTag();
        }
        final ActivitysModel item = getItem(position);
        holder.start_station_view.setText(item.getStartStationName());
        holder.end_station_view.setText(item.getEndStationName());
        return convertView;
    }

    private static class ViewHolder {
        private TextView start_station_view, end_station_view;
    }
}
