// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout; the served build is androidx):
// tabs with an icon over a title, from CustomTabEntity data. The current tab shows its selected icon.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabRow {
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list just leaves the row without tabs here. FlycoTabLayout's CommonTabLayout throws
     * IllegalStateException when the tab data is null or empty.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabs.clear();
        tabs.addAll(tabEntities);
        row.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            tab.addView(icon);
            tab.addView(title);
            addTab(tab, i);
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    public ImageView getIconView(int position) {
        return (ImageView) ((LinearLayout) row.getChildAt(position)).getChildAt(0);
    }

    public TextView getTitleView(int position) {
        return (TextView) ((LinearLayout) row.getChildAt(position)).getChildAt(1);
    }

    @Override
    void styleTab(View tab, int position, boolean selected) {
        CustomTabEntity entity = tabs.get(position);
        getIconView(position).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        getTitleView(position).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
    }

    /** Underlined only when given an indicator width. */
    @Override
    boolean showIndicator() {
        return indicatorWidthDp > 0;
    }
}
