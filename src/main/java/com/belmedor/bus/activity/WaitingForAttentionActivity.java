/*
 * Lists the routes the device follows for waiting alerts and lets the user delete one by swiping
 * its row. onResume requests the list, keyed by the value from ViewUtil.getImei, every time the
 * screen becomes visible. A successful response fills the adapter or shows the empty panel, and a
 * common error shows an error panel. A swipe delete in the adapter calls back delete, which sends
 * a DELETE request for that row's id and, on success, reloads the list without the progress bar.
 * The refresh button reloads the list with the progress bar.
 */
package com.belmedor.bus.activity;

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
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.adapter.WaitingForAttentionListAdapter;
import com.belmedor.bus.model.WaitingForAttentionModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.SwipeMenuLayout;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class WaitingForAttentionActivity extends BaseActivity implements WaitingForAttentionListAdapter.BtnOnClick {
    /**
     * Holds the rows currently shown; delete reads the row id from it by position.
     */
    WaitingForAttentionListAdapter adapter;

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.attention_listview)
    ListView attentionListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_for_attention);
        ButterKnife.bind(this);
        titleView.setText("候车关注");
        adapter = new WaitingForAttentionListAdapter(this);
        // Registers this activity to receive the adapter's delete callback.
        adapter.setBtnOnClick(this);
        attentionListview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in onCreate, refreshes the list each time the user returns; it also
        // covers the first open, because onResume follows onCreate.
        getWaitingForAttentionData(true);
    }

    /*获取关注列表*/
    private void getWaitingForAttentionData(final boolean isShowProgress) {
        if (isShowProgress) {
            // The progress bar is shown only on request; onFinished closes it after the request
            // ends.
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerBusURL.getWaitingForAttentionParams(ViewUtil.getImei(WaitingForAttentionActivity.this)), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty response is handled like an empty list: the list is hidden and the
                // no-data panel with a refresh button is shown.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds WaitingForAttentionModel objects rather than generic maps.
                    final List<WaitingForAttentionModel> saveFavoritesModelList = gson.fromJson(result, new TypeToken<ArrayList<WaitingForAttentionModel>>() {
                    }.getType());
                    // The adapter is updated only when rows exist; on an empty result it keeps its
                    // previous rows but is hidden.
                    if (saveFavoritesModelList.size() > 0) {
                        adapter.setList(saveFavoritesModelList);
                        attentionListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        tipsView.setText("暂无关注的线路");
                        attentionListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                } else {
                    tipsView.setText("暂无关注的线路");
                    attentionListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // Runs after the request ends, whatever the outcome, so the progress bar opened
                // above is closed.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Switches to the error panel with the no-data icon and relabels the button, so
                // the user can retry.
                attentionListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");

                // Status 70001 shows a fixed string resource; any other status shows the server's
                // own message.
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }
        });
    }

    @Override
    public void delete(final int position, SwipeMenuLayout swipeMenuLayout) {
        // The swipe menu is closed before the request, so the row does not stay open while it is
        // pending.
        swipeMenuLayout.quickClose();
        deleteWaitingForAttention(position);
    }

    /*删除线路*/
    public void deleteWaitingForAttention(final int position) {
        // Uses the adapter row at position at the time of the swipe, so position must still index
        // the adapter's current list.
        HttpUtils.getSington().delete(ServerBusURL.deleteWaitingForAttentionParams(ViewUtil.getImei(WaitingForAttentionActivity.this), adapter.getItem(position).getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("删除成功");
                // Reloads silently with false, so no progress bar appears after a delete.
                getWaitingForAttentionData(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // On failure only the server message is shown; the list is left as it was.
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }
        });

    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        // The refresh button is the only id handled, and it reloads with the progress bar.
        switch (view.getId()){
            case R.id.refresh_btn:
                getWaitingForAttentionData(true);
        }
    }
}
