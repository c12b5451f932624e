/*
 * Holds one question or answer of the help chat, parsed from JSON.
 */
package com.belmedor.tmbus.model;

/**
 * 智能客服的常见问题/答案（/public/question/list、/public/answer/list 的一项）
 */
public class QuestionModel {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title is the only settable field, so a screen can relabel an item without building a new
     * one.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }
}
