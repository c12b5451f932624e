/*
 * Pager adapter that serves fragments and their tab titles from two parallel lists. Index i of
 * titles labels fragment i.
 */
package com.belmedor.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的分页适配器（配合 SlidingTabLayout）。
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentsList;
    private List<String> titles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList, List<String> titles) {
        super(fm);
        this.fragmentsList = fragmentsList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from fragmentsList, so titles needs at least that many entries
        // or getPageTitle will go out of bounds.
        return fragmentsList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
