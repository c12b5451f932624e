/*
 * Shows the express-bus lines near the device's current location and filters them by a typed line
 * number. onCreate builds the views and calls getRecommendedLineList, which fetches the list for
 * the current city code and coordinates, parses the JSON into lineBusList and hands it to the
 * adapter. checkLineBus filters lineBusList, not the adapter's list, so each keystroke starts from
 * the full result. It runs from the text watcher and again after each successful non-empty load,
 * so a reload keeps the typed filter. Clicks open a line's detail page or the carpool page, reload
 * the list, clear the keyword or close the screen.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.adapter.AllLineBusListAdapter;
import com.belmedor.netcar.model.LineBusModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class AllLineBusActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView back_view;
    private TextView title_view;
    private ImageView delete_keyword_btn;
    private EditText keyword_view;
    private LinearLayout listview_view;
    private LinearLayout bottom_layout;
    private PullToRefreshListView pull_refresh_listView;
    private LinearLayout no_result_data_view;
    private TextView tips_view;
    private ImageView tips_image_view;
    private TextView refresh_btn;
    /**
     * Holds what is shown, which after a filter is a subset of lineBusList. When a filter matches
     * nothing, the adapter keeps its last non-empty list and only the list container is hidden.
     */
    AllLineBusListAdapter adapter;
    /**
     * Full, unfiltered result of the last successful load, replaced by a new list on each parse
     * and the source that every filter is taken from.
     */
    List<LineBusModel> lineBusList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_line_bus);
        initView();
        // The first load runs at once with the coordinates LocationUtil currently holds; the
        // refresh button repeats the same call.
        getRecommendedLineList(LocationUtil.getLocationModel().getLat(),LocationUtil.getLocationModel().getLng());
    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("全部线路");

        keyword_view=(EditText) findViewById(R.id.keyword_view);
        delete_keyword_btn=(ImageView) findViewById(R.id.delete_keyword_btn);
        delete_keyword_btn.setOnClickListener(this);

        listview_view=(LinearLayout) findViewById(R.id.listview_view);
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        adapter = new AllLineBusListAdapter(this);
        pull_refresh_listView.setAdapter(adapter);
        pull_refresh_listView.setOnItemClickListener(this);
        // Pull gestures are turned off, so the list reloads only through the refresh button.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);

        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        tips_image_view = (ImageView) findViewById(R.id.tips_image_view);
        refresh_btn= (TextView) findViewById(R.id.refresh_btn);
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);

        bottom_layout=(LinearLayout) findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);


        keyword_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String kwd = s.toString().trim();
                if (!TextUtils.isEmpty(kwd)) {
                    delete_keyword_btn.setVisibility(View.VISIBLE);
                } else {
                    delete_keyword_btn.setVisibility(View.GONE);
                }
                // Filtering is skipped until the adapter holds some lines, so typing before a
                // non-empty load does nothing. Because a no-match filter leaves the adapter's list
                // in place, this check keeps passing after the first non-empty load.
                if(adapter.getList().size()>0){
                    checkLineBus(kwd);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    private void getRecommendedLineList(double lat, double lng) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getFastlineList(Contects.getCurrentCityCode(), lat, lng), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    lineBusList.clear();
                    // The TypeToken lets Gson build a list of LineBusModel rather than a list of
                    // untyped maps.
                    lineBusList=new Gson().fromJson(result,new TypeToken<ArrayList<LineBusModel>>(){}.getType());
                    // An empty array from the server shows the no-data view with the refresh
                    // button, unlike an empty filter result, which hides that button.
                    if(lineBusList.size()>0){
                        adapter.setList(lineBusList);
                        listview_view.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                    }else{
                        tips_view.setText("没有找到合适结果");
                        listview_view.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        refresh_btn.setVisibility(View.VISIBLE);
                        tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                    }

                    // Reapplies the current keyword so a reload keeps the user's filter. When the
                    // new list is empty, the no-data view set above is kept.
                    if(lineBusList.size()>0){
                        checkLineBus(keyword_view.getText().toString().trim());
                    }
                } else {
                    // An empty response body gets the same no-data view as an empty array.
                    tips_view.setText("没有找到合适结果");
                    listview_view.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    refresh_btn.setVisibility(View.VISIBLE);
                    tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                listview_view.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tips_image_view.setImageResource(R.mipmap.no_data_icon);
                refresh_btn.setText("刷新");
                // Status 70001 shows the app's own error text from resources; any other status
                // shows the server's message.
                if (ex.getStatus() != 70001) {
                    tips_view.setText(ex.getMessage());
                } else {
                    tips_view.setText(R.string.get_data_error_tips);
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
                // Closes the loading bar opened at the start of getRecommendedLineList.
                closeLoadingProgressBar();
            }
        });

    }

    /**
     * Builds a new list from lineBusList. An empty keyword copies every line; otherwise a line is
     * kept when its number, its upper-cased form or its lower-cased form contains the keyword. For
     * example, line "k12" with keyword "K1" matches through the upper-cased "K12", and with "k1"
     * it matches directly; a mixed-case keyword matches only text with the same mix of cases. The
     * result goes to the adapter, or the no-match view is shown with the refresh button hidden.
     */
    public void checkLineBus(String kwd) {
        List<LineBusModel> mlineBusList = new ArrayList<>();

        // Text from the watcher and text passed after a load are both trimmed.
        if (!StringUtils.isEmpty(kwd)) {
            for (LineBusModel stationModel : lineBusList) {
                if (stationModel.getLineNo().contains(kwd)
                        || stationModel.getLineNo().toUpperCase().contains(kwd)
                        || stationModel.getLineNo().toLowerCase().contains(kwd)) {
                    mlineBusList.add(stationModel);
                }

            }
        }else{
            mlineBusList.addAll(lineBusList);
        }

        if(mlineBusList.size()>0){
            adapter.setList(mlineBusList);
            no_result_data_view.setVisibility(View.GONE);
            listview_view.setVisibility(View.VISIBLE);
        }else{
            no_result_data_view.setVisibility(View.VISIBLE);
            listview_view.setVisibility(View.GONE);
            tips_view.setText("没有找到合适的结果");
            refresh_btn.setVisibility(View.GONE);
            tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
        }



    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            this.finish();
        } else if (id == R.id.delete_keyword_btn) {
            // Clearing the text fires the watcher with an empty keyword, which hides this button
            // and, once lines are loaded, restores the full list.
            keyword_view.setText("");
        } else if (id == R.id.refresh_btn) {
            getRecommendedLineList(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng());
        } else if (id == R.id.bottom_layout) {
            Intent intent=new Intent();
            intent.setClass(this, CarPoolActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, LineBusDetailActivity.class);
        // The clicked position is one past the adapter index, so the first line, clicked at i = 1,
        // reads item 0. The detail screen gets the line id and its up and down station ids under
        // "id", "upid" and "downid".
        intent.putExtra("id", adapter.getItem(i-1).getId());
        intent.putExtra("upid", adapter.getItem(i-1).getUpStation().getId());
        intent.putExtra("downid", adapter.getItem(i-1).getDownStation().getId());
        startActivity(intent);
    }
}
