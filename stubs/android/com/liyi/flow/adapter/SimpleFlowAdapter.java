// Stand-in for the FlowView library's SimpleFlowAdapter (com.liyi.flow.adapter; not served): one
// TextView per item, filled by the app's LoadData.
package com.liyi.flow.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

public class SimpleFlowAdapter<T> {

    public interface LoadData<T> {
        void onLoadData(int position, T item, TextView contentView);
    }

    private final List<T> items;
    private LoadData<T> loadData;

    public SimpleFlowAdapter(List<T> items) {
        this.items = items;
    }

    public void setLoadData(LoadData<T> loadData) {
        this.loadData = loadData;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /** The view of one item: a TextView that LoadData fills (or showing the item's text). */
    public TextView getView(Context context, int position) {
        TextView view = new TextView(context);
        T item = items.get(position);
        if (loadData != null) {
            loadData.onLoadData(position, item, view);
        } else {
            view.setText(String.valueOf(item));
        }
        return view;
    }
}
