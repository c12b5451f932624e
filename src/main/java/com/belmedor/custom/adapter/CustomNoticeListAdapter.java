/*
 * Fills each notice-list row with a NoticeModel's title and add time; the item list, counting and
 * ids come from AdapterBase, and only getView is written here.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.NoticeModel;
import com.belmedor.library.util.adapter.AdapterBase;

/*公告列表*/
public class CustomNoticeListAdapter extends AdapterBase<NoticeModel> {

    public CustomNoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent but not attached, so the list view adds the row itself; a
            // recycled row is reused and only its two texts are reset.
            convertView = getLayoutInflater().inflate(R.layout.list_item_custom_notice_layout, parent, false);
        }
        NoticeModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.title_view)).setText(model.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(model.getAddTime());
        return convertView;
    }
}
