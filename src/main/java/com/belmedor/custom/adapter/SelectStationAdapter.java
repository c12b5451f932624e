/*
 * Shows each StreetStationModel's name as a single-text row in a station picker list. getView
 * inflates a row only when none is recycled and keeps its TextView in a ViewHolder tag so reuse
 * avoids findViewById.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.StreetStationModel;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.List;

public class SelectStationAdapter extends AdapterBase<StreetStationModel> {

    public SelectStationAdapter(Context context) {
        super(context);
    }

    public SelectStationAdapter(Context context, List<StreetStationModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View convertViewTmp = convertView;
        // A null convertView is the only case that inflates; otherwise the tag must hold this
        // adapter's ViewHolder.
        if (convertViewTmp == null) {
            viewHolder = new ViewHolder();
            convertViewTmp = getLayoutInflater().inflate(R.layout.list_item_select_station_layout, parent, false);
            viewHolder.street_name_view = convertViewTmp.findViewById(R.id.street_name_view);
            convertViewTmp.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertViewTmp.getTag();
        }
        StreetStationModel model = getItem(position);
        // The name is the only value bound, so each row shows nothing but the station name.
        viewHolder.street_name_view.setText(model.getName());

        return convertViewTmp;
    }

    private static class ViewHolder {
        private TextView street_name_view;
    }
}
