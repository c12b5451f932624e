/*
 * Shows a charter order row: boarding time, pickup and drop-off names, and the total number of
 * vehicles summed over every car-type detail.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusinessCarTypeModel;
import com.belmedor.tmbus.model.BusinessCharterOrderModel;

/**
 * 公交包车订单列表：上下车地点、用车时间、车辆总数
 */
public class BusinessCharterOrderListAdapter extends AdapterBase<BusinessCharterOrderModel> {

    public BusinessCharterOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_business_charter_order_list, parent, false);
        }
        BusinessCharterOrderModel model = getItem(position);
        // The car count is summed over all car types. For example, details with 2 and 3 cars show
        // "5辆车", and a null detail list shows "0辆车".
        int carNum = 0;
        if (model.getDetailList() != null) {
            for (BusinessCarTypeModel carTypeModel : model.getDetailList()) {
                carNum += carTypeModel.getCarNum();
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_start_time)).setText(model.getOrderTime());
        ((TextView) convertView.findViewById(R.id.tv_car_number)).setText(carNum + "辆车");
        ((TextView) convertView.findViewById(R.id.tv_start_address)).setText(model.getUpName());
        ((TextView) convertView.findViewById(R.id.tv_end_address)).setText(model.getDownName());
        return convertView;
    }
}
