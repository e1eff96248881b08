/*
 * Shows a room's details: a list of images and the coin price, taken from the presenter's room
 * info. The presenter must be set through setGamePresenter before the view is created, because
 * onViewCreated reads the room info from it at once. Later updates arrive through setWawaDetail.
 * Views are bound in onCreateView and unbound in onDestroyView.
 */
package cn.obmelix.cranemachine.view.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.view.adapter.WawaDetailAdapter;
import cn.obmelix.cranemachine.view.game.GameContract;

public class WawaDetailFragment extends BaseFragment implements GameContract.WawaDetailView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    private WawaDetailAdapter mAdapter;
    private  GameContract.Presenter mGamePresenter;
    Unbinder unbinder;

    public static WawaDetailFragment newInstance() {
        WawaDetailFragment wawaDetailFragment = new WawaDetailFragment();
        return wawaDetailFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // A null presenter here throws NullPointerException. roomInfo must also be non-null, since
        // loadRoomInfo reads its fields without a check.
        RoomInfoBean.Info roomInfo = mGamePresenter.getRoomInfo();
        loadRoomInfo(roomInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wawa_detail;
    }

    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new WawaDetailAdapter(this, getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setGamePresenter(GameContract.Presenter gamePresenter) {
        mGamePresenter = gamePresenter;
    }

    @Override
    public void setWawaDetail(RoomInfoBean.Info roomInfo) {
        loadRoomInfo(roomInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder returned here is the one released in onDestroyView, pairing each created
        // view with exactly one unbind.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the bound fields stay set until the base class has
        // finished its own teardown.
        unbinder.unbind();
    }


    private void loadRoomInfo(RoomInfoBean.Info roomInfo) {
        // Skipped when the fragment is not attached to an activity. When it runs, mAdapter must
        // already exist, so setWawaDetail only works after the view has been created. Example:
        // needcoin 20 is shown as the text "20".
        if (getActivity() != null) {
            mAdapter.setNewData(roomInfo.img);
            mTvPrice.setText(String.valueOf(roomInfo.needcoin));
        }
    }


}
