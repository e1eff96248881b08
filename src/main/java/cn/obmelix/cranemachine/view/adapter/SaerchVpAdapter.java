package cn.obmelix.cranemachine.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 搜索结果（展台/商品）和商品详情的ViewPager适配器。A new adapter with new fragments replaces the
 * old pages, so a new search shows fresh result lists.
 */
public class SaerchVpAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;
    private String[] titles;

    public SaerchVpAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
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
        return titles[position];
    }
}
