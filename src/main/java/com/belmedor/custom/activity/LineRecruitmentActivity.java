/*
 * Shows two fragment pages, FragmentLineRecruitmentAM and FragmentLineRecruitmentPM, in a
 * ViewPager with a SlidingTabLayout above it whose tabs split the screen width evenly; the back
 * view finishes the activity.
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
import com.belmedor.custom.R;
import com.belmedor.custom.R2;
import com.belmedor.custom.frament.FragmentLineRecruitmentAM;
import com.belmedor.custom.frament.FragmentLineRecruitmentPM;
import com.belmedor.library.util.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LineRecruitmentActivity extends BaseActivity {
    @BindView(R2.id.back_view)
    ImageView back_view;
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tl_3)
    SlidingTabLayout tl_3;
    @BindView(R2.id.car_viewPager)
    ViewPager viewPager;
    private MyPagerAdapter mAdapter;
    private List<String> mTitles = new ArrayList<>();
    List<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_recruitment);
        ButterKnife.bind(this);
        titleView.setText("新线招募");

        // Titles and fragments are added in matching order and handed together to MyPagerAdapter.
        mTitles.clear();
        mTitles.add("上午");
        mTitles.add("下午");

        fragmentsList.clear();
        fragmentsList.add(new FragmentLineRecruitmentAM());
        fragmentsList.add(new FragmentLineRecruitmentPM());

        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentsList, mTitles);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // Integer division of the screen width by the tab count; e.g. 1080 pixels over 2 titles
        // gives 540 pixels per tab, which is then converted to dp.
        int tabWidth = ScreenUtils.getScreenWidth(this) / mTitles.size();
        tl_3.setTabWidth(ScreenUtils.px2dp(this, (float) tabWidth));
        // The indicator is 40 dp narrower than its tab, e.g. a 180 dp tab at density 3 gives a 140
        // dp indicator.
        tl_3.setIndicatorWidth(ScreenUtils.px2dp(this, (float) tabWidth)-40);
        // Called after the pager has its adapter, since the tab layout builds its tabs from that
        // adapter.
        tl_3.setViewPager(viewPager);

        //ViewPager滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @OnClick(R2.id.back_view)
    public void onViewClicked(View view) {
        if(view.getId()== R.id.back_view){
            finish();
        }
    }
}
