// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener; the served build is androidx): one tab of
// a CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
