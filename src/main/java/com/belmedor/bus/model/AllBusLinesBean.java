/*
 * Category holder with a title and a line list; the nested LinesBean is Serializable, so one line
 * can be passed in an Intent or Bundle.
 */
package com.belmedor.bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一类线路(如 常规公交、快速公交)及其线路
 */
public class AllBusLinesBean {
    private String title;
    private List<LinesBean> lines;

    public String getTitle() {
        return title;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    /**
     * Getters only; every field stays a string as received.
     */
    public static class LinesBean implements Serializable {
        private String lineNo;
        private String lineName;
        private String firstStation;
        private String lastStation;

        public String getLineNo() {
            return lineNo;
        }

        public String getLineName() {
            return lineName;
        }

        public String getFirstStation() {
            return firstStation;
        }

        public String getLastStation() {
            return lastStation;
        }
    }
}
