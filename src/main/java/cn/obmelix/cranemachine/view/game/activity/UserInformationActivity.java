/*
 * Shows one user's profile and that user's paged list of items. onCreate reads the user id from
 * the intent, prepares a round-avatar image request, sets up a two-column grid with
 * pull-to-refresh and fetches the profile, which loadUserDetail writes into the header views. List
 * pages come from getData, which the refresh listener drives. The field page is shared between
 * them: a refresh resets it to 1, and each successful load moves it on. Tapping play on an item
 * opens PlayVodActivity with that item's video.
 */
package cn.obmelix.cranemachine.view.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.AudienceDetailBean;
import cn.obmelix.cranemachine.modl.bean.AudienceWawaBean;
import cn.obmelix.cranemachine.utils.vod.PlayVodActivity;
import cn.obmelix.cranemachine.view.adapter.UserInformationAdapter;
import cn.obmelix.cranemachine.view.game.GameProto;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.http.protocol.HttpProtocol;
import cn.jalrilor.commonlibrary.ui.widget.TitleBar;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.glide.transform.CircleTransform;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class UserInformationActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.fragment)
    FrameLayout mFragment;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.ID)
    TextView mID;
    @BindView(R.id.catch_number)
    TextView mCatchNumber;
    @BindView(R.id.give_number)
    TextView mGiveNumber;
    @BindView(R.id.get_number)
    TextView mGetNumber;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.twinkLy)
    TwinklingRefreshLayout mTwinkLy;

    private AudienceDetailBean mAudienceDetailBean;
    /**
     * Read from the "user_id" extra; both the profile request and the list request use it.
     */
    private String mUserId;
    /**
     * Built once in onCreate and reused for each avatar load, so every avatar gets the same
     * placeholder, circle crop and disk caching.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    UserInformationAdapter mAdapter;
    /**
     * Next page to request; it starts at 0 and first becomes 1 when the initial refresh fires.
     */
    private int page;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);

        // The key must match the one newIntent writes.
        mUserId = getIntent().getStringExtra("user_id");

        // fromString makes the builder take URL strings, and CircleTransform crops each image to a
        // circle.
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .transform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // initViews starts the list refresh, and getUserDetail then fetches the header data; the
        // two callbacks do not depend on each other.
        initViews();

        getUserDetail();
    }

    public static Intent newIntent(Activity activity, String userId) {
        Intent intent = new Intent(activity, UserInformationActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    private void initViews() {
        mAdapter = new UserInformationAdapter(this, this);
        mAdapter.setOnClickChildButtonListener(new UserInformationAdapter.OnClickChildButtonListener() {
            @Override
            public void onClickPlay(int position){
                // The adapter item is cast to AudienceWawaBean.DataBean, so the adapter must hold
                // that type; its video field is what PlayVodActivity receives.
                startActivity(PlayVodActivity.newIntent(getActivity(),((AudienceWawaBean.DataBean) mAdapter.getItem(position)).video));
            }
        });
        mRv.setLayoutManager(new GridLayoutManager(this, 2));
        mRv.setAdapter(mAdapter);
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.end_pink_blue, R.color.start_pink);
        mTwinkLy.setHeaderView(header);
        // The header floats over the content, and overscroll bounce is turned off.
        mTwinkLy.setFloatRefresh(true);
        mTwinkLy.setEnableOverScroll(false);
        mTwinkLy.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always starts over at page 1, whatever page was reached before.
                page = 1;
                LogPlus.e("page ===== " + page);
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more leaves page alone and requests whatever the last success moved it to.
                // Example: after a refresh loads page 1, page is 2, so the next load-more fetches
                // page 2.
                getData();
            }
        });
        // This triggers onRefresh through the listener, which makes the first page load; onCreate
        // never calls getData directly.
        mTwinkLy.startRefresh();

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void getUserDetail() {
        // On success the whole response is kept in mAudienceDetailBean and its data fills the
        // header; on failure only the error message is toasted.
        GameProto.get().getUserDetail(mUserId, new HttpProtocol.Callback<AudienceDetailBean>() {
            @Override
            public void onSuccess(AudienceDetailBean result) {
                mAudienceDetailBean = result;
                loadUserDetail(result.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException errorMsgException) {
                showToast(errorMsgException.getMessage());
            }
        });
    }

    private void loadUserDetail(AudienceDetailBean.DataBean detail) {
        mRequestBuilder
                .load(detail.avatar)
                .into(mImgShow);
        mName.setText(detail.user_nicename);
        // q_id_q is a format string that takes the user id.
        mID.setText(getString(R.string.q_id_q, detail.user_id));
        // String.valueOf turns each count into text; an int passed straight to setText(int) would
        // instead be looked up as a string resource id.
        mCatchNumber.setText(String.valueOf(detail.total));
        mGiveNumber.setText(String.valueOf(detail.ztotal));
        mGetNumber.setText(String.valueOf(detail.gtotal));
        // "1".equals also handles a null sex: "1" picks ic_man, and any other value, null
        // included, picks ic_lady.
        if ("1".equals(detail.sex)) {
            mImgSex.setImageResource(R.mipmap.ic_man);
        } else {
            mImgSex.setImageResource(R.mipmap.ic_lady);
        }
    }

    /**
     * Loads the page in page: page 1 replaces the list and ends the refresh, a later one adds to
     * it and ends the load-more; each page loaded moves page on by one.
     */
    public void getData() {
        // The callback reads page again to choose between replacing and appending.
        GameProto.get().getUserWawa(mUserId, page, new HttpProtocol.Callback<AudienceWawaBean>() {
            @Override
            public void onSuccess(AudienceWawaBean result) {
                if (page == 1) {
                    mAdapter.setNewData(result.data);
                    mTwinkLy.finishRefreshing();
                } else {
                    mAdapter.appendData(result.data);
                    mTwinkLy.finishLoadmore();
                }
                // Only a success moves page on, so a failed load-more asks for the same page next
                // time.
                page++;
            }

            @Override
            public void onFailed(int code, ErrorMsgException errorMsgException) {
                // The callback cannot tell which gesture started the request, so it ends both the
                // refresh indicator and the load-more indicator.
                mTwinkLy.finishRefreshing();
                mTwinkLy.finishLoadmore();
            }
        });
    }
}
