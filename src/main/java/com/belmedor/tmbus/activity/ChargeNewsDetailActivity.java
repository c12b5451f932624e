/*
 * Shows the detail of one charging record whose id arrives in the launching intent under "id".
 * getNewsDetail fetches it as JSON behind a progress dialog. It then either fills the text fields
 * and shows the data layout, or hides that layout and shows the no-data panel with a tip and an
 * image. The panel's refresh button calls getNewsDetail again, so the first load and every retry
 * take the same path.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.charge.model.ChargeNewsDetailModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

public class ChargeNewsDetailActivity extends BaseActivity {

    @BindView(R.id.data_layout)
    LinearLayout dataLayout;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R.id.tv_branch_name)
    TextView tvBranchName;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_charge_value)
    TextView tvChargeValue;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_news_detail);
        ButterKnife.bind(this);

        // This is null if the intent lacks the extra. The value goes as it is into
        // ServerAppURL.getChargeNewsDetail.
        id=getIntent().getStringExtra("id");

        titleView.setText("详情");
        // The listener is set here rather than in the binding class. Each tap starts a fresh
        // request and opens a new progress dialog.
        refreshBtn.setOnClickListener(v -> getNewsDetail());

        getNewsDetail();
    }

    private void getNewsDetail() {
        showLoadingProgressBar("加载中...");//Loading
        HttpUtils.getSington().get(ServerAppURL.getChargeNewsDetail(id), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is not parsed. It goes to the empty-state branch below
                // instead.
                if(!StringUtils.isEmpty(result)){
                    ChargeNewsDetailModel chargeNewsDetailModel=new Gson().fromJson(result,ChargeNewsDetailModel.class);
                    dataLayout.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                    tvOrderId.setText(chargeNewsDetailModel.getOrderId());
                    tvStationName.setText(chargeNewsDetailModel.getStationName());
                    tvChargeName.setText(chargeNewsDetailModel.getChargeName());
                    tvBranchName.setText(chargeNewsDetailModel.getBranchName());
                    // The length gets a minutes suffix, so a length of 45 is shown as "45分钟".
                    tvLength.setText(chargeNewsDetailModel.getLength()+"分钟");
                    tvChargeValue.setText(chargeNewsDetailModel.getChargeValue());
                    tvStartTime.setText(chargeNewsDetailModel.getInsTime());
                    // The price gets a yen sign and a space in front of it, so 12.5 is shown as "¥
                    // 12.5".
                    tvPrice.setText("¥ "+chargeNewsDetailModel.getPrice());
                }else{
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_message));
                    dataLayout.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    // The refresh button is made visible here so the user can retry after an empty
                    // result.
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();//Loading Off
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // A server-side error also switches to the no-data panel, but it uses a different
            // image from the one shown for an empty result.
            @Override
            public void onCommonError(ErrorResultModel result) {
                dataLayout.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Only the label changes here. The button is visible, and a tap loads the detail again.
                refreshBtn.setText("刷新");
                // Status 70001 shows the app's generic error tip from resources. Any other status
                // shows the server's own message text.
                if(result.getStatus()==70001){
                    tipsView.setText(R.string.get_data_error_tips);
                }else{
                    tipsView.setText(result.getMessage());
                }

            }
        });
    }

}
