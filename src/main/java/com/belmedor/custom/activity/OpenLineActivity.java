/*
 * Shows morning and afternoon open-line lists as two fragment pages in a ViewPager, with a sliding
 * tab strip whose tabs split the screen width evenly. onCreate must bind views with ButterKnife
 * before it touches any bound field. Titles and fragments go into parallel lists that the pager
 * adapter reads together. The back button closes the screen.
 */
package com.belmedor.custom.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.MyPagerAdapter;
import com.belmedor.bus.R;
import com.belmedor.custom.frament.FragmentOpenLineAM;
import com.belmedor.custom.frament.FragmentOpenLinePM;
import com.belmedor.library.util.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开线路
 */

public class OpenLineActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields in onCreate, and clicks on back_view reach onViewClicked, so
     * none of these fields can be used before ButterKnife.bind runs.
     */
    @BindView(R.id.back_view)
    ImageView back_view;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tl_3)
    SlidingTabLayout tl_3;
    @BindView(R.id.car_viewPager)
    ViewPager viewPager;
    private MyPagerAdapter mAdapter;
    /**
     * mTitles and fragmentsList are parallel: the title at index i labels the fragment at index i,
     * so both lists must keep the same length and order.
     */
    private List<String> mTitles = new ArrayList<>();
    List<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belmedor.custom.R.layout.activity_open_line);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // sets.
        ButterKnife.bind(this);

        titleView.setText("已开线路");
        mTitles.clear();
        mTitles.add("上午");
        mTitles.add("下午");

        fragmentsList.clear();
        fragmentsList.add(new FragmentOpenLineAM());
        fragmentsList.add(new FragmentOpenLinePM());

        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentsList, mTitles);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);

        //设置tabs宽度自适应
        int screenWith = ScreenUtils.getScreenWidth(this);
        // Each tab gets an equal share of the screen: with a 1080 px screen and two titles, each
        // tab is 540 px.
        int tabWidth = screenWith / mTitles.size();
        // The pixel width is converted to dp for the tab, and the indicator is set 40 less than
        // that dp value, leaving a margin under each tab.
        tl_3.setTabWidth(ScreenUtils.px2dp(this, (float) tabWidth));
        tl_3.setIndicatorWidth(ScreenUtils.px2dp(this, (float) tabWidth) - 40.0F);
        // Linking happens after the adapter is set, so the tab strip attaches to a pager that
        // already holds both pages.
        tl_3.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Only back_view is wired to this handler, and a click finishes the activity.
     */
    @OnClick(R.id.back_view)
    public void onViewClicked(View view) {
        if (view.getId() == com.belmedor.custom.R.id.back_view) {
            finish();
        }
    }
}
