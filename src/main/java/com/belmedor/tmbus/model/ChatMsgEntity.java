/*
 * Holds one bubble of the help chat; its type decides which fields carry the content.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 智能客服的一条聊天：type 0 问题列表、1 电话列表、2 文字、3 答案列表；isComMeg 为客服发来的（左侧）
 */
public class ChatMsgEntity {
    private int type;
    private String content;
    private List<QuestionModel> questionList;
    private List<PhoneModel> phoneList;
    private boolean isComMeg;

    /**
     * For a text bubble: both lists stay null.
     */
    public ChatMsgEntity(int type, String content, boolean isComMeg) {
        this.type = type;
        this.content = content;
        this.isComMeg = isComMeg;
    }

    /**
     * For a list bubble: content stays null, and the bubble carries the question list, the phone
     * list or both as passed.
     */
    public ChatMsgEntity(int type, List<QuestionModel> questionList, List<PhoneModel> phoneList, boolean isComMeg) {
        this.type = type;
        this.questionList = questionList;
        this.phoneList = phoneList;
        this.isComMeg = isComMeg;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<QuestionModel> getQuestionList() {
        return questionList;
    }

    public List<PhoneModel> getPhoneList() {
        return phoneList;
    }

    public boolean isComMeg() {
        return isComMeg;
    }
}
