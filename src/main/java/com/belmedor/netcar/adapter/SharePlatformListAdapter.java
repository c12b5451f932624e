/*
 * Fills each share-option row with an icon from a resource id and a name from its model, reusing
 * recycled rows.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.SharePlatformModel;

/*分享平台*/
public class SharePlatformListAdapter extends AdapterBase<SharePlatformModel> {

    public SharePlatformListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both fields are overwritten below, so no stale icon
        // or name stays.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_share_platform_layout, parent, false);
        }
        SharePlatformModel model = getItem(position);
        ((ImageView) convertView.findViewById(R.id.plat_icon_view)).setImageResource(model.getPlatRes());
        ((TextView) convertView.findViewById(R.id.plat_name_view)).setText(model.getPlatName());
        return convertView;
    }
}
