/*
 * Shows one row per phone entry, with its name and its number, reusing recycled rows.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.PhoneModel;

/**
 * 智能客服的电话列表：名称和号码
 */
public class ChatMsgPhoneListAdapter extends AdapterBase<PhoneModel> {

    public ChatMsgPhoneListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle; both texts are then set on
        // every call.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_phone, parent, false);
        }
        // The model for this position must not be null, because its name and phone are read
        // directly.
        PhoneModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_phone_name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.tv_phone_number)).setText(model.getPhone());
        return convertView;
    }
}
