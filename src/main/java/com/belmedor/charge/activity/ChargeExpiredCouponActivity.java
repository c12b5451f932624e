/*
 * Lists the signed-in user's expired coupons, using the same server call and adapter as the main
 * coupon screen but with list argument 3. onCreate reads the cached user, attaches an empty
 * adapter and starts the fetch. The callback shows either the filled list or the tips panel with
 * an empty or error message, and tapping the refresh button or the panel repeats the fetch.
 * Tapping an item does nothing here.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.view.View;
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

import java.util.List;

public class ChargeExpiredCouponActivity extends BaseActivity {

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
     * Cached user read under "user" in onCreate; its id is the key of every fetch.
     */
    UserModel used;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_expiredcoupon);
        // Must come before initView, which writes to bound views.
        ButterKnife.bind(this);
        used = (UserModel) mCache.getAsObject("user");
        initView();
        // Starts after initView so the success callback finds the adapter already created.
        getMyCouponEnableList();
    }

    private void initView() {
        titleView.setText("优惠券");
        adapter = new ChargeCouponAdapter(this);
        couponListview.setAdapter(adapter);
    }

    private void getMyCouponEnableList() {
        showLoadingProgressBar("加载中...");
        // List argument 3 sets this request apart from the main coupon screen's 0; a loading bar
        // stays up until onFinished.
        HttpUtils.getSington().get(ServerChargeNewURL.getMyCouponListParams(used.getId(), 3), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnInfo) {
                // A null or empty list goes to the empty-state branch.
                List<CouponModel> coupons = new Gson().fromJson(returnInfo, CouponBean.class).getList();
                if (coupons != null && coupons.size() > 0) {
                    couponListview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                    adapter.setList(coupons);

                } else {
                    couponListview.setVisibility(View.GONE);
                    // The empty message differs from the main coupon screen's; the error text
                    // below is the same.
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_disable_coupon));
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // A server error hides the list even if an earlier fetch had filled it.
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
     * Both registered views trigger the same refetch.
     */
    @OnClick({R2.id.refresh_btn, R2.id.no_result_data_view})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.refresh_btn) {
            getMyCouponEnableList();
        } else if (viewId == R.id.no_result_data_view) {
            getMyCouponEnableList();
        }
    }


}
