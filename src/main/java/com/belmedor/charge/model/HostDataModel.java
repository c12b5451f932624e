/*
 * Serializable read-only result of an older-API scan. It holds the connector, terminal and session
 * numbers as strings.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 扫码充电（旧接口）的结果：枪号、终端号和本次充电的流水号 snNo
 */
public class HostDataModel implements Serializable {
    private String chargerNo;
    private String branchNo;
    private String snNo;

    public String getChargerNo() {
        return chargerNo;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public String getSnNo() {
        return snNo;
    }
}
