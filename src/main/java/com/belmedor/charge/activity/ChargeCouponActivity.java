/*
 * Shows the signed-in user's coupons, fetched from the server with list argument 0, and in
 * selection mode returns the tapped coupon to the caller. onCreate reads the cached user and the
 * launch mode, attaches an empty adapter, then starts the fetch. The fetch callback either fills
 * the adapter and shows the list, or hides the list and shows the shared tips panel with an empty
 * or error message. The refresh button and the panel both repeat the fetch, and a third view opens
 * the expired-coupon screen.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.charge.adapter.ChargeCouponAdapter;
import com.belmedor.charge.model.CouponBean;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.util.List;

public class ChargeCouponActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.coupon_listview)
    ListView couponListview;
    @BindView(R2.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R2.id.tips_view)
    TextView tipsView;
    @BindView(R2.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R2.id.no_result_data_view)
    LinearLayout noResultDataView;

    private ChargeCouponAdapter adapter = null;

    /**
     * Cached user read under the key "user"; its id keys every fetch, so it must be set before
     * getMyCouponEnableList runs.
     */
    UserModel used;
    /**
     * Launch mode from the "type" extra, 0 when absent; only the value 1 makes a tap return a
     * coupon.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_coupon);
        // Binding has to come before initView, which writes to the bound title and list views.
        ButterKnife.bind(this);
        used = (UserModel) mCache.getAsObject("user");
        type = getIntent().getIntExtra("type", 0);
        initView();
        // Runs after initView because the success callback hands the result to the adapter created
        // there.
        getMyCouponEnableList();

        // In selection mode (type 1) the tapped coupon is returned to the caller
        couponListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (type == 1) {
                    Intent intent = new Intent();
                    // The item is cast to Serializable to fit the extra; this throws
                    // ClassCastException unless the adapter's item type implements it. The caller
                    // reads the result under "couponmodel".
                    intent.putExtra("couponmodel", (Serializable) adapter.getItem(i));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initView() {
        titleView.setText("优惠券");
        adapter = new ChargeCouponAdapter(this);
        couponListview.setAdapter(adapter);
    }

    /**
     * Shows a loading bar that onFinished closes, and requests list argument 0; the expired screen
     * sends 3 through the same URL builder.
     */
    private void getMyCouponEnableList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getMyCouponListParams(used.getId(), 0), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnInfo) {
                // A null or empty list from the parsed bean leads to the empty-state branch, not
                // to an empty list view.
                List<CouponModel> coupons = new Gson().fromJson(returnInfo, CouponBean.class).getList();
                if (coupons != null && coupons.size() > 0) {
                    couponListview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                    // Each successful fetch, including a refresh, passes the whole new list to the
                    // adapter.
                    adapter.setList(coupons);

                } else {
                    couponListview.setVisibility(View.GONE);
                    // tipsView is shared by the empty and error cases, so each branch writes its
                    // own text before showing the panel.
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_my_coupon));
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // A server-reported error hides the list even if an earlier fetch had filled it.
                tipsView.setText(getResources().getString(R.string.get_data_error_tips));
                couponListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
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

    /**
     * Views are matched against R ids at runtime; tapping the refresh button or the panel itself
     * both repeat the same fetch.
     */
    @OnClick({R2.id.refresh_btn, R2.id.no_result_data_view, R2.id.tv_guoqi})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.refresh_btn) {
            getMyCouponEnableList();
        } else if (viewId == R.id.no_result_data_view) {
            getMyCouponEnableList();
        } else if (viewId == R.id.tv_guoqi) {
            startActivity(new Intent(this, ChargeExpiredCouponActivity.class));
        }
    }


}
