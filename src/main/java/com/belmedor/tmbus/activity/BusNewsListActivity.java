/*
 * Shows a paged list of news items of one type, fetched from the server as JSON and parsed with
 * Gson into HomeNewsListModel. The type and the screen title come from the launching intent;
 * number holds the next page to request and pageSize holds the page size. onCreate loads page 1
 * with a progress dialog, pull-down reloads from page 1, pull-up asks for the page in number, and
 * the refresh button starts again from page 1. Tapping an item that has a link opens it in
 * WebActivity.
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
import com.belmedor.base.activity.WebActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.BusNewsListAdapter;
import com.belmedor.tmbus.model.HomeNewsListModel;
import com.belmedor.tmbus.model.NewsModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

//公交消息
public class BusNewsListActivity extends BaseActivity {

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

    BusNewsListAdapter adapter;
    String type;
    String title;
    /**
     * Next page to request. It starts at 1 and rises only after a non-empty page arrives, so an
     * empty or failed request asks for the same page next time.
     */
    int number = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        ButterKnife.bind(this);
        // getStringExtra returns null when an extra is missing, and that null is used for the
        // request and the title.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        adapter = new BusNewsListAdapter(this);
        pullRefreshListView.setAdapter(adapter);
        // Only this first load shows the loading dialog; the pull refreshes pass false, so no
        // dialog covers the list's own refresh animation.
        getNoticeList(true);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                number = 1;
                getNoticeList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // number is left as it is: after a successful load it already points at the next
                // page.
                getNoticeList(false);
            }
        });
        pullRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions reaching this listener are one ahead of the adapter, so a tap at position
            // 1 reads adapter item 0.
            NewsModel model = adapter.getItem(position - 1);
            // Items without a link do nothing when tapped.
            if (!StringUtils.isEmpty(model.getLink())) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", model.getLink());
                intent.putExtra("title", model.getTitle());
                startActivity(intent);
            }
        });

    }

    private void getNoticeList(boolean showOrNot){
        if (showOrNot){
            showLoadingProgressBar("加载中...");
        }

        HttpUtils.getSington().get(ServerAppURL.getHomeNewListByType(number, pageSize, type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body is handled like an empty first page: the list is hidden and the
                // no-data view is shown.
                if (!StringUtils.isEmpty(result)) {
                    HomeNewsListModel model = new Gson().fromJson(result, HomeNewsListModel.class);
                    // Four cases, chosen by page and result size. With pageSize 10, a first page
                    // of 10 items replaces the adapter contents and sets number to 2. A later page
                    // of 3 items is then appended and sets number to 3, and a later empty page
                    // only shows a toast.
                    if (number == 1 && model.getList().size() == 0) {
                        tipsView.setText("暂无公交消息");
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else if (number == 1 && model.getList().size() > 0) {
                        number++;
                        adapter.clearList();
                        adapter.setList(model.getList());
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else if (number != 1 && model.getList().size() == 0) {
                        ToastUtils.showCSToast("没有更多数据");
                    } else {
                        number++;
                        adapter.addList(model.getList());
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                } else {
                    tipsView.setText("暂无公交消息");
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the loading dialog (even if none was shown) and ends the pull animation
                // once the request is done.
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // On the first page an error replaces the list with the no-data view. On later
                // pages the items already loaded stay, and a toast shows the message.
                if (number == 1) {
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setText("刷新");
                    // For status 70001 a fixed string resource is shown instead of the server's
                    // message.
                    if (errorResultModel.getStatus() == 70001) {
                        tipsView.setText(R.string.get_data_error_tips);
                    } else {
                        tipsView.setText(errorResultModel.getMessage());
                    }
                } else {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.refresh_btn) {
            // Resets to the first page so that the reload replaces the current list instead of
            // appending to it.
            number = 1;
            getNoticeList(true);
        }
    }
}
