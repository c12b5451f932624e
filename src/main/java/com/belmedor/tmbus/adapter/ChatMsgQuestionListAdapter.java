/*
 * Shows only the question title in each cell; ChatMsgAnswerListAdapter reuses this row layout.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.QuestionModel;

/**
 * 智能客服的常见问题格子：问题标题（"更多问题>" 格子也只有标题）
 */
public class ChatMsgQuestionListAdapter extends AdapterBase<QuestionModel> {

    public ChatMsgQuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with parent and false, so the grid supplies the layout params without the row
        // being attached twice.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_question, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_question_title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
