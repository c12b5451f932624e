/*
 * One street name with the list of station names on it; getters only, and stations stays null
 * unless filled.
 */
package com.belmedor.custom.model;

import java.util.List;

/**
 * 街道及其站点（shuttleBus!streetList.php 的一项）。
 */
public class StreetStationModel {
    private String name;
    private List<String> stations;

    public String getName() {
        return name;
    }

    public List<String> getStations() {
        return stations;
    }
}
