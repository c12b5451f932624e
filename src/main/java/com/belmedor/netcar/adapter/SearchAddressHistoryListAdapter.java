/*
 * Lists saved address searches, showing each entry's name and address with a delete button.
 * Deleting removes the entry through StoreSearchPoiHistory and then asks the hosting activity to
 * rebuild its history list. For that, the adapter's Context must be a SelectAddressActivity or a
 * SelectHomeAndCompanyActivity.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.StoreSearchPoiHistory;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.netcar.activity.SelectHomeAndCompanyActivity;

import java.util.List;

/*地址搜索历史*/
public class SearchAddressHistoryListAdapter extends AdapterBase<SearchResultModel> {

    public SearchAddressHistoryListAdapter(Context context, List<SearchResultModel> data) {
        super(context, data);
    }

    public SearchAddressHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once, and their three views are cached in a ViewHolder tag and reused
        // when the row is recycled.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_search_history_layout, parent, false);
            holder.address_name_view = (TextView) convertView.findViewById(R.id.address_name_view);
            holder.address_details_view = (TextView) convertView.findViewById(R.id.address_details_view);
            holder.delete_btn = (ImageView) convertView.findViewById(R.id.delete_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener captures this row's entry. The listener is replaced
        // on every bind, so a recycled row deletes the entry it now shows.
        final SearchResultModel model = getItem(position);

        holder.address_name_view.setText(model.getName());
        holder.address_details_view.setText(model.getAddress());
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from the stored history, then has the hosting screen
                // (SelectAddressActivity or SelectHomeAndCompanyActivity) reload the list.
                StoreSearchPoiHistory.getInstance().deleteBean(getContext(), model);
                // Any context that is not a SelectAddressActivity is cast to
                // SelectHomeAndCompanyActivity.
                if (getContext() instanceof SelectAddressActivity) {
                    ((SelectAddressActivity) getContext()).resetHistoryListView();
                } else {
                    ((SelectHomeAndCompanyActivity) getContext()).resetHistoryListView();
                }
            }
        });

        return convertView;
    }

    /**
     * Cached views for one history row: name, address and delete button.
     */
    private static class ViewHolder {
        private TextView address_name_view;
        private TextView address_details_view;
        private ImageView delete_btn;
    }
}
