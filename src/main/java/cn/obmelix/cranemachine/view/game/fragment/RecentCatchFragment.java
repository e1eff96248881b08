/*
 * Shows the room's recent catch history in a vertical list, fetched for the room id passed in the
 * fragment arguments. The id is written by makeArguments under one key and read back in onCreate.
 * Once the view exists the list is set up and loaded, and updateList reloads it on demand. Tapping
 * an item's play action opens a video player for that entry's URL.
 */
package cn.obmelix.cranemachine.view.game.fragment;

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
import cn.obmelix.cranemachine.view.game.GameContract;
import cn.obmelix.cranemachine.view.game.GameProto;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.http.protocol.HttpProtocol;

public class RecentCatchFragment extends BaseFragment implements GameContract.RecentCatchView {

    @BindView(R.id.rv_caught)
    RecyclerView mRvCaught;

    private RecentCatchAdapter<RoomHistoryBean.DataBean> mAdapter;

    /**
     * Key shared by makeArguments and onCreate; both must use it for the room id to round-trip
     * through the Bundle.
     */
    private static final String KEY_BOOTH_ID = "booth_id";

    private String mRoomId;

    public static Bundle makeArguments(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BOOTH_ID, roomId);
        return bundle;
    }

    /**
     * Creating the fragment through this method guarantees arguments exist, which matters because
     * onCreate calls getArguments() without a null check.
     */
    public static RecentCatchFragment newInstance(String roomId) {
        RecentCatchFragment recentCatchFragment = new RecentCatchFragment();
        recentCatchFragment.setArguments(makeArguments(roomId));
        return recentCatchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_catch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getArguments().getString(KEY_BOOTH_ID);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadHistory, because the success callback writes into
        // mAdapter.
        initRecyclerView();
        loadHistory();
    }

    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(mRvCaught, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new RecentCatchAdapter<>(this, getActivity());
        mAdapter.setOnClickItemShareListener(new RecentCatchAdapter.OnClickItemShareListener<RoomHistoryBean.DataBean>() {
            @Override
            public void OnClickItemShare(RoomHistoryBean.DataBean item, int position) {
                item.getVideoUrl();
            }

            @Override
            public void onClickItemPlay(RoomHistoryBean.DataBean item, int position) {
                // An entry with a null or empty video URL shows a toast instead of starting the
                // player.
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

    @Override
    public void setGamePresenter(GameContract.Presenter gamePresenter) {

    }

    private void loadHistory() {
        // Requests the history for mRoomId. On success the adapter's contents are replaced with
        // result.data; on failure nothing changes, so the list keeps whatever it showed before.
        GameProto.get().getRoomHistory(mRoomId, new HttpProtocol.Callback<RoomHistoryBean>() {
            @Override
            public void onSuccess(RoomHistoryBean result) {
                mAdapter.setNewData(result.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException errorMsgException) {
            }
        });
    }

    @Override
    public void updateList(long delay) {
        loadHistory();
    }
}
