/*
 * Fetches the temporary bus lines and lists them. Tapping a line opens its detail page in
 * WebActivity, using a URL built from the line's id. onCreate builds the views, then starts the
 * load. A failed, empty or unreadable response hides the list and shows a panel with an icon and
 * message. Tapping that panel or its refresh button loads again.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.TempLineAdapter;
import com.belmedor.custom.model.TempLineModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 临时线路
 */
public class TemporaryLineActivity extends BaseActivity {
    private ImageView back_view;
    private TextView title_view;
    private TempLineAdapter adapter = null;
    /**
     * Replaced by the parsed list on each successful load.
     */
    private List<TempLineModel> mList = new ArrayList<>();

    private PullToRefreshListView pull_refresh_listView;
    private LinearLayout no_result_data_view;
    /**
     * The tips icon switches between a no-data image and an error image, depending on why the list
     * is hidden.
     */
    ImageView tipsImageView;
    private TextView refresh_btn;
    private TextView tips_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary_line);
        // Views must exist before the load starts, because its callbacks update them.
        initView();
        getTempLineList();
    }

    private void initView() {

        back_view = (ImageView) findViewById(R.id.back_view);
        // Passing this works only because the @Override onClick below implements a click handler
        // inherited through BaseActivity.
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("临时线路");

        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        adapter = new TempLineAdapter(this);
        mList.clear();
        adapter.setList(mList);
        pull_refresh_listView.setAdapter(adapter);
        // Pull-to-refresh is off, so reloads come only from the panel or the refresh button.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);

        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        tipsImageView = (ImageView) findViewById(R.id.tips_image_view);

        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);

        pull_refresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(TemporaryLineActivity.this, WebActivity.class);
                // The detail URL is the base detail address plus "?id=" and the line's id, so a
                // line with id 12 opens the base address followed by "?id=12".
                intent.putExtra("url", HttpUrl.url_temp_line_details+"?id="+((TempLineModel)adapter.getItem(position-1)).getId());
                intent.putExtra("title","线路详情");
                TemporaryLineActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_view) {
            finish();
        } else if (viewId == R.id.no_result_data_view) {
            getTempLineList();
        } else if (viewId == R.id.refresh_btn) {
            getTempLineList();
        }
    }


    /**
     * 获取临时线路数据
     */
    private void getTempLineList() {
        // The loading indicator stays up until onFinished closes it.
        showLoadingProgressBar("加载中...");
        org.xutils.http.RequestParams url = ServerCustomURL.getTempLineList();
        HttpUtils.getSington().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String resultData) {
                // Parsing sits inside try, so a malformed body shows the error panel instead of
                // escaping the callback.
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<TempLineModel>>() {
                    }.getType();
                    mList = gson.fromJson(resultData, type);
                    // A null result or an empty array shows the no-data image with the text
                    // "暂无数据".
                    if (mList != null && mList.size() != 0) {
                        pull_refresh_listView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        // The adapter is handed the newly parsed list.
                        adapter.setList(mList);
                    } else {
                        pull_refresh_listView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tips_view.setText("暂无数据");
                    }
                } catch (Exception e) {
                    // A parse failure shows the error icon and the same retry message as a generic
                    // server error.
                    e.printStackTrace();
                    pull_refresh_listView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    tips_view.setText("获取临时线路数据异常，请稍后再试");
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
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                pull_refresh_listView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 shows the shared error string resource, and any other status shows
                // the fixed temporary-line error text.
                if (errorResultModel.getStatus() == 70001) {
                    //异常提示

                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取临时线路数据异常，请稍后再试");
                }
            }
        });
    }
}
