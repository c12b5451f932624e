/*
 * MyPagerAdapter with a null title list, so pages are built from the fragment list alone.
 */
package com.belmedor.bus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belmedor.base.adapter.MyPagerAdapter;

import java.util.List;

/**
 * 无标题的分页适配器
 */
public class ViewPagerAdapter extends MyPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
        super(fm, fragmentsList, null);
    }
}
