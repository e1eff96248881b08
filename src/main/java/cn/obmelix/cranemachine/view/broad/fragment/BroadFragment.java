/*
 * Drives the live screen of one booth. In initViews, three camera players and an audio item are
 * built and handed to the presenter, and the fragment's lifecycle then pauses, resumes and
 * destroys them. The presenter sends room state back through the BroadContract.GameView callbacks,
 * which choose the visible camera, the control panel, the start or booking button, the countdown
 * and the chat list. Input flows the other way: touch listeners turn presses into control
 * commands, one click handler covers chat, follow, likes, checkout and popups, and network calls
 * fill the goods list, cart totals, chat history and a size dialog. setGamePresenter must run
 * before onCreateView, because onCreateView reads the arguments and the room status.
 */
package cn.obmelix.cranemachine.view.broad.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.manager.MediaManager;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.BoothShopBean;
import cn.obmelix.cranemachine.modl.bean.CreateOrderBean;
import cn.obmelix.cranemachine.modl.bean.GoodDetialBean;
import cn.obmelix.cranemachine.modl.bean.MessegeUsBean;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.modl.bean.ShopCarBean;
import cn.obmelix.cranemachine.modl.intfc.MessageItem;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.txlive.TXAudioItem;
import cn.obmelix.cranemachine.txlive.TXPlayItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.ImeTagHelper;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.adapter.BroadVideoAdapter;
import cn.obmelix.cranemachine.view.adapter.MessageAdapter;
import cn.obmelix.cranemachine.view.adapter.SaerchVpAdapter;
import cn.obmelix.cranemachine.view.adapter.ShopSelectAdapter;
import cn.obmelix.cranemachine.view.adapter.ShopcarBoothAdapter;
import cn.obmelix.cranemachine.view.adapter.SpeCarBoothRvAdapter;
import cn.obmelix.cranemachine.view.broad.BroadContract;
import cn.obmelix.cranemachine.view.broad.BroadProto;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.game.model.ChatMessage;
import cn.obmelix.cranemachine.view.game.model.Cmd;
import cn.obmelix.cranemachine.view.game.model.GamePlayer;
import cn.obmelix.cranemachine.view.game.widget.AudienceLayout;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.myview.AudioRecorderButton;
import cn.obmelix.cranemachine.view.myview.ButtomDialogView;
import cn.obmelix.cranemachine.view.myview.ChristmasView;
import cn.obmelix.cranemachine.view.myview.InputMethodDialog;
import cn.obmelix.cranemachine.view.myview.ZFlowLayout;
import cn.obmelix.cranemachine.view.shopcar.GosmiteActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.NoScrollLinearLayoutManager;
import cn.jalrilor.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.jalrilor.liteavsdk.widget.LiveVideoView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The presenter set through setGamePresenter drives this view. The fragment is also passed as a
 * callback target to GoodsDetialFragment, ShopSelectAdapter and SpeCarBoothRvAdapter, so those
 * children can reach methods such as selectSize, initSize, setSelectsone and hideView.
 */
