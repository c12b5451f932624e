/*
 * Subclass of StationLinesAdapter that adds nothing and only forwards the context.
 */
package com.belmedor.bus.adapter;

import android.content.Context;

/**
 * 同站线路列表：与站点详情的线路列表同一行样式
 */
public class StationLineListAdapter extends StationLinesAdapter {

    public StationLineListAdapter(Context context) {
        super(context);
    }
}
