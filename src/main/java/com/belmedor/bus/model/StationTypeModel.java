/*
 * Three read-only booleans for one station, all false by default. StationListBean holds one of
 * these and can swap it through setStationType.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 站点的上车闹钟、下车闹钟、我在等车(收藏)标志
 */
public class StationTypeModel implements Serializable {
    private boolean upClockStatus;
    private boolean downClockStatus;
    private boolean waitBusStatus;

    public boolean isUpClockStatus() {
        return upClockStatus;
    }

    public boolean isDownClockStatus() {
        return downClockStatus;
    }

    public boolean isWaitBusStatus() {
        return waitBusStatus;
    }
}
