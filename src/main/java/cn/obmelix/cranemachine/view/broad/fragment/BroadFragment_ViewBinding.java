/*
 * Connects a BroadFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required id under the given root view, casts it where a typed field
 * needs it, and writes it into the fragment's fields. 24 of the views also get a debouncing click
 * listener that forwards every click to the fragment's single onViewClicked method, and those
 * views are kept in this object's own fields. unbind reverses the work: it detaches the fragment,
 * nulls the 60 fragment fields and removes each stored listener. The constructor must run once the
 * layout exists, and unbind may run only once after it.
 */
package cn.obmelix.cranemachine.view.broad.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.view.game.widget.AudienceLayout;
import cn.obmelix.cranemachine.view.myview.AudioRecorderButton;
import cn.obmelix.cranemachine.view.myview.ChristmasView;
import cn.jalrilor.liteavsdk.widget.LiveVideoView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when the fragment's views
 * go away. Each instance binds exactly one target and cannot be reused once unbind has cleared it.
 */
public class BroadFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and unbind treats null here
   * as the sign that the bindings are already gone.
   */
  private BroadFragment target;

  /**
   * Each of these keeps a view that received a click listener, so unbind can remove exactly those
   * listeners. Five of them (iv_close, iv_recharge, iv_closegoods, iv_good, rl_vde) have no field
   * on the fragment and would otherwise not be reachable from here.
   */
  private View viewBtnSwitchCamera;
  private View viewIvMore;
  private View viewIvPurchase;
  private View viewTvGosmit;
  private View viewLlJoin;
  private View viewLlNor;
  private View viewIvFollow;
  private View viewIvHide;
  private View viewImgAuther;
  private View viewEtContent;
  private View viewBtnSend;
  private View viewBtnStartGame;
  private View viewIvCloseChat;
  private View viewBtnUp;
  private View viewBtnDown;
  private View viewBtnLeft;
  private View viewBtnRight;
  private View viewBtnTop;
  private View viewBtnButto;
  private View viewIvClose;
  private View viewIvRecharge;
  private View viewIvCloseGoods;
  private View viewIvGood;
  private View viewRlVde;

  /**
   * Must run on the main thread, since it reads and changes views. source is the root of the
   * inflated layout. Every lookup below is required, so an id absent under source, or a view of
   * the wrong class, throws IllegalStateException. That leaves the fragment partly bound, with the
   * fields set before the failure already filled.
   */
  @UiThread
  public BroadFragment_ViewBinding(final BroadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step. The quoted string only builds the error
    // message; for example, a layout without R.id.audio_view fails with a message naming field
    // 'mAudioView'.
    target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", TXCloudVideoView.class);
    target.mVideoView3 = Utils.findRequiredViewAsType(source, R.id.video_view3, "field 'mVideoView3'", LiveVideoView.class);
    target.mVideoView2 = Utils.findRequiredViewAsType(source, R.id.video_view2, "field 'mVideoView2'", LiveVideoView.class);
    target.mVideoView1 = Utils.findRequiredViewAsType(source, R.id.video_view1, "field 'mVideoView1'", LiveVideoView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mAudienceLayout = Utils.findRequiredViewAsType(source, R.id.audience_layout, "field 'mAudienceLayout'", AudienceLayout.class);
    // Views that also get a listener use a two-step form. The view is found as a plain View and
    // kept in the local view for the listener and the stored field, then cast for the fragment's
    // typed field.
    View view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'mBtnSwitchCamera' and method 'onViewClicked'");
    target.mBtnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'mBtnSwitchCamera'", ImageView.class);
    // Stored so unbind can clear this listener even after the fragment's mBtnSwitchCamera has been
    // nulled.
    viewBtnSwitchCamera = view;
    // The anonymous listener captures target, so while it stays attached the view keeps the
    // fragment reachable; unbind detaches it for that reason. DebouncingOnClickListener shares one
    // enabled flag across all its instances and re-enables it with a post to the view. Two taps
    // landing before that post runs, even on different views such as btn_up then btn_down, deliver
    // only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked has to tell
        // the sources apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mLayoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'mLayoutCountDown'", LinearLayout.class);
    target.mTvStartGame = Utils.findRequiredViewAsType(source, R.id.tv_start_game, "field 'mTvStartGame'", TextView.class);
    target.mTvWaitingNum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_num, "field 'mTvWaitingNum'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_usercount = Utils.findRequiredViewAsType(source, R.id.tv_usercount, "field 'tv_usercount'", TextView.class);
    target.rl_chat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
    target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
    target.rv_select = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'rv_select'", RecyclerView.class);
    // The local view is reassigned for each listened view. The previous one is already saved in
    // its own field, so its reference is not lost.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClicked'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_gen is stored as rootview without a cast, so a view of any View subclass at that id
    // satisfies it.
    target.rootview = Utils.findRequiredView(source, R.id.rl_gen, "field 'rootview'");
    target.layout_pop = Utils.findRequiredViewAsType(source, R.id.layout_pop, "field 'layout_pop'", RelativeLayout.class);
    target.layout_popgoods = Utils.findRequiredViewAsType(source, R.id.layout_popgoods, "field 'layout_popgoods'", RelativeLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_purchase, "field 'iv_purchase' and method 'onViewClicked'");
    target.iv_purchase = Utils.castView(view, R.id.iv_purchase, "field 'iv_purchase'", ImageView.class);
    viewIvPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tablayout_video = Utils.findRequiredViewAsType(source, R.id.tablayout_video, "field 'tablayout_video'", TabLayout.class);
    target.vp_search = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'vp_search'", ViewPager.class);
    target.ll_goodscar = Utils.findRequiredViewAsType(source, R.id.ll_goodscar, "field 'll_goodscar'", RelativeLayout.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gosmit, "field 'tv_gosmit' and method 'onViewClicked'");
    target.tv_gosmit = Utils.castView(view, R.id.tv_gosmit, "field 'tv_gosmit'", TextView.class);
    viewTvGosmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join, "field 'll_join' and method 'onViewClicked'");
    target.ll_join = Utils.castView(view, R.id.ll_join, "field 'll_join'", RelativeLayout.class);
    viewLlJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_car_count = Utils.findRequiredViewAsType(source, R.id.tv_car_count, "field 'tv_car_count'", TextView.class);
    target.tv_carprice = Utils.findRequiredViewAsType(source, R.id.tv_carprice, "field 'tv_carprice'", TextView.class);
    target.tv_sm = Utils.findRequiredViewAsType(source, R.id.tv_sm, "field 'tv_sm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nor, "field 'll_nor' and method 'onViewClicked'");
    target.ll_nor = Utils.castView(view, R.id.ll_nor, "field 'll_nor'", LinearLayout.class);
    viewLlNor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'iv_follow' and method 'onViewClicked'");
    target.iv_follow = Utils.castView(view, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    viewIvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'iv_hide' and method 'onViewClicked'");
    target.iv_hide = Utils.castView(view, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
    viewIvHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, like rl_kz and rl_yy below, so only its presence is checked.
    target.ll_shop = Utils.findRequiredView(source, R.id.ll_shop, "field 'll_shop'");
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", RelativeLayout.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    target.ll_messge_show = Utils.findRequiredViewAsType(source, R.id.ll_messge_show, "field 'll_messge_show'", LinearLayout.class);
    // The cast checks the class, so the layout must hold a ChristmasView or a subclass of it at
    // R.id.cv.
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", ChristmasView.class);
    target.rl_kz = Utils.findRequiredView(source, R.id.rl_kz, "field 'rl_kz'");
    target.ar_yy = Utils.findRequiredViewAsType(source, R.id.ar_yy, "field 'ar_yy'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.img_auther, "field 'img_auther' and method 'onViewClicked'");
    // There is no castView here: the field receives the found view as is, so the fragment's field
    // type must accept a plain View. The same holds for btn_send, btn_start_game, iv_close_chat
    // and the btn_up to btn_butto group below.
    target.img_auther = view;
    viewImgAuther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_yy = Utils.findRequiredView(source, R.id.rl_yy, "field 'rl_yy'");
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onViewClicked'");
    // Cast to TextView, so any TextView subclass placed at et_content in the layout passes the
    // check.
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", TextView.class);
    viewEtContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
    target.btn_send = view;
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_game, "field 'btn_start_game' and method 'onViewClicked'");
    target.btn_start_game = view;
    viewBtnStartGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v_click = Utils.findRequiredView(source, R.id.v_click, "field 'v_click'");
    view = Utils.findRequiredView(source, R.id.iv_close_chat, "field 'iv_close_chat' and method 'onViewClicked'");
    target.iv_close_chat = view;
    viewIvCloseChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btn_up' and method 'onViewClicked'");
    target.btn_up = view;
    viewBtnUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btn_down' and method 'onViewClicked'");
    target.btn_down = view;
    viewBtnDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onViewClicked'");
    target.btn_left = view;
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onViewClicked'");
    target.btn_right = view;
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'btn_top' and method 'onViewClicked'");
    target.btn_top = view;
    viewBtnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_butto, "field 'btn_butto' and method 'onViewClicked'");
    target.btn_butto = view;
    viewBtnButto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_contronal = Utils.findRequiredViewAsType(source, R.id.ll_contronal, "field 'll_contronal'", LinearLayout.class);
    // The description names only the method. This view gets a click listener but no fragment
    // field, so viewIvClose is the only reference kept to it. The same pattern covers iv_recharge,
    // iv_closegoods, iv_good and rl_vde below.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'onViewClicked'");
    viewIvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_closegoods, "method 'onViewClicked'");
    viewIvCloseGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_good, "method 'onViewClicked'");
    viewIvGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vde, "method 'onViewClicked'");
    viewRlVde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadFragment target = this.target;
    // A second call finds target already null and throws. For example, calling unbind twice on the
    // same instance succeeds the first time and fails the second.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call is rejected by the check above even if a
    // later step throws.
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that touches them after
    // unbind gets a NullPointerException rather than a stale view.
    target.mAudioView = null;
    target.mVideoView3 = null;
    target.mVideoView2 = null;
    target.mVideoView1 = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvNotice = null;
    target.mAudienceLayout = null;
    target.mBtnSwitchCamera = null;
    target.mRvMessage = null;
    target.mTvCountDown = null;
    target.mLayoutCountDown = null;
    target.mTvStartGame = null;
    target.mTvWaitingNum = null;
    target.iv_cover = null;
    target.tv_usercount = null;
    target.rl_chat = null;
    target.rv_shop = null;
    target.rv_select = null;
    target.iv_more = null;
    target.rootview = null;
    target.layout_pop = null;
    target.layout_popgoods = null;
    target.ll_loading = null;
    target.iv_purchase = null;
    target.tablayout_video = null;
    target.vp_search = null;
    target.ll_goodscar = null;
    target.ll_goods = null;
    target.ll_btn = null;
    target.tv_gosmit = null;
    target.ll_join = null;
    target.tv_car_count = null;
    target.tv_carprice = null;
    target.tv_sm = null;
    target.ll_nor = null;
    target.iv_follow = null;
    target.iv_hide = null;
    target.ll_shop = null;
    target.ll_operation = null;
    target.ll_button = null;
    target.ll_messge_show = null;
    target.cv = null;
    target.rl_kz = null;
    target.ar_yy = null;
    target.img_auther = null;
    target.rl_yy = null;
    target.et_content = null;
    target.btn_send = null;
    target.btn_start_game = null;
    target.v_click = null;
    target.iv_close_chat = null;
    target.btn_up = null;
    target.btn_down = null;
    target.btn_left = null;
    target.btn_right = null;
    target.btn_top = null;
    target.btn_butto = null;
    target.tv_count = null;
    target.ll_contronal = null;

    // Removing each listener drops the link from the view to the anonymous listener, and through
    // it to the fragment. Each field is then nulled so this object no longer holds the view. These
    // calls rely on the constructor having finished, since a field left null by a failed lookup
    // would throw here.
    viewBtnSwitchCamera.setOnClickListener(null);
    viewBtnSwitchCamera = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvPurchase.setOnClickListener(null);
    viewIvPurchase = null;
    viewTvGosmit.setOnClickListener(null);
    viewTvGosmit = null;
    viewLlJoin.setOnClickListener(null);
    viewLlJoin = null;
    viewLlNor.setOnClickListener(null);
    viewLlNor = null;
    viewIvFollow.setOnClickListener(null);
    viewIvFollow = null;
    viewIvHide.setOnClickListener(null);
    viewIvHide = null;
    viewImgAuther.setOnClickListener(null);
    viewImgAuther = null;
    viewEtContent.setOnClickListener(null);
    viewEtContent = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnStartGame.setOnClickListener(null);
    viewBtnStartGame = null;
    viewIvCloseChat.setOnClickListener(null);
    viewIvCloseChat = null;
    viewBtnUp.setOnClickListener(null);
    viewBtnUp = null;
    viewBtnDown.setOnClickListener(null);
    viewBtnDown = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnTop.setOnClickListener(null);
    viewBtnTop = null;
    viewBtnButto.setOnClickListener(null);
    viewBtnButto = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvRecharge.setOnClickListener(null);
    viewIvRecharge = null;
    viewIvCloseGoods.setOnClickListener(null);
    viewIvCloseGoods = null;
    viewIvGood.setOnClickListener(null);
    viewIvGood = null;
    // rl_vde is the last listened view bound in the constructor. After this line every field of
    // this object is null and the instance cannot bind again.
    viewRlVde.setOnClickListener(null);
    viewRlVde = null;
  }
}
