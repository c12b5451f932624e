/*
 * Lists the refund records that TradeDetailsActivity passes under the "list" extra, in a list with
 * pull gestures off. It also offers the same customer-service page as the trade screen.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.RefundListAdapter;
import com.belmedor.netcar.model.TradeDetailsModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 退款详情
 */
public class TradeRefundDetailsActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_view;
    private TextView title_view;
    private TextView right_btn;

    private PullToRefreshListView pull_refresh_listView;

    private RefundListAdapter adapter=null;
    /**
     * Set once from the intent in initView and not reloaded afterwards.
     */
    private List<TradeDetailsModel.RefundModel> mList=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_refund_details_layout);
        initView();
    }

    private void initView(){
        back_view= (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view= (TextView) findViewById(R.id.title_view);
        right_btn= (TextView) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);

        title_view.setText("退款详情");

        right_btn.setText("客服中心");
        right_btn.setVisibility(View.VISIBLE);

        // The unchecked cast assumes the extra holds refund records. A missing extra gives null,
        // which goes to the adapter unchanged.
        mList= (List<TradeDetailsModel.RefundModel>) getIntent().getSerializableExtra("list");

        pull_refresh_listView= (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        adapter=new RefundListAdapter(this);
        adapter.setList(mList);
        pull_refresh_listView.setAdapter(adapter);
        // With pulling disabled the list has no refresh path, so its contents change only when the
        // screen is opened again.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_view) {
            this.finish();
        } else if (view.getId() == R.id.right_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_help_service);
            intent.putExtra("title", "客服中心");
            startActivity(intent);
        }
    }


}
