/*
 * Shows the user's favourite charging stations and favourite charging terminals in two lists,
 * switched by a radio group, and fills each list from its own HTTP request. The int type records
 * the active tab (0 stations, 1 terminals) and decides which loader onResume and the refresh
 * button call. stationList and termimalList cache the last results, so switching tabs makes a
 * request only when that tab's cache is empty. Each loader shows a progress indicator, parses the
 * JSON array into its cache, puts a count in the tab label and shows its list or the shared
 * no-data view. Tapping a row opens the matching detail screen with the row's id.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.ShationListNewAdapter;
import com.belmedor.charge.adapter.TerminalListNewAdapter;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.charge.model.TermimalNewModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the terminal adapter's onClick callback lets terminal row taps arrive in
 * onClickItem.
 */
public class MyChargeShationFavoriteListNewActivity extends BaseActivity implements TerminalListNewAdapter.onClick{
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.shation_listview)
    ListView shationListview;
    @BindView(com.belmedor.charge.R.id.terminala_listview)
    ListView terminalaListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R.id.charge_find_activity)
    RadioButton chargeFindActivity;
    @BindView(R.id.charge_find_advisory)
    RadioButton chargeFindAdvisory;
    @BindView(R.id.charge_find_rg)
    RadioGroup chargeFindRg;

    /**
     * Both adapters are created in onCreate before onResume starts any load, because the loaders
     * call setList on them.
     */
    ShationListNewAdapter shationAdapter;
    TerminalListNewAdapter terminaladapter=null;
    /**
     * Caches of the last parsed responses. Each loader clears and refills its own list, and the
     * tab-switch listener reads them to skip a request when one is non-empty.
     */
    List<ChargeStationNewBean> stationList=new ArrayList<>();
    List<TermimalNewModel> termimalList=new ArrayList<>();
    /**
     * Active tab: 0 for stations, 1 for terminals. It starts at 0, so the first onResume loads
     * stations.
     */
    int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belmedor.chargenew.R.layout.activity_favoritel_charge_shation_list_new);
        ButterKnife.bind(this);

        titleView.setText("我的收藏");
        shationAdapter=new ShationListNewAdapter(this);
        shationListview.setAdapter(shationAdapter);

        terminaladapter=new TerminalListNewAdapter(this);
        terminalaListview.setAdapter(terminaladapter);
        // Terminal rows report taps through this activity instead of an item click listener on the
        // ListView.
        terminaladapter.setOnClickItem(this);

        // Station rows open the station detail screen, passing the tapped row's id under the key
        // stationNo.
        shationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MyChargeShationFavoriteListNewActivity.this, ChargeStationDetailsNewActivity.class);

                intent.putExtra("stationNo",shationAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        // Each branch sets type before doing anything else, so a later onResume or refresh reloads
        // the tab now shown.
        chargeFindRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.belmedor.chargenew.R.id.charge_find_activity) {
                    type=0;
                    // A non-empty cache is shown at once without a request. An empty one, for
                    // example after a response with zero favourites, starts a fresh load, and that
                    // load's callback sets visibility.
                    if (stationList.size() > 0) {
                        shationListview.setVisibility(View.VISIBLE);
                        terminalaListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.GONE);

                    } else {
                        getStationList();
                    }


                } else if (checkedId == com.belmedor.chargenew.R.id.charge_find_advisory) {
                    type=1;
                    if (termimalList.size() > 0) {
                        shationListview.setVisibility(View.GONE);
                        terminalaListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);

                    } else {
                        getTerminalList();
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate starts no load. This runs after it and again each time the screen returns to
        // the foreground, so the active tab is re-fetched on every return.
        if(type==0) {
            getStationList();
        }else{
            getTerminalList();
        }
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        // Only the refresh button is bound to this handler. Its click reloads whichever tab type
        // points to.
        if (view.getId() == com.belmedor.chargenew.R.id.refresh_btn) {//刷新
            if(type==0) {
                getStationList();
            }else{
                getTerminalList();
            }
        }
    }
    private void getStationList(){
        // The indicator shown here is dismissed in onFinished.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getMyFavoritelList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body gets the same result as an empty list: the no-data view with the
                // no-station-favourites message and the plain tab label.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson=new Gson();
                    List<ChargeStationNewBean> list = gson.fromJson(result,
                            new TypeToken<ArrayList<ChargeStationNewBean>>() {}.getType());
                    // The cache is cleared and refilled in place. With 3 stations parsed, the tab
                    // label becomes 充电站(3).
                    stationList.clear();
                    stationList.addAll(list);
                    if (stationList.size() > 0) {
                        chargeFindActivity.setText("充电站(" + stationList.size() + ")");
                        shationAdapter.setList(stationList);
                        // The terminal list is hidden as well, so only one of the two lists or the
                        // no-data view is visible at a time.
                        shationListview.setVisibility(View.VISIBLE);
                        terminalaListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        chargeFindActivity.setText("充电站");
                        tipsImageView.setImageResource(com.belmedor.chargenew.R.mipmap.image_line_bus_no_data);
                        tipsView.setText("暂无场站收藏");
                        shationListview.setVisibility(View.GONE);
                        terminalaListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    chargeFindActivity.setText("充电站");
                    tipsImageView.setImageResource(com.belmedor.chargenew.R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无场站收藏");
                    shationListview.setVisibility(View.GONE);
                    terminalaListview.setVisibility(View.GONE);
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
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // A server-reported error shows the no-data view with a different icon and sets
                // the button text to 刷新 (refresh). Status 70001 shows the app's string resource,
                // and any other status shows the server's own message.
                chargeFindActivity.setText("充电站");
                shationListview.setVisibility(View.GONE);
                terminalaListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(com.belmedor.chargenew.R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(com.belmedor.chargenew.R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }
        });
    }

    /**
     * Works like getStationList, but uses the terminal URL, the termimalList cache, the terminal
     * tab label and the no-terminal-favourites message.
     */
    private void getTerminalList(){
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getMyFavoritelBeanchList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    Gson gson=new Gson();
                    List<TermimalNewModel> list = gson.fromJson(result,
                            new TypeToken<ArrayList<TermimalNewModel>>() {}.getType());
                    termimalList.clear();
                    termimalList.addAll(list);
                    if (termimalList.size() > 0) {
                        // With 2 terminals parsed, the tab label becomes 充电终端(2). With zero, it
                        // falls back to the label without a count.
                        chargeFindAdvisory.setText("充电终端(" + termimalList.size() + ")");
                        terminaladapter.setList(termimalList);
                        terminalaListview.setVisibility(View.VISIBLE);
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        chargeFindAdvisory.setText("充电终端");
                        tipsImageView.setImageResource(com.belmedor.chargenew.R.mipmap.image_line_bus_no_data);
                        tipsView.setText("暂无终端收藏");
                        terminalaListview.setVisibility(View.GONE);
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    chargeFindAdvisory.setText("充电终端");
                    tipsImageView.setImageResource(com.belmedor.chargenew.R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无终端收藏");
                    terminalaListview.setVisibility(View.GONE);
                    shationListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the indicator shown when this request started.
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Same error handling as the station loader, but it resets the terminal tab label
                // instead.
                chargeFindAdvisory.setText("充电终端");
                terminalaListview.setVisibility(View.GONE);
                shationListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(com.belmedor.chargenew.R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(com.belmedor.chargenew.R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }
        });
    }

    @Override
    public void onClickItem(int position) {
        Intent intent =new Intent(MyChargeShationFavoriteListNewActivity.this,ChargeTerminalDetailActivity.class);
        intent.putExtra("branchId",terminaladapter.getItem(position).getId());
        startActivity(intent);
    }
}
