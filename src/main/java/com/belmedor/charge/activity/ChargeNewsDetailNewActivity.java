/*
 * Shows the details of one charging record whose id comes from the launch intent. onCreate binds
 * views, sets the title, wires the refresh button and starts the fetch. A non-empty response is
 * parsed and written into the text fields; an empty body or a server error hides the data layout
 * and shows the tips panel. Refresh shows the data layout again before fetching, so a later
 * success is visible.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.model.ChargeNewsDetailModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

public class ChargeNewsDetailNewActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R2.id.tv_station_name)
    TextView tvStationName;
    @BindView(R2.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R2.id.tv_branch_name)
    TextView tvBranchName;
    @BindView(R2.id.tv_length)
    TextView tvLength;
    @BindView(R2.id.tv_charge_value)
    TextView tvChargeValue;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.data_layout)
    LinearLayout dataLayout;
    @BindView(R2.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R2.id.tips_view)
    TextView tipsView;
    @BindView(R2.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R2.id.no_result_data_view)
    LinearLayout noResultDataView;
    /**
     * Record id from the "id" extra, passed unchanged to the detail URL on every fetch.
     */
    String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_news_detail_new);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        titleView.setText("详情");
        // Visibility is reset first because both failure paths hide dataLayout; a later successful
        // fetch never restores it by itself.
        refreshBtn.setOnClickListener(v -> { dataLayout.setVisibility(View.VISIBLE); noResultDataView.setVisibility(View.GONE); getNewsDetail(); });
        getNewsDetail();
    }

    private void getNewsDetail() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getChargeNewsDetail(id), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnInfo) {
                // Only a non-empty body is parsed; an empty one is treated as no data.
                if (!StringUtils.isEmpty(returnInfo)) {
                    ChargeNewsDetailModel newsDetailModel = new Gson().fromJson(returnInfo, ChargeNewsDetailModel.class);
                    tvOrderId.setText(newsDetailModel.getOrderId());
                    tvStationName.setText(newsDetailModel.getStationName());
                    tvChargeName.setText(newsDetailModel.getChargeName());
                    tvBranchName.setText(newsDetailModel.getBranchName());
                    // The length is shown with a minute suffix, so a length of 45 displays as
                    // "45分钟".
                    tvLength.setText(newsDetailModel.getLength() + "分钟");
                    tvChargeValue.setText(newsDetailModel.getChargeValue());
                    tvStartTime.setText(newsDetailModel.getInsTime());
                    // The price is prefixed with a yen sign, so 12.5 displays as "¥ 12.5".
                    tvPrice.setText("¥ " + newsDetailModel.getPrice());
                } else {
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_message));
                    dataLayout.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    // The empty case shows the refresh button and its own image; the error case
                    // below uses a different image.
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                dataLayout.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                // Status 70001 shows the generic error resource; any other status shows the
                // server's own message.
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the loading bar opened at the start of getNewsDetail.
                closeLoadingProgressBar();
            }
        });
    }


}
