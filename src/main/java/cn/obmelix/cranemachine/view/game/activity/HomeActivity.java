/*
 * Home screen that shows a two-column grid of rooms under a header holding an image carousel and a
 * horizontally scrolling notice marquee, and opens the game screen for a room. onCreate builds the
 * grid through initRecyclerView, which also builds the header, so every header view exists before
 * onStart, onResume, onPause and onStop use it. An instant-message observer, registered in
 * onCreate and removed in onDestroy, opens a countdown when this user's turn starts, appends
 * notices to the marquee and updates room statuses in the grid. Room list and room details come
 * from JSON strings embedded in getData and goToRoom, parsed with Gson.
 */
package cn.obmelix.cranemachine.view.game.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.imsdk.event.MessageEvent;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.HomeHotBean;
import cn.obmelix.cranemachine.modl.bean.IndexListBean;
import cn.obmelix.cranemachine.modl.bean.NewNotice;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.modl.bean.SystemNotificationBean;
import cn.obmelix.cranemachine.txim.manager.TXLoginMgr;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.txim.observer.TextMsgObserver;
import cn.obmelix.cranemachine.utils.FrameAniUtil;
import cn.obmelix.cranemachine.utils.helper.ImeTagHelper;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.home.HomeBannerDetailActivity;
import cn.obmelix.cranemachine.utils.helper.WordFilter;
import cn.obmelix.cranemachine.view.adapter.HomeAdapter;
import cn.obmelix.cranemachine.view.adapter.MarqueeAdapter;
import cn.obmelix.cranemachine.view.game.GameProto;
import cn.obmelix.cranemachine.view.game.widget.MarqueeRecyclerView;
import cn.obmelix.cranemachine.view.myview.CountDownDialog;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.http.protocol.HttpProtocol;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.SpacesItemDecoration;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.tencent.imsdk.TIMMessage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * initRecyclerView dereferences the bound views, so they must already be bound by the time
 * super.onCreate returns.
 */
public class HomeActivity extends BaseActivity {


