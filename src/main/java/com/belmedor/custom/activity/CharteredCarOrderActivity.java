/*
 * Shows the logged-in user's chartered-car orders in a list and opens a detail screen for the
 * order the user taps. onCreate builds the views in initView, then getCharteredCarOrderList reads
 * the cached "user" object and requests that user's orders. The HTTP callbacks switch between the
 * list and an empty/error panel. The panel and its refresh button call the same request again, so
 * a retry reuses the whole load path. The list field mList is shared: initView hands an empty list
 * to the adapter, and onSuccess replaces it with the parsed result.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.CharteredCarOrderListAdapter;
import com.belmedor.custom.model.CharteredCarOrderModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class CharteredCarOrderActivity  extends BaseActivity {
    private ImageView back_view;//返回按钮
    private TextView title_view;//title
    private PullToRefreshListView pull_refresh_listView;
    private CharteredCarOrderListAdapter adapter = null;
    /**
     * Backing list for the adapter. onSuccess replaces this reference instead of filling it, so
     * the new list has to be handed to the adapter again.
     */
    private List<CharteredCarOrderModel> mList = new ArrayList<>();
    private LinearLayout no_result_data_view;
    ImageView tipsImageView;
    private TextView tips_view,refresh_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartered_car_order_list_layout);
        initView();
        getCharteredCarOrderList();
    }

    /**
     * Binds views and listeners. It must run before getCharteredCarOrderList, because that
     * method's callbacks write to the list, the panel and the tips views.
     */
    private void initView() {
        back_view= (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view= (TextView) findViewById(R.id.title_view);
        title_view.setText("包车订单");
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        adapter = new CharteredCarOrderListAdapter(this);
        // The adapter starts with an empty list, so nothing is shown until the response arrives.
        mList.clear();
        adapter.setList(mList);
        pull_refresh_listView.setAdapter(adapter);
        // Pull-to-refresh gestures are off, so reloading happens only through the empty panel or
        // the refresh button.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);
        pull_refresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped model goes in whole as the "model" extra.
                // CharteredCarOrderDetailActivity reads it back with getSerializableExtra, so the
                // model class has to stay Serializable.
                CharteredCarOrderModel model= (CharteredCarOrderModel) parent.getItemAtPosition(position);
                Intent intent=new Intent();
                intent.putExtra("model",model);
                intent.setClass(CharteredCarOrderActivity.this,CharteredCarOrderDetailActivity.class);
                startActivity(intent);
                TMLogUtil.i("" + new Gson().toJson(model));
            }
        });
        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tipsImageView = (ImageView)findViewById(R.id.tips_image_view) ;
        tips_view = (TextView) findViewById(R.id.tips_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        // Tapping anywhere on the empty panel reloads, not just the refresh button inside it.
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.no_result_data_view) {
            getCharteredCarOrderList();
        } else if (id == R.id.refresh_btn) {
            getCharteredCarOrderList();
        }
    }
    private void getCharteredCarOrderList() {
        // The user object cached under "user" supplies the id that goes into the request URL.
        UserModel model = (UserModel) mCache.getAsObject("user");
        // The progress bar shown here is closed in onFinished below.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getCharteredCarOrderList(model.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The body is parsed as a JSON array of order models, and the TypeToken keeps
                    // the element type. For example, "[]" gives an empty list and a body of "null"
                    // gives null, and both go to the no-orders branch.
                    mList= new Gson().fromJson(response, new TypeToken<ArrayList<CharteredCarOrderModel>>() {
                    }.getType());
                    if (mList != null && mList.size()!=0) {
                        pull_refresh_listView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(mList);
                    } else {
                        pull_refresh_listView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tips_view.setText("暂无订单");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    pull_refresh_listView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取包车订单数据异常，请稍后再试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                // Server-reported errors hide the list and show the panel. Status 70001 uses the
                // shared string resource, and every other status uses the fixed order-list
                // message.
                pull_refresh_listView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                if (errorResult.getStatus() == 70001) {
                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取包车订单数据异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }
}
