/*
 * Reuses the carpool order list's paging, pull-to-refresh and empty-page handling for bus charter
 * orders by overriding its four hooks: the adapter, the request parameters, the JSON element type
 * and the detail screen. The base class calls these hooks, and the number and pageSize read here
 * are its shared paging fields.
 */
package com.belmedor.tmbus.fragment;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.activity.BusinessCharterOrderDetailActivity;
import com.belmedor.tmbus.adapter.BusinessCharterOrderListAdapter;
import com.belmedor.tmbus.model.BusinessCharterOrderModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * Des：公交包车订单列表，点击进入订单详情（分页加载和空白页同拼车订单列表）
 */
public class FragmentBusinessCharterOrder extends FragmentCarpoolOrder {

    @Override
    AdapterBase<?> newAdapter() {
        return new BusinessCharterOrderListAdapter(getActivity());
    }

    @Override
    RequestParams listParams() {
        return ServerAppURL.getMyBusinessCharterOrderListParams(number, pageSize);
    }

    @Override
    Type listType() {
        return new TypeToken<ArrayList<BusinessCharterOrderModel>>() {
        }.getType();
    }

    @Override
    Intent detailIntent(Object order) {
        Intent intent = new Intent(getActivity(), BusinessCharterOrderDetailActivity.class);
        // The tapped item must be a BusinessCharterOrderModel, as newAdapter and listType supply;
        // the whole order travels in the intent because the model is Serializable.
        intent.putExtra("model", (BusinessCharterOrderModel) order);
        return intent;
    }
}
