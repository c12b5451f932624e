// Stand-in for the youth Banner (com.youth.banner.listener; the served 2.x is androidx with another
// API): a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
