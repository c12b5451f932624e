/*
 * Shows two tabs of notices, each a FragmentNotice page in a ViewPager under a SlidingTabLayout.
 * onCreate binds the views, then initView builds the fragments and titles in matching order. It
 * hands them to MyPagerAdapter and sizes the tabs so they split the screen width.
 */
package com.belmedor.custom.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.MyPagerAdapter;
import com.belmedor.custom.R;
import com.belmedor.custom.R2;
import com.belmedor.custom.frament.FragmentNotice;
import com.belmedor.library.util.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告信息
 */
public class CustomNoticeListActivity extends BaseActivity {
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.car_viewPager)
    ViewPager viewPager;
    @BindView(R2.id.tl_3)
    SlidingTabLayout tl_3;
    public List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    List<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_notice_list);
        ButterKnife.bind(this);
        titleView.setText("公告信息");
        initView();
    }

    public void initView() {
        // Argument 2 builds the first page and 1 the second. Titles are added in the same order,
        // so index i of both lists describes the same page.
        fragmentsList.add(FragmentNotice.getIntent(2));
        fragmentsList.add(FragmentNotice.getIntent(1));
        mTitles.add("服务公告");
        mTitles.add("通知公告");
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentsList, mTitles);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // With two pages the limit is 1, so the page not shown is kept alive instead of being
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(fragmentsList.size() - 1);
        // Tab width is the screen width divided by the title count, capped at 4. For example, two
        // titles on a 1080 px screen give 540 px per tab, converted to dp, with the indicator 40
        // narrower.
        int size = 4;
        if (mTitles.size() < size) {
            size = mTitles.size();
        }
        int tabWidth = ScreenUtils.getScreenWidth(this) / size;
        tl_3.setTabWidth(ScreenUtils.px2dp(this, tabWidth));
        tl_3.setIndicatorWidth(ScreenUtils.px2dp(this, tabWidth)-40);
        tl_3.setViewPager(viewPager);
    }
}
