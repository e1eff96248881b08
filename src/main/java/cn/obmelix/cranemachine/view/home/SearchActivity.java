/*
 * Keeps the search state in the EditText and the ViewPager. Nothing is built until the first
 * search, and each search replaces the pager adapter with two new fragments carrying the keyword.
 * The type extra only decides the history key and the starting page before the first search; after
 * that, the current page decides both. The keyboard search action, the search button and history
 * taps all end in search().
 */
package cn.obmelix.cranemachine.view.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.view.adapter.SaerchVpAdapter;
import cn.obmelix.cranemachine.view.home.fragment.ExhibitionFragment;
import cn.obmelix.cranemachine.view.home.fragment.ShopFragment;
import cn.obmelix.cranemachine.view.myview.ZFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：输入关键字后分"展台"（Search/index 的 type "2"）和"商品"（type "1"）两页显示结果。
 * The "type" extra ("shop" or "goods") picks the page shown first; without it the goods page is shown.
 * Each search is kept in the history of the page it was made on ("booth" or "goods"); the history of
 * the first page shows until a search, and a tap on an entry searches it again.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tab_search)
    TabLayout tab_search;
    @BindView(R.id.vp_search)
    ViewPager vp_search;
    @BindView(R.id.fl_history)
    ZFlowLayout fl_history;
    private String[] titles = {"展台", "商品"};
    private String type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than "shop", including null, behaves like "goods".
        type = getIntent().getStringExtra("type");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false leaves other editor
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        for (final String word : PreferenceUtils.getHistoryList("shop".equals(type) ? "booth" : "goods")) {
            // Blank history entries are skipped so no empty tags appear.
            if (word.isEmpty()) {
                continue;
            }
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_tags, fl_history, false);
            item.setText(word);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the text first makes search() read this word from the field.
                    et_search.setText(word);
                    search();
                }
            });
            fl_history.addView(item);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void search() {
        String search = et_search.getText().toString().trim();
        // Whitespace-only input is trimmed to empty and rejected with a toast, so it neither
        // reaches the history nor replaces the pager.
        if (search.isEmpty()) {
            showToast("请输入搜索内容");
            return;
        }
        // 再次搜索时停留在当前页
        int current = vp_search.getAdapter() == null ? ("shop".equals(type) ? 0 : 1) : vp_search.getCurrentItem();
        // Page 0 saves under "booth" and page 1 under "goods", the same keys onCreate reads.
        PreferenceUtils.save(current == 0 ? "booth" : "goods", search);
        // The history tags stay hidden for the rest of this screen once any search has run.
        fl_history.setVisibility(View.GONE);
        List<Fragment> list = new ArrayList<>();
        list.add(ExhibitionFragment.newInstance("2", search));
        list.add(ShopFragment.newInstance("1", search));
        // A new adapter each time recreates both fragments with the new keyword rather than
        // updating the old ones.
        vp_search.setAdapter(new SaerchVpAdapter(getSupportFragmentManager(), list, titles));
        // Tabs are re-linked after setAdapter so they pick up the new adapter and its titles.
        tab_search.setupWithViewPager(vp_search);
        // Needed because a freshly set adapter shows page 0, which would otherwise override the
        // page chosen above.
        vp_search.setCurrentItem(current);
    }
}
