/*
 * Builds a tabbed order list whose pages come from the service list returned by
 * Contects.getServeList(). onCreate binds the views and reads the optional "fromType" extra.
 * initView then turns each known service type into one order fragment, one tab title and one type
 * entry, keeping the three lists index-aligned. addBusinessCharter wires those lists into a
 * ViewPager and the sliding tab bar, picks the starting page and keeps nowSelect in step with the
 * page on screen. onActivityResult forwards results to the fragment at nowSelect, so that index
 * has to match the pager.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.MyPagerAdapter;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.fragment.FragmentCarcodeOrder;
import com.belmedor.charge.fragment.FragmentChargeOrder;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmentBusinessCharterOrder;
import com.belmedor.tmbus.fragment.FragmentCarpoolOrder;
import com.belmedor.tmbus.fragment.FragmentCustomOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单的界面
 */
@Route(path="/main/MyOrderListActivity")
public class MyOrderListActivity extends BaseActivity {
    /**
     * Tab titles; the entry at index i belongs to the fragment and the type at the same index.
     */
    public List<String> mTitles = new ArrayList<>();
    //列表数据
    List<Fragment> fragmentsList = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    List<CityConfigModel> cityConfigModelList;
    /**
     * Service type the caller asked to open; when it equals an entry in types, that page is shown
     * first.
     */
    String fromType = "";
    /**
     * Starting page index; it stays 0 when fromType is empty or matches no type.
     */
    int current = 0;
    /**
     * Index of the page on screen, set at start-up and on every page change; onActivityResult uses
     * it to choose which fragment receives the result.
     */
    int nowSelect = 0;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.car_viewPager)
    ViewPager viewPager;
    @BindView(R.id.tl_3)
    SlidingTabLayout tl_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list_layout);
        ButterKnife.bind(this);
        titleView.setText("我的订单");
        // Read before initView because addBusinessCharter uses it to choose the first page.
        fromType = getIntent().getStringExtra("fromType");
        initView();
    }


    public void initView() {
        cityConfigModelList = Contects.getServeList();

        // Clearing first means a second initView call rebuilds the pages instead of appending
        // duplicate tabs.
        types.clear();
        fragmentsList.clear();
        mTitles.clear();
        if (cityConfigModelList.size() > 0) {
            for (int i = 0; i < cityConfigModelList.size(); i++) {
                CityConfigModel mCityConfigModel = cityConfigModelList.get(i);
                // Each recognised type adds exactly one fragment, one title and one type, so the
                // lists stay aligned; an entry with any other type gets no tab.
                if (mCityConfigModel.getType().equals(Contects.carpooling)) {

                    // Same fragment class as the fastline branch, told apart only by the argument,
                    // 1 here and 2 there.
                    fragmentsList.add(FragmentCarpoolOrder.getIntent(1));
                    mTitles.add(mCityConfigModel.getServiceName());
                    types.add(mCityConfigModel.getType());
                } else if (mCityConfigModel.getType().equals(Contects.fastline)) {

                    fragmentsList.add(FragmentCarpoolOrder.getIntent(2));
                    mTitles.add(mCityConfigModel.getServiceName());
                    types.add(mCityConfigModel.getType());
                } else if (mCityConfigModel.getType().equals(Contects.dzgj)) {
                    fragmentsList.add(new FragmentCustomOrder());
                    mTitles.add(mCityConfigModel.getServiceName());
                    types.add(mCityConfigModel.getType());
                } else if (mCityConfigModel.getType().equals(Contects.charge)) {
                    fragmentsList.add(new FragmentChargeOrder());
                    mTitles.add(mCityConfigModel.getServiceName());
                    types.add(mCityConfigModel.getType());
                } else if (mCityConfigModel.getType().equals(Contects.carcode)) {
                    fragmentsList.add(new FragmentCarcodeOrder());
                    mTitles.add(mCityConfigModel.getServiceName());
                    types.add(mCityConfigModel.getType());
                } else if (mCityConfigModel.getType().equals(Contects.specialcar)) {
                    fragmentsList.add(new FragmentBusinessCharterOrder());
                    mTitles.add(mCityConfigModel.getServiceName());
                    types.add(mCityConfigModel.getType());
                }

            }

            // Both branches make this call, so pager setup is attempted even with no services; it
            // then does nothing because fragmentsList is empty.
            addBusinessCharter();
        }else{
            addBusinessCharter();
        }


    }

    /**
     * Initialised with the other fields when the object is built, before onCreate, so initView can
     * use it although it is declared below; holds the service type of each tab.
     */
    List<String> types = new ArrayList<>();

    /**
     * 初始化分页和标签栏
     */
    public void addBusinessCharter() {
        // With an empty list nothing is set up; otherwise every fragment has a title, so the width
        // division below never divides by zero.
        if (fragmentsList.size() > 0) {
            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentsList, mTitles);
            viewPager.setAdapter(mAdapter);
            int w = 0;
            // The screen width is shared among at most four tabs: a 1080 px screen with 3 titles
            // gives 360 px per tab, with 6 titles it gives 1080 / 4 = 270 px.
            if (mTitles.size() < 4) {
                w = mTitles.size();
            } else {
                w = 4;
            }
            w = ScreenUtils.getScreenWidth(this) / w;
            tl_3.setTabWidth(ScreenUtils.px2dp(this, w));
            // The indicator is drawn 40 dp narrower than its tab.
            tl_3.setIndicatorWidth(ScreenUtils.px2dp(this, w) - 40);
            tl_3.setViewPager(viewPager);
            if(!StringUtils.isEmpty(fromType)) {
                // Takes the first tab whose type equals fromType; with types [A, B, C] and
                // fromType B, current becomes 1.
                for (int i = 0; i < types.size(); i++) {
                    if (fromType.equals(types.get(i))) {
                        current = i;
                        break;
                    }
                }
                nowSelect = current;
                viewPager.setCurrentItem(current);
                tl_3.setCurrentTab(current);
            }else{
                viewPager.setCurrentItem(current);
                tl_3.setCurrentTab(current);
            }
            // Keeps every other page alive, so swiping away does not destroy them; with a single
            // page the value is 0, which ViewPager raises to its default of 1.
            viewPager.setOffscreenPageLimit(fragmentsList.size() - 1);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    nowSelect = position;
                    // Only these three service types are asked to refresh when their tab is shown;
                    // the cast expects those fragments to extend BaseFragment.
                    if(types.get(position).equals(Contects.dzgj)||types.get(position).equals(Contects.charge)||types.get(position).equals(Contects.carcode)){
                        ((BaseFragment)fragmentsList.get(position)).CutScreenRefresh();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes only to the page currently shown, through BaseFragment.yiPayResult.
        super.onActivityResult(requestCode, resultCode, data);

        ((BaseFragment)fragmentsList.get(nowSelect)).yiPayResult(requestCode, resultCode,  data);

    }
}
