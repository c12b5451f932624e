// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout; the served build is androidx):
// one title tab per ViewPager page (the adapter's page titles), kept in step with the pager; the
// current tab is underlined.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class SlidingTabLayout extends TabRow {
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A pager without an adapter just leaves the row empty here. FlycoTabLayout's SlidingTabLayout
     * throws IllegalStateException when the ViewPager or its adapter is null.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        row.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setTextSize(14);
            title.setGravity(Gravity.CENTER);
            int pad = dp(10);
            title.setPadding(pad, 0, pad, 0);
            addTab(title, i);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != currentTab) {
                    setCurrentTab(position);
                }
            }
        });
        setCurrentTab(viewPager.getCurrentItem());
    }

    /** Also turns the pager to the tab's page. */
    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    void styleTab(View tab, int position, boolean selected) {
        ((TextView) tab).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
    }

    @Override
    boolean showIndicator() {
        return true;
    }
}
