/*
 * Connects MyCoinsActivity's annotated fields to the views under a given root. The constructor
 * looks up each required id, casts it to the field's type and assigns it. It also hooks iv_back
 * and tv_menu to the activity's onViewClicked through debouncing listeners. Those two views are
 * kept here so unbind can detach their listeners, and unbind clears every field the constructor
 * set. A binding can be unbound only once; a second call throws.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obmelix.cranemachine.R;

public class MyCoinsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MyCoinsActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View ivBackView;
    private View tvMenuView;

    @UiThread
    public MyCoinsActivity_ViewBinding(MyCoinsActivity target) {
        // Binds against the window's decor view, so every id is searched for in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCoinsActivity_ViewBinding(final MyCoinsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, using the quoted field description, when the id is
        // missing or the view is of another type, so binding fails at once on a layout without any
        // of these ids.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // A view that also carries a click method is found and cast in two steps, because the same
        // View is needed for the field, the listener and unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // The listener forwards to onViewClicked, which applies its own Utils.isFastClick gate on
        // top of this debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFirstChargeMoney = Utils.findRequiredViewAsType(source, R.id.firstCharge_money,
                "field 'mFirstChargeMoney'", TextView.class);
        target.mRecyclerViewMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_money,
                "field 'mRecyclerViewMoney'", RecyclerView.class);
        target.mRecyclerViewGift = Utils.findRequiredViewAsType(source, R.id.recyclerView_gift,
                "field 'mRecyclerViewGift'", RecyclerView.class);
        target.mOtherGet = Utils.findRequiredViewAsType(source, R.id.otherGet, "field 'mOtherGet'", TextView.class);
        target.mFirstChargeItem = Utils.findRequiredViewAsType(source, R.id.firstCharge_item,
                "field 'mFirstChargeItem'", LinearLayout.class);
        target.mBtnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge,
                "field 'mBtnRecharge'", Button.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        // tv_menu follows the same pattern as iv_back: it is found, cast, stored for unbind and
        // given a listener that forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onViewClicked'");
        target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
        tvMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These text views have no click handling; initChargeMoneyList fills them after the coin
        // data arrives.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_drsr = Utils.findRequiredViewAsType(source, R.id.tv_drsr, "field 'tv_drsr'", TextView.class);
        target.tv_drxf = Utils.findRequiredViewAsType(source, R.id.tv_drxf, "field 'tv_drxf'", TextView.class);
        target.tv_dysr = Utils.findRequiredViewAsType(source, R.id.tv_dysr, "field 'tv_dysr'", TextView.class);
        target.tv_dyxf = Utils.findRequiredViewAsType(source, R.id.tv_dyxf, "field 'tv_dyxf'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.child_coin = Utils.findRequiredViewAsType(source, R.id.child_coin, "field 'child_coin'",
                TextView.class);
        target.total_coin = Utils.findRequiredViewAsType(source, R.id.total_coin, "field 'total_coin'",
                TextView.class);
        target.frozen_coin = Utils.findRequiredViewAsType(source, R.id.frozen_coin, "field 'frozen_coin'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below still
        // reaches the activity.
        MyCoinsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.mFirstChargeMoney = null;
        target.mRecyclerViewMoney = null;
        target.mRecyclerViewGift = null;
        target.mOtherGet = null;
        target.mFirstChargeItem = null;
        target.mBtnRecharge = null;
        target.iv_logo = null;
        target.tv_menu = null;
        target.tv_date = null;
        target.tv_drsr = null;
        target.tv_drxf = null;
        target.tv_dysr = null;
        target.tv_dyxf = null;
        target.tv_name = null;
        target.child_coin = null;
        target.total_coin = null;
        target.frozen_coin = null;

        // Listeners are removed through the views held here, since the activity's own fields were
        // just set to null.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvMenuView.setOnClickListener(null);
        tvMenuView = null;
    }
}
