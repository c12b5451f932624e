/*
 * Shows transfer plans for one trip as four swipeable tabs, one per entry of mTitles. onCreate
 * binds the views, then reads the start and end station models, the departure string and the
 * transfer preference from the launching intent. initView builds one FragmentTransferType per tab
 * from those same values plus a tab number from 1 to 4, then sizes the tab strip. MyPagerAdapter
 * serves fragments from fragmentsList and titles from mTitles by position, so the two lists must
 * keep the same length and order.
 */
package com.belmedor.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.bus.frament.FragmentTransferType;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

public class TransferTypeActivity extends BaseActivity {

    private MyPagerAdapter mAdapter;
    /**
     * Entry i is paired with mTitles[i]; more fragments than titles would make getPageTitle index
     * past the array.
     */
    List<Fragment> fragmentsList = new ArrayList<>();

    /**
     * Public and static, so other classes can read these four tab titles without an instance.
     */
    public static String[] mTitles = {"时间短", "换乘少", "步行少", "路程短"};
    @BindView(R.id.car_viewPager)
    ViewPager viewPager;
    @BindView(R.id.tl_3)
    SlidingTabLayout tl_3;
    @BindView(R.id.title_view)
    TextView titleView;
    private SearchResultModel startStationModel = null;
    private SearchResultModel endStationModel = null;
    String start, transferPreference;
    @BindView(R.id.tv_departure_time)
    TextView tvDepartureTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_type);
        ButterKnife.bind(this);
        titleView.setText("换乘方案");
        // Missing extras leave these fields null; they are passed unchanged to every fragment.
        startStationModel = (SearchResultModel) getIntent().getSerializableExtra("startStationModel");
        endStationModel = (SearchResultModel) getIntent().getSerializableExtra("endStationModel");
        start = getIntent().getStringExtra("start");
        transferPreference = getIntent().getStringExtra("transferPreference");
        tvDepartureTime.setText(start);
        initView();
    }

    protected void initView() {
        // The last argument, 1 to 4, selects each tab's plan type in the same order as mTitles.
        fragmentsList.add(FragmentTransferType.getIntent(startStationModel, endStationModel, start, transferPreference, 1));
        fragmentsList.add(FragmentTransferType.getIntent(startStationModel, endStationModel, start, transferPreference, 2));
        fragmentsList.add(FragmentTransferType.getIntent(startStationModel, endStationModel, start, transferPreference, 3));
        fragmentsList.add(FragmentTransferType.getIntent(startStationModel, endStationModel, start, transferPreference, 4));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // 按屏幕宽度均分标签，并设置指示器宽度
        int width = mTitles.length < 4 ? mTitles.length : 4;
        // With four titles the divisor is 4, so a 1080-pixel-wide screen gives each tab 270 pixels
        // before px2dp converts the value for setTabWidth.
        int itemWidth = (ScreenUtils.getScreenWidth(this)) / width;
        tl_3.setTabWidth(ScreenUtils.px2dp(this, itemWidth));
        // The indicator is 40 narrower than the converted tab width, leaving a margin inside each
        // tab.
        tl_3.setIndicatorWidth(ScreenUtils.px2dp(this, itemWidth) - 40);
        // Called after the pager has its adapter, because the tab layout builds its tabs from the
        // adapter's count and page titles.
        tl_3.setViewPager(viewPager);
    }

    @OnClick(R.id.tv_departure_time)
    public void onViewClicked(View view) {
        // Finishes the screen only when the clicked view's id is back_view.
        if (view.getId() == R.id.back_view) {
            finish();
        }
    }

    /**
     * Reads fragmentsList at call time, so fragments added in initView before setAdapter are all
     * visible to the pager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }
    }
}
