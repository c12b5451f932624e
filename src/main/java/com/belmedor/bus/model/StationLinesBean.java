/*
 * Wraps the lines that pass one station. LinesBean declares no members, so it behaves exactly like
 * LineBusModel.
 */
package com.belmedor.bus.model;

import java.util.List;

/**
 * 经过一个站点的线路
 */
public class StationLinesBean {
    private List<LinesBean> lines;

    public List<LinesBean> getLines() {
        return lines;
    }

    /**
     * 经过该站的一条线路，同 LineBusModel
     */
    public static class LinesBean extends LineBusModel {
    }
}
