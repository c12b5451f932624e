/*
 * List adapter for past route searches: each item maps "start" and "end" to places, and each row
 * shows the two place names.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.model.SearchResultModel;
import com.belmedor.bus.R;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.Map;

/**
 * 换乘查询历史：每条为 {"start": 起点, "end": 终点}
 */
public class SearchAddressHistoryListBusAdapter extends AdapterBase<Map<String, SearchResultModel>> {

    public SearchAddressHistoryListBusAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_transfer_history_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.start_poi_view)).setText(name(getItem(position).get("start")));
        ((TextView) convertView.findViewById(R.id.end_poi_view)).setText(name(getItem(position).get("end")));
        return convertView;
    }

    /**
     * Returns the name as stored, which may itself be null.
     */
    private String name(SearchResultModel model) {
        return model == null ? "" : model.getName();
    }
}
