/*
 * Builds a news tab, using FragmentNews, for each configured service whose type is carpooling,
 * fastline, charge or carcode. When there are no services, or none of those kinds, it shows an
 * empty-state panel instead. The service list comes from Contects.getServeList, not the intent,
 * and initView runs once from onCreate after binding.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.MyPagerAdapter;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmentNews;

import java.util.ArrayList;
import java.util.List;

public class MyNewsListActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.car_viewPager)
    ViewPager viewPager;
    @BindView(R.id.tl_3)
    SlidingTabLayout tl_3;
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    private MyPagerAdapter mAdapter;
    public List<String> mTitles = new ArrayList<>();
    List<Fragment> fragmentsList = new ArrayList<>();
    List<CityConfigModel> cityConfigModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news_list);
        ButterKnife.bind(this);
        titleView.setText("消息中心");
        initView();
    }

    public void initView() {
        // getServeList must not return null, since its size is read directly.
        cityConfigModelList = Contects.getServeList();
        if (cityConfigModelList.size()>0){
            for (int i = 0; i<cityConfigModelList.size();i++){
                CityConfigModel cityConfigModel  = cityConfigModelList.get(i);
                // All four branches do the same work; any other type adds no tab, so titles and
                // fragments keep matching indexes.
                if (cityConfigModel.getType().equals(Contects.carpooling)){
                    fragmentsList.add(FragmentNews.getIntent(cityConfigModel.getType()));
                    mTitles.add(cityConfigModel.getServiceName());
                }else if (cityConfigModel.getType().equals(Contects.fastline)){
                    fragmentsList.add(FragmentNews.getIntent(cityConfigModel.getType()));
                    mTitles.add(cityConfigModel.getServiceName());
                }else if (cityConfigModel.getType().equals(Contects.charge)){
                    fragmentsList.add(FragmentNews.getIntent(cityConfigModel.getType()));
                    mTitles.add(cityConfigModel.getServiceName());
                }else if (cityConfigModel.getType().equals(Contects.carcode)){
                    fragmentsList.add(FragmentNews.getIntent(cityConfigModel.getType()));
                    mTitles.add(cityConfigModel.getServiceName());
                }
            }

            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentsList, mTitles);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(0);
            // One less than the page count keeps every other page loaded from any position; for
            // example, 3 tabs give a limit of 2.
            viewPager.setOffscreenPageLimit(fragmentsList.size() - 1);
            // Width is split as on the margin screen, with the tab count capped at 4; for example,
            // 3 tabs on a 1080px screen give 360px each.
            int titleSize = 4;
            if (mTitles.size() < 4) {
                titleSize = mTitles.size();
            }

            // Zero tabs here means services exist but none are of the four kinds, which gets the
            // same empty panel as no services.
            if (titleSize == 0) {
                dataLayout.setVisibility(View.GONE);
                refreshBtn.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsView.setText("暂无消息");
                tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
            } else {
                int width = ScreenUtils.getScreenWidth(this) / titleSize;
                tl_3.setTabWidth(ScreenUtils.px2dp(this, width));
                tl_3.setIndicatorWidth(ScreenUtils.px2dp(this, width) - 40);
                tl_3.setViewPager(viewPager);

                dataLayout.setVisibility(View.VISIBLE);
                noResultDataView.setVisibility(View.GONE);
            }
        }else {
            // With no services at all, the empty panel shows and the refresh button stays hidden.
            dataLayout.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.GONE);
            noResultDataView.setVisibility(View.VISIBLE);
            tipsView.setText("暂无消息");
            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
        }
    }
}
