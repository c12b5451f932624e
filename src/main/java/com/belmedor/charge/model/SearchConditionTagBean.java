/*
 * Read-only filter tag with an id and a display name.
 */
package com.belmedor.charge.model;

/**
 * 筛选标签
 */
public class SearchConditionTagBean {
    private String id;
    private String tagName;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }
}
