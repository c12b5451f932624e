/*
 * Inflates standalone marker views for the bus map, one for a station and one for a bus, using the
 * application context and no parent. Every call returns a new view, which the caller must measure
 * and render itself.
 */
package com.belmedor.bus.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.libraryapplication.BaseApplication;

public class MapViewUtil {


    /**
     * 创建站点的标记view
     *
     * @param content  站点名称
     * @param showTips 是否显示顶部布局
     */
    public static View getStationBitmapView(String content, boolean showTips) {

        // Inflating with a null parent means the root's layout_* attributes are ignored.
        View v = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.item_wait_bus_map_station_layout, null);
        LinearLayout layoutTop = (LinearLayout) v.findViewById(R.id.marker_view_top_layout);

        // GONE removes the top layout from measurement, so the marker shrinks rather than leaving
        // a blank gap.
        layoutTop.setVisibility(showTips ? View.VISIBLE : View.GONE);
        TextView marker_name = (TextView) v.findViewById(R.id.station_name_view);
        marker_name.setText(content);
        return v;
    }

    /**
     * 创建车辆图片-view
     */
    public static View getBusBitmapView(String tag) {
        // Each call inflates a new view from the same bus layout.
        View v = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.item_wait_bus_map_bus_layout, null);
        return v;
    }


}
