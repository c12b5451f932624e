/*
 * Shows every bus line grouped into categories, with a horizontal tab strip above a ViewPager that
 * holds one FragmentBusLine page per category. onCreate links the tabs and the pager so each
 * follows the other, sharing showPositionType and the adapter's selected position. It then calls
 * getAllBusLinesData, which fetches the list, parses the JSON into AllBusLinesBean items, fills
 * the tab adapter and builds one page per item. An empty or failed response hides both lists and
 * shows the no-data panel, whose refresh button runs the fetch again. MyAdapter reads straight
 * from fragmentsList, so that list must be filled before the adapter is set.
 */
package com.belmedor.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.bus.adapter.AllBusLinesTitleListAdapter;
import com.belmedor.bus.frament.FragmentBusLine;
import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class AllBusLinesActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.bus_viewpager)
    ViewPager busViewpager;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    AllBusLinesTitleListAdapter titleAdapter;

    /**
     * Index of the category on screen, shared by the tab click handler, the pager listener and the
     * check after loading; 0 is the first category.
     */
    int showPositionType = 0;
    /**
     * Pages backing MyAdapter, one per category in response order, so page i matches tab i in
     * titleAdapter.
     */
    List<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bus_lines);
        ButterKnife.bind(this);
        titleView.setText("全部线路");

        titleAdapter = new AllBusLinesTitleListAdapter(this);
        recyclerView.setAdapter(titleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal layout turns the list into a scrolling row of category tabs.
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tapping tab i highlights it and moves the pager to page i; onPageSelected below then
        // sets the same values again when the page really changes, so both paths agree.
        titleAdapter.setOnItemClickListener(new AllBusLinesTitleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                titleAdapter.setmPosition(i);
                showPositionType = i;
                busViewpager.setCurrentItem(showPositionType);
            }
        });
        busViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPositionType = position;
                titleAdapter.setmPosition(position);
                busViewpager.setCurrentItem(showPositionType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getAllBusLinesData();
    }

    /**
     * Shows a loading dialog and requests the full line list, then picks the category layout or
     * the no-data panel; onFinished closes the dialog.
     */
    private void getAllBusLinesData() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBusURL.getAllBusLines(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body goes straight to the no-data panel without parsing.
                if (!StringUtils.isEmpty(result)) {
                    // The TypeToken gives Gson the generic list type; with a plain class the
                    // elements would not be parsed as AllBusLinesBean.
                    List<AllBusLinesBean> allBusLinesBeanList = new Gson().fromJson(result, new TypeToken<ArrayList<AllBusLinesBean>>() {
                    }.getType());
                    titleAdapter.setData(allBusLinesBeanList);
                    // Resets an index that no longer fits the new list; for example, index 3 with
                    // only 2 categories falls back to 0.
                    if (showPositionType >= allBusLinesBeanList.size()) {
                        showPositionType = 0;
                    }

                    if (allBusLinesBeanList.size() > 0) {
                        for (AllBusLinesBean allBusLinesBean : allBusLinesBeanList) {
                            // Each page gets only that category's lines.
                            fragmentsList.add(FragmentBusLine.getIntent(allBusLinesBean.getLines()));
                        }
                        // The limit equals the page count, so all category fragments stay alive
                        // and switching tabs does not rebuild them; with 5 categories the limit is
                        // 5.
                        busViewpager.setOffscreenPageLimit(allBusLinesBeanList.size());
                        // The adapter is set only after fragmentsList is filled, because its count
                        // comes from that list.
                        busViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
                        recyclerView.setVisibility(View.VISIBLE);
                        busViewpager.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        tipsView.setText("没有线路信息");
                        busViewpager.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                } else {
                    tipsView.setText("没有线路信息");
                    busViewpager.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                busViewpager.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * Only the refresh button is bound here, so the switch has a single case that reruns the
     * fetch.
     */
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getAllBusLinesData();
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and calls getItem
     * for a position only the first time that page is needed.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
    }
}
