/*
 * Feeds a ViewPager from a prepared list of fragments, and takes each tab title from a parallel
 * array at the same index.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分类页的ViewPager适配器，titles[i] 是第 i 页的标题
 */
public class NextPageVpAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> list;

    public NextPageVpAdapter(FragmentManager fm, String[] titles, List<Fragment> list) {
        // FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is
        // called only for a page that has no fragment there yet.
        super(fm);
        this.titles = titles;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as list, or a later tab throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
