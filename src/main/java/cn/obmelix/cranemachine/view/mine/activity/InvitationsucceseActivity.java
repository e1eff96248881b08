/*
 * Lists the user's successful invitations. onCreate wires the back button and title, sets up the
 * list with InvitationAdapter, requests the data right away, then ties the list to an empty view.
 * A single request fills the money and people totals and replaces the adapter's data with the
 * returned invitation list; a failure only shows a toast. There is no paging or refresh, so the
 * data loads once each time the activity is created.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.InvitationOkBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.InvitationAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

public class InvitationsucceseActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivback;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_jl)
    RecyclerView rl_jl;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Created in initRecycle before the request starts, so the success callback always has an
     * adapter to hand the new list to.
     */
    private InvitationAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("邀请成功");

        initRecycle();
        EmptyRecyclerView.bind(rl_jl, emptyView);
    }


    private void initRecycle() {
        mAdapter = new InvitationAdapter(this, this);
        rl_jl.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_jl.setAdapter(mAdapter);
        // Called after the adapter is attached, so the success callback's setNewData updates the
        // list on screen.
        getData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitationsuccese;
    }

    public void getData(){

        MineNetWorkHttp.get().getInuser("", new MyOkHttpClient.HttpCallBack<InvitationOkBean>() {
            @Override
            public void onSuccess(InvitationOkBean baseBean) {
                InvitationOkBean.BodyBean body = baseBean.getBody();
                // Money is concatenated into a string before Utils.tos, so that method receives
                // Java's text form of the number.
                tv_money.setText(Utils.tos(body.getMoney_number() + ""));
                tv_people.setText(body.getPerson_number()+"");
                mAdapter.setNewData(body.getInv_list());
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
