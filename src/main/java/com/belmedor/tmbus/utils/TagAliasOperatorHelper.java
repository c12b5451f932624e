/*
 * Forwards alias-setting requests to JPush through one shared instance.
 */
package com.belmedor.tmbus.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送别名操作：把 TagAliasBean 描述的操作交给 JPush（设置本机的别名，推送按别名找到用户）。
 * sequence 由调用方每次加一，作为请求编号。
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;

    /**
     * Public and static, so every caller shares one counter; JPush reports each result with the
     * sequence number it was given.
     */
    public static int sequence = 1;

    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null bean, or one not marked as an alias action, is ignored; any action other than
        // ACTION_SET also does nothing.
        if (tagAliasBean == null || !tagAliasBean.isAliasAction) {
            return;
        }
        if (tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        }
    }
}
