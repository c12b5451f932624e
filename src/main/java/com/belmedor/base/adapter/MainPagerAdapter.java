/*
 * Pager adapter that serves fragments from a caller-supplied list. The page count is the list
 * size.
 */
package com.belmedor.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页各标签页的适配器。
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentsList;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be inside fragmentsList, which FragmentPagerAdapter asks for only when
        // a page is first created.
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }
}
