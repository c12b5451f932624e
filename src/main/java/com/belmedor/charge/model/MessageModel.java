/*
 * Read-only message with an id, title, content and creation time, all strings as received.
 */
package com.belmedor.charge.model;

/**
 * 一条充电消息
 */
public class MessageModel {
    private String id;
    private String title;
    private String content;
    private String insTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInsTime() {
        return insTime;
    }
}
