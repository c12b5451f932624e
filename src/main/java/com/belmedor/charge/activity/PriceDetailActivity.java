/*
 * Shows a list of price entries passed in by the caller, under a fixed title meaning price
 * details. The list arrives as a serializable intent extra under the key "bean" and is handed to a
 * PriceListAdapter attached to the list view.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.PriceListAdapter;
import com.belmedor.charge.model.ChargePriceNewBean;
import com.belmedor.tmbus.R;

import java.util.List;

public class PriceDetailActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.price_listview)
    ListView priceListview;
    List<ChargePriceNewBean> model;
    PriceListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belmedor.chargenew.R.layout.activity_price_detail);
        // Binding must follow setContentView, because the binder searches the window's decor view
        // for the title and list views.
        ButterKnife.bind(this);
        // The cast is unchecked, so the caller must store a List of ChargePriceNewBean under
        // "bean".
        model= (List<ChargePriceNewBean>) getIntent().getSerializableExtra("bean");
        titleView.setText("价格详情");
        adapter =new PriceListAdapter(this);
        priceListview.setAdapter(adapter);
        adapter.setList(model);

    }
}
