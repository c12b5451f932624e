/*
 * Grid adapter that shows only each nearby line's name, reusing recycled cells and leaving the
 * status and direction fields unused.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.LineBusModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 周边某个站点线路网格(收起时只显示线路名)
 */
public class PeripheralLineGvAdapter extends AdapterBase<LineBusModel> {

    public PeripheralLineGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is passed in, so only its text changes.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_peripheral_line_gv_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.periphera_line_no)).setText(getItem(position).getName());
        return convertView;
    }
}
