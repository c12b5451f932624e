/*
 * Displays MessageModel items as rows of title, content and insertion-time text, and recycles
 * inflated rows through a ViewHolder kept in each row's tag. The generated binding class resolves
 * the holder's views through ButterKnife.bind.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.MessageModel;

/**
 * 消息列表
 */
public class MessageListAdapter extends AdapterBase<MessageModel> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated and bound; a recycled row already carries its holder in the
        // tag, so the lookups are skipped.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_message_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageModel model = getItem(position);
        holder.tvMessageTitle.setText(model.getTitle());
        holder.tvMessagecontent.setText(model.getContent());
        // The time string is shown exactly as the model supplies it, with no date formatting.
        holder.tvMessageTime.setText(model.getInsTime());
        return convertView;
    }

    //用于缓存findViewById()的值
    class ViewHolder {
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_message_content)
        TextView tvMessagecontent;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
