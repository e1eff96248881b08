/*
 * Shows the detail of one refund: onCreate reads the refund and goods ids from the launching
 * intent and asks OrderNetWorkHttp for the refund detail. The success callback copies the refund
 * info into text views and picks which panels, status text and status image to show from
 * refund_state, refund_type, seller_state and is_shipments. It then builds the process log list
 * and shows up to three buyer photos. getData runs at startup and handles the loading overlay,
 * with a retry prompt on error 408. updataData repeats the same rendering after SaleAfterActivity
 * returns the expected result code. The field data holds the latest refund info, which the click
 * handlers read to open the photo viewer or the logistics entry screen.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.modl.bean.SaleReturnDetialBean;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.SpaceImageDetailActivity;
import cn.obmelix.cranemachine.view.adapter.OrderGoodsAdapter;
import cn.obmelix.cranemachine.view.adapter.SaleProcessRvAdapter;
import cn.obmelix.cranemachine.view.adapter.SearchNextShopRvAdapter;
import cn.obmelix.cranemachine.view.messge.SaleAfterActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款详情页
 */

public class SaleReturnDetialActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_statuename)
    TextView tv_statuename;
    @BindView(R.id.iv_shopim)
    ImageView iv_shopim;
    @BindView(R.id.iv_zk)
    ImageView iv_zk;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rv_lc)
    RecyclerView rv_lc;
    @BindView(R.id.iv_zt)
    ImageView iv_zt;
    /**
     * ll_ok and ll_apply are shown one at a time: every branch of the state logic makes one of
     * them visible and hides the other.
     */
    @BindView(R.id.ll_ok)
    LinearLayout ll_ok;
    @BindView(R.id.iv_explain1)
    ImageView iv_explain1;
    @BindView(R.id.iv_explain2)
    ImageView iv_explain2;
    @BindView(R.id.iv_explain3)
    ImageView iv_explain3;
    /**
     * rl_thwl and rl_wldh are the two logistics rows. Both are hidden at the start of each render
     * and shown again only by specific state and type combinations.
     */
    @BindView(R.id.rl_thwl)
    RelativeLayout rl_thwl;
    @BindView(R.id.rl_wldh)
    RelativeLayout rl_wldh;
    /**
     * rl_addwl is set only inside the state 1 and state 2 branches for non-1 refund types, so in
     * other cases it keeps whatever visibility it had before.
     */
    @BindView(R.id.rl_addwl)
    RelativeLayout rl_addwl;
    @BindView(R.id.rl_tkfzb)
    RelativeLayout rl_tkfzb;
    @BindView(R.id.tv_thwl)
    TextView tv_thwl;
    @BindView(R.id.tv_tkyy)
    TextView tv_tkyy;
    @BindView(R.id.tv_tkje)
    TextView tv_tkje;
    @BindView(R.id.tv_tkfzb)
    TextView tv_tkfzb;
    @BindView(R.id.tv_sqsj)
    TextView tv_sqsj;
    @BindView(R.id.tv_tkbh)
    TextView tv_tkbh;
    @BindView(R.id.tv_wldhh)
    TextView tv_wldhh;
    @BindView(R.id.tv_tkzje)
    TextView tv_tkzje;
    @BindView(R.id.tv_tklj)
    TextView tv_tklj;
    @BindView(R.id.tv_shopcontent)
    TextView tv_shopcontent;
    @BindView(R.id.ll_apply)
    LinearLayout ll_apply;
    @BindView(R.id.tv_r1)
    TextView tv_r1;
    @BindView(R.id.v_1)
    View v_1;
    @BindView(R.id.tv_sm1)
    TextView tv_sm1;
    @BindView(R.id.tv_sm2)
    TextView tv_sm2;
    @BindView(R.id.tv_sm3)
    TextView tv_sm3;
    /**
     * ll_loading is the overlay hidden by getData's success. On error 408 it is reused as a retry
     * screen together with ll_cxjz and tv_cxjz.
     */
    @BindView(R.id.ll_loading)
    View ll_loading;
    @BindView(R.id.ll_cxjz)
    View ll_cxjz;
    @BindView(R.id.tv_loadingcontent)
    TextView tv_loadingcontent;
    @BindView(R.id.tv_cxjz)
    TextView tv_cxjz;
    /**
     * ll_pz wraps the three buyer photo views and is shown only when the photo list has one to
     * three entries.
     */
    @BindView(R.id.ll_pz)
    View ll_pz;
    @BindView(R.id.tv_addwl)
    TextView tv_addwl;
    @BindView(R.id.ll_sale_goods)

    LinearLayout ll_sale_goods;


    private OrderGoodsAdapter adapter;
    private List<OrderBean.BodyBean.GoodsListBean> goodsListBeen;
    /**
     * Both ids come from intent extras in onCreate and are sent unchanged with every detail
     * request. refund_id is read from the extra named "refund_sn".
     */
    private String refund_id, goods_id;
    /**
     * Latest refund info from the server. It stays null until the first successful response, so
     * onViewClicked and imgClick check it before use. It is also handed whole to
     * SaleAfterActivity.
     */
    private SaleReturnDetialBean.BodyBean.RefundInfoBean data;
    private Context context;

    private List<SearchGoodsBean.BodyBean> list;
    private SearchNextShopRvAdapter mHomeAdapter;

    private DrawableRequestBuilder<String> mRequestBuilder;



    //联网获取数据
    private void getData(final boolean pullDown) {

        // First load. Renders the response and, on failure, either offers a retry or shows a
        // toast.
        OrderNetWorkHttp.get().saleReturnDetial(refund_id, goods_id,new MyOkHttpClient.HttpCallBack<SaleReturnDetialBean>() {
            @Override
            public void onSuccess(SaleReturnDetialBean response) {

                // Hiding the overlay here also ends a retry started from the 408 prompt, since
                // that prompt leaves ll_loading visible.
                ll_loading.setVisibility(View.GONE);

                // Each response replaces the shared field, so later clicks always use the newest
                // refund info.
                data = response.getBody().getRefund_info();

                tv_tkyy.setText(data.getReason_info());
                // The amount is turned into text by appending an empty string, then formatted by
                // Utils.tos.
                tv_tkje.setText(Utils.tos(data.getRefund_amount() + ""));
                tv_sqsj.setText(data.getAdd_time());
                tv_tkbh.setText(data.getRefund_sn());


                // String concatenation never yields null; a null refund type becomes the text
                // "null". The checks below treat "null" and the empty string as "no type" and skip
                // the type-specific layout.
                String refund_type =data.getRefund_type()+"";


                //根据售后状态,订单状态执行不同的逻辑
                rl_thwl.setVisibility(View.GONE);
                // Both logistics rows are reset to hidden first. The branches below only turn them
                // on, so a state that does not show them leaves them hidden even on a repeat
                // render.
                rl_wldh.setVisibility(View.GONE);



                // Only getData fills tv_tkfzb. updataData never writes it, so after an update it
                // keeps the value from the first load.
                tv_tkfzb.setText(Utils.tos(data.getRefund_currency() + ""));


                // State 1 shows the apply panel with the pending status. The inner checks then
                // decide the goods section and logistics prompts from refund_type and
                // seller_state.
                if (data.getRefund_state() == 1) {

                    ll_ok.setVisibility(View.GONE);
                    ll_apply.setVisibility(View.VISIBLE);
                    tv_statuename.setText("处理中");
                    iv_zt.setImageResource(R.drawable.img_sale_dcl);
                    //处理待处理原因文字提示
                    if(refund_type==null||refund_type.equals("null")||refund_type.equals(""))
                    {

                    }else {
                        //处理工单数据
                        if (Integer.parseInt(Utils.tos(refund_type)) == 1) {
                            // Integer.parseInt throws NumberFormatException if Utils.tos returns
                            // text that is not a whole number. A type of 1 hides the goods section
                            // entirely.
                            ll_sale_goods.setVisibility(View.GONE);
                        } else {

                            //售后商品
                            if (data.getSeller_state() == 2) {
                                // seller_state 2 shows the add-logistics row, hides the divider
                                // and the three explanation lines, and swaps the heading text.
                                rl_addwl.setVisibility(View.VISIBLE);
                                v_1.setVisibility(View.GONE);
                                tv_sm1.setVisibility(View.GONE);

                                tv_sm2.setVisibility(View.GONE);
                                tv_sm3.setVisibility(View.GONE);

                                tv_r1.setText("商家同意了你的退款申请，请及时填写退款物流");
                                //已发送物流,待审核物流数据
                                if (data.getIs_shipments() == 1) {
                                    // Once is_shipments is 1, the screen leaves the apply panel
                                    // even though refund_state is still 1. It shows ll_ok plus
                                    // both logistics rows.
                                    ll_ok.setVisibility(View.VISIBLE);
                                    ll_apply.setVisibility(View.GONE);
                                    rl_thwl.setVisibility(View.VISIBLE);
                                    rl_wldh.setVisibility(View.VISIBLE);
                                }


                            } else {
                                // Any seller_state other than 2 hides the add-logistics row and
                                // shows the waiting text with the divider and the three
                                // explanation lines.
                                rl_addwl.setVisibility(View.GONE);
                                tv_r1.setText("你已成功发起退款申请，请耐心等待处理");
                                v_1.setVisibility(View.VISIBLE);
                                tv_sm1.setVisibility(View.VISIBLE);
                                tv_sm2.setVisibility(View.VISIBLE);
                                tv_sm3.setVisibility(View.VISIBLE);
                            }
                            // Reached for every refund_type other than 1, whatever the
                            // seller_state.
                            ll_sale_goods.setVisibility(View.VISIBLE);

                        }
                    }



                } else if (data.getRefund_state() == 2) {
                    // State 2 shows ll_ok with the processed status. A non-1 type also reveals the
                    // logistics rows, hides the add-logistics row and shows the goods section.
                    ll_ok.setVisibility(View.VISIBLE);
                    ll_apply.setVisibility(View.GONE);
                    tv_statuename.setText("已处理");
                    iv_zt.setImageResource(R.drawable.img_sale_clz);
                    //处理工单数据
                    if(refund_type==null||refund_type.equals("null")||refund_type.equals("")) {

                    }else {
                        if (Integer.parseInt(Utils.tos(refund_type)) == 1) {
                            ll_sale_goods.setVisibility(View.GONE);
                        } else {
                            rl_thwl.setVisibility(View.VISIBLE);
                            rl_wldh.setVisibility(View.VISIBLE);
                            rl_addwl.setVisibility(View.GONE);
                            ll_sale_goods.setVisibility(View.VISIBLE);

                        }
                    }


                } else if (data.getRefund_state() == 3) {
                    // State 3 picks its status text from seller_state: 2 gives the success text, 3
                    // the failure text, and any other value the completed text. The status image
                    // is the same in all three cases.
                    ll_ok.setVisibility(View.VISIBLE);
                    ll_apply.setVisibility(View.GONE);

                    if (data.getSeller_state() == 2) {
                        tv_statuename.setText("退款成功");

                    } else if (data.getSeller_state() == 3) {
                        tv_statuename.setText("退款失败");
                    } else {
                        tv_statuename.setText("已完成");
                    }

                    iv_zt.setImageResource(R.drawable.img_sale_ycl);
                    //处理工单数据
                    if(refund_type==null||refund_type.equals("null")||refund_type.equals("")) {

                    }else {
                        // Unlike states 1 and 2, this branch does not touch ll_sale_goods or
                        // rl_addwl. Only the logistics rows depend on the type here.
                        if (Integer.parseInt(Utils.tos(refund_type)) != 1) {
                            rl_thwl.setVisibility(View.VISIBLE);
                            rl_wldh.setVisibility(View.VISIBLE);
                        }
                    }




                } else {
                    // Any other refund_state only switches the panels. tv_statuename and iv_zt are
                    // not written, so they keep whatever they showed before.
                    ll_ok.setVisibility(View.VISIBLE);
                    ll_apply.setVisibility(View.GONE);

                }


                // getGoods_type must be parseable as an integer. A value of 2 shows iv_zk;
                // anything else hides it.
                if (Integer.parseInt(data.getGoods_type()) == 2) {

                    iv_zk.setVisibility(View.VISIBLE);
                } else {
                    iv_zk.setVisibility(View.GONE);
                }
                tv_name.setText(data.getGoods_name());

                // Loads the goods image, using default_cover_goods as the fallback drawable.
                GlideUtil.loadImg(SaleReturnDetialActivity.this,data.getGoods_image(),iv_shopim, R.drawable.default_cover_goods);



                tv_wldhh.setText(data.getInvoice_no());
                // The total is the sum of amount and currency, both parsed as doubles. For
                // example, 10.5 and 2 give 12.5, which is appended to an empty string and
                // formatted by Utils.tos. Either value must parse as a number or parseDouble
                // throws.
                tv_tkzje.setText(Utils.tos(Double.parseDouble(data.getRefund_amount() + "") + Double.parseDouble(data.getRefund_currency() + "") + ""));
                String pay_type = data.getPay_type();

                // A null pay type leaves tv_tklj with its earlier text instead of clearing it.
                if (pay_type != null) {
                    tv_tklj.setText(pay_type);
                }
                tv_shopcontent.setText(data.getBuyer_message());
                List<String> imgs = data.getImgs();
                // A null image list skips the whole switch, so the photo views keep their previous
                // visibility.
                if (imgs != null)
                    switch (imgs.size()) {
                        // Each case from 0 to 3 sets all four photo views explicitly. That way, a
                        // shorter list after an update also hides the slots it no longer fills.
                        case 0:
                            ll_pz.setVisibility(View.GONE);
                            iv_explain1.setVisibility(View.GONE);
                            iv_explain2.setVisibility(View.GONE);
                            iv_explain3.setVisibility(View.GONE);
                            break;
                        case 1:
                            ll_pz.setVisibility(View.VISIBLE);
                            iv_explain1.setVisibility(View.VISIBLE);
                            iv_explain2.setVisibility(View.GONE);
                            iv_explain3.setVisibility(View.GONE);


                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(0),iv_explain1, R.drawable.default_cover_goods);

                            break;

                        case 2:

                            ll_pz.setVisibility(View.VISIBLE);
                            iv_explain1.setVisibility(View.VISIBLE);
                            iv_explain2.setVisibility(View.VISIBLE);
                            iv_explain3.setVisibility(View.GONE);


                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(0),iv_explain1, R.drawable.default_cover_goods);
                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(1),iv_explain2, R.drawable.default_cover_goods);

                            break;
                        case 3:
                            ll_pz.setVisibility(View.VISIBLE);
                            iv_explain1.setVisibility(View.VISIBLE);
                            iv_explain2.setVisibility(View.VISIBLE);
                            iv_explain3.setVisibility(View.VISIBLE);


                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(0),iv_explain1, R.drawable.default_cover_goods);
                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(1),iv_explain2, R.drawable.default_cover_goods);
                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(2),iv_explain3, R.drawable.default_cover_goods);

                            break;
                        // More than three images only hides the container. The individual image
                        // views keep their earlier visibility, and no image is loaded.
                        default:
                            ll_pz.setVisibility(View.GONE);

                    }


                //////////添加流程返回数据
                rv_lc.setLayoutManager(new LinearLayoutManager(SaleReturnDetialActivity.this));
                // A new adapter and layout manager are built on every success. The adapter
                // receives the log list and the refund state.
                SaleProcessRvAdapter rvAdapter = new SaleProcessRvAdapter(response.getBody().getRefundlog_list(), SaleReturnDetialActivity.this,data.getRefund_state());
                rv_lc.setAdapter(rvAdapter);

                String express = data.getExpress();
                // Like pay_type, a null express value keeps the previous text in tv_thwl.
                if (express != null) {
                    tv_thwl.setText(express);
                }

            }

            @Override
            public void onFailed(int errorId, ErrorMsgException errorMsg) {

                // Only error id 408 turns the overlay into a retry prompt. Any other id hides the
                // overlay and toasts the error message.
                if (ll_loading != null && errorId == 408) {
                    ll_loading.setVisibility(View.VISIBLE);
                    ll_cxjz.setVisibility(View.VISIBLE);
                    tv_loadingcontent.setText("网络链接失败,检查网络");
                    // The listener is set again on each 408 failure. A tap re-requests and hides
                    // only the retry box; the overlay stays up until a success hides it, and
                    // another 408 shows the box again.
                    tv_cxjz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData(true);
                            ll_cxjz.setVisibility(View.GONE);
                        }
                    });
                } else {
                    if (ll_loading != null)
                        ll_loading.setVisibility(View.GONE);

                    // Uses the application context from App rather than this activity for the
                    // toast.
                    ToastUtil.show(App.getContext(), errorMsg.getMessage());
                }

            }
        });
    }

    @Override
    protected int getLayoutID() {
        // Layout inflated by BaseActivity. The ButterKnife fields above must match ids in it.
        return R.layout.activity_sale_return_detial;
    }


    //更新数据请求
    private void updataData(final boolean pullDown) {

        // Called only from onActivityResult. It renders the same fields and branches as getData's
        // success callback, but it never touches the loading overlay. Its failure path only shows
        // a toast.
        OrderNetWorkHttp.get().saleReturnDetial(refund_id, goods_id,new MyOkHttpClient.HttpCallBack<SaleReturnDetialBean>() {
            @Override
            public void onSuccess(SaleReturnDetialBean response) {

                // Replaces the shared refund info, so a later tap on the logistics entry sends the
                // refreshed data.
                data = response.getBody().getRefund_info();

                tv_tkyy.setText(data.getReason_info());
                tv_tkje.setText(Utils.tos(data.getRefund_amount() + ""));
                tv_sqsj.setText(data.getAdd_time());
                tv_tkbh.setText(data.getRefund_sn());
                String refund_type =data.getRefund_type()+"";


                // The same reset as the first load: logistics rows start hidden and are reopened
                // only by the branches below.
                rl_thwl.setVisibility(View.GONE);
                rl_wldh.setVisibility(View.GONE);


                // Same state 1 rules as the first load: the apply panel, then refund_type,
                // seller_state and is_shipments decide the goods section and logistics rows.
                if (data.getRefund_state() == 1) {

                    ll_ok.setVisibility(View.GONE);
                    ll_apply.setVisibility(View.VISIBLE);
                    tv_statuename.setText("处理中");
                    iv_zt.setImageResource(R.drawable.img_sale_dcl);
                    //处理待处理原因文字提示
                    if(refund_type==null||refund_type.equals("null")||refund_type.equals("")) {

                    }else {

                        //处理工单数据
                        if (Integer.parseInt(Utils.tos(refund_type)) == 1) {
                            ll_sale_goods.setVisibility(View.GONE);
                        } else {


                            //售后商品
                            if (data.getSeller_state() == 2) {
                                rl_addwl.setVisibility(View.VISIBLE);
                                v_1.setVisibility(View.GONE);
                                tv_sm1.setVisibility(View.GONE);

                                tv_sm2.setVisibility(View.GONE);
                                tv_sm3.setVisibility(View.GONE);

                                tv_r1.setText("商家同意了你的退款申请，请及时填写退款物流");
                                //已发送物流,待审核物流数据
                                if (data.getIs_shipments() == 1) {
                                    ll_ok.setVisibility(View.VISIBLE);
                                    ll_apply.setVisibility(View.GONE);
                                    rl_thwl.setVisibility(View.VISIBLE);
                                    rl_wldh.setVisibility(View.VISIBLE);
                                }


                            } else {
                                rl_addwl.setVisibility(View.GONE);
                                tv_r1.setText("你已成功发起退款申请，请耐心等待处理");
                                v_1.setVisibility(View.VISIBLE);
                                tv_sm1.setVisibility(View.VISIBLE);
                                tv_sm2.setVisibility(View.VISIBLE);
                                tv_sm3.setVisibility(View.VISIBLE);
                            }
                            ll_sale_goods.setVisibility(View.VISIBLE);

                        }

                    }

                } else if (data.getRefund_state() == 2) {
                    ll_ok.setVisibility(View.VISIBLE);
                    ll_apply.setVisibility(View.GONE);
                    tv_statuename.setText("已处理");
                    iv_zt.setImageResource(R.drawable.img_sale_clz);
                    //处理工单数据

                    if(refund_type==null||refund_type.equals("null")||refund_type.equals("")) {

                    }else {
                        if (Integer.parseInt(Utils.tos(refund_type)) == 1) {
                            ll_sale_goods.setVisibility(View.GONE);
                        } else {
                            rl_thwl.setVisibility(View.VISIBLE);
                            rl_wldh.setVisibility(View.VISIBLE);
                            rl_addwl.setVisibility(View.GONE);
                            ll_sale_goods.setVisibility(View.VISIBLE);

                        }
                    }

                } else if (data.getRefund_state() == 3) {
                    ll_ok.setVisibility(View.VISIBLE);
                    ll_apply.setVisibility(View.GONE);
                    if (data.getSeller_state() == 2) {
                        tv_statuename.setText("退款成功");

                    } else if (data.getSeller_state() == 3) {
                        tv_statuename.setText("退款失败");
                    } else {
                        tv_statuename.setText("已完成");
                    }
                    iv_zt.setImageResource(R.drawable.img_sale_ycl);

                    //处理工单数据

                    if(refund_type==null||refund_type.equals("null")||refund_type.equals("")) {

                    }else {
                        if (Integer.parseInt(Utils.tos(refund_type)) != 1) {
                            rl_thwl.setVisibility(View.VISIBLE);
                            rl_wldh.setVisibility(View.VISIBLE);
                        }

                    }


                } else {
                    ll_ok.setVisibility(View.VISIBLE);
                    ll_apply.setVisibility(View.GONE);

                }


                if (Integer.parseInt(data.getGoods_type()) == 2) {

                    iv_zk.setVisibility(View.VISIBLE);
                } else {
                    iv_zk.setVisibility(View.GONE);
                }
                tv_name.setText(data.getGoods_name());

                GlideUtil.loadImg(SaleReturnDetialActivity.this,data.getGoods_image(),iv_shopim, R.drawable.default_cover_goods);


                tv_wldhh.setText(data.getInvoice_no());
                // The same sum of amount and currency as the first load, for example 3 plus 1.5
                // giving 4.5.
                tv_tkzje.setText(Utils.tos(Double.parseDouble(data.getRefund_amount() + "") + Double.parseDouble(data.getRefund_currency() + "") + ""));
                String pay_type = data.getPay_type();

                if (pay_type != null) {
                    tv_tklj.setText(pay_type);
                }
                tv_shopcontent.setText(data.getBuyer_message());
                List<String> imgs = data.getImgs();


                // Same photo handling as the first load, including keeping old visibility when the
                // list is null.
                if (imgs != null)
                    switch (imgs.size()) {
                        case 0:
                            ll_pz.setVisibility(View.GONE);
                            iv_explain1.setVisibility(View.GONE);
                            iv_explain2.setVisibility(View.GONE);
                            iv_explain3.setVisibility(View.GONE);
                            break;
                        case 1:
                            ll_pz.setVisibility(View.VISIBLE);
                            iv_explain1.setVisibility(View.VISIBLE);
                            iv_explain2.setVisibility(View.GONE);
                            iv_explain3.setVisibility(View.GONE);

                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(0),iv_explain1, R.drawable.default_cover_goods);

                            break;

                        case 2:

                            ll_pz.setVisibility(View.VISIBLE);
                            iv_explain1.setVisibility(View.VISIBLE);
                            iv_explain2.setVisibility(View.VISIBLE);
                            iv_explain3.setVisibility(View.GONE);



                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(0),iv_explain1, R.drawable.default_cover_goods);
                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(1),iv_explain2, R.drawable.default_cover_goods);


                            break;
                        case 3:
                            ll_pz.setVisibility(View.VISIBLE);
                            iv_explain1.setVisibility(View.VISIBLE);
                            iv_explain2.setVisibility(View.VISIBLE);
                            iv_explain3.setVisibility(View.VISIBLE);

                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(0),iv_explain1, R.drawable.default_cover_goods);
                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(1),iv_explain2, R.drawable.default_cover_goods);
                            GlideUtil.loadImg(SaleReturnDetialActivity.this,imgs.get(2),iv_explain3, R.drawable.default_cover_goods);


                            break;
                        default:
                            ll_pz.setVisibility(View.GONE);

                    }


                //////////添加流程返回数据
                rv_lc.setLayoutManager(new LinearLayoutManager(SaleReturnDetialActivity.this));
                // Rebuilds the process list from the refreshed log list and state.
                SaleProcessRvAdapter rvAdapter = new SaleProcessRvAdapter(response.getBody().getRefundlog_list(), SaleReturnDetialActivity.this,data.getRefund_state());
                rv_lc.setAdapter(rvAdapter);

                String express = data.getExpress();
                if (express != null) {
                    tv_thwl.setText(express);
                }

            }

            @Override
            public void onFailed(int errorId, ErrorMsgException errorMsg) {

                // Update failures show only the message. There is no retry prompt here.
                ToastUtil.show(App.getContext(), errorMsg.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The list must exist before the OrderGoodsAdapter below is built with it.
        goodsListBeen = new ArrayList<>();

        // Extras must be set by the caller under "refund_sn" and "goods_id". Missing ones stay
        // null and are sent that way.
        refund_id = getIntent().getStringExtra("refund_sn");
        goods_id =  getIntent().getStringExtra("goods_id");
        //初始化view
        tv_title.setText("退款详情");
        context = this;
        adapter = new OrderGoodsAdapter(this, goodsListBeen, false);
        list = new ArrayList<>();
        mHomeAdapter = new SearchNextShopRvAdapter(list, this, getActivity());
        // The first request is issued during onCreate, after the ids are read and the title set.
        getData(true);
        mHomeAdapter.setOnItemClickListener1(new SearchNextShopRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int id, String shop_id) {

            }
        });


        //加载图片的selector
        mRequestBuilder = GlideUtil.getRequestManager(this)
                .fromString().placeholder(R.drawable.default_cover_goods).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);



        // Turns off nested scrolling for the process list, so it does not take part in the nested
        // scrolling of a surrounding scroll view.
        rv_lc.setNestedScrollingEnabled(false);


    }


    /**
     * Back closes the screen. The three photo views open the viewer for their index, and tv_addwl
     * opens the logistics entry screen.
     */
    @OnClick({R.id.iv_back, R.id.iv_explain1, R.id.iv_explain2, R.id.iv_explain3,R.id.tv_addwl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_explain1:
                imgClick(0);
                break;

            case R.id.iv_explain2:
                imgClick(1);
                break;
            case R.id.iv_explain3:
                imgClick(2);
                break;
            case R.id.tv_addwl:

                // Ignored until the first success has filled data. After that, the entry screen
                // opens only when Utils.isFastClick returns true.
                if(data!=null)
                {if(Utils.isFastClick()) {
                    Intent intent = new Intent(this, SaleAfterActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole refund info goes through a Bundle stored under the extra "bundle".
                    // The request code lets onActivityResult recognise the return.
                    bundle.putSerializable("RefundInfoBean", data);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, Utils.SALERETURNDETIALACTIVITYCODE);
                }
                }

                break;
        }
    }

    /**
     * Opens the tapped buyer photo in SpaceImageDetailActivity. The size check keeps index 2 from
     * reading past a list of one or two images.
     */
    public void imgClick(int index) {


        if (data != null) {
            List<String> imgs = data.getImgs();
            if (imgs != null && imgs.size() > index) {


                Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                ArrayList<String> strings = new ArrayList<>();
                // Only the single tapped URL is sent, so the viewer's position is always 0
                // whichever slot was tapped.
                strings.add(imgs.get(index));

                intent.putExtra("images", strings);
                //设置默认显示图片
                intent.putExtra("default", R.drawable.default_avatar);
                //放大的图片的下标
                intent.putExtra("position", 0);

                //需要开启缩放动画的控件的坐标
                int[] location = new int[2];
                // Index 0 maps to the first view and 1 to the second. Any other index falls to the
                // third view.
                ImageView source = index == 0 ? iv_explain1 : (index == 1 ? iv_explain2 : iv_explain3);
                // The source view's screen position and size are passed so the viewer can start
                // its zoom from where the photo sits.
                source.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", source.getWidth());
                intent.putExtra("height", source.getHeight());
                startActivity(intent);
                // Passing 0 for both animations removes the default window transition and leaves
                // only the viewer's own zoom.
                overridePendingTransition(0, 0);
            }
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Refreshes only when the request code is the one used for SaleAfterActivity and the
        // result code is Utils.SALAFTERCODE. The Intent parameter named data hides the field of
        // the same name inside this method.
        if ((requestCode == Utils.SALERETURNDETIALACTIVITYCODE) && resultCode == Utils.SALAFTERCODE)
        {
            // Re-fetches the detail without the loading overlay, so the screen updates in place.
            updataData(true);

        }
    }
}
