/*
 * Fills each announcement row with the notice's title and its publication time, reusing recycled
 * row views.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusNoticeListModel;

/**
 * 活动公告列表：标题和发布时间
 */
public class ActivityAnnouncementListAdapter extends AdapterBase<BusNoticeListModel> {

    public ActivityAnnouncementListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and both text views are overwritten below, so no
        // stale text carries over.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_activity_announcement_list, parent, false);
        }
        // getItem(position) must return a non-null model; a null entry would fail on getTitle.
        BusNoticeListModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(model.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(model.getInstime());
        return convertView;
    }
}