    @BindView(R.id.btn_mine)
    TextView mBtnMine;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_exchange)
    TextView mBtnExchange;
    private CountDownDialog mCountDownDialog;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private TextMsgObserver mTextMsgObserver;
    /**
     * Read once in onCreate and compared with the user id of incoming type 11 messages.
     */
    private String mMyId;
    private HomeAdapter<IndexListBean.DataBean> mHomeAdapter;
    // 是否强制退出整个app
    private boolean mForceExit;

    private View mHeader;
    private Banner mBanner;
    private View mMarqueeBg;
    private MarqueeRecyclerView mRvMessage;
    private MarqueeAdapter<NewNotice> mMarqueeAdapter;
    /**
     * Shared Glide request template for banner images, with a placeholder, no fade animation and
     * disk caching of all image variants.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * The banner click handler looks up the clicked slide here by its position.
     */
    private List<HomeHotBean.DataBean.SlideBean> mSlide;
    /**
     * Not read or written by any method in this class.
     */
    int mCurrentPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mForceExit = false;
        LogPlus.e("进入");
        // Must run before anything touches mRvMessage, mMarqueeBg or mMarqueeAdapter, because
        // initHeader, called from here, creates them.
        initRecyclerView();
        mCountDownDialog=new CountDownDialog(this);
        // Captured once, so a later change of the logged-in user is not seen by the message
        // observer.
        mMyId = UserHelper.get().getId();
        mTextMsgObserver = new TextMsgObserver() {
            @Override
            public void onNewTextMsg(TIMMessage message, TextMsg textMsg) {
                // Message types other than 11, 12 and 15 fall through the switch and are ignored.
                switch (textMsg.type) {
                    case 11:
                        // Shows the countdown only while the activity is started and the message
                        // targets this user; for example, a type 11 message carrying another
                        // user's id does nothing.
                        if (mActivityStarted && mMyId.equals(textMsg.user_id)) {
                            showMyGameDialog(textMsg.booth_id);
                        }
                        break;
                    case 12:
                        LogPlus.e("收到新公告");
                        // Appends the pushed notice to the marquee without touching the notices
                        // already shown.
                        mMarqueeAdapter.addData(textMsg.new_notice);
                        break;
                    case 15:
                        // The adapter finds the affected room in the grid from the message itself.
                        mHomeAdapter.updateRoomStatus(textMsg);
                        break;
                }
            }
        };
        // Added after the observer is fully built; it stays registered until onDestroy removes it.
        MessageEvent.getInstance().addObserver(mTextMsgObserver);
        LogPlus.e("开始服务");
        // Created after initRecyclerView, which is fine because the banner loader reads it only
        // when an image is actually displayed.
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .placeholder(R.drawable.default_banner)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Asynchronous request; a notification is shown only when the response carries data, and
        // failures are silently dropped.
        GameProto.get().getSystemNotification(new HttpProtocol.Callback<SystemNotificationBean>() {
            @Override
            public void onSuccess(SystemNotificationBean result) {
                if (result.data != null) {
                    startActivity(SystemNotificationActivity.newIntent(getActivity(), result.data));
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException errorMsgException) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not only at first launch.
        TXLoginMgr.getInstance().checkAutoLogin();
        // Paired with stop in onStop so the marquee scrolls only while the screen is visible.
        mRvMessage.start();
        ImeTagHelper.get().update();
        WordFilter.get().updateWords();
        // Reloads the room list each time the screen becomes visible; true means it completes as a
        // pull-down refresh.
        getData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the frame animation on the marquee background; onResume restarts it.
        FrameAniUtil.switchAnime(mMarqueeBg.getBackground(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameAniUtil.switchAnime(mMarqueeBg.getBackground(), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops marquee scrolling started in onStart.
        mRvMessage.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps the observer from calling into this activity after it is
        // destroyed.
        MessageEvent.getInstance().deleteObserver(mTextMsgObserver);

        // mForceExit is reset to false in onCreate; when it is true at destroy time, the whole
        // process ends right after the observer is removed.
        if (mForceExit) {
            System.exit(0);
        }
    }

    private void stopOnlineService() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen through exit, which calls finish; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private long exittime = 0L;


    private void exit() {
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }

    /**
     * Only btn_back has a case here, and it closes the screen.
     */
    @OnClick({R.id.btn_back, R.id.btn_mine, R.id.btn_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:


                finish();
                break;
        }
    }

    private void initHeader() {
        // Inflated against the recycler view for its layout params but not attached, because the
        // adapter adds it as the list header.
        mHeader = LayoutInflater.from(this).inflate(R.layout.header_home_banner, mRecyclerView, false);
        mBanner = mHeader.findViewById(R.id.banner);


        // 轮播图
        mBanner.setDelayTime(4000);
        mBanner.setViewPagerIsScroll(true);
        // Each banner item must be a SlideBean, since the loader casts the path object to one and
        // loads its slide_pic.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                HomeHotBean.DataBean.SlideBean item = (HomeHotBean.DataBean.SlideBean) path;
                mRequestBuilder.load(item.slide_pic)
                        .into(imageView);
            }
        });
        // Any exception while handling a click, for example a bad position, is caught and the
        // click does nothing.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    HomeHotBean.DataBean.SlideBean slideBean=mSlide.get(position);
                    if (slideBean!=null){
                        String url=slideBean.slide_url;
                        // An empty url opens the in-app banner detail screen instead of a browser.
                        if ("".equals(url)){
                            startActivity(HomeBannerDetailActivity.newIntent(getActivity(), slideBean));
                        }else {

                            // The match is case-insensitive on the url side because the url is
                            // upper-cased before checking for the upper-case tag.
                            if (url.toUpperCase().contains(OPEN_EXTER_BROWSE_TAG)){
                                long now=System.currentTimeMillis();
                                String timestamp= String.valueOf(now);
                                // Appends the user id, mode=1 and the current time in milliseconds
                                // as query parameters, each joined with '&'.
                                url+="&userid="+ UserHelper.get().getId()+"&mode=1"+"&timestamp="+timestamp;
                                Intent intent = new Intent();
                                // An ACTION_VIEW intent with the url as data lets the system
                                // choose an external app to open it.
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url=Uri.parse(url);
                                intent.setData(content_url);
                                startActivity(intent);
                            }else {
                            startActivity(HomeBannerDetailActivity.newIntent(getActivity(), slideBean));

                        }
                        }
                    }
                }catch (Exception e){

                }
            }
        });


        mMarqueeBg = mHeader.findViewById(R.id.marquee_bg);
        mRvMessage = mHeader.findViewById(R.id.rv_message);
        // A horizontal layout so notices line up side by side for the marquee.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvMessage.setLayoutManager(linearLayoutManager);
        // The adapter also receives the recycler view it belongs to.
        mMarqueeAdapter = new MarqueeAdapter<>(this, mRvMessage);
        mRvMessage.setAdapter(mMarqueeAdapter);
    }

    private void initRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and spans the full width; with a span count of 2,
                // position 0 gets 2 columns and position 3 gets 1.
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        // 表格间距
        int hSpace = (int) getResources().getDimensionPixelSize(R.dimen.normal_30dp);
        // Spacing uses the pixel size of normal_30dp and the grid's span count.
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(0, hSpace, layoutManager.getSpanCount()));

        // Must come before setHeader below, since mHeader is created there.
        initHeader();
        mHomeAdapter = new HomeAdapter<>(this, this);

        // Status 2, 1 and 4 each show their own toast and keep the user out; any other status
        // opens the room without starting a game.
        mHomeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                IndexListBean.DataBean item = mHomeAdapter.getItem(position);
                if (item != null) {
                    if (item.getStatus() == 2) {
                        showOneToast(R.string.jiqi_weihu_zhong);
                    } else if (item.getStatus() == 1) {
                        showOneToast(R.string.buhuozhong_wanqitajiqiba);
                    } else if(item.getStatus() == 4){
                        showOneToast(getString(R.string.text41));
                    }else {
                        goToRoom(item.room_id, false);
                    }
                }
            }
        });
        // Set before the adapter is attached, so the first layout already includes the header at
        // position 0.
        mHomeAdapter.setHeader(mHeader);
        mRecyclerView.setAdapter(mHomeAdapter);

        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.end_pink_blue, R.color.start_pink);
        mRefreshLayout.setHeaderView(header);
        // Float refresh and disabled over-scroll change how the pull-down header behaves; the
        // colors come from two color resources.
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down and load-more both call getData, which replaces the whole list either
                // way; the flag only picks which refresh state to end.
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Tells the refresh layout which child to watch for scroll limits.
        mRefreshLayout.setTargetView(mRecyclerView);
    }

    // 使用固定的房间数据进入游戏
    private void goToRoom(String roomId, boolean startGame) {
        // JSON matching RoomInfoBean; its body object holds the room fields GameActivity needs.
        String s="{\"code\":1,\"msg\":\"获取房间信息成功\",\"body\":{\"id\":\"1\",\"room_name\":\"1号测试房间\",\"room_no\":\"001\",\"fac_id\":\"D8B04CFA5665\",\"type_id\":\"1\",\"status\":\"0\",\"user_id\":\"0\",\"video1_push\":\"rtmp:\\/\\/push.stream.example\\/live\\/BIZ_ID_93b8cf08864811e892905cb9018cf0d4?bizid=BIZ_ID\",\"video1_pull\":\"rtmp:\\/\\/play.stream.example\\/live\\/BIZ_ID_93b8cf08864811e892905cb9018cf0d4\",\"video2_push\":\"rtmp:\\/\\/push.stream.example\\/live\\/BIZ_ID_3bf5a59c864911e892905cb9018cf0d4?bizid=BIZ_ID\",\"video2_pull\":\"rtmp:\\/\\/play.stream.example\\/live\\/BIZ_ID_3bf5a59c864911e892905cb9018cf0d4\",\"audio_push\":\"rtmp:\\/\\/push.stream.example\\/live\\/BIZ_ID_3bf5a59c864911e892905cb9018cf0d4?bizid=BIZ_ID\",\"audio_pull\":\"rtmp:\\/\\/play.stream.example\\/live\\/BIZ_ID_a100000000001?bizid=BIZ_ID&txSecret=TX_SECRET&txTime=6E0F13FE\",\"is_h5\":\"0\",\"agora_chanel_name1\":\"\",\"agora_app_id1\":\"\",\"agora_vedio_id1\":\"\",\"agora_chanel_name2\":\"\",\"agora_app_id2\":\"\",\"agora_vedio_id2\":\"\",\"claw_count\":\"15\",\"max_user\":\"10\",\"bgmusic_id\":\"7\",\"is_show\":\"1\",\"proba_model\":\"\",\"wawa_num\":\"95\",\"zhuazhong_count\":\"0\",\"count\":\"0\",\"ctime\":\"1531121918\",\"device_id\":\"8\",\"yj_kc\":\"10\",\"is_sellmodel\":\"0\",\"is_roommodel\":\"0\",\"beat_time\":\"1544533479\",\"yx_anniu\":\"http:\\/\\/sounds.example\\/yx_anniu.wav\",\"yx_chenggong\":\"http:\\/\\/sounds.example\\/yx_chenggong.wav\",\"yx_daojishi\":\"http:\\/\\/sounds.example\\/yx_daojishi.wav\",\"yx_kaishi\":\"http:\\/\\/sounds.example\\/yx_kaishi.wav\",\"yx_shibai\":\"http:\\/\\/sounds.example\\/yx_shibai.wav\",\"yx_xiazhua\":\"http:\\/\\/sounds.example\\/yx_xiazhua.wav\",\"listorder\":\"1\",\"giftname\":\"测试娃娃1\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180709_5b4310d0c595b.jpg\",\"img\":[\"http:\\/\\/cdn.example\\/img_5b4310dfd840c.jpg\"],\"spendcoin\":\"3\",\"needcoin\":\"100\",\"convert\":\"2\",\"bgmusic\":\"http:\\/\\/cdn.example\\/img_5b44003584225.mp3\",\"my_wait_rownum\":1,\"now_cotroalid\":null,\"all_wait_num\":0,\"front_wait_num\":0,\"now_user\":null}}";
        Gson gson=new Gson();
        RoomInfoBean roomInfoBean=gson.fromJson(s,RoomInfoBean.class);
        // startGame is passed through so GameActivity knows whether to begin play at once: false
        // from a grid tap, true from the countdown.
        Intent intent = GameActivity.newIntent(getActivity(), roomInfoBean.body, startGame);
        startActivity(intent);
    }

    // 11: 开始游戏
    public void showMyGameDialog(final String roomId) {
        // Five-count countdown; cancelling does nothing, while reaching the start opens the room
        // with play started.
        mCountDownDialog.showCountDown(5, new CountDownDialog.CountDownListener() {
            @Override
            public void onCancel(CountDownDialog dialog) {
            }
            @Override
            public void onStart(CountDownDialog dialog) {
                goToRoom(roomId, true);
            }
        });
    }







    /**
     * Upper-case marker that, found in a banner url, sends the url to an external browser with
     * user parameters added.
     */
    private static final String OPEN_EXTER_BROWSE_TAG="JMTCOPENURL";

    // 使用固定的房间列表数据
    private void getData(final boolean pullDown) {
        // JSON matching IndexListBean, whose data list holds one entry per room shown in the grid.
        String js="{\"code\":1,\"msg\":\"\\u83b7\\u53d6\\u623f\\u95f4\\u5217\\u8868\\u6210\\u529f\",\"data\":[{\"room_id\":\"13\",\"status\":\"4\",\"room_name\":\"\\u7684\",\"wawa_type_id\":\"1\",\"giftname\":\"\\u6d4b\\u8bd5\\u5a03\\u5a031\",\"spendcoin\":\"3\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180709_5b4310d0c595b.jpg\",\"label\":\"\\u826f\\u5fc3\\u4ef7\",\"wait_nums\":0},{\"room_id\":\"12\",\"status\":\"4\",\"room_name\":\"5444\",\"wawa_type_id\":\"1\",\"giftname\":\"\\u6d4b\\u8bd5\\u5a03\\u5a031\",\"spendcoin\":\"3\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180709_5b4310d0c595b.jpg\",\"label\":\"\\u826f\\u5fc3\\u4ef7\",\"wait_nums\":0},{\"room_id\":\"11\",\"status\":\"4\",\"room_name\":\"5656\",\"wawa_type_id\":\"1\",\"giftname\":\"\\u6d4b\\u8bd5\\u5a03\\u5a031\",\"spendcoin\":\"3\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180709_5b4310d0c595b.jpg\",\"label\":\"\\u826f\\u5fc3\\u4ef7\",\"wait_nums\":0},{\"room_id\":\"14\",\"status\":\"4\",\"room_name\":\"2\",\"wawa_type_id\":\"1\",\"giftname\":\"\\u6d4b\\u8bd5\\u5a03\\u5a031\",\"spendcoin\":\"3\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180709_5b4310d0c595b.jpg\",\"label\":\"\\u826f\\u5fc3\\u4ef7\",\"wait_nums\":0},{\"room_id\":\"1\",\"status\":\"4\",\"room_name\":\"1\\u53f7\\u6d4b\\u8bd5\\u623f\\u95f4\",\"wawa_type_id\":\"1\",\"giftname\":\"\\u6d4b\\u8bd5\\u5a03\\u5a031\",\"spendcoin\":\"3\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180709_5b4310d0c595b.jpg\",\"label\":\"\\u826f\\u5fc3\\u4ef7\",\"wait_nums\":0},{\"room_id\":\"7\",\"status\":\"4\",\"room_name\":\"\\u6d4b\\u8bd5\",\"wawa_type_id\":\"4\",\"giftname\":\"\\u5c0f\\u718a\\u84dd\",\"spendcoin\":\"1\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180710_5b44130ddcad7.jpg\",\"label\":\"\\u65b0\\u54c1\",\"wait_nums\":0},{\"room_id\":\"3\",\"status\":\"4\",\"room_name\":\"\\u6bdb\\u7ed2\\u5a03\\u5a03\",\"wawa_type_id\":\"2\",\"giftname\":\"\\u5c0f\\u53ee\\u5f53\",\"spendcoin\":\"2\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180710_5b4412b605f71.jpg\",\"label\":\"\\u65b0\\u54c1\",\"wait_nums\":0},{\"room_id\":\"4\",\"status\":\"4\",\"room_name\":\"\\u4f01\\u9e45\",\"wawa_type_id\":\"5\",\"giftname\":\"\\u4f01\\u9e45\",\"spendcoin\":\"1\",\"gifticon\":\"http:\\/\\/cdn.example\\/20180710_5b441341d67d6.jpg\",\"label\":\"\\u65b0\\u54c1\",\"wait_nums\":0}]}";
        Gson gson=new Gson();
        IndexListBean indexListBean=gson.fromJson(js,IndexListBean.class);
        // Replaces the adapter's items instead of appending, so load-more shows the same list
        // again rather than a next page.
        mHomeAdapter.setNewData(indexListBean.data);
        // Ends whichever refresh gesture started this call; onStart passes true, so it finishes
        // refreshing even when no pull was in progress.
        if (pullDown) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }


    }

}
