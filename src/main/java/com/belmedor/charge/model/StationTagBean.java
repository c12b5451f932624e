/*
 * Serializable read-only station tag name.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 场站标签
 */
public class StationTagBean implements Serializable {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
