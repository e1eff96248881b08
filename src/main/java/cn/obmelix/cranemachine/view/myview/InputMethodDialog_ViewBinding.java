/*
 * Connects InputMethodDialog's five view fields to views found by id, and clears them again later.
 * The one-argument constructor searches the dialog window's decor view; the two-argument one
 * searches any given root and assigns each field, failing when a required view is absent or of
 * another type. unbind() nulls every field and can run only once.
 */
package cn.obmelix.cranemachine.view.myview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;
import cn.lankton.flowlayout.FlowLayout;

public class InputMethodDialog_ViewBinding implements Unbinder {
  private InputMethodDialog target;

  @UiThread
  public InputMethodDialog_ViewBinding(InputMethodDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputMethodDialog_ViewBinding(InputMethodDialog target, View source) {
    this.target = target;

    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", RelativeLayout.class);
    target.img_auther = Utils.findRequiredViewAsType(source, R.id.img_auther, "field 'img_auther'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputMethodDialog target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mEtContent = null;
    target.mBtnSend = null;
    target.mInputLayout = null;
    target.img_auther = null;
  }
}
