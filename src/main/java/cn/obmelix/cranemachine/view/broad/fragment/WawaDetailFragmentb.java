/*
 * Shows a room's image list and coin price. It reads them from a presenter that must be handed in
 * through setGamePresenter before the view is created. After the view exists, onViewCreated builds
 * the list and pulls the current room info from the presenter. Later, the presenter can push new
 * info through setWawaDetail. The fragment binds its own views in onCreateView and unbinds them in
 * onDestroyView, and loadRoomInfo ignores updates once the bound fields are null.
 */
package cn.obmelix.cranemachine.view.broad.fragment;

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
import cn.obmelix.cranemachine.view.broad.BroadContract;

public class WawaDetailFragmentb extends BaseFragment implements BroadContract.WawaDetailView {


  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_price)
  TextView mTvPrice;

  private WawaDetailAdapter mAdapter;

  /**
   * Needs to be set before onViewCreated runs, because that method calls getRoomInfo on it.
   */
  private BroadContract.Presenter mGamePresenter;

  Unbinder unbinder;


  /**
   * No arguments are set; the presenter is injected separately through setGamePresenter.
   */
  public static WawaDetailFragmentb newInstance() {
    WawaDetailFragmentb fragment = new WawaDetailFragmentb();
    return fragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initRecyclerView();
    // Throws if setGamePresenter has not been called yet, because mGamePresenter is still null.
    loadRoomInfo(mGamePresenter.getRoomInfo());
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
  public void setWawaDetail(RoomInfoBean.Info roomInfo) {
    loadRoomInfo(roomInfo);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The returned Unbinder is kept so onDestroyView can release the views bound here.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding sets the @BindView fields back to null, so later setWawaDetail calls fail the
    // mTvPrice check in loadRoomInfo and return.
    unbinder.unbind();
  }

  private void loadRoomInfo(final RoomInfoBean.Info roomInfo) {
    // With no activity attached or no bound view, the update is dropped. A null roomInfo still
    // throws on the next line.
    if (getActivity() == null || mTvPrice == null) return;
    mAdapter.setNewData(roomInfo.img);
    // The coin count is shown as plain text through String.valueOf. For example, a needcoin of 20
    // displays as "20".
    mTvPrice.setText(String.valueOf(roomInfo.needcoin));
  }

  @Override
  public void setGamePresenter(BroadContract.Presenter gamePresenter) {
    mGamePresenter = gamePresenter;
  }
}
