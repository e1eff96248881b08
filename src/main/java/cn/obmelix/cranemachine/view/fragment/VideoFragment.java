/*
 * Shows video categories as scrollable tabs over a ViewPager, with one VideoNextFragment page per
 * category after a leading "全部" page whose id is "0". The first onViewCreated seeds that page and
 * calls getData, which asks CommonProto for goods classes. On success it rebuilds titles and list
 * in step, builds the adapter and links the tabs to the pager. Later onViewCreated calls on the
 * same instance only refresh the page under the selected tab. Tapping mail_number opens
 * SearchActivity with type "shop".
 */
package cn.obmelix.cranemachine.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.bean.GoodsClassBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.VideoVpAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.home.SearchActivity;
import cn.obmelix.cranemachine.view.video.VideoNextFragment;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {
    private VideoVpAdapter nextPageVpAdapter;
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tab_next)
    TabLayout tab_next;
    @BindView(R.id.vp_next)
    ViewPager vp_next;
    private List<String> titles;
    private List<Fragment> list;
    private View mview;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mview is set only here, so it marks the first run; later calls skip the request and
        // refresh instead.
        if(this.mview == null) {
            this.mview = view;
            ivback.setVisibility(View.GONE);
            // Seeding one page keeps titles and list index-aligned even before the request returns
            // or if it fails.
            list = new ArrayList<>();//viewpager的数据源
            titles = new ArrayList<>();//viewpager的数据源
            titles.add("全部");
            list.add(VideoNextFragment.newInstance("全部","0"));
            getData();
        }
        else{
            int selectedTabPosition=tab_next.getSelectedTabPosition();//选中电tab的位置
            // getSelectedTabPosition gives -1 when no tab is selected, and the tabs may outnumber
            // the pages, so both bounds are checked before casting.
            if(list!=null&&selectedTabPosition>=0&&selectedTabPosition<list.size()){//下标从0开始，所以0是第一个位置，到数组最后个坐标
                ((BaseVpFragment)list.get(selectedTabPosition)).refresh();
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }




    /**
     * 获取tablayout标题标签
     */
    public void getData() {
        // A null adapter means no category request has succeeded yet; once one has, this call only
        // refreshes the selected page.
        if (nextPageVpAdapter==null){
            CommonProto.get().goodsClass("0",new MyOkHttpClient.HttpCallBack<GoodsClassBean>() {

                @Override
                public void onSuccess(GoodsClassBean indexListBean) {
                    List<GoodsClassBean.BodyBean> body = indexListBean.getBody();
                    // Both lists are rebuilt together so titles[i] names list[i]; a body of two
                    // classes yields pages 0 to 2, with class i at index i+1.
                    titles.clear();
                    list.clear();
                    titles.add("全部");
                    list.add(VideoNextFragment.newInstance("全部","0"));
                    for (int i = 0; i <body.size() ; i++) {
                        // The numeric gc_id becomes the string id through concatenation with "".
                        list.add(VideoNextFragment.newInstance(body.get(i).getGc_name(),""+ body.get(i).getGc_id()));
                        titles.add(body.get(i).getGc_name());
                    }
                    tab_next.setTabMode(TabLayout.MODE_SCROLLABLE);
                    nextPageVpAdapter = new VideoVpAdapter(getChildFragmentManager(),titles,list);
                    ((BaseVpFragment)list.get(0)).first(true);
                    tab_next.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // The selected tab is mapped back to its page by matching its text
                            // against titles, and the first match wins, so duplicate category
                            // names always resolve to the earlier page.
                            String s = tab.getText().toString();
                            for (int i = 0; i <titles.size() ; i++) {
                                if(s.equals(titles.get(i))){
                                    ((BaseVpFragment)list.get(i)).first(true);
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
                    tab_next.setupWithViewPager(vp_next);//必须在Adapter后面
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    // The adapter stays null on failure, so a later getData call sends the request
                    // again.
                    ToastUtil.show(getActivity(),e.getMessage());
                }
            });
        }
        else{
            int selectedTabPosition=tab_next.getSelectedTabPosition();
            ((BaseVpFragment)list.get(selectedTabPosition)).refresh();
        }
    }

    @OnClick({R.id.mail_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mail_number:
                // Search opens only when Utils.isFastClick() returns true, on top of the binding's
                // debouncing listener.
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("type", "shop");
                    startActivity(intent);
                }
                break;
        }

    }
}
