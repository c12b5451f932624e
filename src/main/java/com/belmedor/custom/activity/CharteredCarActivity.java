/*
 * Loads the charter vehicle list over HTTP when the screen is created, parses the JSON array with
 * Gson and shows the vehicles in a two-column grid. If the list is empty, the JSON cannot be
 * parsed or the server reports an error, the grid is hidden and a placeholder panel shows an image
 * and a message instead. A loading indicator is shown before each request and closed in
 * onFinished. Tapping the placeholder panel or the refresh button repeats the same request. The
 * order button and grid taps go through the same login check before opening the order or detail
 * screen.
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
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.CharteredCarListAdapter;
import com.belmedor.custom.model.CharteredCarModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshGridView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of charter vehicles. Booking and order history require a cached user and a login token.
 */
public class CharteredCarActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView title_view;
    private ImageView back_view;
    private TextView tips_view;
    private TextView refresh_btn;
    private LinearLayout no_result_data_view;
    PullToRefreshGridView pull_refresh_gridView;
    CharteredCarListAdapter adapter;
    /**
     * Each successful response replaces this reference rather than adding to it, so the empty list
     * only stands until the first reply.
     */
    List<CharteredCarModel> mList = new ArrayList<>();
    private TextView right_btn;
    ImageView tipsImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartered_car);
        initView();
        getCharteredCarList();
    }



    private void initView() {
        back_view = (ImageView)findViewById(R.id.back_view);
        // The back, order, placeholder and refresh views all send clicks to onClick, which picks
        // the action by view id.
        back_view.setOnClickListener(this);

        title_view = (TextView)findViewById(R.id.title_view);
        title_view.setText("商务用车预订");


        right_btn = (TextView)findViewById(R.id.right_btn);
        right_btn.setText("包车订单");
        right_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setTextColor(getResources().getColor(R.color.white));
        right_btn.setOnClickListener(this);

        pull_refresh_gridView=(PullToRefreshGridView)findViewById(R.id.pull_refresh_gridView);
        pull_refresh_gridView.getRefreshableView().setNumColumns(2);
        adapter = new CharteredCarListAdapter(this);
        pull_refresh_gridView.setAdapter(adapter);
        // Pull gestures are off, so the list reloads only when the placeholder panel or the
        // refresh button is tapped.
        pull_refresh_gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        pull_refresh_gridView.setOnItemClickListener(this);
        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        tipsImageView = (ImageView) findViewById(R.id.tips_image_view);
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
    }


    private void getCharteredCarList(){
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getCharteredCarList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson son = new Gson();
                    // Gson can return null here, for example for an empty body, which is why the
                    // check below tests for null as well as size zero. Malformed JSON throws and
                    // is handled by the catch block.
                    mList = son.fromJson(result, new TypeToken<ArrayList<CharteredCarModel>>(){}.getType());

                    // On a null or zero-length result, the adapter is not given the new list, so
                    // it keeps its earlier rows, but the grid is hidden and the no-data image and
                    // text are shown.
                    if(mList==null || mList.size()==0){
                        pull_refresh_gridView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tips_view.setText("暂无数据");
                    }else {
                        pull_refresh_gridView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(mList);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    pull_refresh_gridView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取车辆数据异常，请稍后再试");
                }

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                pull_refresh_gridView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 takes its message from a string resource. Every other status shows
                // the same generic vehicle-data text as a parse failure.
                if(ex.getStatus() == 70001){
                    tips_view.setText(R.string.get_data_error_tips);
                }else {
                    tips_view.setText("获取车辆数据异常，请稍后再试");
                }

            }



            // A cancelled request leaves the grid, the placeholder and their text as they were.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This closes the indicator that getCharteredCarList opened before it sent the
                // request.
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }


        });
    }



    @Override
    public void onClick(View v) {
        // A view id that matches none of the four branches is ignored.
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.right_btn) {
            UserModel userModel = (UserModel) CacheUtils.get(this).getAsObject("user");
            String loginTokanStr = AppCacheUtil.getLoginTokan();
            // Login needs both the cached "user" object (the order screen reads its id) and the
            // login token; if either is missing the prompt and jump keep the order screen shut.
            if(userModel==null || StringUtils.isEmpty(loginTokanStr)){
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            startActivity(new Intent(this,CharteredCarOrderActivity.class));
        } else if (id == R.id.no_result_data_view) {
            // Both retry paths run the full request again, so the loading indicator reappears and
            // mList is rebuilt from the new response.
            getCharteredCarList();
        } else if (id == R.id.refresh_btn) {
            getCharteredCarList();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This uses the same login rule as the order button. Without a cached user or a non-empty
        // token, the tap only shows the login prompt and opens the login route.
        UserModel userModel = (UserModel) CacheUtils.get(this).getAsObject("user");
        String loginTokanStr = AppCacheUtil.getLoginTokan();
        // Same login rule as the order button: without a cached user or a token, the detail
        // screen is not opened.
        if(userModel==null || StringUtils.isEmpty(loginTokanStr)){
            ToastUtils.showCSToast("请登录");
            ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            return;
        }

        // The item comes from the grid's adapter at the tapped position. Passing it through
        // putExtra means CharteredCarModel must be Serializable or Parcelable, and the detail
        // screen reads it back under the "model" key.
        CharteredCarModel item = (CharteredCarModel)parent.getItemAtPosition(position);
        Intent intent = new Intent(this,CharteredCarDetailActivity.class);
        intent.putExtra("model",item);
        startActivity(intent);
    }
}