public class BroadFragment extends BaseFragment implements BroadContract.GameView, GoodsDetialFragment.Isuccess {
    /**
     * Each of the three LiveVideoView fields hosts one camera stream. setCameraVisible shows
     * exactly one of them at a time, whatever index it receives.
     */
    @BindView(R.id.video_view1)
    LiveVideoView mVideoView1;
    @BindView(R.id.video_view2)
    LiveVideoView mVideoView2;
    @BindView(R.id.video_view3)
    LiveVideoView mVideoView3;
    /**
     * Shown and filled only by setCountDownText, which hides it whenever the countdown is not
     * visible.
     */
    @BindView(R.id.layout_count_down)
    LinearLayout mLayoutCountDown;
    @BindView(R.id.audience_layout)
    AudienceLayout mAudienceLayout;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.btn_switch_camera)
    ImageView mBtnSwitchCamera;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_start_game)
    TextView mTvStartGame;
    /**
     * Toggled by showImg together with the camera switch button and the cover image, so all three
     * change as one.
     */
    @BindView(R.id.btn_start_game)
    View btn_start_game;
    @BindView(R.id.img_auther)
    View img_auther;
    @BindView(R.id.tv_waiting_num)
    TextView mTvWaitingNum;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    /**
     * Wrapped by the TXAudioItem built in initViews, which the presenter receives through
     * configLiveItems.
     */
    @BindView(R.id.audio_view)
    TXCloudVideoView mAudioView;
    /**
     * The recorder button's finish listener reopens the chat panel and sends the recorded clip
     * through the presenter. It is shown instead of rl_yy only when voice mode is on.
     */
    @BindView(R.id.ar_yy)
    AudioRecorderButton ar_yy;
    /**
     * The six movement buttons are driven by the touch listeners set in onlongControlButton, not
     * by clicks. onCreateView enables only left and right when info.gc_id is "1".
     */
    @BindView(R.id.btn_up)
    View btn_up;
    @BindView(R.id.btn_down)
    View btn_down;
    @BindView(R.id.btn_left)
    View btn_left;
    @BindView(R.id.btn_right)
    View btn_right;
    @BindView(R.id.btn_top)
    View btn_top;
    @BindView(R.id.btn_butto)
    View btn_butto;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.btn_send)
    View btn_send;
    /**
     * Static recording parameters used only by the permission probe in isHasPermission: source 1,
     * 44100 Hz, stereo, 16-bit PCM.
     */
    public static int audioSource = 1;
    public static int sampleRateInHz = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Recomputed on every probe from AudioRecord.getMinBufferSize for the parameters above, so its
     * stored value only reflects the last call.
     */
    public static int bufferSizeInBytes = 0;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.cv)
    ChristmasView cv;
    @BindView(R.id.iv_purchase)
    ImageView iv_purchase;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.rl_kz)
    View rl_kz;
    @BindView(R.id.iv_close_chat)
    View iv_close_chat;
    @BindView(R.id.tablayout_video)
    TabLayout tablayout_video;
    @BindView(R.id.vp_search)
    ViewPager vp_search;
    @BindView(R.id.tv_car_count)
    TextView tv_car_count;
    @BindView(R.id.tv_carprice)
    TextView tv_carprice;
    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    @BindView(R.id.ll_shop)
    View ll_shop;
    @BindView(R.id.ll_contronal)
    LinearLayout ll_contronal;
    @BindView(R.id.ll_operation)
    RelativeLayout ll_operation;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * layout_pop holds the goods detail tabs and layout_popgoods holds the goods selection list.
     * The shade v_click is shown when either opens and is hidden only once neither is visible.
     */
    @BindView(R.id.layout_pop)
    public RelativeLayout layout_pop;
    @BindView(R.id.layout_popgoods)
    public RelativeLayout layout_popgoods;
    @BindView(R.id.v_click)
    public View v_click;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.ll_goodscar)
    RelativeLayout ll_goodscar;
    @BindView(R.id.ll_join)
    RelativeLayout ll_join;
    @BindView(R.id.tv_gosmit)
    TextView tv_gosmit;
    @BindView(R.id.tv_sm)
    TextView tv_sm;
    /**
     * Tab titles, given in the same order as the three child fragments that showShopDetiles adds
     * to the pager.
     */
    private String[] titles = {"商品信息", "热门评价", "展台信息"};
    /**
     * Glide request builder shared by the size dialog's image loads. It is created in
     * onCreateView, so selectSize and setPrice depend on that having run.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    private TXPlayItem mPlayItem1;
    private TXPlayItem mPlayItem2;
    private TXPlayItem mPlayItem3;
    private TXAudioItem mAudioItem;
    /**
     * Holds both the history loaded by getMessgeData and the live messages the presenter pushes
     * through appendMessage. The voice playback logic indexes into its data by adapter position.
     */
    private MessageAdapter<MessageItem> mMessageAdapter;
    @BindView(R.id.rl_yy)
    View rl_yy;
    @BindView(R.id.et_content)
    TextView et_content;
    private InputMethodDialog mImeDialog;
    /**
     * Created lazily by switchingload or boothOnline. showMessgeText does nothing while it is
     * still null.
     */
    private Handler handler;
    /**
     * Animation view of the voice message now playing, or null when none is playing. Together with
     * playItem and isMe, it lets a second tap, a tap on another item or onStop restore the right
     * resting icon.
     */
    private View mAnimView;
    /**
     * Side of the message that is playing, kept so onStop can choose between the right-side and
     * left-side resting icon.
     */
    private boolean isMe;
    /**
     * Like counter shown in tv_count. onViewCreated seeds it from stored preferences, and each
     * accepted tap on iv_good raises it by one and saves it.
     */
    private int goodnumm=0;
    Unbinder unbinder;
    /**
     * Adapter position of the voice message now playing, or -1 when none is playing. It is cleared
     * by a second tap, by playback completion and by onStop.
     */
    private int playItem = -1;
    private String gc_id;
    private String boothId;
    /**
     * Gate for the like button. When false, a tap on iv_good only sets it back to true without
     * counting. showFabulous sets it from the presenter's value.
     */
    public boolean issalfe;
    private int numm = 0;
    /**
     * Room info taken from the "mInfo" argument. Its id forms every "booth_<id>" key and message
     * target, and it scopes the cart, follow and history requests.
     */
    private RoomInfoBean.Info info;
    /**
     * Replaced by a new window on every iv_recharge tap.
     */
    public PopupWindow popupWindow;
    @BindView(R.id.rl_gen)
    View rootview;
    /**
     * Filled by getData. It stays null until the booth_shop request succeeds, which the selection
     * popup checks before building its adapter.
     */
    private List<BoothShopBean.BodyBean> goods_list;

    protected BroadContract.Presenter mGamePresenter;
    /**
     * Width of the window used by isFastClick. The control buttons share lastClickTime with it but
     * use their own literal 500.
     */
    private final int MIN_DELAY_TIME = 500;
    /**
     * Time of the last accepted press. It is shared by isFastClick and all six control buttons, so
     * a press on any button blocks presses on every other button for 500 ms.
     */
    private long lastClickTime;
    /**
     * Make sure the loading overlay is shown at most once per fragment for cameras 2 and 3, the
     * first time each is switched to.
     */
    private boolean isCheck2 = false;
    private boolean isCheck3 = false;



    /**
     * Binds the views and sizes the panels from the display. On a 1080x1920 screen both popups
     * become 1920*3/5 = 1152 px tall, ll_button 640 px, rl_chat 640 px minus 64 dp, and video
     * views 1 and 2 become 1080*640/360 = 1920 px tall. The arguments must carry "gc_id",
     * "booth_id" and a serializable "mInfo". info is dereferenced at once, so a missing one fails
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        ViewGroup.LayoutParams params = layout_pop.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = layout_popgoods.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = ll_button.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = rl_chat.getLayoutParams();
        // Kept for the failure toast in getShopCarGoods, which checks it instead of calling
        // getActivity.
        context = getActivity();
        // Selected means the goods strip ll_shop is shown. The iv_hide click toggles both
        // together.
        iv_hide.setSelected(true);
        WindowManager wm = getActivity().getWindowManager();
        Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高

        params.width = d.getWidth();
        params.height = d.getHeight()*3/5;

        layoutParams1.width = d.getWidth();
        layoutParams1.height = d.getHeight()*3/5;
        layoutParams2.height = d.getHeight()/3;
        layoutParams3.height = d.getHeight()/3- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,64,getActivity().getResources().getDisplayMetrics());
        mVideoView1.getLayoutParams().height = d.getWidth() * 640 / 360;
        mVideoView2.getLayoutParams().height = d.getWidth() * 640 / 360;
        layout_pop.setVisibility(View.GONE);
        gc_id = getArguments().getString("gc_id");
        boothId = getArguments().getString("booth_id");
        info = (RoomInfoBean.Info) getArguments().getSerializable("mInfo");
        btn_send.setEnabled(false);
        String type = getArguments().getString("type");
        String goodsid = getArguments().getString("goodsid");
        // With type "goods" the detail popup for goodsid opens straight away. The detail branch of
        // showShopDetiles does not need goods_list, so it can run before getData returns.
        if(type!=null&&type.equals("goods")){
            showShopDetiles("",goodsid);
        }
        // Selected means the chat panel is open. Every path that shows rl_chat sets this too, so
        // the iv_close_chat toggle stays in step.
        iv_close_chat.setSelected(true);
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // attention_status 1 marks the booth as already followed. The selected state of iv_follow
        // then decides which request the follow click sends.
        if (info.attention_status==1){
            iv_follow.setSelected(true);
        }else {
            iv_follow.setSelected(false);
        }

        rv_shop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
        // Each tap on the shade closes one layer, detail tabs first. With both popups open, the
        // first tap hides layout_pop and keeps the shade for layout_popgoods, and the second tap
        // hides the rest. A tap with neither open just hides the shade.
        v_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_pop.getVisibility()==View.VISIBLE){
                    layout_pop.setVisibility(View.GONE);
                    if (layout_popgoods.getVisibility()!=View.VISIBLE){
                        v_click.setVisibility(View.GONE);
                    }
                }else if (layout_popgoods.getVisibility()==View.VISIBLE){
                    layout_popgoods.setVisibility(View.GONE);
                    v_click.setVisibility(View.GONE);
                }else {
                    v_click.setVisibility((View.GONE));
                }
            }
        });

        // Uses info.gc_id, not the gc_id argument. Category "1" allows only left and right moves,
        // and any other value enables all six buttons.
        switch (info.gc_id) {
            case "1":
                btn_left.setEnabled(true);
                btn_right.setEnabled(true);
                btn_up.setEnabled(false);
                btn_down.setEnabled(false);
                btn_butto.setEnabled(false);
                btn_top.setEnabled(false);
                break;
            default:
                btn_up.setEnabled(true);
                btn_left.setEnabled(true);
                btn_right.setEnabled(true);
                btn_down.setEnabled(true);
                btn_butto.setEnabled(true);
                btn_top.setEnabled(true);
                break;
        }

        switchingload();
        if (UserHelper.get().getToken() != null && UserHelper.get().getToken().isEmpty()) {

        }
        return rootView;
    }

    /**
     * Shows the loading overlay when the room status is "0" or "3" and hides it after
     * Utils.LOADlLONGTIME. Any other status leaves the overlay as it is. The status must be
     * non-null. The delayed runnable checks ll_loading because unbinding in onDestroyView can null
     * the field before the runnable fires.
     */
    private void switchingload() {
        if (mGamePresenter.getRoomInfo().status.equals("0")||mGamePresenter.getRoomInfo().status.equals("3")){
            ll_loading.setVisibility(View.VISIBLE);
            if (handler==null){
                handler=new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ll_loading!=null){
                        ll_loading.setVisibility(View.GONE);
                    }
                }
            }, Utils.LOADlLONGTIME);

        }
    }

    /**
     * Returns true when the event's x and y fall inside the rectangle from the view's on-screen
     * origin to the origin plus its width and height, edges included. For example, origin (100,
     * 200) and size 50x50 accept x from 100 to 150 and y from 200 to 250.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * Order matters here. initViews builds the message adapter and the players before
     * onlongControlButton wires the buttons, and getMessgeData runs last because its callback
     * appends to mMessageAdapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initAudienceLayout();
        onlongControlButton();
        // Likes stored for this booth: the first history entry containing "booth_<id>_" adds the
        // number after its last "_". An entry ending in "_7" adds 7. A non-numeric tail throws
        // NumberFormatException.
        String[] booth_goods = PreferenceUtils.getHistoryList("booth_good");
        for (int i = 0; i < booth_goods.length; i++) {
            if (booth_goods[i].contains("booth_" + info.id + "_")) {
                String[] split = booth_goods[i].split("_");
                goodnumm += Integer.parseInt(split[split.length-1]);
                break;
            }
        }

        // The number is shown as text. Passing the int straight to setText would look it up as a
        // string resource id.
        tv_count.setText(goodnumm + "");
        // Starts armed, so the first like tap after the view is created is counted.
        issalfe = true;

        getMessgeData();
    }

    /**
     * Loads the stored chat for info.id and appends each entry in order. Type 1 becomes a text
     * message. Any other type becomes a voice message of type 8, whose path is
     * recorder_audios/<original> under external storage. user_type 1 marks the user's own
     * messages. Failures are ignored, and nothing is added when the body is null or the adapter is
     * not built yet.
     */
    public void getMessgeData() {
        BroadProto.get().getMessgeformus(info.id, new MyOkHttpClient.HttpCallBack<MessegeUsBean>() {
            @Override
            public void onFailed(int code, ErrorMsgException fe) {

            }

            @Override
            public void onSuccess(MessegeUsBean baseBean) {
                List<MessegeUsBean.BodyBean> body = baseBean.getBody();
                if(body!=null&&mMessageAdapter!=null){
                    for (int i = 0; i <body.size() ; i++) {
                        MessegeUsBean.BodyBean bodyBean = body.get(i);
                        if (bodyBean.getType()==1){
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setName(bodyBean.getName());
                            chatMessage.setMe(bodyBean.getUser_type()==1);
                            chatMessage.setMessage(bodyBean.getMessage());
                            chatMessage.setAvatar(bodyBean.getAvatar());
                            mMessageAdapter.addData(chatMessage);
                        }else {
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setName(bodyBean.getName());
                            chatMessage.setMe(bodyBean.getUser_type()==1);
                            chatMessage.setMessage(bodyBean.getMessage());
                            chatMessage.setAvatar(bodyBean.getAvatar());
                            chatMessage.setType(8);
                            chatMessage.setTime(bodyBean.getTaktime());
                            chatMessage.setFilePath(Environment.getExternalStorageDirectory() + "/recorder_audios/" + bodyBean.getOriginal());
                            chatMessage.setFileName(bodyBean.getOriginal());
                            mMessageAdapter.addData(chatMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on every start, so room and audience data are requested again each time the fragment
     * returns to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 请求房间数据
        mGamePresenter.fetchRoomInfo(2L, 100L, 500);
        // 请求观众数据
        mGamePresenter.fetchAudience("", 0);

    }

    /**
     * The players are non-null here because onViewCreated runs initViews before the fragment
     * resumes. The cart totals are requested again on every resume, which does nothing for a user
     * who is not logged in.
     */
    @Override
    public void onResume() {
        super.onResume();

        mPlayItem1.resumePlay();
        mPlayItem2.resumePlay();
        mPlayItem3.resumePlay();
        mAudioItem.onResume();
        getShopCarGoods();
    }

    /**
     * MediaManager is paused together with the players, so a voice message stops when the screen
     * is left. onStop then stops it fully.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPlayItem1.pausePlay();
        mPlayItem2.pausePlay();
        mPlayItem3.pausePlay();
        mAudioItem.onPause();
        MediaManager.pause();

    }

    /**
     * Stops voice playback and restores the playing item's resting icon, chosen by isMe. Clearing
     * playItem means the next tap on any voice item starts playback fresh instead of being taken
     * as a stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        MediaManager.stop();
        if (mAnimView != null) {
            //设置播放图片
            if (isMe) {
                mAnimView.setBackgroundResource(R.drawable.adj);
                mAnimView = null;
            } else {
                mAnimView.setBackgroundResource(R.drawable.adjleft);
                mAnimView = null;
            }
            playItem = -1;
        }

    }

    /**
     * ButterKnife's unbind sets the bound view fields to null, which is why the delayed runnables
     * and setAudience check their views before use.
     */
    @Override
    public void onDestroyView() {
        LogPlus.e("销毁View");
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The players are destroyed here instead of in onDestroyView, together with the MediaManager
     * release, so they live as long as the fragment itself.
     */
    @Override
    public void onDestroy() {
        LogPlus.e("销毁Fragment");
        mPlayItem1.destroyPlay();
        mPlayItem2.destroyPlay();
        mPlayItem3.destroyPlay();
        mAudioItem.onDestroy();
        MediaManager.release();
        super.onDestroy();
    }

    /**
     * Order matters. The message list and input dialog are ready before the players are built, and
     * configLiveItems receives the players before the camera index and button state are read back
     * from the presenter.
     */
    private void initViews() {
        img_auther.setSelected(false);
        ar_yy.callOnClick();

        initMessageList();
        // init dialog
        mImeDialog = new InputMethodDialog(getActivity());
        mImeDialog.setTags(ImeTagHelper.get().getTags());
        // onTextSend hands the typed text to the presenter. onDismis copies the draft into
        // et_content and enables send only for non-blank text. A null draft leaves the field
        // unchanged.
        mImeDialog.setOnTextSendListener(new InputMethodDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                mGamePresenter.sendChatMessage(msg);
            }

            @Override
            public void onSoundSwitch(boolean isSound) {
                // Keyboard mode wins when isSound is true or the microphone probe fails. Because
                // of the short-circuit, the probe runs only when isSound is false. Only a false
                // isSound with a working probe shows the record button.
                if (isSound || !isHasPermission()) {
                    rl_yy.setVisibility(View.VISIBLE);
                    ar_yy.setVisibility(View.GONE);
                    mImeDialog.show();
                    img_auther.setSelected(false);
                } else {
                    rl_yy.setVisibility(View.GONE);
                    ar_yy.setVisibility(View.VISIBLE);
                    img_auther.setSelected(true);

                }

            }

            @Override
            public void onDismis(String content) {
                if (content != null) {
                    et_content.setText(content);
                    if (et_content.getText().toString().trim().isEmpty()) {
                        btn_send.setEnabled(false);
                    } else {
                        btn_send.setEnabled(true);
                    }
                }
            }
        });

        // Opens the chat panel before sending, so the outgoing voice message is visible as soon as
        // it is appended.
        ar_yy.setAudioFinishRecorderListener((seconds, filePath) -> {
            rl_chat.setVisibility(View.VISIBLE);
            iv_close_chat.setSelected(true);
            mGamePresenter.sendAudioMessage(seconds, filePath);
        });
        // The indices 1 to 3 match the cases of setCameraVisible and the camera index the
        // presenter reports.
        mPlayItem1 = new TXPlayItem(mVideoView1.getVideoView(), 1);
        mPlayItem2 = new TXPlayItem(mVideoView2.getVideoView(), 2);
        mPlayItem3 = new TXPlayItem(mVideoView3.getVideoView(), 3);
        mAudioItem = new TXAudioItem(mAudioView);
        // 设置播放器
        mGamePresenter.configLiveItems(mPlayItem1, mPlayItem2, mPlayItem3, mAudioItem);
        // 设置网络质量
        setNetSignalLevel(3);
        // 设置余额
        setBalance(0);
        // 设置倒计时
        setCountDownText(false, 0);
        // 设置当前视频来源
        setCameraVisible(mGamePresenter.currentCameraIndex());
        // 设置按钮状态
        setStartGameButton(mGamePresenter.canPlay(), mGamePresenter.isBooked(), mGamePresenter.getWaitingNum(), mGamePresenter.ismIamGaming());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_shop.setLayoutManager(linearLayoutManager);
        // Starts the goods request for the booth_id argument. rv_shop has no adapter until it
        // succeeds.
        getData(boothId);

        // Only the divider and layout manager are set here. showShopDetiles attaches the adapter
        // once goods_list has loaded.
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        RecyclerViewUtil.setDefaultDividerlarge(rv_select, linearLayoutManager3);
        rv_select.setLayoutManager(linearLayoutManager3);


    }

    /**
     * On each success, replaces goods_list and builds a new BroadVideoAdapter. Tapping an item
     * opens the detail popup for its goods_commonid. A failure leaves the list and adapter as they
     * were.
     */
    private void getData(String boothId) {
        CommonProto.get().booth_shop(boothId, new MyOkHttpClient.HttpCallBack<BoothShopBean>() {
            @Override
            public void onSuccess(BoothShopBean indexListBean) {
                goods_list = indexListBean.getBody();
                adapter = new BroadVideoAdapter<>(getActivity(), goods_list);

                adapter.setOnItemClickListener1(new BroadVideoAdapter.OnItemClickListener1() {
                    @Override
                    public void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position) {


                        showShopDetiles("goods", goods_list.get(position).getGoods_commonid() + "");
                    }
                });
                rv_shop.setAdapter(adapter);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });


    }

    /**
     * The message list uses NoScrollLinearLayoutManager. The sound click listener does all voice
     * playback for the list.
     */
    private void initMessageList() {
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(getActivity());

        mMessageAdapter = new MessageAdapter<>(mRvMessage, getActivity());
        mRvMessage.setLayoutManager(linearLayoutManager);
        mRvMessage.setAdapter(mMessageAdapter);
        mMessageAdapter.setSoundClickListener(new MessageAdapter.OnSoundClickListener() {
            @Override
            public void playSound(BaseRecyclerAdapter.CommonHolder holder, int position) {
                MessageItem messageItem = mMessageAdapter.getData().get(position);
                if (messageItem.getType() == 8) {

                    // A file name that is set but missing from recorder_audios ends the tap with a
                    // toast. A null file name skips this check and relies on the file path alone.
                    if (messageItem.getFileName() != null) {
                        File file = new File(Environment.getExternalStorageDirectory() + "/recorder_audios/" + messageItem.getFileName());
                        if (!file.exists()) {
                            ToastUtil.show(getActivity(), "播放失败");
                            return;
                        }
                    }

                    // A null path shows the failure toast and does nothing else.
                    if (messageItem.getFilePath() != null) {


                        // A repeat tap on the playing position counts as stop. playItem is -1 when
                        // idle, so the first tap on any item starts playback instead.
                        if (playItem != -1 && playItem == position) {
                            if (messageItem.isMe()) {
                                if (mAnimView != null) {
                                    //设置播放图片
                                    mAnimView.setBackgroundResource(R.drawable.adj);
                                    mAnimView = null;
                                }
                            } else {
                                if (mAnimView != null) {
                                    //设置播放图片

                                    mAnimView.setBackgroundResource(R.drawable.adjleft);
                                    mAnimView = null;
                                }
                            }

                            MediaManager.stop();
                            playItem = -1;
                        } else {
                            isMe = messageItem.isMe();
                            // Resets the previously playing item before taking over mAnimView. Its
                            // resting icon depends on that item's side, read again from the
                            // adapter data at playItem.
                            if (mAnimView != null) {
                                //重置动画背景
                                if (playItem != -1) {
                                    if (mMessageAdapter.getData().get(playItem).isMe()) {
                                        mAnimView.setBackgroundResource(R.drawable.adj);
                                    } else {
                                        mAnimView.setBackgroundResource(R.drawable.adjleft);
                                    }
                                }
                                mAnimView = null;
                            }
                            if (messageItem.isMe()) {
                                //获取当前点击item的动画图片
                                mAnimView = holder.getView(R.id.id_recorder_anim1);
                                //设置播放图片
                                mAnimView.setBackgroundResource(R.drawable.play_anim);
                                //播放图片
                                AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
                                animation.start();
                                // The completion listener restores the icon and clears playItem
                                // only while mAnimView is still set. A stop or reset that already
                                // nulled it leaves the state alone.
                                MediaManager.playSound(messageItem.getFilePath(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (mAnimView != null) {
                                            //设置播放图片

                                            mAnimView.setBackgroundResource(R.drawable.adj);
                                            playItem = -1;
                                        }
                                    }
                                });
                            } else {
                                //获取当前点击item的动画图片
                                mAnimView = holder.getView(R.id.id_recorder_anim);
                                //设置播放图片

                                mAnimView.setBackgroundResource(R.drawable.play_animleft);
                                //播放图片
                                AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
                                animation.start();
                                MediaManager.playSound(messageItem.getFilePath(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (mAnimView != null) {
                                            //设置播放图片

                                            mAnimView.setBackgroundResource(R.drawable.adjleft);
                                            playItem = -1;
                                        }
                                    }
                                });
                            }
                            // Recorded after playback starts, so the next tap on this position is
                            // taken as a stop.
                            playItem = position;
                        }

                    } else {
                        ToastUtil.show(getActivity(), "播放失败");
                    }

                }
            }

        });
    }

    private void initAudienceLayout() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broad_video;
    }

    /**
     * Checks microphone access by building an AudioRecord and starting it. A start that is refused
     * leaves the recording state not set to recording. An IllegalStateException thrown by
     * startRecording is logged and counted the same way. The recorder is released on both paths,
     * so each check holds the microphone only briefly.
     */
    public static boolean isHasPermission() {
        //每次使用之前 初始化 audioRecord
        bufferSizeInBytes = 0;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        try {
            audioRecord.startRecording();   // 监测是否在录音中, 利用这一点得到是否已经有了录音权限
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Log.i("录音权限", "录音权限" + audioRecord.getRecordingState());
        //根据开始录音判断是否有录音权限
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }
        // On the success path the probe recorder is stopped and released before returning true.
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;

        return true;
    }

    /**
     * Every listed id goes through this one switch. Most actions first require a non-empty token
     * from UserHelper. Without one, they open MailLoginActivity with type "1" for result code
     * Utils.MAIN2ACTIVITYCODE.
     */
    @OnClick({R.id.tv_gosmit, R.id.et_content, R.id.btn_send, R.id.img_auther, R.id.btn_close, R.id.iv_close, R.id.iv_follow, R.id.btn_switch_camera, R.id.btn_start_game, R.id.iv_recharge, R.id.iv_more, R.id.iv_close_chat, R.id.iv_good, R.id.iv_purchase, R.id.iv_hide, R.id.iv_closegoods,R.id.ll_join})
    public void onViewClicked(View v) {
        switch (v.getId()) {

            case R.id.tv_gosmit:
            case R.id.ll_join:
                // Checkout uses cartList as getShopCarGoods last loaded it. Only cart ids whose
                // booth_id equals info.id are sent. On success, the order body gets those ids and
                // goes in a Bundle under "CreateOrderBean" to GosmiteActivity, with type "cart"
                // and request code 1. An empty or null cart shows a toast instead.
                if (cartList!=null&&cartList.size()>0){

                    List<String> listSelects = new ArrayList<>();
                    for (int i = 0; i < cartList.size(); i++) {
                        if (info.id.equals(cartList.get(i).getBooth_id() + "")){
                            listSelects.add(cartList.get(i).getCart_id());
                        }
                    }
                    CommonProto.get().createOrder(listSelects,"cart","","", new MyOkHttpClient.HttpCallBack<CreateOrderBean>() {
                        @Override
                        public void onSuccess(CreateOrderBean baseBean) {
                            //跳转结算
                            Intent intent = new Intent(getActivity(), GosmiteActivity.class);
                            baseBean.getBody().setSelects(listSelects);
                            Bundle value = new Bundle();
                            value.putSerializable("CreateOrderBean",baseBean.getBody());
                            intent.putExtra("type", "cart");
                            intent.putExtra("bundle", value);
                            startActivityForResult(intent, 1);


                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            ToastUtil.show(getActivity(), e.getMessage());
                        }
                    });
                }else {
                    ToastUtil.show(getActivity(),"请选择商品加入购物车");
                }

                break;
            // Tapping the text field opens the input dialog and the chat panel instead of typing
            // in place.
            case R.id.et_content:
                if (UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty()) {
                    rl_chat.setVisibility(View.VISIBLE);
                    iv_close_chat.setSelected(true);
                    mImeDialog.show();
                } else {
                    Intent intent1 = new Intent(getActivity(), MailLoginActivity.class);
                    intent1.putExtra("type", "1");
                    startActivityForResult(intent1, Utils.MAIN2ACTIVITYCODE);
                }
                break;
            // Blank text is ignored. After sending, the field is cleared, send is disabled again
            // and the dialog's draft is cleared, so the next dismissal does not bring the old text
            // back.
            case R.id.btn_send:
                if (UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty()) {
                    if (!et_content.getText().toString().trim().isEmpty()) {
                        rl_chat.setVisibility(View.VISIBLE);
                        iv_close_chat.setSelected(true);
                        mGamePresenter.sendChatMessage(et_content.getText().toString().trim());
                        et_content.setText("");
                        btn_send.setEnabled(false);
                        if (mImeDialog != null) {
                            mImeDialog.clearEdite();
                        }
                    }
                } else {
                    Intent intent1 = new Intent(getActivity(), MailLoginActivity.class);
                    intent1.putExtra("type", "1");
                    startActivityForResult(intent1, Utils.MAIN2ACTIVITYCODE);
                }

                break;
            // A selected img_auther means voice mode is on. A tap while selected returns to
            // keyboard mode. A tap while not selected switches to voice only when the microphone
            // check passes, and a failed check leaves keyboard mode without a message.
            case R.id.img_auther:
                if (UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty()) {
                    rl_chat.setVisibility(View.VISIBLE);
                    iv_close_chat.setSelected(true);
                    if (img_auther.isSelected()) {
                        rl_yy.setVisibility(View.VISIBLE);
                        ar_yy.setVisibility(View.GONE);
                        mImeDialog.show();
                        img_auther.setSelected(false);
                    } else {
                        if (isHasPermission()) {
                            rl_yy.setVisibility(View.GONE);
                            ar_yy.setVisibility(View.VISIBLE);
                            img_auther.setSelected(true);
                        }
                    }
                } else {
                    Intent intent1 = new Intent(getActivity(), MailLoginActivity.class);
                    intent1.putExtra("type", "1");
                    startActivityForResult(intent1, Utils.MAIN2ACTIVITYCODE);
                }

                break;
            // The shade stays when the selection popup is still open, matching the shade's own
            // click handling.
            case R.id.iv_close:
                layout_pop.setVisibility(View.GONE);
                if (layout_popgoods.getVisibility()!=View.VISIBLE){
                    v_click.setVisibility(View.GONE);
                }

                break;
            // The selected state of iv_follow means the booth is followed. If selected, the follow
            // is deleted. If not, one is added. On success the icon flips and a follow message is
            // sent through the presenter, with "0" after unfollowing and "1" after following.
            // Nothing happens when info is null.
            case R.id.iv_follow:
                if (info != null) {
                    if (UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty()) {
                        if (iv_follow.isSelected()) {

                            MineNetWorkHttp.get().getMyaboutShopDelte(info.id, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                @Override
                                public void onFailed(int code, ErrorMsgException fe) {
                                    ToastUtil.show(getActivity(), fe.getMessage());
                                }

                                @Override
                                public void onSuccess(BaseBean o) {
                                    ToastUtil.show(getActivity(), "关注已取消");
                                    iv_follow.setSelected(false);
                                    TextMsg fabulousText = TextMsg.newfollowText("user_"+UserHelper.get().getId(),UserHelper.get().getNickname(), "booth_" + info.id,"0");
                                    mGamePresenter.sendTextMessage(fabulousText,false);
                                }
                            });
                        } else {

                            CommonProto.get().attention_addboothattention(info.id + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean newNoticeBean) {
                                    ToastUtil.show(getActivity(), "关注成功");
                                    iv_follow.setSelected(true);
                                    TextMsg fabulousText = TextMsg.newfollowText("user_"+UserHelper.get().getId(),UserHelper.get().getNickname(), "booth_" + info.id,"1");
                                    mGamePresenter.sendTextMessage(fabulousText,false);
                                }

                                @Override
                                public void onFailed(int code, ErrorMsgException e) {
                                    ToastUtil.show(getActivity(), e.getMessage());

                                }
                            });
                        }
                    } else {
                        Intent intent1 = new Intent(getActivity(), MailLoginActivity.class);
                        intent1.putExtra("type", "1");
                        startActivityForResult(intent1, Utils.MAIN2ACTIVITYCODE);
                    }
                }

                break;
            case R.id.btn_switch_camera:
                mGamePresenter.toSwitchCamera();
                break;
            // The action depends on the button's current text. Only the cancel-booking label sends
            // "delect", and every other label, known or not, sends "add". The text compared here
            // has to match what setStartGameButton writes, including the string resources it uses.
            case R.id.btn_start_game:
                if (UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty()) {
                    String s = mTvStartGame.getText().toString();
                    if (s.equals("预约控制")) {
                        mGamePresenter.onClickStartPlay("add");
                    } else if (s.equals("取消预约")) {
                        mGamePresenter.onClickStartPlay("delect");
                    } else if (s.equals("开始控制")) {
                        mGamePresenter.onClickStartPlay("add");
                    } else if (s.equals("结束控制")) {
                        mGamePresenter.onClickStartPlay("add");
                    } else {
                        mGamePresenter.onClickStartPlay("add");
                    }
                } else {
                    Intent intent1 = new Intent(getActivity(), MailLoginActivity.class);
                    intent1.putExtra("type", "1");
                    startActivityForResult(intent1, Utils.MAIN2ACTIVITYCODE);
                }
                break;
            // Opens the selection popup. Its adapter is built only if goods_list has loaded.
            case R.id.iv_purchase:

                showShopDetiles("goodscar", "");
                break;
            // Shows layout_next_appointment full-screen at the bottom-left of rootview and dims
            // the activity window to alpha 0.5. The dismiss listener restores alpha 1 only while
            // the fragment is still attached to an activity.
            case R.id.iv_recharge:
                View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_next_appointment, null);
                popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f; //0.0-1.0
                getActivity().getWindow().setAttributes(lp);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (getActivity() != null) {
                            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                            attrs.alpha = 1f;
                            getActivity().getWindow().setAttributes(attrs);
                        }
                    }
                });
                popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                break;

            // Only the selected state flips. No other view depends on it in this class.
            case R.id.iv_more:
                if (iv_more.isSelected()) {
                    iv_more.setSelected(false);
                } else {
                    iv_more.setSelected(true);
                }
                break;
            // Toggles the chat panel together with the selected state that tracks it.
            case R.id.iv_close_chat:
                if (iv_close_chat.isSelected()) {
                    iv_close_chat.setSelected(false);
                    rl_chat.setVisibility(View.GONE);
                } else {
                    iv_close_chat.setSelected(true);
                    rl_chat.setVisibility(View.VISIBLE);
                }
                break;
            // While issalfe is true, a tap raises goodnumm, shows it, saves it under "booth_<id>"
            // and sends a like message through the presenter. While it is false, the tap only sets
            // it back to true. cv.click() runs in both cases.
            case R.id.iv_good:
                if (issalfe) {
                    goodnumm++;
                    tv_count.setText(goodnumm + "");
                    PreferenceUtils.saveBoothGood("booth_good", goodnumm, "booth_" + info.id);
                    TextMsg fabulousText = TextMsg.newFabulousText("user_"+UserHelper.get().getId(), "booth_" + info.id);
                    mGamePresenter.sendTextMessage(fabulousText,false);
                } else {
                    issalfe = true;
                }
                cv.click();
                break;

            // iv_hide's selected state mirrors whether ll_shop is shown, starting selected from
            // onCreateView.
            case R.id.iv_hide:
                if (iv_hide.isSelected()) {
                    ll_shop.setVisibility(View.GONE);
                    iv_hide.setSelected(false);

                } else {
                    ll_shop.setVisibility(View.VISIBLE);
                    iv_hide.setSelected(true);
                }
                break;

            // Closes the selection popup and the shade together, even if the detail tabs are still
            // open.
            case R.id.iv_closegoods:
                layout_popgoods.setVisibility(View.GONE);
                v_click.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns true when at least MIN_DELAY_TIME ms have passed since the previous call, and
     * records the current time in every case. For example, calls at t=1000 and t=1300 return false
     * for the second, and a third call at t=1900 returns true.
     */
    public boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = (currentClickTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = currentClickTime;
        return !flag;
    }

    /**
     * Each of the six buttons sends its move on press and a stop on release. Up and down use
     * TWOSTOP, left and right ONESTOP, and top and bottom (UPPER, LOWER) THREESTOP. A press within
     * 500 ms of the last accepted press on any button is ignored, but its release still sends a
     * stop at once, because startClickTime keeps its old value.
     */
    private void onlongControlButton() {
        btn_up.setOnTouchListener(new View.OnTouchListener() {

            private final int MIN_DELAY_ = 500;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener reads the clock once and uses it for both press and release. The
                // other five read it again in each branch.
                long currentTimeMillis = System.currentTimeMillis();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // The same 500 ms width as MIN_DELAY_TIME, compared against the shared
                    // lastClickTime.
                    if (currentTimeMillis - BroadFragment.this.lastClickTime > 500) {
                        BroadFragment.this.lastClickTime = currentTimeMillis;
                        startClickTime = currentTimeMillis;
                        mGamePresenter.sendControlCmd(Cmd.UP, true);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A stop is never sent less than 500 ms after an accepted press. A release at
                    // 200 ms schedules the stop after another 300 ms, and a release at 700 ms
                    // sends it at once.
                    int ddd = (int) (currentTimeMillis - startClickTime);
                    if (ddd < 500) {
                        // The wait runs on a new thread so the touch callback returns at once.
                        // sendControlCmd is then called from that background thread, not from the
                        // main thread.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500 - ddd);
                                    mGamePresenter.sendControlCmd(Cmd.TWOSTOP, true);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        mGamePresenter.sendControlCmd(Cmd.TWOSTOP, true);
                    }
                }
                // Returning true consumes the press, which keeps the release and cancel events
                // coming to this listener.
                return true;
            }
        });

        // Same scheme as btn_up, sending Cmd.DOWN on press and Cmd.TWOSTOP on release.
        btn_down.setOnTouchListener(new View.OnTouchListener() {
            private final int MIN_DELAY_ = 500;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - BroadFragment.this.lastClickTime > 500) {
                        BroadFragment.this.lastClickTime = currentTimeMillis;
                        startClickTime = System.currentTimeMillis();

                        mGamePresenter.sendControlCmd(Cmd.DOWN, true);
                    }


                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    int ddd = (int) (System.currentTimeMillis() - startClickTime);
                    if (ddd < 500) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500 - ddd);
                                    mGamePresenter.sendControlCmd(Cmd.TWOSTOP, true);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        mGamePresenter.sendControlCmd(Cmd.TWOSTOP, true);
                    }

                }

                return true;
            }
        });
        // Same scheme, sending Cmd.LEFT and then Cmd.ONESTOP. In category "1" rooms this is one of
        // only two enabled buttons.
        btn_left.setOnTouchListener(new View.OnTouchListener() {
            private final int MIN_DELAY_ = 500;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - BroadFragment.this.lastClickTime > 500) {
                        BroadFragment.this.lastClickTime = currentTimeMillis;
                        startClickTime = System.currentTimeMillis();
                        mGamePresenter.sendControlCmd(Cmd.LEFT, true);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    int ddd = (int) (System.currentTimeMillis() - startClickTime);
                    if (ddd < 500) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500 - ddd);
                                    mGamePresenter.sendControlCmd(Cmd.ONESTOP, true);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        mGamePresenter.sendControlCmd(Cmd.ONESTOP, true);
                    }
                }
                return true;
            }
        });
        // Same scheme, sending Cmd.RIGHT and then Cmd.ONESTOP.
        btn_right.setOnTouchListener(new View.OnTouchListener() {
            private final int MIN_DELAY_ = 500;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - BroadFragment.this.lastClickTime > 500) {
                        BroadFragment.this.lastClickTime = currentTimeMillis;
                        startClickTime = System.currentTimeMillis();
                        mGamePresenter.sendControlCmd(Cmd.RIGHT, true);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    int ddd = (int) (System.currentTimeMillis() - startClickTime);
                    if (ddd < 500) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500 - ddd);
                                    mGamePresenter.sendControlCmd(Cmd.ONESTOP, true);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        mGamePresenter.sendControlCmd(Cmd.ONESTOP, true);
                    }
                }
                return true;
            }
        });
        // Same scheme, sending Cmd.UPPER and then Cmd.THREESTOP.
        btn_top.setOnTouchListener(new View.OnTouchListener() {
            private final int MIN_DELAY_ = 500;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - BroadFragment.this.lastClickTime > 500) {
                        BroadFragment.this.lastClickTime = currentTimeMillis;
                        startClickTime = System.currentTimeMillis();
                        mGamePresenter.sendControlCmd(Cmd.UPPER, true);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    int ddd = (int) (System.currentTimeMillis() - startClickTime);
                    if (ddd < 500) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500 - ddd);
                                    mGamePresenter.sendControlCmd(Cmd.THREESTOP, true);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        mGamePresenter.sendControlCmd(Cmd.THREESTOP, true);
                    }
                }
                return true;
            }
        });
        // Same scheme, sending Cmd.LOWER and then Cmd.THREESTOP.
        btn_butto.setOnTouchListener(new View.OnTouchListener() {
            private final int MIN_DELAY_ = 500;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - BroadFragment.this.lastClickTime > 500) {
                        BroadFragment.this.lastClickTime = currentTimeMillis;
                        startClickTime = System.currentTimeMillis();
                        mGamePresenter.sendControlCmd(Cmd.LOWER, true);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    int ddd = (int) (System.currentTimeMillis() - startClickTime);
                    if (ddd < 500) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500 - ddd);
                                    mGamePresenter.sendControlCmd(Cmd.THREESTOP, true);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        mGamePresenter.sendControlCmd(Cmd.THREESTOP, true);
                    }
                }
                return true;
            }
        });

    }




    /**
     * Must be called before onCreateView, because switchingload and initViews use the presenter at
     * once.
     */
    @Override
    public void setGamePresenter(BroadContract.Presenter gamePresenter) {
        mGamePresenter = gamePresenter;
    }

    @Override
    public InputMethodDialog getImeDialog() {
        return mImeDialog;
    }

    /**
     * Shows the count as text. Calls that arrive after unbinding are ignored.
     */
    @Override
    public void setAudience(int audienceList) {
        if (tv_usercount != null) {
            tv_usercount.setText(audienceList + "");
        }
    }

    /**
     * The nickname view shows the address argument, not a field of the player. A null player
     * leaves both the name and the avatar unchanged.
     */
    @Override
    public void setPlayerInfo(GamePlayer gamePlayer, String address) {
        if (gamePlayer != null) {
            mTvNickname.setText(address);
            GlideUtil.loadCircleImg(getActivity(), gamePlayer.avatar, mIvAvatar, R.drawable.default_avatar);
        }
    }

    /**
     * Three states. If the player can play and is playing, the end-control label and an in-control
     * note are shown. If the player can play but is not playing, the start label and the queue
     * count are shown. If the player cannot play, the booking or cancel-booking label is chosen by
     * isBooked, with the queue count. The waiting text is visible in all three.
     */
    @Override
    public void setStartGameButton(boolean showStartGame, boolean isBooked, int waitingNum, boolean ismIamGaming) {
        if (showStartGame) {
            if (ismIamGaming) {
                mTvStartGame.setText("结束控制");
                mTvWaitingNum.setText("控制中");
                mTvWaitingNum.setVisibility(View.VISIBLE);
            } else {
                mTvStartGame.setText("开始控制");
                mTvWaitingNum.setVisibility(View.VISIBLE);
                mTvWaitingNum.setText(getString(R.string.front_x_man, waitingNum));
                mTvWaitingNum.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isBooked) {
                mTvStartGame.setText(R.string.yuyue_continue);
            } else {
                mTvStartGame.setText(R.string.quxiao_yuyue_zhuawawa);
            }
            mTvWaitingNum.setText(getString(R.string.front_x_man, waitingNum));
            mTvWaitingNum.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The control panel is shown only while the presenter reports this user is in control.
     */
    @Override
    public void switchGameStatus(boolean gaming) {
        if (gaming) {
            ll_contronal.setVisibility(View.VISIBLE);
        } else {
            ll_contronal.setVisibility(View.GONE);
        }
    }


    @Override
    public void setSpendCoin(int needCoin) {
    }

    @Override
    public void setBalance(long balance) {
    }

    /**
     * Indices 1 to 3 select a camera, and any other index falls back to camera 1. The first switch
     * to camera 2 or 3 also runs switchingload once, so the loading overlay can appear then if the
     * room status calls for it.
     */
    @Override
    public void setCameraVisible(int cameraIndex) {
        switch (cameraIndex) {
            case 1:
                mVideoView1.setVisibility(View.VISIBLE);
                mVideoView2.setVisibility(View.GONE);
                mVideoView3.setVisibility(View.GONE);
                break;
            case 2:
                mVideoView1.setVisibility(View.GONE);
                mVideoView2.setVisibility(View.VISIBLE);
                mVideoView3.setVisibility(View.GONE);
                if (!isCheck2) {
                    switchingload();
                    isCheck2 = true;
                }
                break;
            case 3:
                mVideoView1.setVisibility(View.GONE);
                mVideoView2.setVisibility(View.GONE);
                mVideoView3.setVisibility(View.VISIBLE);
                if (!isCheck3) {
                    switchingload();
                    isCheck3 = true;
                }
                break;
            default:
                mVideoView1.setVisibility(View.VISIBLE);
                mVideoView2.setVisibility(View.GONE);
                mVideoView3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Times of 60 seconds or more are split into minutes and seconds, so 125 shows as 2 minutes 5
     * seconds and 45 as 45 seconds. The check on mLayoutCountDown stops calls that arrive after
     * unbinding.
     */
    @Override
    public void setCountDownText(boolean visible, int second) {
        if (mLayoutCountDown != null) {
            mLayoutCountDown.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                if (second >= 60) {
                    int s = second % 60;
                    int min = second / 60;
                    mTvCountDown.setText(min + "分" + s + "秒");
                } else {
                    mTvCountDown.setText(String.valueOf(second) + "秒");
                }
            }
        }
    }

    /**
     * Each new message also reopens the chat panel and marks it open.
     */
    @Override
    public void appendMessage(MessageItem messageItem) {
        rl_chat.setVisibility(View.VISIBLE);
        iv_close_chat.setSelected(true);
        mMessageAdapter.addData(messageItem);
    }

    /**
     * A ping of zero or less counts as poor, like anything above 100. For example, 75 maps to
     * level 2, 50 to level 3 and 0 to level 1.
     */
    @Override
    public void setNetSignal(float ping) {
        if (ping > 100 || ping <= 0) {
            // 差
            setNetSignalLevel(1);
        } else if (ping > 50) {
            // 中
            setNetSignalLevel(2);
        } else {
            // 强
            setNetSignalLevel(3);
        }
    }

    @Override
    public void showSoundIcon(boolean show) {

    }

    /**
     * true shows the live controls and hides the cover image, and false does the opposite.
     * btn_start_game and the camera switch always share one visibility.
     */
    @Override
    public void showImg(boolean show) {
        if (show) {
            iv_cover.setVisibility(View.GONE);
            mBtnSwitchCamera.setVisibility(View.VISIBLE);
            btn_start_game.setVisibility(View.VISIBLE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            mBtnSwitchCamera.setVisibility(View.GONE);
            btn_start_game.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the notice banner for 1000 ms and sets its text. Nothing happens while the handler is
     * still null, that is, before switchingload or boothOnline has created it.
     */
    @Override
    public void showMessgeText(String show) {
        if (ll_messge_show != null && handler != null) {
            ll_messge_show.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ll_messge_show != null) {
                        ll_messge_show.setVisibility(View.GONE);
                    }
                }
            }, 1000);
            mTvNotice.setText(show);
        }
    }

    /**
     * Stores the presenter's like gate and plays the cv animation, without changing the counter.
     */
    @Override
    public void showFabulous(boolean fabulous) {
        issalfe = fabulous;
        cv.click();
    }

    /**
     * Keeps iv_close_chat's selected state in step with the panel, as the toggle click expects.
     */
    @Override
    public void showChat(boolean isShow) {
        if (isShow) {
            rl_chat.setVisibility(View.VISIBLE);
            iv_close_chat.setSelected(true);
        } else {
            rl_chat.setVisibility(View.GONE);
            iv_close_chat.setSelected(false);
        }
    }

    /**
     * Unlike switchingload, this always shows the overlay, whatever the room status, and hides it
     * after 2000 ms.
     */
    @Override
    public void boothOnline() {
        ll_loading.setVisibility(View.VISIBLE);
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
            }
        }, 2000L);
    }

    public void setNetSignalLevel(int level) {
        switch (level) {
            default:
                break;
        }
    }


    /**
     * type "goodscar" opens the selection popup, and any other type opens the detail tabs for id.
     * type must be non-null. The shade is shown in both cases, and v_click closes these popups
     * again.
     */
    public void showShopDetiles(String type, String id) {


        v_click.setVisibility(View.VISIBLE);
        if (type.equals("goodscar")) {
            layout_popgoods.setVisibility(View.VISIBLE);
            // The adapter is rebuilt only once goods_list has loaded. Until then rv_select keeps
            // whatever adapter it had, possibly none, and the click listener below is skipped.
            if (goods_list != null) {
                selectAdapter = new ShopSelectAdapter(this, getActivity(), goods_list, gc_id);
                rv_select.setAdapter(selectAdapter);
            }
            // selects is created on the first opening of this popup. setSelectsone, setSelectsones
            // and smintText read it.
            if (selects == null) {
                selects = new HashSet<>();
            }
            // Refreshes the cart totals each time the selection popup opens.
            getShopCarGoods();

            if (selectAdapter != null) {
                selectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                        showShopDetiles("", goods_list.get(position).getGoods_commonid() + "");
                    }
                });
            }
        } else {
            layout_pop.setVisibility(View.VISIBLE);
            tablayout_video.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            List<Fragment> list = new ArrayList<>();
            // The child fragments are created once and then reused with the new id, which they
            // load again. boothFragment keeps the info it was created with.
            if (goodsDetialFragment != null) {
                goodsDetialFragment.updata(id);
            } else {
                goodsDetialFragment = GoodsDetialFragment.newInstance("商品信息", id, gc_id, boothId, this);
            }
            list.add(goodsDetialFragment);
            if (valueateFragment != null) {
                valueateFragment.updata(id);
            } else {
                valueateFragment = ValueateFragment.newInstance("热门评价", id);
            }
            list.add(valueateFragment);
            if (boothFragment == null) {
                boothFragment = BoothFragment.newInstance("展台信息", info);
            }
            list.add(boothFragment);
            //添加标题
            vp_search.setAdapter(new SaerchVpAdapter(getFragmentManager(), list, titles));
            tablayout_video.setupWithViewPager(vp_search);
        }


    }

    /**
     * Child fragments cached across detail openings. They are built once by showShopDetiles and
     * then reused.
     */
    private BoothFragment boothFragment;

    private ValueateFragment valueateFragment;
    private BroadVideoAdapter adapter;
    /**
     * The size dialog's variant state. parts_goodsid and price come from the matched
     * spec_list_mobile entry, and tj counts the spec groups with a value chosen. selectSize resets
     * all of them each time the dialog opens.
     */
    private String parts_goodsid = "";
    private String price = "";
    private String name = "";
    private int tj = 0;
    private GoodsDetialFragment goodsDetialFragment;
    private ShopcarBoothAdapter shopcarBoothAdapter;
    private SpeCarBoothRvAdapter speRvAdapter;
    /**
     * Goods info of the item now in the size dialog. The quantity buttons and setPrice read it for
     * prices.
     */
    private GoodDetialBean.BodyBean.GoodsInfoBean goods_info;
    private android.support.v7.widget.RecyclerView rv_spe;

    public void joincar(int position) {
    }
    public void reducecar(int position) {
    }



    /**
     * The size dialog and its views are built once in selectSize and reused for every cart line
     * after that.
     */
    private ButtomDialogView dialog;
    private View myView;
    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;
    @BindView(R.id.ll_nor)
    LinearLayout ll_nor;
    /**
     * This booth's cart lines from the latest successful getShopCarGoods. Checkout builds its cart
     * id list from them.
     */
    private List<ShopCarBean.BodyBean.CartListBean.ListBean> cartList;
    @BindView(R.id.rv_shop)
    RecyclerView rv_shop;
    private GoodDetialBean indexListBean2;
    private ImageView iv_img;
    private ZFlowLayout size_f;
    private ZFlowLayout color_f;
    private TextView tv_ml;
    private TextView tv_cd;
    private TextView tv_yx;
    private TextView tv_sl;
    private TextView tv_dwx;
    private TextView tv_rice;
    private TextView tv_pricehj;
    private TextView tv_sm1;
    private TextView tv_name;
    /**
     * The cart line being edited, its sibling list and its index. They are captured when the
     * dialog opens, so the submit step knows which siblings to prune.
     */
    private ShopCarBean.BodyBean.CartListBean.ListBean listBean;
    private List<ShopCarBean.BodyBean.CartListBean.ListBean> sizeList;
    private int sizePosition;
    @BindView(R.id.rv_select)
    RecyclerView rv_select;
    private ShopSelectAdapter selectAdapter;
    /**
     * The chosen cart lines. smintText totals them for tv_car_count and tv_carprice.
     */
    private HashSet<ShopCarBean.BodyBean.CartListBean.ListBean> selects;
    private ImageView iv_zk;
    @BindView(R.id.ll_messge_show)
    LinearLayout ll_messge_show;

    private int selectid = -1;

    private int selectSizeId = -1;
    @BindView(R.id.tv_usercount)
    TextView tv_usercount;

    /**
     * Opens the size dialog for one cart line. position picks the group in shopcarBoothAdapter,
     * and sunPositin picks the line within it. The goods details are fetched, the variant state is
     * reset, the dialog is built on first use, and then name, image, text fields and the base or
     * discount price are filled. The quantity resets to 1.
     */
    public void selectSize(int position, int sunPositin) {
        List<ShopCarBean.BodyBean.CartListBean.ListBean> list = shopcarBoothAdapter.getData().get(position).getList();
        listBean = list.get(sunPositin);
        sizeList = list;
        sizePosition = sunPositin;
        int goods_commonid = listBean.getGoods_commonid();

        CommonProto.get().booth_shopDetial(goods_commonid + "", new MyOkHttpClient.HttpCallBack<GoodDetialBean>() {
            @Override
            public void onSuccess(GoodDetialBean indexListBean) {
                indexListBean2 = indexListBean;
                parts_goodsid = "";
                name = "";
                price = "";
                tj = 0;
                goods_info = null;
                // The listeners are bound only once, here. They read listBean, goods_info and
                // price when tapped, so they always act on the line most recently opened.
                if (dialog == null) {
                    LayoutInflater factory = LayoutInflater.from(BroadFragment.this.getActivity());// 提示框
                    myView = factory.inflate(R.layout.layout_selectsize, null);
                    iv_zk = myView.findViewById(R.id.iv_zk);
                    View rl_ss = myView.findViewById(R.id.rl_ss);
                    ViewGroup.LayoutParams params = rl_ss.getLayoutParams();
                    WindowManager wm = getActivity().getWindowManager();
                    Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
                    params.width = d.getWidth();
                    // The dialog's content area is sized like the popups: full width and three
                    // fifths of the display height.
                    params.height = d.getHeight() * 3 / 5;
                    iv_img = myView.findViewById(R.id.iv_img);
                    color_f = myView.findViewById(R.id.color_f);
                    tv_dwx = myView.findViewById(R.id.tv_dwx);
                    size_f = myView.findViewById(R.id.size_f);
                    TextView tv_gosmit = myView.findViewById(R.id.tv_gosmit);
                    tv_rice = myView.findViewById(R.id.tv_rice);
                    ImageView iv_reduce = myView.findViewById(R.id.iv_reduce);
                    ImageView iv_add = myView.findViewById(R.id.iv_add);
                    ImageView iv_close = myView.findViewById(R.id.iv_close);
                    tv_sl = myView.findViewById(R.id.tv_sl);
                    dialog = new ButtomDialogView(getActivity(), myView, true, true);
                    tv_pricehj = myView.findViewById(R.id.tv_pricehj);
                    tv_sm1 = myView.findViewById(R.id.tv_sm);
                    tv_name = myView.findViewById(R.id.tv_name);
                    tv_ml = myView.findViewById(R.id.tv_ml);
                    tv_cd = myView.findViewById(R.id.tv_cd);
                    tv_yx = myView.findViewById(R.id.tv_yx);

                    rv_spe = myView.findViewById(R.id.rv_spe);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                    rv_spe.setLayoutManager(linearLayoutManager1);
                    speRvAdapter = new SpeCarBoothRvAdapter(BroadFragment.this, getActivity());
                    rv_spe.setAdapter(speRvAdapter);

                    // The quantity never goes below 1. The total is recomputed as the unit price
                    // that goods_info.unitPrice gives for the current price, times the quantity.
                    iv_reduce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int sl = Integer.parseInt(tv_sl.getText().toString());
                            if (sl <= 1) {
                                ToastUtil.show(getActivity(), "已经减到底线了");
                            } else {
                                sl--;
                                tv_sl.setText(sl + "");
                                tv_pricehj.setText(Utils.tos("" + goods_info.unitPrice(price) * sl));
                            }
                        }
                    });
                    // There is no upper bound here. The total follows the same unit price times
                    // quantity rule.
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int sl = Integer.parseInt(tv_sl.getText().toString());
                            sl++;
                            tv_sl.setText(sl + "");
                            tv_pricehj.setText(Utils.tos("" + goods_info.unitPrice(price) * sl));
                        }
                    });

                    // Refuses when fewer groups are chosen than spec_info holds (tj below its
                    // size). Otherwise it sends update_goods with the chosen parts_goodsid and
                    // quantity. The line, its siblings and its index are copied to locals first,
                    // so the response is applied to the line this tap edited.
                    tv_gosmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<GoodDetialBean.BodyBean.SpecInfoBean> spec_info = indexListBean2.getBody().getSpec_info();
                            if (spec_info != null && tj < spec_info.size()) {
                                ToastUtil.show(getActivity(), "请选择颜色尺码规格");
                            } else {
                                int sl = Integer.parseInt(tv_sl.getText().toString());
                                int goods_commonid = listBean.getGoods_commonid();
                                List<ShopCarBean.BodyBean.CartListBean.ListBean> siblings = sizeList;
                                int editPosition = sizePosition;
                                CommonProto.get().update_goods_car(listBean.getCart_id() + "", "update_goods", parts_goodsid + "", sl + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean indexListBean) {

                                        shopcarBoothAdapter.notifyDataSetChanged();
                                        //规格相同的时候，删除另外一条
                                        for (int i = siblings.size() - 1; i >= 0; i--) {
                                            // After the update, the edited entry can match a
                                            // sibling with the same goods_commonid. Only siblings
                                            // other than the edited position are removed.
                                            if (i!=editPosition){
                                                // Walking from the end means removing index i leaves
                                                // every lower index, still to be visited, in place.
                                                // It also means editPosition still points at the
                                                // edited line when the loop reaches it.
                                                if (siblings.get(i).getGoods_commonid()==goods_commonid){
                                                    siblings.remove(i);
                                                }
                                            }
                                        }
                                        // Reloads the cart totals from the server before closing,
                                        // since the local list has just been changed.
                                        getShopCarGoods();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        dialog.dismiss();
                                        ToastUtil.show(getActivity(), e.getMessage());
                                    }
                                });
                            }
                        }
                    });

                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

                // The dialog is shown before its fields are filled. A reused dialog shows the
                // previous item's values until the lines below replace them.
                dialog.show();
                List<GoodDetialBean.BodyBean.SpecInfoBean> spec_info = indexListBean.getBody().getSpec_info();
                // The spec rows are replaced only when the goods has spec info. A null list leaves
                // the previous goods' rows in the adapter.
                if (spec_info != null) {
                    speRvAdapter.setNewData(spec_info);
                }
                goods_info = indexListBean.getBody().getGoods_info();
                mRequestBuilder.load(goods_info.getGoods_image()).into(iv_img);
                tv_name.setText(goods_info.getGoods_name());
                tv_sm1.setText(goods_info.getGoods_jingle());
                tv_ml.setText(goods_info.getGoods_material());
                tv_cd.setText(goods_info.getGoods_origin());
                // ifxianshi 1 selects the discount price and shows the discount badge iv_zk.
                // Otherwise the regular goods price is shown and the badge is hidden.
                if (goods_info.getIfxianshi() == 1) {
                    tv_rice.setText("￥" + Utils.tos("" + goods_info.getDiscount_price()));
                    iv_zk.setVisibility(View.VISIBLE);
                    tv_pricehj.setText(Utils.tos(goods_info.getDiscount_price() + ""));
                } else {
                    tv_rice.setText("￥" + Utils.tos(goods_info.getGoods_price()));
                    iv_zk.setVisibility(View.GONE);
                    tv_pricehj.setText(Utils.tos(goods_info.getGoods_price()));
                }

                tv_sl.setText("1");
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });


    }


    /**
     * Builds one tag per value of a spec group into size_f, with 10 px margins, replacing earlier
     * tags. position is the group's index in spec_info, and each group's select holds the chosen
     * value's index or -1. Tapping the chosen tag clears it and lowers tj. Tapping another tag
     * moves the choice and leaves tj as it is. Tapping when nothing is chosen selects that tag and
     * raises tj.
     */
    @Override
    public void initSize(final List<GoodDetialBean.BodyBean.SpecInfoBean.SValueBean> keyword, final ZFlowLayout size_f, final int position) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        size_f.removeAllViews();
        for (int i = 0; i < keyword.size(); i++) {
            final int finalI = i;
            View paramItemView = getActivity().getLayoutInflater().inflate(R.layout.layout_item_search, null);
            final TextView keyWordTv = paramItemView.findViewById(R.id.tv_content);
            keyWordTv.setText(keyword.get(i).getV_name());
            size_f.addView(paramItemView, layoutParams);
            keyWordTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = indexListBean2.getBody().getSpec_info().get(position);
                    int select = specInfoBean.getSelect();
                    // For example, in a group of three values with select 1, tapping value 2
                    // deselects tag 1, selects tag 2 and sets select to 2. Tapping value 2 again
                    // clears it, sets select to -1 and lowers tj.
                    if (select == finalI) {
                        //取消选中
                        View childAt = size_f.getChildAt(select).findViewById(R.id.tv_content);
                        childAt.setSelected(false);
                        tj--;
                        specInfoBean.setSelect(-1);
                        setPrice();
                    } else if (select != -1) {
                        View childAt = size_f.getChildAt(select).findViewById(R.id.tv_content);
                        childAt.setSelected(false);
                        keyWordTv.setSelected(true);
                        specInfoBean.setSelect(finalI);
                        setPrice();
                    } else {
                        View childAt = size_f.getChildAt(finalI).findViewById(R.id.tv_content);
                        childAt.setSelected(true);
                        specInfoBean.setSelect(finalI);
                        tj++;
                        setPrice();
                    }


                }
            });
        }
    }

    /**
     * Recomputes the dialog's price, image and chosen-variant text from the spec selections. It
     * first resets to the goods' base or discount price and image. While some but not all groups
     * are chosen, it loads the images of the chosen values in turn, so the last chosen value that
     * has an image stays shown.
     */
    private void setPrice() {
        tv_yx.setText("");
        if (goods_info.getIfxianshi() == 1) {
            tv_rice.setText("￥" + Utils.tos("" + goods_info.getDiscount_price()));
        } else {
            tv_rice.setText("￥" + Utils.tos(goods_info.getGoods_price()));
        }
        mRequestBuilder.load(indexListBean2.getBody().getGoods_info().getGoods_image()).into(iv_img);


        List<GoodDetialBean.BodyBean.SpecInfoBean> spec_info = indexListBean2.getBody().getSpec_info();
        if (spec_info != null && tj != 0 && tj <= spec_info.size()) {

            List<GoodDetialBean.BodyBean.SpecInfoBean> spe = indexListBean2.getBody().getSpec_info();
            for (int i = 0; i < spe.size(); i++) {
                GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = spe.get(i);
                int select = specInfoBean.getSelect();
                if (select != -1) {
                    GoodDetialBean.BodyBean.SpecInfoBean.SValueBean sValueBean = specInfoBean.getS_value().get(select);
                    String v_specimage = sValueBean.getV_specimage();
                    if (v_specimage != null && !v_specimage.equals("") && !v_specimage.equals("null")) {
                        indexListBean2.getBody().getGoods_info().getGoods_image();
                        mRequestBuilder.load(v_specimage).into(iv_img);
                    }
                }

            }
        }
        // With no group chosen, or every group chosen, build the variant key. Chosen value ids are
        // joined with "|" and names with "；", so ids 12 and 34 give vid "12|34". The first
        // spec_list_mobile entry whose parts_id contains that key as whole ids supplies parts_goodsid and
        // price.
        if (spec_info != null && (tj == 0 || tj >= spec_info.size())) {
            List<GoodDetialBean.BodyBean.SpecInfoBean> spe = indexListBean2.getBody().getSpec_info();
            String vid = "";
            String name = "";
            for (int i = 0; i < spe.size(); i++) {
                GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = spe.get(i);
                int select = specInfoBean.getSelect();
                if (select != -1) {
                    GoodDetialBean.BodyBean.SpecInfoBean.SValueBean sValueBean = specInfoBean.getS_value().get(select);
                    if (i == 0) {
                        vid = vid + sValueBean.getV_id();
                        name = name + sValueBean.getV_name();
                    } else {
                        vid = vid + "|" + sValueBean.getV_id();
                        name = name + "；" + sValueBean.getV_name();
                    }
                }
            }
            List<GoodDetialBean.BodyBean.SpecListMobileBean> spec_list_mobile = indexListBean2.getBody().getSpec_list_mobile();
            // With no choice made, vid is empty and the first entry matches. If no entry matches,
            // parts_goodsid and price keep their earlier values.
            for (int i = 0; i < spec_list_mobile.size(); i++) {
                String parts_id = spec_list_mobile.get(i).getParts_id();
                // For example, vid "2" matches parts_id "1|2", because "|1|2|" contains "|2|", but
                // does not match "12".
                if (vid.equals("") || ("|" + parts_id + "|").contains("|" + vid + "|")) {
                    parts_goodsid = spec_list_mobile.get(i).getParts_goodsid() + "";
                    if (goods_info.getIfxianshi() == 1) {
                        price = spec_list_mobile.get(i).getDiscount_price();
                    } else {
                        price = spec_list_mobile.get(i).getParts_goods_price();
                    }
                    break;
                }
            }
            // The quantity is read from tv_sl, which holds digits set by selectSize and the plus
            // and minus buttons.
            int sl = Integer.parseInt(tv_sl.getText().toString());
            if (!name.equals("")) {
                tv_yx.setText("已选：" + name);
            } else {
                tv_yx.setText("");
            }
            // An empty price keeps the base price shown by the reset at the top. The total below
            // still uses goods_info.unitPrice for that empty value.
            if (!price.equals("")) {
                tv_rice.setText("￥" + Utils.tos(price));
            }
            double d = goods_info.unitPrice(price) * sl;
            tv_pricehj.setText(Utils.tos("" + d));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs a login token and returns at once without one. It queries the cart for info.id and
     * looks for the group whose booth_id equals boothId. For that group, cartList is replaced, the
     * empty hint ll_nor is toggled, and count and total are computed. For example, lines of 2 ×
     * "9.90" and 1 × discount 5 give count 3 and "24.80". With no matching group, ll_nor is shown
     * and the old cartList is kept.
     */
    public void getShopCarGoods() {
        if (UserHelper.get().getToken() == null || UserHelper.get().getToken().isEmpty()) {
            return;
        }
        CommonProto.get().search_goods_car(info.id, new MyOkHttpClient.HttpCallBack<ShopCarBean>() {
            @Override
            public void onSuccess(ShopCarBean gameRecordListBean) {
                List<ShopCarBean.BodyBean.CartListBean> cart_list = gameRecordListBean.getBody().getCart_list();
                if (cart_list != null && boothId != null) {
                    boolean jll = false;
                    for (int i = 0; i < cart_list.size(); i++) {
                        ShopCarBean.BodyBean.CartListBean cartListBean = cart_list.get(i);
                        int booth_id = cartListBean.getBooth_id();
                        if (boothId.equals(booth_id + "")) {
                            cartList = cartListBean.getList();
                            if (cartList.size() > 0) {
                                ll_nor.setVisibility(View.GONE);
                            } else {
                                ll_nor.setVisibility(View.VISIBLE);
                            }
                            double price = 0.0;
                            int count = 0;
                            for (int j = 0; j < cartList.size(); j++) {
                                ShopCarBean.BodyBean.CartListBean.ListBean listBean = cartList.get(j);
                                int goods_num = listBean.getGoods_num();
                                // ifxianshi 1 prices the line at its discount price, and any other
                                // value at its goods price. Both are parsed from text, so a
                                // non-numeric value throws NumberFormatException.
                                if (listBean.getIfxianshi() == 1) {
                                    price += goods_num * Double.parseDouble("" + listBean.getDiscount_price());
                                } else {
                                    price += goods_num * Double.parseDouble(listBean.getGoods_price());
                                }
                                count = count + goods_num;
                            }

                            tv_car_count.setText(count + "");
                            tv_carprice.setText("￥" + Utils.tos("" + new DecimalFormat("0.00").format(price)));
                            // Returning here skips the no-match branch below, so ll_nor is set
                            // only once per response.
                            return;
                        }
                    }
                    if (!jll) {
                        ll_nor.setVisibility(View.VISIBLE);
                    }

                } else {
                    ll_nor.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // Uses the context stored in onCreateView, so the failure toast is skipped when
                // that context is null.
                if (context != null) {
                    ToastUtil.show(context, e.getMessage());
                }
            }
        });

    }

    private Context context;


    /**
     * Type 0 removes the line, and any other value adds it. selects has to exist already, which
     * the goodscar branch of showShopDetiles takes care of.
     */
    public void setSelectsone(int type, ShopCarBean.BodyBean.CartListBean.ListBean bean) {
        //0 删除   1 添加
        if (type == 0) {
            selects.remove(bean);
        } else {
            selects.add(bean);
        }
        smintText();

    }

    /**
     * Totals the selected lines. buy_type 1 uses total_price × goods_num, and other lines use the
     * discount or goods price × goods_num. The result is rounded to cents: 12.346 becomes 1234.6,
     * rounds to 1235, and ends as 12.35. The count shown is the number of selected lines, not the
     * number of units.
     */
    public void smintText() {
        double fy = 0;
        for (ShopCarBean.BodyBean.CartListBean.ListBean listBean : selects) {
            if (listBean.getBuy_type() == 1) {
                fy += Double.parseDouble(listBean.getTotal_price()) * listBean.getGoods_num();
            } else {
                if (listBean.getIfxianshi() == 1) {
                    fy += Double.parseDouble("" + listBean.getDiscount_price()) * listBean.getGoods_num();
                } else {
                    fy += Double.parseDouble(listBean.getGoods_price()) * listBean.getGoods_num();
                }
            }
        }
        tv_car_count.setText(selects.size() + "");
        tv_carprice.setText("￥" + Utils.tos("" + (double) Math.round(fy * 100) / 100));
    }

    /**
     * Type 0 closes the detail tabs, keeps the shade while the selection popup is open, and
     * reloads the cart. Other types change nothing.
     */
    @Override
    public void hideView(int type) {
        if (type == 0) {
            layout_pop.setVisibility(View.GONE);
            if (layout_popgoods.getVisibility() != View.VISIBLE) {
                v_click.setVisibility(View.GONE);
            }
            getShopCarGoods();
        }
    }

    /**
     * The getters hand out the players that initViews built. They are null before onViewCreated.
     */
    @Override
    public TXAudioItem getAudioItem() {

        return mAudioItem;
    }

    @Override
    public TXPlayItem getPlayItem1() {
        return mPlayItem1;
    }

    @Override
    public TXPlayItem getPlayItem2() {
        return mPlayItem2;
    }

    @Override
    public TXPlayItem getPlayItem3() {
        return mPlayItem3;
    }

    public void setAllSelect() {
        if (shopcarBoothAdapter != null) {
            List<ShopCarBean.BodyBean.CartListBean> data = shopcarBoothAdapter.getData();
            int x = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsQx() == 1) {
                    x += 1;
                }

            }
        }
    }


    /**
     * Type 1 adds every line in the list, and any other value removes them. The totals are then
     * recomputed from the whole set.
     */
    public void setSelectsones(int type, List<ShopCarBean.BodyBean.CartListBean.ListBean> list) {
        if (type == 1) {
            selects.addAll(list);
        } else {
            selects.removeAll(list);
        }

        smintText();
    }
}
