/*
 * Has no code of its own and lists matched answers by title using ChatMsgQuestionListAdapter's
 * rows.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;

/**
 * 智能客服匹配到的答案：按问题标题列出，点开显示答案
 */
public class ChatMsgAnswerListAdapter extends ChatMsgQuestionListAdapter {

    public ChatMsgAnswerListAdapter(Context context) {
        super(context);
    }
}
