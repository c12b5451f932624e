/*
 * Shows the coupons that can be used for an order and returns the user's choice to the caller.
 * onCreate reads the previously chosen coupon and the price and count extras, then getMyCouponList
 * fetches matching coupons, hands them to the adapter and pre-checks the one whose id equals the
 * earlier choice. onItemClick keeps at most one row checked and records its ListView position in
 * currentNum. Tapping bottom_layout finishes with RESULT_SELECT_COUPON_FLAG, attaching the coupon
 * at currentNum - 1 under "model", or no coupon when nothing is checked or the list is empty.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.SelectCouponListAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback.CancelledException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView back_view;
    private TextView title_view;
    private PullToRefreshListView pull_refresh_listView;
    private SelectCouponListAdapter adapter = null;

    private LinearLayout no_result_data_view;
    private TextView tips_view;
    private TextView refresh_btn;

    /**
     * Each successful fetch replaces this list rather than refilling it, so the new list is passed
     * to the adapter again every time.
     */
    private List<CouponModel> mList = new ArrayList<>();
    private LinearLayout listview_view;
    private LinearLayout bottom_layout;
    /**
     * The coupon the caller had chosen. It is used to pre-check the matching row after loading and
     * is overwritten with the selection on confirm.
     */
    private CouponModel coupon = null;

    /**
     * Taken from the launching intent, defaulting to 0, so every reload queries with the same
     * price and count.
     */
    private int mPrice = 0;
    private int mCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon_layout);
        initView();

        // The extras are read after initView but before the first fetch, so the pre-check in
        // getMyCouponList can compare ids against coupon.
        coupon = (CouponModel) getIntent().getSerializableExtra("coupon");
        mPrice = getIntent().getIntExtra("price", 0);
        mCount = getIntent().getIntExtra("count", 0);

        getMyCouponList(mPrice, mCount);
    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);

        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("优惠券");

        listview_view = (LinearLayout) findViewById(R.id.listview_view);
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);

        adapter = new SelectCouponListAdapter(this);
        mList.clear();
        adapter.setList(mList);
        pull_refresh_listView.setAdapter(adapter);
        pull_refresh_listView.setOnItemClickListener(this);
        // Pull gestures are off, so the list only reloads through the empty-state panel or the
        // refresh button.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);

        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.no_result_data_view) {
            getMyCouponList(mPrice, mCount);
        } else if (id == R.id.refresh_btn) {
            getMyCouponList(mPrice, mCount);
        } else if (id == R.id.bottom_layout) {
            Intent intent = new Intent();
            // With no coupons loaded, the result carries no extra, which is the same result as
            // confirming with nothing checked.
            if (adapter.getList().size() == 0) {
                setResult(Contects.RESULT_SELECT_COUPON_FLAG, intent);
                finish();
            } else {
                if (currentNum == -1) {
                    setResult(Contects.RESULT_SELECT_COUPON_FLAG, intent);
                    finish();
                } else {
                    // currentNum is a ListView position, where the refresh header takes position
                    // 0, so subtracting one gives the data index. For example, tapping the first
                    // coupon stores 1 and reads element 0.
                    coupon = adapter.getList().get(currentNum - 1);
                    intent.putExtra("model", coupon);
                    setResult(Contects.RESULT_SELECT_COUPON_FLAG, intent);
                    finish();
                }
            }
        }
    }

    /**
     * ListView position of the checked coupon, or -1 for none. onItemClick sets it, and so does
     * the pre-check in getMyCouponList as data index + 1; onClick reads it.
     */
    int currentNum = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition resolves the header offset itself, so model is the tapped coupon even
        // though position counts the header.
        CouponModel model = (CouponModel) parent.getItemAtPosition(position);

        for (CouponModel mode : adapter.getList()) {
            mode.setChecked(false);
        }
        // The first tap on any row checks it, tapping the checked row again unchecks everything
        // and resets to -1, and tapping another row moves the check there. For example, tap
        // position 2 and currentNum becomes 2; tap 2 again and it becomes -1.
        if (currentNum == -1) {
            model.setChecked(true);
            currentNum = position;
        } else {
            if (currentNum == position) {
                for (CouponModel mode : adapter.getList()) {
                    mode.setChecked(false);
                }
                currentNum = -1;
            } else if (currentNum != position) {
                for (CouponModel mode : adapter.getList()) {
                    mode.setChecked(false);
                }
                model.setChecked(true);
                currentNum = position;
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the screen is started with a URI, its title and content query parameters are only
        // logged; nothing else uses them.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String title = uri.getQueryParameter("title");
            String content = uri.getQueryParameter("content");
            Log.i("MSG", "TITLE:" + title);
            Log.i("MSG", "CONTENT:" + content);
        }
    }


    /**
     * 获取优惠券列表
     */
    private void getMyCouponList(int price, int count) {
        // The loading indicator opened here is closed in the callback's onFinished.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getSelectCouponListParams(price, count), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Type listType = new TypeToken<ArrayList<CouponModel>>() {
                }.getType();
                // The response body is parsed as a JSON array of CouponModel.
                mList = new Gson().fromJson(result, listType);

                if (mList != null && mList.size() > 0) {
                    listview_view.setVisibility(View.VISIBLE);
                    no_result_data_view.setVisibility(View.GONE);
                    // list positions are offset by one because of the pull-to-refresh header
                    for (int i = 0; i < mList.size(); i++) {
                        // A matching id sets currentNum to i + 1 to line up with ListView
                        // positions. With no match, currentNum keeps whatever value it already
                        // had.
                        if (coupon != null && coupon.getId().equals(mList.get(i).getId())) {
                            currentNum = i + 1;
                            mList.get(i).setChecked(true);
                        }
                    }
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    listview_view.setVisibility(View.GONE);
                    tips_view.setText(getResources().getString(R.string.get_data_null_tips_select_coupon));
                    no_result_data_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                // A server error reuses the empty-state panel with an error tip, and clicking that
                // panel or its button retries with the same price and count.
                listview_view.setVisibility(View.GONE);
                tips_view.setText(getResources().getString(R.string.get_data_error_tips));
                no_result_data_view.setVisibility(View.VISIBLE);
            }
        });
    }
}
