/*
 * Shows a read-only list of refund records that the caller passes in the Intent under
 * "refundlist". onCreate reads the list, initView builds the adapter and attaches it to the
 * pull-to-refresh list view, and only then is the list handed to the adapter. The back button
 * closes the screen.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.RefundListAdapter;
import com.belmedor.netcar.model.TradeDetailsModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class RefundListActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_view;
    PullToRefreshListView pull_refresh_listView;
    RefundListAdapter adapter;

    List<TradeDetailsModel.RefundModel> refundlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        refundlist = (List<TradeDetailsModel.RefundModel>) getIntent().getSerializableExtra("refundlist");
        initView();
        // Must run after initView, because the adapter field is still null until initView creates
        // it.
        adapter.setList(refundlist);
    }

    private void initView() {
        title_view = (TextView) findViewById(R.id.title_view);
        findViewById(R.id.back_view).setOnClickListener(this);
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);

        title_view.setText("退款详情");
        adapter = new RefundListAdapter(this);
        pull_refresh_listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        }
    }
}
