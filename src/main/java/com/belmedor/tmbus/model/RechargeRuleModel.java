/*
 * Groups the recharge options parsed from JSON: a list of fixed tiers and one custom-amount rule,
 * all of them RuleBean.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 充值规则：fixed 为固定金额档位，free 为自定义金额（其 price 为最低充值金额，分）。
 */
public class RechargeRuleModel {
    private List<RuleBean> fixed;
    private RuleBean free;

    public List<RuleBean> getFixed() {
        return fixed;
    }

    public RuleBean getFree() {
        return free;
    }
}
