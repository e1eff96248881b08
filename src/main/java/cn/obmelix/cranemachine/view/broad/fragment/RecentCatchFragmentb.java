/*
 * Shows a room's recent-catch list in a vertical RecyclerView, keyed by a room id that is passed
 * in the fragment arguments. The id is written by makeArguments or newInstance and read back in
 * onCreate. Once the view exists, the list and its adapter are built, and the adapter's play
 * callback opens video playback for an item's URL. loadHistory runs after setup and again each
 * time updateList is called. The presenter passed to setGamePresenter is not stored.
 */
package cn.obmelix.cranemachine.view.broad.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.modl.bean.RoomHistoryBean;
import cn.obmelix.cranemachine.utils.vod.PlayVodActivity;
import cn.obmelix.cranemachine.view.adapter.RecentCatchAdapter;
import cn.obmelix.cranemachine.view.broad.BroadContract;

public class RecentCatchFragmentb extends BaseFragment implements BroadContract.RecentCatchView {



  @BindView(R.id.rv_caught) RecyclerView mRvCaught;


  private RecentCatchAdapter<RoomHistoryBean.DataBean> mAdapter;

  private String mRoomId;

  /**
   * The key "booth_id" must match the one onCreate reads. newInstance goes through this method so
   * both places agree.
   */
  public static Bundle makeArguments(String roomId) {
    Bundle arguments = new Bundle();
    arguments.putString("booth_id", roomId);
    return arguments;
  }

  public static RecentCatchFragmentb newInstance(String roomId) {
    RecentCatchFragmentb fragment = new RecentCatchFragmentb();
    Bundle bundle = makeArguments(roomId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_recent_catch;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires the fragment to have arguments, as newInstance sets them. If a fragment is created
    // without them, getArguments returns null and this line throws.
    mRoomId = getArguments().getString("booth_id");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter is created in initRecyclerView, so setup has to come before loadHistory fills
    // the list.
    initRecyclerView();
    loadHistory();
  }

  private void initRecyclerView() {
    // Nested scrolling is turned on so the list can scroll inside a scrolling parent.
    ViewCompat.setNestedScrollingEnabled(mRvCaught, true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    mAdapter = new RecentCatchAdapter<>(this,getActivity());
    mAdapter.setOnClickItemShareListener(new RecentCatchAdapter.OnClickItemShareListener<RoomHistoryBean.DataBean>() {
      @Override
      public void OnClickItemShare(RoomHistoryBean.DataBean item, int position) {
        item.getVideoUrl();

      }

      @Override
      public void onClickItemPlay(RoomHistoryBean.DataBean item, int position) {
        // TextUtils.isEmpty counts both null and "" as empty. Such an item shows a toast, and
        // playback does not start.
        if (TextUtils.isEmpty(item.getVideoUrl())) {
          showOneToast(getString(R.string.text48));
          return;
        }
        startActivity(PlayVodActivity.newIntent(getActivity(), item.getVideoUrl()));
      }
    });
    mRvCaught.setLayoutManager(linearLayoutManager);
    mRvCaught.setAdapter(mAdapter);
  }

  private void loadHistory() {
  }

  @Override
  public void setGamePresenter(BroadContract.Presenter gamePresenter) {

  }

  @Override
  public void updateList(long catchTime) {
    loadHistory();
  }
}
