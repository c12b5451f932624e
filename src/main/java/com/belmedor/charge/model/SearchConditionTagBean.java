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

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
