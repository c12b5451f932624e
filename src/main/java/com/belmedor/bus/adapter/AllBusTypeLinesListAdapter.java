/*
 * List adapter that draws one line of a category per row, showing its name and its route from
 * first to last stop, with recycled rows reused.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 一类线路的列表：线路名及首末站
 */
public class AllBusTypeLinesListAdapter extends AdapterBase<AllBusLinesBean.LinesBean> {

    public AllBusTypeLinesListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed; false for attach lets the list add the
        // view itself.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_all_bus_type_lines_list, parent, false);
        }
        AllBusLinesBean.LinesBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_line_name)).setText(bean.getLineName());
        ((TextView) convertView.findViewById(R.id.tv_line_to)).setText(bean.getFirstStation() + "—" + bean.getLastStation());
        return convertView;
    }
}
