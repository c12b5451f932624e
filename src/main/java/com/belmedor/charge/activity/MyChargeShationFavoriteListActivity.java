/*
 * Lists the user's favourite charging stations and lets each one be removed from favourites. The
 * list is fetched in onResume, so it reloads whenever the screen returns to the foreground, and
 * again from the refresh button and after each successful removal. The adapter calls favorte with
 * a row position, and that row's station number is sent in a PUT with status 0. Tapping a row
 * opens the station details screen with its station number. An empty body, an empty list and a
 * server error each replace the list with the no-data panel, with different icon and text.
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
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.MyFavoritelShationListAdapter;
import com.belmedor.charge.model.ChargeStationModel;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's callback interface so row actions on the adapter reach favorte.
 */
public class MyChargeShationFavoriteListActivity extends BaseActivity implements MyFavoritelShationListAdapter.onclickFavorte {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.shation_listview)
    ListView shationListview;

    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    MyFavoritelShationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritel_charge_shation_list);
        ButterKnife.bind(this);
        titleView.setText("我的收藏");
        adapter = new MyFavoritelShationListAdapter(this);
        // Registered before any rows exist, so every row the adapter creates can call back into
        // this activity.
        adapter.setFavorte(this);
        shationListview.setAdapter(adapter);

        shationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyChargeShationFavoriteListActivity.this, ChargeStationDetailsActivity.class);
                // Position i indexes the adapter's current list; the station number is the only
                // extra passed to the details screen.
                intent.putExtra("stationNo", adapter.getItem(i).getStationNo());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on the first start and again
        // after returning from the details screen.
        getStationList();
    }


    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getStationList();
                break;
        }
    }

    private void getStationList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeURL.getMyFavoritelList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isEmpty(data)) {
                    // The TypeToken keeps the element type, so the items come out as
                    // ChargeStationModel rather than maps.
                    List<ChargeStationModel> list = (List<ChargeStationModel>) new Gson().fromJson(data,
                            new TypeToken<ArrayList<ChargeStationModel>>() {
                            }.getType());
                    // Zero items lead to the same no-data panel as an empty body, with the same
                    // image and text.
                    if (list.size() > 0) {
                        adapter.setList(list);
                        shationListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tipsView.setText("暂无任何收藏");
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无任何收藏");
                    shationListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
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
            public void onCommonError(ErrorResultModel resultModel) {
                shationListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // On error the button is labelled for retry; its click runs getStationList again
                // through onViewClicked.
                refreshBtn.setText("刷新");
                // Status 70001 shows a fixed string from resources; any other status shows the
                // server's own message.
                if (resultModel.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(resultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }
    @Override
    public void favorte(int position) {
        // Status 0 requests removal of the row's station; the refetch after success drops it from
        // the list.
        favoritesFavorites(adapter.getItem(position).getStationNo(),0);
    }

    /**
     * Sends a PUT built from the station number and status. On success it toasts by status (0 for
     * removal, 1 for adding, no toast otherwise) and then refetches the list.
     */
    private void favoritesFavorites(String stationNo, final int status) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().put(ServerChargeURL.favoritesFavorites(stationNo, status), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (status == 0) {
                    ToastUtils.showCSToast("取消收藏成功");
                } else if (status == 1) {
                    ToastUtils.showCSToast("收藏成功");
                }
                // getStationList opens its own loading indicator and replaces the adapter's rows
                // with the server's current list.
                getStationList();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {
                // On a server error the list is not refetched, so the row stays until the next
                // load.
                ToastUtils.showCSToast(resultModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }
}
