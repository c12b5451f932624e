/*
 * Search screen for one category, where type 1 is lines, 2 is stations and 3 is places. The type
 * sets the title and decides which part of each server response is listed. It starts with the
 * keyword and result list passed in the intent. Each edit to the keyword fires a new search, and a
 * response whose keyword no longer matches the text box is discarded. Tapping a result saves it to
 * local history, reports it to the server, and opens the detail screen for that item's own type. A
 * no-results or error panel offers a refresh that repeats the search.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.SearchPoiAndLineAdapter;
import com.belmedor.bus.model.PoisBean;
import com.belmedor.bus.model.SearchPoiAndLineModel;
import com.belmedor.bus.util.SearchPoiAndLineHistory;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * description：单独的搜索功能界面
 */
public class SearchOneTypeActivity extends BaseActivity {

    /**
     * Values 1 to 3 choose the title and the result category; any other value leaves the title
     * unchanged and makes every search list nothing.
     */
    int type;
    String key;
    TextView tvSearchTitleName;
    EditText keyword_view;
    ListView listview;
    List<PoisBean> dataList;
    SearchPoiAndLineAdapter adapter;
    LinearLayout searchLayout;
    private LinearLayout no_result_data_view;
    private TextView tips_view;

    private ImageView tips_image_view;
    private TextView refresh_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_one_type);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        key = getIntent().getStringExtra("key");
        // The list passed in by the caller, shown before any search is made.
        dataList = (List<PoisBean>) getIntent().getSerializableExtra("data");
        keyword_view = findViewById(R.id.keyword_view);
        listview = findViewById(R.id.listview);
        tvSearchTitleName = findViewById(R.id.tv_search_title_name);
        searchLayout = findViewById(R.id.search_layout);
        no_result_data_view = findViewById(R.id.no_result_data_view);
        tips_view = findViewById(R.id.tips_view);
        tips_image_view = findViewById(R.id.tips_image_view);
        refresh_btn = findViewById(R.id.refresh_btn);
        no_result_data_view.setOnClickListener(this);
        adapter = new SearchPoiAndLineAdapter(this);
        listview.setAdapter(adapter);
        // The keyword is set before the watcher is attached, so the initial text does not trigger
        // a request.
        keyword_view.setText(key);
        keyword_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit sends a request; clearing the text empties the list and
                // hides the results.
                if (!StringUtils.isEmpty(s.toString())) {
                    getPoiAndLineData(s.toString());
                } else {
                    adapter.clearList();
                    searchLayout.setVisibility(View.GONE);
                }
            }
        });
        if (type == 1) {
            tvSearchTitleName.setText("线路");
        } else if (type == 2) {
            tvSearchTitleName.setText("站点");
        } else if (type == 3) {
            tvSearchTitleName.setText("到这去");
        }
        adapter.setList(dataList);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap is recorded in local history, then posted to the server, and then the
                // matching detail screen is opened.
                SearchPoiAndLineHistory.getInstance().saveSearchPoiModel(SearchOneTypeActivity.this, adapter.getItem(i));
                savePoiAndLine(adapter.getItem(i).getName(), adapter.getItem(i).getType());
                toActivity(adapter.getItem(i));
            }
        });
    }

    /**
     * Routing uses the item's own type rather than the screen's type. A station passes name,
     * stationid, lat and lng, which are the extras BusSiteListDetailActivity reads. Items of any
     * other type open nothing.
     */
    private void toActivity(PoisBean item) {
        if (item.getType() == 1) {
            Intent intent = new Intent(this, BusLineDetailActivity.class);
            intent.putExtra("lineNo", item.getLineNo());
            intent.putExtra("name", item.getName());
            startActivity(intent);

        } else if (item.getType() == 2) {
            Intent intent = new Intent(this, BusSiteListDetailActivity.class);
            intent.putExtra("name", item.getName());
            intent.putExtra("stationid", item.getStationId());
            intent.putExtra("lat", item.getLat());
            intent.putExtra("lng", item.getLng());
            startActivity(intent);

        } else if (item.getType() == 3) {
            Intent intent = new Intent(this, BusPoiDetailActivity.class);
            intent.putExtra("bean", item);
            startActivity(intent);

        }
    }


    /**
     * Searches for the keyword in the current city and shows only the category that matches type.
     */
    private void getPoiAndLineData(final String keyword) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBusURL.getSearchParams(keyword, Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Example: typing "ab" and then "abc" sends two requests. If the "ab" reply
                // arrives when the box reads "abc", it is dropped, so older replies cannot
                // overwrite newer text.
                if (!keyword.equals(keyword_view.getText().toString())) {
                    return;
                }
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    SearchPoiAndLineModel model = gson.fromJson(result, SearchPoiAndLineModel.class);
                    // This local list shadows the field, so the list from the intent is left
                    // unchanged.
                    List<PoisBean> dataList = new ArrayList<>();
                    if (type == 1) {
                        dataList.addAll(model.getLines());

                    } else if (type == 2) {
                        dataList.addAll(model.getStations());

                    } else if (type == 3) {
                        dataList.addAll(model.getPois());
                    }
                    adapter.setList(dataList);
                    if (dataList != null && dataList.size() > 0) {
                        searchLayout.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(dataList);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                    // Any case that hid the results, including an empty category, shows the
                    // no-results panel with its refresh button.
                    if (searchLayout.getVisibility() == View.GONE) {// 显示无结果窗口
                        tips_view.setText("没有找到合适结果");// 更新提示文字内容
                        no_result_data_view.setVisibility(View.VISIBLE);
                        refresh_btn.setVisibility(View.VISIBLE);
                        tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                } else {
                    // 显示无结果窗口
                    tips_view.setText("没有找到合适结果");// 更新提示文字内容
                    searchLayout.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    refresh_btn.setVisibility(View.VISIBLE);
                    tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                // Error replies get the same stale-keyword check before the error panel is shown.
                if (!keyword.equals(keyword_view.getText().toString())) {
                    return;
                }
                searchLayout.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tips_image_view.setImageResource(R.mipmap.no_data_icon);// 换成服务器返回错误的图片
                refresh_btn.setText("刷新");// 更改按钮文字内容
                // Status 70001 shows the local network-error string; any other status shows the
                // server's message.
                if (mErrorResultModel.getStatus() == 70001) {
                    tips_view.setText(R.string.get_data_error_tips);// 网络提示，请检查网络
                } else {
                    tips_view.setText(mErrorResultModel.getMessage());
                }
            }
        });
    }

    /**
     * Reports the chosen result's name and type to the server; every callback is empty, so
     * failures are ignored.
     */
    private void savePoiAndLine(String searchName, int type) {
        HttpUtils.getSington().post(ServerBusURL.saveSearchParams(searchName, type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {

            }
        });
    }

    @OnClick({R.id.back_view, R.id.refresh_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;
            case R.id.refresh_btn:
                // Refresh repeats the search only when the keyword is non-empty.
                if (!StringUtils.isEmpty(keyword_view.getText().toString())) {
                    getPoiAndLineData(keyword_view.getText().toString());
                }
                break;
        }
    }


}
