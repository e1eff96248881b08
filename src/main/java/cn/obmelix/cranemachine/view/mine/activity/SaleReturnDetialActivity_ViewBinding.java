/*
 * Looks up the views of the refund-detail screen under a root view and stores them in fields of a
 * SaleReturnDetialActivity. It also attaches a debounced click listener to five of those views,
 * and each listener forwards to the activity's single onViewClicked method. The constructor does
 * all the binding in one pass, so the activity's layout must already be inflated under the root. A
 * later call to unbind clears every field and detaches those listeners, and it may run only once
 * per instance.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Handed back to the activity as an Unbinder, so the activity can keep it and call unbind when its
 * views are no longer valid.
 */
public class SaleReturnDetialActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null here to detect that the
     * bindings are already cleared.
     */
    private SaleReturnDetialActivity target;

    /**
     * Views that received a click listener are kept here so unbind can detach them. For iv_back
     * this is the only reference, because the activity has no field for it.
     */
    private View view2131755601;
    private View view2131755578;
    private View view2131755579;
    private View view2131755586;
    private View view2131755242;

    @UiThread
    public SaleReturnDetialActivity_ViewBinding(SaleReturnDetialActivity target) {
        // Binds against the window's decor view, so setContentView must have run first. Otherwise
        // the required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaleReturnDetialActivity_ViewBinding(final SaleReturnDetialActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a listener.
        View view;
        // Each required lookup finds the view under source by id and casts it to the given class.
        // The quoted text only labels the field in the error raised when the view is missing or
        // has the wrong type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_statuename = Utils.findRequiredViewAsType(source, R.id.tv_statuename, "field 'tv_statuename'", TextView.class);
        target.iv_zt = Utils.findRequiredViewAsType(source, R.id.iv_zt, "field 'iv_zt'", ImageView.class);
        target.tv_tklj = Utils.findRequiredViewAsType(source, R.id.tv_tklj, "field 'tv_tklj'", TextView.class);
        target.tv_tkyy = Utils.findRequiredViewAsType(source, R.id.tv_tkyy, "field 'tv_tkyy'", TextView.class);
        target.tv_tkje = Utils.findRequiredViewAsType(source, R.id.tv_tkje, "field 'tv_tkje'", TextView.class);
        target.tv_sqsj = Utils.findRequiredViewAsType(source, R.id.tv_sqsj, "field 'tv_sqsj'", TextView.class);
        target.tv_tkbh = Utils.findRequiredViewAsType(source, R.id.tv_tkbh, "field 'tv_tkbh'", TextView.class);
        target.ll_ok = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'll_ok'", LinearLayout.class);
        target.ll_apply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'll_apply'", LinearLayout.class);
        target.ll_sale_goods = Utils.findRequiredViewAsType(source, R.id.ll_sale_goods, "field 'll_sale_goods'", LinearLayout.class);
        target.rv_lc = Utils.findRequiredViewAsType(source, R.id.rv_lc, "field 'rv_lc'", RecyclerView.class);
        // Done as a lookup followed by a separate cast so the same View object can be both stored
        // in the field and given a listener below.
        view = Utils.findRequiredView(source, R.id.tv_addwl, "field 'tv_addwl' and method 'onViewClicked'");
        target.tv_addwl = Utils.castView(view, R.id.tv_addwl, "field 'tv_addwl'", TextView.class);
        view2131755601 = view;
        // DebouncingOnClickListener ignores a click that arrives right after another accepted
        // click, so fast repeated taps don't run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method, so onViewClicked must tell the views
                // apart from the View it receives, for example by its id.
                target.onViewClicked(p0);
            }
        });
        target.tv_wldhh = Utils.findRequiredViewAsType(source, R.id.tv_wldhh, "field 'tv_wldhh'", TextView.class);
        target.iv_shopim = Utils.findRequiredViewAsType(source, R.id.iv_shopim, "field 'iv_shopim'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_tkzje = Utils.findRequiredViewAsType(source, R.id.tv_tkzje, "field 'tv_tkzje'", TextView.class);
        target.tv_thwl = Utils.findRequiredViewAsType(source, R.id.tv_thwl, "field 'tv_thwl'", TextView.class);
        target.iv_zk = Utils.findRequiredViewAsType(source, R.id.iv_zk, "field 'iv_zk'", ImageView.class);
        target.rl_addwl = Utils.findRequiredViewAsType(source, R.id.rl_addwl, "field 'rl_addwl'", RelativeLayout.class);
        target.tv_r1 = Utils.findRequiredViewAsType(source, R.id.tv_r1, "field 'tv_r1'", TextView.class);
        target.tv_sm3 = Utils.findRequiredViewAsType(source, R.id.tv_sm3, "field 'tv_sm3'", TextView.class);
        target.tv_sm2 = Utils.findRequiredViewAsType(source, R.id.tv_sm2, "field 'tv_sm2'", TextView.class);
        target.tv_sm1 = Utils.findRequiredViewAsType(source, R.id.tv_sm1, "field 'tv_sm1'", TextView.class);
        // v_1 is looked up without a cast, so the field stays a plain View.
        target.v_1 = Utils.findRequiredView(source, R.id.v_1, "field 'v_1'");
        // iv_explain1, iv_explain2 and iv_explain3 each get the same lookup, cast and listener
        // steps as tv_addwl.
        view = Utils.findRequiredView(source, R.id.iv_explain1, "field 'iv_explain1' and method 'onViewClicked'");
        target.iv_explain1 = Utils.castView(view, R.id.iv_explain1, "field 'iv_explain1'", ImageView.class);
        view2131755578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_explain2, "field 'iv_explain2' and method 'onViewClicked'");
        target.iv_explain2 = Utils.castView(view, R.id.iv_explain2, "field 'iv_explain2'", ImageView.class);
        view2131755579 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_explain3, "field 'iv_explain3' and method 'onViewClicked'");
        target.iv_explain3 = Utils.castView(view, R.id.iv_explain3, "field 'iv_explain3'", ImageView.class);
        view2131755586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_pz, ll_loading and ll_cxjz are bound as plain Views with no cast, like v_1.
        target.ll_pz = Utils.findRequiredView(source, R.id.ll_pz, "field 'll_pz'");
        target.tv_shopcontent = Utils.findRequiredViewAsType(source, R.id.tv_shopcontent, "field 'tv_shopcontent'", TextView.class);
        target.rl_thwl = Utils.findRequiredViewAsType(source, R.id.rl_thwl, "field 'rl_thwl'", RelativeLayout.class);
        target.rl_wldh = Utils.findRequiredViewAsType(source, R.id.rl_wldh, "field 'rl_wldh'", RelativeLayout.class);
        target.ll_loading = Utils.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
        target.ll_cxjz = Utils.findRequiredView(source, R.id.ll_cxjz, "field 'll_cxjz'");
        target.tv_cxjz = Utils.findRequiredViewAsType(source, R.id.tv_cxjz, "field 'tv_cxjz'", TextView.class);
        target.tv_loadingcontent = Utils.findRequiredViewAsType(source, R.id.tv_loadingcontent, "field 'tv_loadingcontent'", TextView.class);
        target.rl_tkfzb = Utils.findRequiredViewAsType(source, R.id.rl_tkfzb, "field 'rl_tkfzb'", RelativeLayout.class);
        target.tv_tkfzb = Utils.findRequiredViewAsType(source, R.id.tv_tkfzb, "field 'tv_tkfzb'", TextView.class);
        // iv_back is bound only for its click. No activity field is assigned, so the lookup label
        // mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131755242 = view;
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
        SaleReturnDetialActivity target = this.target;
        // A second call to unbind fails here instead of dereferencing the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so the null check above is enough to reject
        // every later call.
        this.target = null;

        // Nulls each view field on the activity so it no longer holds views from a layout that is
        // going away. Code that reads these fields after unbind will get null.
        target.tv_title = null;
        target.tv_statuename = null;
        target.iv_zt = null;
        target.tv_tklj = null;
        target.tv_tkyy = null;
        target.tv_tkje = null;
        target.tv_sqsj = null;
        target.tv_tkbh = null;
        target.ll_ok = null;
        target.ll_apply = null;
        target.ll_sale_goods = null;
        target.rv_lc = null;
        target.tv_addwl = null;
        target.tv_wldhh = null;
        target.iv_shopim = null;
        target.tv_name = null;
        target.tv_tkzje = null;
        target.tv_thwl = null;
        target.iv_zk = null;
        target.rl_addwl = null;
        target.tv_r1 = null;
        target.tv_sm3 = null;
        target.tv_sm2 = null;
        target.tv_sm1 = null;
        target.v_1 = null;
        target.iv_explain1 = null;
        target.iv_explain2 = null;
        target.iv_explain3 = null;
        target.ll_pz = null;
        target.tv_shopcontent = null;
        target.rl_thwl = null;
        target.rl_wldh = null;
        target.ll_loading = null;
        target.ll_cxjz = null;
        target.tv_cxjz = null;
        target.tv_loadingcontent = null;
        target.rl_tkfzb = null;
        target.tv_tkfzb = null;

        // Each anonymous listener holds a reference to the activity, so removing it breaks the
        // chain from the view back to the activity. The stored view reference is then dropped as
        // well.
        view2131755601.setOnClickListener(null);
        view2131755601 = null;
        view2131755578.setOnClickListener(null);
        view2131755578 = null;
        view2131755579.setOnClickListener(null);
        view2131755579 = null;
        view2131755586.setOnClickListener(null);
        view2131755586 = null;
        view2131755242.setOnClickListener(null);
        view2131755242 = null;
    }
}
