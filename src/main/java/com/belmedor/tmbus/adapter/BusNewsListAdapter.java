/*
 * Has no code of its own and shows news rows exactly as HomeNewsListAdapter does.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;

/**
 * 公交资讯列表：与首页资讯同样的行
 */
public class BusNewsListAdapter extends HomeNewsListAdapter {

    public BusNewsListAdapter(Context context) {
        super(context);
    }
}
