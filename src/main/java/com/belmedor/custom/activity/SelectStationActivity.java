/*
 * Lets the user pick a station. It loads every street with its stations from the server and lists
 * the streets, or shows a no-data or error panel. Tapping a street opens a bottom picker with that
 * street's stations. Confirming returns the chosen station as extra "station" with result code 100
 * and closes the screen. onCreate reads the title extra, builds the views and the picker in
 * initView, then starts the load. The empty-result panel and the refresh button both rerun the
 * same load.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.SelectStationAdapter;
import com.belmedor.custom.model.StreetStationModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择站点
 */
public class SelectStationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView back_view;
    private TextView title_view;
    /**
     * The adapter starts on the empty mList and is given the parsed list after each successful
     * load.
     */
    private SelectStationAdapter adapter = null;
    /**
     * A successful load replaces this list, not appends to it.
     */
    private List<StreetStationModel> mList = new ArrayList<>();

    private PullToRefreshListView pull_refresh_listView;
    /**
     * listview_view and no_result_data_view are swapped in and out of sight together, so only one
     * of them shows at a time.
     */
    private LinearLayout listview_view;

    //无结果提示
    private LinearLayout no_result_data_view;
    private TextView tips_view;
    private TextView refresh_btn;

    String title;
    /**
     * The picker is built once in initView and reused for every street, with its rows reset on
     * each tap.
     */
    private OptionsPickerView pvCustomOptions;

    //当前选择站点列表
    private List<String> currentStationList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_station_layout);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");

        // initView must run before the load, since the load callbacks write to the views it looks
        // up and to the adapter it creates.
        initView();

        getStreetAndStationList();
    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText(title);

        listview_view = (LinearLayout) findViewById(R.id.listview_view);
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        // The adapter gets an empty list, so the list shows nothing until the first load returns.
        adapter = new SelectStationAdapter(this);
        mList.clear();
        adapter.setList(mList);
        pull_refresh_listView.setAdapter(adapter);
        pull_refresh_listView.setOnItemClickListener(this);
        // Pull-to-refresh is turned off, so reloading happens only through the no-result panel or
        // the refresh button.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);

        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);

        //初始化自定义样式的条件选择器
        initCustomOptionPicker();
    }

    @Override
    public void onClick(View view) {
        // Both retry views start the same load, and the back view closes the screen.
        int viewId = view.getId();
        if (viewId == R.id.back_view) {
            finish();
        } else if (viewId == R.id.no_result_data_view) {
            getStreetAndStationList();
        } else if (viewId == R.id.refresh_btn) {
            getStreetAndStationList();
        }
    }

    /**
     * 条件选择器初始化，自定义布局
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        // Only options1 is read, because the picker is filled with a single list, and it indexes
        // the same currentStationList that filled the picker.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                TMLogUtil.i("选择的站点数据：" + currentStationList.get(options1).toString());

                // The caller receives the station text in the "station" extra with result code
                // 100.
                Intent intent = new Intent();
                intent.putExtra("station", currentStationList.get(options1).toString());
                SelectStationActivity.this.setResult(100, intent);
                finish();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel buttons in place
                        // of the picker's defaults.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData sends the current selection to onOptionsSelect, which
                                // sets the result and finishes, and dismiss then closes the
                                // picker.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only hides the picker, so the user stays on the street
                                // list with no result set.
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position goes to the parent view unchanged, and no offset is subtracted before the
        // item is read.
        StreetStationModel streetStationModel = (StreetStationModel) parent.getItemAtPosition(position);
        // A street with no stations opens no picker.
        currentStationList = streetStationModel.getStations();
        if (pvCustomOptions != null && currentStationList != null && !currentStationList.isEmpty()) {
            // The picker is refilled on each tap, so it always shows the stations of the street
            // just tapped.
            pvCustomOptions.setPicker(currentStationList);
            pvCustomOptions.setTitleText("可选站点");
            pvCustomOptions.show();
        }

    }

    /**
     * 获取街道站点所有信息
     */
    private void getStreetAndStationList() {
        // The loading indicator is closed in onFinished.
        showLoadingProgressBar("加载中...");
        org.xutils.http.RequestParams url = ServerCustomURL.getStreetList();
        HttpUtils.getSington().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String resultData) {
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic type, so Gson builds
                // StreetStationModel objects instead of plain maps.
                Type type = new TypeToken<ArrayList<StreetStationModel>>() {
                }.getType();
                mList = gson.fromJson(resultData, type);
                // A null result or an empty array both take the no-data branch.
                if (mList != null && mList.size() > 0) {
                    listview_view.setVisibility(View.VISIBLE);
                    no_result_data_view.setVisibility(View.GONE);
                    // The adapter receives the newly parsed list, because mList now points to a
                    // new object.
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    listview_view.setVisibility(View.GONE);
                    tips_view.setText(getResources().getString(R.string.get_data_null_tips_select_street_and_station));
                    no_result_data_view.setVisibility(View.VISIBLE);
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
                // A server-reported error shows the general error text, which differs from the
                // no-data text used for an empty result.
                listview_view.setVisibility(View.GONE);
                tips_view.setText(getResources().getString(R.string.get_data_error_tips));
                no_result_data_view.setVisibility(View.VISIBLE);
            }
        });
    }
}
