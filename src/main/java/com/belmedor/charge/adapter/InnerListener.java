/*
 * Callback from the city list. dismiss passes both the row index and the CityBean, so the receiver
 * does not need to look the city up.
 */
package com.belmedor.charge.adapter;

import com.belmedor.charge.model.CityBean;

/**
 * 城市列表的回调：选中城市、重新定位。
 */
public interface InnerListener {
    void dismiss(int position, CityBean data);

    void locate();
}
