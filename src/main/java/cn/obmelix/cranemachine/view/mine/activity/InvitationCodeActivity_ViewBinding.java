/*
 * Looks up the thirteen views of the my-invitation-code screen and assigns them to the activity's
 * package-visible fields; unbind clears them again. No listeners are attached here, because the
 * activity wires its back button and share dialog itself. The constructor must run before those
 * fields are read, and unbind may be called only once.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has another type. A layout change that drops or retypes any of these views therefore
    // fails here when the screen opens.
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvInvitation1 = Utils.findRequiredViewAsType(source, R.id.tv_invitation_1, "field 'mTvInvitation1'", TextView.class);
    target.mTvInvitation2 = Utils.findRequiredViewAsType(source, R.id.tv_invitation_2, "field 'mTvInvitation2'", TextView.class);
    target.mTvInvitation3 = Utils.findRequiredViewAsType(source, R.id.tv_invitation_3, "field 'mTvInvitation3'", TextView.class);
    target.mTvInvitation4 = Utils.findRequiredViewAsType(source, R.id.tv_invitation_4, "field 'mTvInvitation4'", TextView.class);
    target.mTvInvitation5 = Utils.findRequiredViewAsType(source, R.id.tv_invitation_5, "field 'mTvInvitation5'", TextView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", Button.class);
    target.tv_fzb = Utils.findRequiredViewAsType(source, R.id.tv_fzb, "field 'tv_fzb'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_yqm = Utils.findRequiredViewAsType(source, R.id.tv_yqm, "field 'tv_yqm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity target = this.target;
    // A second call throws rather than silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivback = null;
    target.tv_title = null;
    target.mTvContent = null;
    target.mTvInvitation1 = null;
    target.mTvInvitation2 = null;
    target.mTvInvitation3 = null;
    target.mTvInvitation4 = null;
    target.mTvInvitation5 = null;
    target.mBtnShare = null;
    target.tv_fzb = null;
    target.tv_people = null;
    target.tv_money = null;
    target.tv_yqm = null;
  }
}
