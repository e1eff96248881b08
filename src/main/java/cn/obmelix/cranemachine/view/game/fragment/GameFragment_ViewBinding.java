/*
 * Looks up every view that GameFragment needs from an inflated layout and stores each one in the
 * matching field of the fragment. It also hooks ten of them to the fragment's single onViewClicked
 * handler: camera switch, message, start game, recharge, rotate, the four direction buttons and
 * go. The constructor runs once per inflated view tree on the UI thread. unbind reverses it by
 * nulling the fragment's view fields and detaching every listener. The ten clickable views are
 * also held here, because unbind still needs them after the fragment's own references are cleared.
 */
package cn.obmelix.cranemachine.view.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.view.game.widget.AudienceLayout;
import cn.obmelix.cranemachine.view.game.widget.longclick.LongClickImageView;
import cn.jalrilor.liteavsdk.widget.LiveVideoView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private GameFragment target;

  /**
   * Each of the ten View fields below holds one clickable view, kept only so unbind can clear its
   * listener and then drop the reference.
   */
  private View view2131755765;

  private View view2131755964;

  private View view2131755766;

  private View view2131755476;

  private View view2131755959;

  private View view2131755781;

  private View view2131755782;

  private View view2131755780;

  private View view2131755783;

  private View view2131755239;

  /**
   * Each required lookup throws if the id is missing from source or the view has a different
   * class, and the quoted field text goes into that error message. So a layout change that drops
   * or retypes one of these views fails here at bind time rather than later as a null field.
   */
  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    // The listeners below capture the final parameter target rather than this field, so they still
    // reach the fragment after unbind nulls the field, until their listeners are removed.
    this.target = target;

    // Reused for each clickable view: it holds the raw View so the same object can be both cast
    // into the fragment field and stored in this class's own field.
    View view;
    target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", TXCloudVideoView.class);
    target.mVideoView2 = Utils.findRequiredViewAsType(source, R.id.video_view2, "field 'mVideoView2'", LiveVideoView.class);
    target.mVideoView1 = Utils.findRequiredViewAsType(source, R.id.video_view1, "field 'mVideoView1'", LiveVideoView.class);
    target.mLayoutPlayerInfo = Utils.findRequiredViewAsType(source, R.id.layout_player_info, "field 'mLayoutPlayerInfo'", FrameLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvGameStatus = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field 'mTvGameStatus'", TextView.class);
    target.mIvSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'mIvSound'", ImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mAudienceLayout = Utils.findRequiredViewAsType(source, R.id.audience_layout, "field 'mAudienceLayout'", AudienceLayout.class);
    // Clickable views take two steps: findRequiredView fetches the plain View, then castView
    // checks its type for the fragment field, while the uncast View is what gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'mBtnSwitchCamera' and method 'onViewClicked'");
    target.mBtnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'mBtnSwitchCamera'", ImageButton.class);
    view2131755765 = view;
    // Every click listener here forwards to the same target.onViewClicked, so that method must
    // tell the buttons apart from the View it receives. DebouncingOnClickListener drops further
    // clicks on any view using such a listener until a re-enable step posted to the main thread
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mLayoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'mLayoutCountDown'", LinearLayout.class);
    target.mIvSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'mIvSignal'", ImageView.class);
    target.mLayoutWaiting = Utils.findRequiredViewAsType(source, R.id.layout_waiting, "field 'mLayoutWaiting'", FrameLayout.class);
    target.mLayoutBadSignal = Utils.findRequiredViewAsType(source, R.id.layout_bad_signal, "field 'mLayoutBadSignal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'onViewClicked'");
    target.mBtnMessage = Utils.castView(view, R.id.btn_message, "field 'mBtnMessage'", ImageView.class);
    view2131755964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_game, "field 'mBtnStartGame' and method 'onViewClicked'");
    target.mBtnStartGame = Utils.castView(view, R.id.btn_start_game, "field 'mBtnStartGame'", LinearLayout.class);
    view2131755766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStartGame = Utils.findRequiredViewAsType(source, R.id.tv_start_game, "field 'mTvStartGame'", TextView.class);
    target.mTvWaitingNum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_num, "field 'mTvWaitingNum'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'mBtnRecharge' and method 'onViewClicked'");
    target.mBtnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'mBtnRecharge'", ImageView.class);
    view2131755476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutPlaying = Utils.findRequiredViewAsType(source, R.id.layout_playing, "field 'mLayoutPlaying'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_rotate, "field 'mBtnRotate' and method 'onViewClicked'");
    target.mBtnRotate = Utils.castView(view, R.id.btn_rotate, "field 'mBtnRotate'", ImageView.class);
    view2131755959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four direction buttons are LongClickImageView, but only a plain click is routed through
    // onViewClicked here.
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'mBtnUp' and method 'onViewClicked'");
    target.mBtnUp = Utils.castView(view, R.id.btn_up, "field 'mBtnUp'", LongClickImageView.class);
    view2131755781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'mBtnDown' and method 'onViewClicked'");
    target.mBtnDown = Utils.castView(view, R.id.btn_down, "field 'mBtnDown'", LongClickImageView.class);
    view2131755782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", LongClickImageView.class);
    view2131755780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", LongClickImageView.class);
    view2131755783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The go button is the last clickable view bound; all ten share the one handler.
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'mBtnGo' and method 'onViewClicked'");
    target.mBtnGo = Utils.castView(view, R.id.btn_go, "field 'mBtnGo'", ImageView.class);
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's 31 view fields and then removes the listeners from the ten stored
   * clickable views. Calling it a second time throws IllegalStateException because the target
   * field is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing anything else makes the check above fail on any later
    // call, so the teardown runs at most once per binding.
    this.target = null;

    // After this block the fragment holds no references to these views; fragment code that touches
    // them after unbind gets null.
    target.mAudioView = null;
    target.mVideoView2 = null;
    target.mVideoView1 = null;
    target.mLayoutPlayerInfo = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvGameStatus = null;
    target.mIvSound = null;
    target.mTvNotice = null;
    target.mAudienceLayout = null;
    target.mBtnSwitchCamera = null;
    target.mRvMessage = null;
    target.mTvCountDown = null;
    target.mLayoutCountDown = null;
    target.mIvSignal = null;
    target.mLayoutWaiting = null;
    target.mLayoutBadSignal = null;
    target.mBtnMessage = null;
    target.mBtnStartGame = null;
    target.mTvStartGame = null;
    target.mTvWaitingNum = null;
    target.mTvPrice = null;
    target.mTvBalance = null;
    target.mBtnRecharge = null;
    target.mLayoutPlaying = null;
    target.mBtnRotate = null;
    target.mBtnUp = null;
    target.mBtnDown = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mBtnGo = null;

    // Removing each listener releases the anonymous class that captured the fragment, so the view
    // no longer points back to it; the stored field is then dropped too.
    view2131755765.setOnClickListener(null);
    view2131755765 = null;
    view2131755964.setOnClickListener(null);
    view2131755964 = null;
    view2131755766.setOnClickListener(null);
    view2131755766 = null;
    view2131755476.setOnClickListener(null);
    view2131755476 = null;
    view2131755959.setOnClickListener(null);
    view2131755959 = null;
    view2131755781.setOnClickListener(null);
    view2131755781 = null;
    view2131755782.setOnClickListener(null);
    view2131755782 = null;
    view2131755780.setOnClickListener(null);
    view2131755780 = null;
    view2131755783.setOnClickListener(null);
    view2131755783 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
  }
}
