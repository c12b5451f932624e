/*
 * Shows a paged list of announcements fetched from the server and extends or reloads it through
 * pull-to-refresh. The field number holds the next page to request, and it advances only after a
 * non-empty page arrives. Pulling down resets it to 1 so the list is replaced, while pulling up
 * appends the next page. If the first page is empty or fails, the list is swapped for a no-data
 * panel whose refresh button restarts from page 1. Tapping a row opens the detail screen and
 * passes it the row's item.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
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
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.ActivityAnnouncementListAdapter;
import com.belmedor.tmbus.model.ActivityAnnouncementModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

public class ActivityAnnouncementActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    /**
     * The 1-based page that the next request asks for. It advances only in onSuccess after a
     * non-empty page, so an empty or failed request leaves it in place and the same page is asked
     * for again. Example: after a first load of 10 rows, number is 2, and a pull-up requests page
     * 2.
     */
    int number = 1;
    /**
     * Rows requested per page; sent together with number to ServerAppURL.getNoticeList.
     */
    int pageSize = 10;
    /**
     * Holds the rows gathered across pages; it is cleared only when page 1 comes back with rows.
     */
    ActivityAnnouncementListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        // Binding must follow setContentView, because the bound fields are looked up in the layout
        // set there and stay null before this call.
        ButterKnife.bind(this);
        titleView.setText("活动公告");
        adapter = new ActivityAnnouncementListAdapter(this);
        pullRefreshListView.setAdapter(adapter);
        // Only this first load and the refresh button pass true to get the progress dialog; the
        // pull gestures pass false.
        getNoticeList(true);
        pullRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // With number back at 1, onSuccess takes the page-1 branches, which clear
                        // the adapter before refilling it.
                        number = 1;
                        getNoticeList(false);
                    }
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Keeps number as it is, since it already points at the page after the
                        // last one loaded.
                        getNoticeList(false);
                    }
                });

        pullRefreshListView.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent=new Intent(this,ActivityAnnouncementDetailActivity.class);
            // The click position is shifted down by one before reading the adapter, so position 1
            // maps to adapter item 0. The item is put under the key "bean", which the detail
            // screen reads back with getSerializableExtra and casts to BusNoticeListModel.
            intent.putExtra("bean", adapter.getItem(i - 1));
            startActivity(intent);
        });
    }

    /**
     * 获取公交消息
     */
    private void getNoticeList(boolean isLoading) {
        if (isLoading) {
            showLoadingProgressBar("加载中...");
        }
        // The URL is built from the current number and pageSize at call time, so the value of
        // number when this method is called decides which page is fetched.
        HttpUtils.getSington().get(ServerAppURL.getNoticeList(number, pageSize),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            ActivityAnnouncementModel model = new Gson().fromJson
                                    (result, ActivityAnnouncementModel
                                            .class);
                            // There are four cases, split by first or later page and by empty or
                            // non-empty result: empty page 1 shows the no-data panel; non-empty
                            // page 1 replaces the rows; an empty later page only shows a toast; a
                            // non-empty later page appends its rows. Only the two non-empty cases
                            // advance number.
                            if (number == 1 && model.getList().size() == 0) {
                                tipsView.setText("暂无公交消息");
                                pullRefreshListView.setVisibility(View.GONE);
                                noResultDataView.setVisibility(View.VISIBLE);
                                refreshBtn.setVisibility(View.VISIBLE);
                                tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                            } else if (number == 1 && model.getList().size() > 0) {
                                // Advances only once rows have arrived. Example: page 1 returns 10
                                // rows, so number becomes 2 for the next pull-up.
                                number++;
                                adapter.clearList();
                                adapter.setList(model.getList());
                                pullRefreshListView.setVisibility(View.VISIBLE);
                                noResultDataView.setVisibility(View.GONE);
                            } else if (number != 1 && model.getList().size() == 0) {
                                // number is left unchanged here, so the next pull-up asks for this
                                // same page again.
                                ToastUtils.showCSToast("没有更多数据");
                            } else {
                                number++;
                                adapter.addList(model.getList());
                                pullRefreshListView.setVisibility(View.VISIBLE);
                                noResultDataView.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty response body is handled like an empty first page, whatever
                            // the current page number is.
                            tipsView.setText("暂无公交消息");
                            pullRefreshListView.setVisibility(View.GONE);
                            noResultDataView.setVisibility(View.VISIBLE);
                            refreshBtn.setVisibility(View.VISIBLE);
                            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        }
                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorInfo) {
                        // A server-reported error on page 1 replaces the list with the error
                        // panel. On later pages the loaded rows stay on screen and only the
                        // message is shown as a toast.
                        if (number == 1) {
                            pullRefreshListView.setVisibility(View.GONE);
                            noResultDataView.setVisibility(View.VISIBLE);
                            tipsImageView.setImageResource(R.mipmap.no_data_icon);
                            refreshBtn.setText("刷新");
                            // Status 70001 shows the get_data_error_tips string resource instead
                            // of the server's message text.
                            if (errorInfo.getStatus() == 70001) {
                                tipsView.setText(R.string.get_data_error_tips);
                            } else {
                                tipsView.setText(errorInfo.getMessage());
                            }
                        } else {
                            ToastUtils.showCSToast(errorInfo.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        // Closes the dialog shown by the initial or button load and ends the
                        // pull-to-refresh indicator, so neither is left showing after the request
                        // ends.
                        closeLoadingProgressBar();
                        pullRefreshListView.onRefreshComplete();
                    }
                });
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                // Restarts from page 1 with the progress dialog; the page-1 success branch then
                // clears the adapter and fills it again.
                number = 1;
                getNoticeList(true);
                break;
        }
    }
}
