/*
 * Shows followed booths and booth groups as two pages behind tabs, and starts each page's load
 * lazily. onCreate builds both fragments in a fixed order and flags the first one to load. It then
 * installs a tab listener that flags whichever page is picked, and hands the same list to the
 * pager adapter, so tab positions and list indices must stay aligned. The back icon closes the
 * screen.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.view.adapter.NextPageVpAdapter;
import cn.obmelix.cranemachine.view.mine.fragment.AbountShopFragment;
import cn.obmelix.cranemachine.view.mine.fragment.AbountShopTypeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: the followed booths and the booth groups as two tabs.
 */
public class AboutstopActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tab_next)
    TabLayout tab_next;
    @BindView(R.id.vp_next)
    ViewPager vp_next;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_aboutstop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("我的关注");
        // The array is used both as each fragment's newInstance argument and as the adapter's tab
        // labels, so index 0 and 1 here must match the order of the fragments added to list.
        final String[] TITLES = {"关注展台", "展台分组"};
        final List<Fragment> list = new ArrayList<>();
        list.add(AbountShopFragment.newInstance(TITLES[0], ""));
        list.add(AbountShopTypeFragment.newInstance(TITLES[1], ""));
        // The first page loads as soon as its views exist; the other one when its tab is chosen.
        ((BaseVpFragment) list.get(0)).first(true);
        // The tab position is used directly as an index into list, so choosing tab 1 calls
        // first(true) on list.get(1); a new tab needs its fragment at the same index.
        tab_next.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((BaseVpFragment) list.get(tab.getPosition())).first(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vp_next.setAdapter(new NextPageVpAdapter(getSupportFragmentManager(), TITLES, list));
        // Linked after the adapter is set, so the TabLayout builds its tabs from the adapter's
        // pages.
        tab_next.setupWithViewPager(vp_next);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
