/*
 * Holds the service notice parsed from JSON; its fields have no setters, so it is read exactly as
 * the server sent it.
 */
package com.belmedor.tmbus.model;

/**
 * 文明服务须知（/public/civilizationNotice）：state 为 1 时显示
 */
public class CivilizedDataModel {
    private int state;
    private String title;
    private String content;

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
