/*
 * Fetches reservations from the server, parses them into ReservationNewModel objects and shows
 * them in a ListView, falling back to an empty-state panel. onCreate sets the title, attaches the
 * adapter and starts the first request. getMyReservationList wraps the request in a progress
 * dialog that onFinished closes. Each tap on the refresh button runs the request again and, on a
 * non-empty result, replaces the adapter's list.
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
import com.belmedor.charge.adapter.HistoryReservationListNewAdapter;
import com.belmedor.charge.model.ReservationNewModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class HistoryReservationNewActivity extends BaseActivity {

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


    HistoryReservationListNewAdapter adapter;

    /**
     * Empty at start so reads before the first response see no items; each parse replaces it
     * wholesale.
     */
    List<ReservationNewModel> reservationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_reservation_new);
        ButterKnife.bind(this);

        titleView.setText("历史预约");

        // The adapter starts with no data; setList in onSuccess is its only feed.
        adapter = new HistoryReservationListNewAdapter(this);

        pullRefreshListView.setAdapter(adapter);
        getMyReservationList();

    }

    private void getMyReservationList() {

        // Shown on every call, the first load and each refresh alike, and closed in onFinished.
        showLoadingProgressBar("加载中...");

        HttpUtils.getSington().get(ServerChargeNewURL.getReservationList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                // Two routes lead to the same empty-state panel: a blank body and a body that
                // parses to zero items.
                if (!StringUtils.isEmpty(result)) {

                    reservationList = new Gson().fromJson(result, new TypeToken<ArrayList<ReservationNewModel>>() {
                    }.getType());

                    if (reservationList.size() > 0) {
                        // The adapter is updated only here; after an empty result it keeps its
                        // previous rows while the list view is hidden.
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
                // An error shows the server's message in the same panel the empty case uses, and
                // hides the list.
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
     * Bound through ButterKnife's generated binding to the refresh button.
     */
    @OnClick(R2.id.refresh_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.refresh_btn) {
            // Reruns the whole request, progress dialog included.
            getMyReservationList();
        }
    }
}
