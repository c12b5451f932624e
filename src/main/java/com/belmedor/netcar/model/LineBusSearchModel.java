/*
 * Wraps a fast-line search reply: a boolean flag read by isResult and the list of matching lines.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 快线搜索结果（/public/fastlines/search）。
 */
public class LineBusSearchModel implements Serializable {
    private boolean result;
    private List<LineBusModel> fastLineList;

    public boolean isResult() {
        return result;
    }

    public List<LineBusModel> getFastLineList() {
        return fastLineList;
    }
}
