/*
 * Lists line-recruitment entries from LineRecruitmentModel items. Each row shows the departure
 * time and the start and end addresses. getView inflates a row when none can be recycled, caches
 * its TextViews in a ViewHolder stored as the row tag, and fills them from getItem(position) on
 * every call.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.LineRecruitmentModel;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.List;

public class LineRecruitmentAdapter extends AdapterBase<LineRecruitmentModel> {

    public LineRecruitmentAdapter(Context context) {
        super(context);
    }

    public LineRecruitmentAdapter(Context context, List<LineRecruitmentModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View convertViewTmp = convertView;
        // A new row runs the findViewById lookups once; a reused row skips them by reading the
        // holder from its tag.
        if (convertViewTmp == null) {
            viewHolder = new ViewHolder();
            convertViewTmp = getLayoutInflater().inflate(R.layout.list_item_line_recruitment_layout, parent, false);
            viewHolder.start_time_view = convertViewTmp.findViewById(R.id.start_time_view);
            viewHolder.start_station_view = convertViewTmp.findViewById(R.id.start_station_view);
            viewHolder.end_station_view = convertViewTmp.findViewById(R.id.end_station_view);
            viewHolder.details_view = convertViewTmp.findViewById(R.id.details_view);
            convertViewTmp.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertViewTmp.getTag();
        }
        LineRecruitmentModel model = getItem(position);
        // The time is shown after the fixed 发车时间: (departure time) label; the addresses are
        // written as they come.
        viewHolder.start_time_view.setText("发车时间:" + model.getStartTime());
        viewHolder.start_station_view.setText(model.getStartAddress());
        viewHolder.end_station_view.setText(model.getEndAddress());

        return convertViewTmp;
    }

    private static class ViewHolder {
        private TextView start_time_view, start_station_view, end_station_view, details_view;
    }
}
