/*
 * Shows a read-only detail screen for one charter order, which arrives as a Serializable Intent
 * extra under the key "model". onCreate binds the views with ButterKnife and fills the text views
 * from the order: pickup and drop-off names, time, contacts, phone and extra info. It then gives
 * the order's detail list to an OrderCheckCarTypeListAdapter and totals the car counts from that
 * list into the summary line.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.OrderCheckCarTypeListAdapter;
import com.belmedor.tmbus.model.BusinessCarTypeModel;
import com.belmedor.tmbus.model.BusinessCharterOrderModel;

public class BusinessCharterOrderDetailActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.start_poi_view)
    TextView startPoiView;
    @BindView(R.id.end_poi_view)
    TextView endPoiView;
    @BindView(R.id.tv_reservation_time)
    TextView tvReservationTime;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.car_listview)
    MyListView carListview;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_des)
    TextView tvDes;

    /**
     * Set from the Intent extra in onCreate and read right away without a null check, so the
     * launcher must always supply it.
     */
    BusinessCharterOrderModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_charter_order);
        // Binding must follow setContentView and come before any view field is used, because until
        // then every field is null.
        ButterKnife.bind(this);
        titleView.setText("订单详情");
        model = (BusinessCharterOrderModel) getIntent().getSerializableExtra("model");

        startPoiView.setText(model.getUpName());
        endPoiView.setText(model.getDownName());
        tvReservationTime.setText(model.getOrderTime());
        tvUserName.setText(model.getContacts());
        tvUserPhone.setText(model.getContactPhone());
        tvDes.setText(model.getAppendInfo());
        adapter = new OrderCheckCarTypeListAdapter(BusinessCharterOrderDetailActivity.this);
        carListview.setAdapter(adapter);
        adapter.setList(model.getDetailList());
        // Running total over the detail list, e.g. entries with 2 and 3 cars give 5. The summary
        // is rewritten on each pass, so the last write holds the full total. An empty list leaves
        // tvCarType as the layout set it.
        int carNum = 0;
        for (BusinessCarTypeModel carTypeModel : model.getDetailList()) {
            carNum += carTypeModel.getCarNum();
            tvCarType.setText("已选择" + carNum + "辆车");
        }
    }

    OrderCheckCarTypeListAdapter adapter;
}
