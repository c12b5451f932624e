/*
 * Lists reservations fetched from the server in a ListView, or shows an empty-state panel when
 * there are none or the request fails. onCreate sets the title, attaches an adapter and starts the
 * request. getMyReservationList shows a progress dialog, fetches JSON, parses it into
 * ReservationModel objects and hands a non-empty list to the adapter. The refresh button reruns
 * the same request, so each press fetches and replaces the list again.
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
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.HistoryReservationListAdapter;
import com.belmedor.charge.model.ReservationModel;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.charge.R;
import com.belmedor.charge.R2;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class HistoryReservationActivity extends BaseActivity {

    @BindView(R2.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R2.id.tips_view)
    TextView tipsView;
    @BindView(R2.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R2.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R2.id.pull_refresh_listView)
    ListView pullRefreshListView;
    @BindView(R2.id.title_view)
    TextView titleView;


    HistoryReservationListAdapter adapter;

    /**
     * Starts empty so the field is not null before the first response; each success replaces it
     * with the parsed list.
     */
    List<ReservationModel> reservationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_reservation);
        ButterKnife.bind(this);

        titleView.setText("历史预约");

        adapter = new HistoryReservationListAdapter(this);

        pullRefreshListView.setAdapter(adapter);
        getMyReservationList();

    }

    private void getMyReservationList() {

        // Closed again in onFinished.
        showLoadingProgressBar("加载中...");

        HttpUtils.getSington().get(ServerChargeURL.getReservationList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                // A blank body and an empty array both end in the same empty-state panel, with its
                // image and text reset.
                if (!StringUtils.isEmpty(result)) {

                    reservationList = new Gson().fromJson(result, new TypeToken<ArrayList<ReservationModel>>() {
                    }.getType());

                    if (reservationList.size() > 0) {
                        // Only a non-empty list reaches the adapter; on an empty one the adapter
                        // keeps whatever it held, hidden behind the panel.
                        adapter.setList(reservationList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                        tipsView.setText("暂无历史预约");
                        pullRefreshListView.setVisibility(View.GONE);
                    }
                } else {
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                    tipsView.setText("暂无历史预约");
                    pullRefreshListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Server errors reuse the empty-state panel but show the server's message instead
                // of the fixed text.
                tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                tipsView.setText(ex.getMessage());
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

    }

    /**
     * Bound to the refresh button through the generated binding; pressing it shows the progress
     * dialog and requests the list again.
     */
    @OnClick(R2.id.refresh_btn)
    public void onViewClicked(View view) {
        // The id check limits the reload to clicks coming from the refresh button.
        if (view.getId() == R.id.refresh_btn) {
            getMyReservationList();
        }
    }
}
