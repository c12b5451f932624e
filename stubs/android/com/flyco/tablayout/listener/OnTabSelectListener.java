// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener; the served build is androidx): tab taps.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
