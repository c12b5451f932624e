/*
 * List adapter that shows one charge message per row. It relies on AdapterBase for the item list,
 * the inflater and getItem. It uses a view holder, so each row view looks up its three text views
 * only once.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.MessageModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 充电消息列表：标题、内容和时间
 */
public class ChargeMessageListAdapter extends AdapterBase<MessageModel> {

    public ChargeMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers none to recycle. The holder is stored as the
        // view's tag, so a recycled row can skip findViewById.
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the row layout's params without adding
            // the view to the parent itself.
            convertView = getLayoutInflater().inflate(R.layout.item_charge_message_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageModel model = getItem(position);
        holder.tvTitle.setText(model.getTitle());
        holder.tvContent.setText(model.getContent());
        holder.tvTime.setText(model.getInsTime());
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_message_title);
            tvContent = view.findViewById(R.id.tv_message_content);
            tvTime = view.findViewById(R.id.tv_message_time);
        }
    }
}
