/*
 * Road condition of one stretch, keyed by the station labelNo it follows. speed is a plain int
 * with no range check.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 站点后一段的路况：speed 1 拥堵，2 缓行，3 畅通
 */
public class LineRoadModel implements Serializable {
    private int labelNo;
    private int speed;

    public int getLabelNo() {
        return labelNo;
    }

    public int getSpeed() {
        return speed;
    }
}
