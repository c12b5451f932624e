/*
 * Holds the account balance and total paid deposit, both in fen, plus the list of enabled
 * services. It has getters only.
 */
package com.belmedor.base.model;

import java.util.List;

/**
 * 账户余额（分）、已缴保证金合计（分）及开通的服务列表。
 */
public class AccountAmountModel {
    private long balance;
    private long deposit;
    private List<CityConfigModel> services;

    public long getBalance() {
        return balance;
    }

    public long getDeposit() {
        return deposit;
    }

    public List<CityConfigModel> getServices() {
        return services;
    }
}
