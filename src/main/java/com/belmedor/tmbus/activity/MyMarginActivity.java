/*
 * Shows one tab per service config from the list extra, each tab a FragmentMarginDetail built from
 * that config and the serviceType extra. onCreate binds the views, reads both extras and calls
 * initView. initView fills mTitles, fragmentsList and types in the same order, so one index means
 * the same service in all three lists. A pager listener keeps nowSelect on the tab being shown,
 * and onActivityResult uses it to pass results to that tab's fragment.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmentMarginDetail;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MyMarginActivity")
public class MyMarginActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tl_3)
    SlidingTabLayout tl_3;
    @BindView(R.id.vp)
    ViewPager vp;

    private MyPagerAdapter mAdapter;
    public List<String> mTitles = new ArrayList<>();
    List<Fragment> fragmentsList = new ArrayList<>();
    List<CityConfigModel> cityConfigModelList;
    private String serviceType;

    /**
     * current is the tab opened at start; nowSelect follows the tab on screen and picks which
     * fragment gets activity results.
     */
    int current = 0;
    int nowSelect = 0;
    List<String> types = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_margin_layout);
        ButterKnife.bind(this);
        titleView.setText("我的保证金");
        // The list extra must be present, because initView iterates it without a null check.
        cityConfigModelList = (List<CityConfigModel>) getIntent().getSerializableExtra("list");
        serviceType = getIntent().getStringExtra("serviceType");
        initView();
        String packageName = this.getPackageName();
        try {
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            String sing = packageInfo.signatures[0].toCharsString();
            System.out.println("younger"+sing);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    protected void initView() {

        // Clearing the lists first keeps a repeated call from adding duplicate tabs.
        fragmentsList.clear();
        mTitles.clear();
        types.clear();
        for (CityConfigModel cityConfigModel : cityConfigModelList){
            mTitles.add(cityConfigModel.getServiceName());
            fragmentsList.add(FragmentMarginDetail.getIntent(cityConfigModel,serviceType));
            types.add(cityConfigModel.getType());
        }

        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentsList, mTitles);
        vp.setAdapter(mAdapter);
        vp.setCurrentItem(0);
        // The limit equals the page count, so every page stays loaded once it has been created.
        vp.setOffscreenPageLimit(fragmentsList.size());

        // Tab width is the screen width divided by the tab count, capped at 4 and at least 1 so
        // there is no division by zero. For example, a 1080px screen with 2 services gives 540px
        // tabs, and with 6 services gives 270px.
        int titleSize = 4;
        if (mTitles.size()<4){
            if (mTitles.size()==0){
                titleSize = 1;
            }else {
                titleSize = mTitles.size();
            }
        }
        int width = ScreenUtils.getScreenWidth(this)/titleSize;
        tl_3.setTabWidth(ScreenUtils.px2dp(this,width));
        // The indicator is 40 narrower than its tab, in the same dp units.
        tl_3.setIndicatorWidth(ScreenUtils.px2dp(this,width)-40);
        tl_3.setViewPager(vp);

        // Picks the first tab whose type equals serviceType. With no match, or no serviceType,
        // current stays 0.
        if(!StringUtils.isEmpty(serviceType)){
            for (int i =0; i<types.size();i++) {
                if (serviceType.equals(types.get(i))) {
                    current = i;
                    break;
                }
            }
            nowSelect = current;
            vp.setCurrentItem(current);
            tl_3.setCurrentTab(current);
        }else {
            vp.setCurrentItem(current);
            tl_3.setCurrentTab(current);
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                nowSelect = position;
                // Every page must be a BaseFragment or this cast fails; each newly selected page
                // is told to refresh.
                BaseFragment baseFragment = (BaseFragment) fragmentsList.get(position);
                baseFragment.CutScreenRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the fragment on screen, found through nowSelect.
        BaseFragment baseFragment = (BaseFragment) fragmentsList.get(nowSelect);
        baseFragment.yiPayResult(requestCode,resultCode,data);
    }
}
