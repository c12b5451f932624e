/*
 * Shows the user's expired coupons in a list fetched from the server, with pull gestures turned
 * off. onCreate builds the views and then requests the list with couponType 0, useStatus 0 and
 * expiredStatus 1. The same request runs again when the empty/error placeholder or its refresh
 * button is tapped. A non-empty result fills the adapter, while an empty result or a server error
 * hides the list and shows the placeholder with a matching tip, and a loading indicator is shown
 * per request and closed in onFinished.
 */
package com.belmedor.netcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.MyCouponDisableAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的已过期优惠券
 */

public class MyCouponDisableActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView back_view;
    private TextView title_view;
    private LinearLayout listview_view;
    private PullToRefreshListView pull_refresh_listView;
    private MyCouponDisableAdapter adapter=null;
    /**
     * Each successful response replaces this field with a new list, so the adapter is handed the
     * new list again instead of relying on the instance passed in initView.
     */
    private List<CouponModel> mList = new ArrayList<>();

    private LinearLayout no_result_data_view;
    private TextView tips_view;
    private TextView refresh_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_coupon_disable_layout);
        initView();
        //获取已过期优惠券列表
        getMyCouponUnenableList(0,0,1);
    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view= (TextView) findViewById(R.id.title_view);
        title_view.setText("已过期优惠券");

        listview_view = (LinearLayout) findViewById(R.id.listview_view);
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        adapter = new MyCouponDisableAdapter(this);
        mList.clear();
        // The adapter starts on an empty list so the ListView can bind before the first response
        // arrives.
        adapter.setList(mList);
        pull_refresh_listView.setAdapter(adapter);
        pull_refresh_listView.setOnItemClickListener(this);
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);//禁用上下拉

        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        // Both the whole placeholder and its refresh button reload, so either tap repeats the
        // initial request.
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.no_result_data_view) {
            getMyCouponUnenableList(0,0,1);
        } else if (id == R.id.refresh_btn) {
            getMyCouponUnenableList(0,0,1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponModel model = (CouponModel)parent.getItemAtPosition(position);

    }


    /**
     * 获取我的优惠券列表
     */
    private void getMyCouponUnenableList(int couponType, int useStatus, int expiredStatus) {
        // Shown before every request, including reloads, and closed in onFinished.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getMyCouponListParams(couponType,useStatus,expiredStatus), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                mList = new Gson().fromJson(result, new TypeToken<ArrayList<CouponModel>>() {
                }.getType());
                // Gson returns null for an empty body; null and an empty array both fall to the
                // placeholder branch with the no-expired-coupons tip.
                if(mList!=null&&mList.size()>0) {
                    listview_view.setVisibility(View.VISIBLE);
                    no_result_data_view.setVisibility(View.GONE);
                    // setList is needed because mList now points to a new object;
                    // notifyDataSetChanged then redraws the rows.
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                }else {
                    listview_view.setVisibility(View.GONE);
                    tips_view.setText(getResources().getString(R.string.get_data_null_tips_disable_coupon));
                    no_result_data_view.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onCommonError(ErrorResultModel returnData) {
                // Server-reported errors use the generic error tip instead of the empty-list tip,
                // so the placeholder tells a failed call from an empty result.
                listview_view.setVisibility(View.GONE);
                tips_view.setText(getResources().getString(R.string.get_data_error_tips));
                no_result_data_view.setVisibility(View.VISIBLE);
            }
            // Transport failures and cancellations change no view; the previous list or
            // placeholder stays visible once the indicator closes.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }
}
