/*
 * Shows a tabbed pager of discount detail lists, with one tab per goods class plus a leading all
 * tab. onCreate reads the id and type extras, then asks CommonProto.goodsClass for classes with
 * "0". The pager and tabs are built only inside the success callback, so a failed request leaves
 * the screen without tabs and just shows the error text. Each DiscountDetialFragment receives its
 * tab title, its class id, and the shared id and type.
 */
package cn.obmelix.cranemachine.view.messge;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.bean.GoodsClassBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.view.adapter.NextPageVpAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.messge.fragment.DiscountDetialFragment;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscountDetialActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tab_next)
    TabLayout tab_next;
    @BindView(R.id.vp_next)
    ViewPager vp_next;
    private String gc_id;
    private String type;
    private String name;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras arrive as Strings from the list screen and stay the same for every tab's
        // fragment.
        gc_id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        tv_title.setText("优惠活动详情");
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab_next.setTabMode(TabLayout.MODE_SCROLLABLE);
        CommonProto.get().goodsClass("0", new MyOkHttpClient.HttpCallBack<GoodsClassBean>() {
            @Override
            public void onSuccess(GoodsClassBean indexListBean) {

                List<GoodsClassBean.BodyBean> list_title = indexListBean.getBody();
                // TITLES and list are kept index-aligned: slot 0 is the all tab with class id "0",
                // and class i sits at i+1. With two classes A and B, TITLES is [全部, A, B] and list
                // holds three fragments; with no classes only the all tab exists.
                final String[] TITLES = new  String[list_title.size()+1];
                final List<Fragment> list = new ArrayList<>();
                TITLES[0] = "全部";
                list.add(DiscountDetialFragment.newInstance("全部","0",gc_id,type));
                for (int i = 0; i <list_title.size() ; i++) {
                    list.add(DiscountDetialFragment.newInstance(list_title.get(i).getGc_name(),""+list_title.get(i).getGc_id(),gc_id,type));
                    TITLES[i+1] = list_title.get(i).getGc_name();
                }

                NextPageVpAdapter nextPageVpAdapter = new NextPageVpAdapter(getSupportFragmentManager(),TITLES,list);
                ((BaseVpFragment)list.get(0)).first(true);

                tab_next.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        String title=tab.getText().toString();

                        // The selected tab's position is found by comparing its text against each
                        // entry in TITLES. The first match wins, and first(true) goes to the
                        // fragment at that same index.
                        for(int m=0; m<TITLES.length;m++){
                            if(title==TITLES[m]){
                                ((BaseVpFragment)list.get(m)).first(true);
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



                // The adapter is set before setupWithViewPager so the TabLayout can build its tabs
                // from the adapter's titles.
                vp_next.setAdapter(nextPageVpAdapter);
                tab_next.setupWithViewPager(vp_next);

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(),e.getMessage());
            }
        });


    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_discount_detial;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:break;
        }
    }
}
