/*
 * Lists the sub-classes of the goods class whose id arrives in the "gc_id" intent extra as
 * scrollable tabs over a ViewPager. Once goodsClass responds, it builds a leading "全部" page with
 * sub-class id "0", followed by one NextPageFragment per returned sub-class, and each page is also
 * given the parent id. Titles and fragments share the same indexing, and selecting a tab calls
 * first(true) on the fragment at that position. A search button opens SearchActivity with "goods"
 * as its type.
 */
package cn.obmelix.cranemachine.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.bean.GoodsClassBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.NextPageVpAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.home.fragment.NextPageFragment;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

import java.util.ArrayList;
import java.util.List;

public class NextPageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tab_next)
    TabLayout tab_next;
    @BindView(R.id.vp_next)
    ViewPager vp_next;
    /**
     * Parent class id from the intent. It is null if the extra is missing, and it is passed as-is
     * to the request and to every page.
     */
    private String gc_id;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gc_id = getIntent().getStringExtra("gc_id");
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Scrollable mode keeps tabs at their natural width however many sub-classes come back.
        tab_next.setTabMode(TabLayout.MODE_SCROLLABLE);
        CommonProto.get().goodsClass(gc_id, new MyOkHttpClient.HttpCallBack<GoodsClassBean>() {
            @Override
            public void onSuccess(GoodsClassBean indexListBean) {
                List<GoodsClassBean.BodyBean> body = indexListBean.getBody();
                // One slot more than the response for the leading page: three sub-classes give
                // four titles, and sub-class i lands at index i + 1.
                String[] titles = new String[body.size() + 1];
                List<Fragment> mFragmentList = new ArrayList<>();
                titles[0] = "全部";
                mFragmentList.add(NextPageFragment.newInstance("全部", "0", gc_id));

                for (int i = 0; i < body.size(); i++) {
                    mFragmentList.add(NextPageFragment.newInstance(body.get(i).getGc_name(), body.get(i).getGc_id() + "", gc_id));
                    titles[i + 1] = body.get(i).getGc_name();
                }
                // The adapter pairs titles[i] with mFragmentList.get(i). The leading page is
                // flagged with first(true) directly, without waiting for a tab selection.
                NextPageVpAdapter nextPageVpAdapter = new NextPageVpAdapter(getSupportFragmentManager(), titles, mFragmentList);
                ((BaseVpFragment) mFragmentList.get(0)).first(true);
                // Registered before setupWithViewPager. It casts the selected page to
                // BaseVpFragment, so every entry in mFragmentList has to be one.
                tab_next.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        String text = tab.getText().toString();
                        // titles.length equals the fragment count, so every tab position indexes a
                        // real page.
                        for (int i = 0; i < titles.length; i++) {
                            // Match by position so repeated names still reach the selected page.
                            if (i == tab.getPosition()) {
                                ((BaseVpFragment) mFragmentList.get(i)).first(true);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                vp_next.setAdapter(nextPageVpAdapter);
                tab_next.setupWithViewPager(vp_next);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_nextpage;
    }

    @OnClick({R.id.mail_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mail_number:
                // Opens search only when Utils.isFastClick() returns true, passing "goods" as the
                // "type" extra.
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("type", "goods");
                    startActivity(intent);
                }
                break;
        }
    }

    public void goToRoom(String roomId, boolean startGame, String type) {

    }
}
