/*
 * Shows the user's shopping cart as groups of goods, one group per booth, and lets the user select
 * goods, check out, delete them, or change one item's spec and quantity. getData or refresh call
 * search_goods_car, clear the selection and totals, and hand the groups to ShopcarAdapter. The
 * adapter calls back into the public methods here (setSelectsone, setSelectsones, setAllSelect,
 * deleteGoods, goodsDetial, selectSize), which update the shared selects set and then call
 * smintText to redraw the total and the bottom-button count. The title-bar label's text, edit or
 * done, is the shared mode flag: it decides whether the bottom button creates an order or deletes
 * the selection. A spec change opens a bottom sheet that is built once and reused; its chip rows
 * go through initSize and setPrice to choose a parts_goodsid and price, and update_goods_car then
 * sends them.
 */
package cn.obmelix.cranemachine.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.CreateOrderBean;
import cn.obmelix.cranemachine.modl.bean.GoodDetialBean;
import cn.obmelix.cranemachine.modl.bean.ShopCarBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.ShopcarAdapter;
import cn.obmelix.cranemachine.view.adapter.SpeCarRvAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.myview.ButtomDialogView;
import cn.obmelix.cranemachine.view.myview.CommonDialogDao;
import cn.obmelix.cranemachine.view.myview.ZFlowLayout;
import cn.obmelix.cranemachine.view.shopcar.GosmiteActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.jalrilor.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Fragment whose views are bound once by ButterKnife onto a cached root; the adapter and the
 * spec-sheet adapter both hold a reference back to it.
 */
public class ShopcarFragment extends Fragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tv_helpe)
    TextView tv_helpe;
    @BindView(R.id.iv_helpe)
    ImageView iv_helpe;
    @BindView(R.id.ll_helpe)
    LinearLayout ll_helpe;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private View mView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.tv_bhyf)
    TextView tv_bhyf;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.tv_hj)
    TextView tv_hj;
    @BindView(R.id.tv_gosmit)
    TextView tv_gosmit;
    @BindView(R.id.ll_together)
    LinearLayout ll_together;
    @BindView(R.id.tv_yrgz)
    TextView tv_yrgz;
    @BindView(R.id.v_ztl)
    View v_ztl;
    private Context context;
    /**
     * Page counter: set to 2 after every successful full load and raised by one on each non-empty
     * loadMore result.
     */
    private int loadmore = 1;
    private ShopcarAdapter mAdapter;
    /**
     * Cart entries the user has ticked, across all groups; a HashSet, so adding the same bean
     * twice keeps one copy. Both the total and the number on the bottom button are computed from
     * it, and every full load clears it.
     */
    private HashSet<ShopCarBean.BodyBean.CartListBean.ListBean> selects;
    public int selectsize;
    @BindView(R.id.ll_loading)
    View ll_loading;
    /**
     * Spec-sheet state: parts_goodsid and price are filled by setPrice when a spec combination
     * matches, and are reset to empty each time the sheet opens.
     */
    private String parts_goodsid = "";
    private String price = "";
    private String name = "";
    private int selectid = -1;
    private int selectSizeId = -1;
    /**
     * Glide request set up once with a placeholder, no animation and full disk caching; it is
     * reused for every image in the spec sheet.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    private ImageView iv_imggoods;
    private View myView;
    private ButtomDialogView dialog;
    private ButtomDialogView dialoggoods;
    /**
     * Number of spec groups that currently have a value chosen; it goes up on a first pick in a
     * group, down on an unpick, and stays the same when the pick moves within a group. It is
     * compared with spec_info.size() to tell whether every group is chosen.
     */
    private int tj = 0;
    private ImageView iv_img;
    private TextView tv_ml;
    private TextView tv_cd;
    private TextView tv_pricehj;
    private TextView tv_dwx;
    private TextView tv_yx;
    private TextView tv_sl;
    private ZFlowLayout size_f;
    private TextView tv_sm1;
    private TextView tv_rice;
    private ZFlowLayout color_f;
    private TextView tv_name;
    /**
     * The cart entry whose detail or spec sheet was opened last; the sheet's confirm button reads
     * its cart id and goods_commonid.
     */
    private ShopCarBean.BodyBean.CartListBean.ListBean listBean;
    /**
     * Goods info from the latest detail response; the price shown in the sheet comes from its
     * ifxianshi flag and prices.
     */
    private GoodDetialBean.BodyBean.GoodsInfoBean goods_info;
    /**
     * Latest detail response, kept so that the chip and confirm click handlers read the current
     * goods' spec data when they fire.
     */
    private GoodDetialBean indexListBean2;
    private ImageView iv_zk;
    private RecyclerView rv_spe;
    private SpeCarRvAdapter speRvAdapter;
    // the booth's goods list and the position of the item whose spec sheet is open
    private List<ShopCarBean.BodyBean.CartListBean.ListBean> sheetList;
    private int sheetPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and bound only once; later calls to onCreateView reuse it and
        // just reload the cart.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shopcar, null);
            ButterKnife.bind(this, mView);
            ivback.setVisibility(View.GONE);
            tv_title.setText("购物车");
            iv_helpe.setImageResource(R.drawable.img_editgray);
            tv_helpe.setTextColor(Color.parseColor("#808080"));
            mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                    .fromString()
                    .placeholder(R.drawable.default_cover_goods)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            tv_helpe.setText("编辑");
            ll_helpe.setVisibility(View.VISIBLE);
            selects = new HashSet<>();
            context = getActivity();
            initData();
            initrefresh();//初始化头布局
            // With no token the login screen is started through the host activity with
            // MAIN2ACTIVITYCODE, so its result goes to the activity, not to this fragment, and the
            // cart is not loaded here.
            if (Utils.isNull(UserHelper.get().getToken())) {
                getActivity().startActivityForResult(new Intent(getActivity(), MailLoginActivity.class), Utils.MAIN2ACTIVITYCODE);
            } else {
                getData();
            }
        } else {
            getData();
        }


        return mView;
    }

    @Override
    public void setMenuVisibility(final boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets up the vertical list with its divider, attaches the adapter and binds mEmptyView to the
     * list as its empty view.
     */
    private void initData() {
        mAdapter = new ShopcarAdapter(this, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewUtil.setDefaultDividerlarge(mRecyclerView, linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);


        // Returning false leaves long presses unconsumed.
        mAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void fresh(Context context) {
        if (Utils.isNull(UserHelper.get().getToken())) {
            getActivity().startActivityForResult(new Intent(getActivity(), MailLoginActivity.class), Utils.MAIN2ACTIVITYCODE);
        } else {
            refresh();
            // Leaving done mode here restores the edit icon, the edit label and the grey colour,
            // so that the bottom button goes back to checkout.
            if (tv_helpe.getText().equals("完成")) {
                tv_gosmit.setText("去结算(" + selects.size() + ")");
                iv_helpe.setImageResource(R.drawable.img_editgray);
                tv_helpe.setText("编辑");
                tv_helpe.setTextColor(Color.parseColor("#808080"));
            }
        }
    }

    /**
     * First-load path. It matches refresh except that it also hides the ll_loading overlay, on
     * success and on failure.
     */
    public void getData() {
        CommonProto.get().search_goods_car("", new MyOkHttpClient.HttpCallBack<ShopCarBean>() {

            @Override
            public void onSuccess(ShopCarBean gameRecordListBean) {
                ll_loading.setVisibility(View.GONE);
                // Collects every group's goods in order; the adapter itself receives the group
                // list.
                ArrayList<ShopCarBean.BodyBean.CartListBean.ListBean> list = new ArrayList<>();
                refreshLayout.finishRefreshing();
                list.clear();
                // The reply brings new bean objects, so the old selection is dropped along with
                // the total, the select-all tick and the tv_bhyf note before the new data is
                // shown.
                selects.clear();
                tv_bhyf.setVisibility(View.GONE);
                iv_select.setSelected(false);
                tv_hj.setText("￥0");
                // The button prefix follows the current mode: the checkout text under the edit
                // label, the delete text under the done label.
                if (tv_helpe.getText().toString().equals("编辑")) {
                    tv_gosmit.setText("去结算(" + selects.size() + ")");
                } else {
                    tv_gosmit.setText("删除(" + selects.size() + ")");
                }
                ShopCarBean.BodyBean body = gameRecordListBean.getBody();
                // A missing body or a missing cart_list both end in an empty list, which lets the
                // bound empty view show.
                if (body == null) {
                    mAdapter.setNewData(new ArrayList<>());
                } else {
                    List<ShopCarBean.BodyBean.CartListBean> cart_list = body.getCart_list();
                    if (cart_list != null) {
                        for (int i = 0; i < cart_list.size(); i++) {
                            List<ShopCarBean.BodyBean.CartListBean.ListBean> list1 = cart_list.get(i).getList();
                            if (list1 != null) {
                                list.addAll(list1);
                            }
                        }
                        mAdapter.setNewData(body.getCart_list());
                        loadmore = 2;
                        iv_select.setSelected(false);
                        // With selects just cleared this sets the total to ￥0, hides tv_bhyf and
                        // shows (0) on the button.
                        smintText();
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                }


            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ll_loading.setVisibility(View.GONE);
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
                ToastUtil.show(App.getContext(), e.getMessage());
            }
        });
    }

    /**
     * Reload used by pull-to-refresh, fresh, bulk delete and spec update; the same reset-and-fill
     * steps as getData, without touching ll_loading.
     */
    private void refresh() {
        CommonProto.get().search_goods_car("", new MyOkHttpClient.HttpCallBack<ShopCarBean>() {

            @Override
            public void onSuccess(ShopCarBean gameRecordListBean) {

                ArrayList<ShopCarBean.BodyBean.CartListBean.ListBean> list = new ArrayList<>();
                refreshLayout.finishRefreshing();
                list.clear();
                selects.clear();
                tv_bhyf.setVisibility(View.GONE);
                iv_select.setSelected(false);
                tv_hj.setText("￥0");
                if (tv_helpe.getText().toString().equals("编辑")) {
                    tv_gosmit.setText("去结算(" + selects.size() + ")");
                } else {
                    tv_gosmit.setText("删除(" + selects.size() + ")");
                }
                ShopCarBean.BodyBean body = gameRecordListBean.getBody();
                if (body == null) {
                    mAdapter.setNewData(new ArrayList<>());
                } else {
                    List<ShopCarBean.BodyBean.CartListBean> cart_list = body.getCart_list();
                    if (cart_list != null) {
                        for (int i = 0; i < cart_list.size(); i++) {
                            List<ShopCarBean.BodyBean.CartListBean.ListBean> list1 = cart_list.get(i).getList();
                            if (list1 != null) {
                                list.addAll(list1);
                            }
                        }
                        mAdapter.setNewData(body.getCart_list());
                        loadmore = 2;
                        iv_select.setSelected(false);
                        smintText();
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                }


            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
                ToastUtil.show(App.getContext(), e.getMessage());
            }
        });
    }

    /**
     * Fetches the cart again; on an empty cart_list it shows the no-more-data toast and stops,
     * otherwise it raises loadmore. Either way it closes the load-more footer, and it adds no
     * rows.
     */
    private void loadMore() {
        CommonProto.get().search_goods_car("", new MyOkHttpClient.HttpCallBack<ShopCarBean>() {

            @Override
            public void onSuccess(ShopCarBean gameRecordListBean) {
                if (gameRecordListBean.getBody().getCart_list().isEmpty()) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                    return;
                }
                loadmore++;
                refreshLayout.finishLoadmore();

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishLoadmore();
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });
    }

    private void initrefresh() {
        refreshLayout.setHeaderView(Utils.getRefreshView(getActivity()));
        refreshLayout.setEnableOverScroll(false);
        // Load-more is turned off, so the pull-up gesture does not start onLoadMore.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The reload starts 500 ms after the pull; finishRefreshing in the callback then
                // closes the header.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 500);
            }
        });
    }

    /**
     * A single click handler for the title-bar toggle, select-all, the bottom button and one more
     * view id; the mode text is read once at the start.
     */
    @OnClick({R.id.ll_helpe, R.id.rb_all, R.id.tv_gosmit, 2131755256})
    public void onViewClicked(View view) {
        String helpe = tv_helpe.getText().toString();
        List<ShopCarBean.BodyBean.CartListBean> data1 = mAdapter.getData();
        switch (view.getId()) {
            case R.id.ll_helpe:

                // Switches between the edit mode (grey icon, checkout button) and the done mode
                // (red icon, delete button); the selection is kept, only the labels change.
                if (tv_helpe.getText().equals("编辑")) {
                    iv_helpe.setImageResource(R.drawable.img_editmaincolor);
                    tv_helpe.setText("完成");
                    tv_gosmit.setText("删除(" + selects.size() + ")");
                    tv_helpe.setTextColor(Color.parseColor("#f20033"));
                } else {
                    tv_gosmit.setText("去结算(" + selects.size() + ")");
                    iv_helpe.setImageResource(R.drawable.img_editgray);
                    tv_helpe.setText("编辑");
                    tv_helpe.setTextColor(Color.parseColor("#808080"));
                }

                break;
            // Select-all. If the box is ticked, every group's goods are removed from selects and
            // the group flags are set to 0; otherwise all are added and the flags are set to 1.
            // Example: groups of 3 and 1 goods with the box off give 4 beans, both flags 1 and a
            // button showing (4).
            case R.id.rb_all:
                List<ShopCarBean.BodyBean.CartListBean> data = data1;

                for (int i = 0; i < data.size(); i++) {


                    if (iv_select.isSelected()) {
                        //全选状态
                        selects.removeAll(data.get(i).getList());
                        data.get(i).setIsQx(0);
                    } else {
                        selects.addAll(data.get(i).getList());
                        data.get(i).setIsQx(1);
                    }
                }

                // The box is flipped only after the loop, because the loop reads its old state to
                // choose between adding and removing.
                if (iv_select.isSelected()) {
                    iv_select.setSelected(false);
                } else {
                    iv_select.setSelected(true);
                }

                // A full redraw lets every row's checkbox follow the new group flags and
                // selection.
                mAdapter.notifyDataSetChanged();
                smintText();

                break;
            case R.id.tv_gosmit:
                // Goes on only when Utils.isFastClick returns true; otherwise the tap does
                // nothing.
                if (Utils.isFastClick()) {
                    int size = selects.size();
                    if (size > 0) {
                        // Cart ids are taken from the HashSet, so their order is not fixed.
                        List<String> listSelects = new ArrayList<String>();
                        for (ShopCarBean.BodyBean.CartListBean.ListBean listBean : selects) {
                            listSelects.add(listBean.getCart_id());
                        }
                        if (helpe.equals("编辑")) {
                            // Checkout: creates an order from the cart ids. On success the id list
                            // is attached to the body, which goes to GosmiteActivity as a
                            // Serializable in a bundle. It is started from the fragment, so
                            // onActivityResult here gets SHOPCARCODE back.
                            CommonProto.get().createOrder(listSelects, "cart", "", "", new MyOkHttpClient.HttpCallBack<CreateOrderBean>() {

                                @Override
                                public void onSuccess(CreateOrderBean baseBean) {
                                    Intent intent = new Intent(getActivity(), GosmiteActivity.class);
                                    baseBean.getBody().setSelects(listSelects);
                                    Bundle value = new Bundle();
                                    intent.putExtra("type", "cart");
                                    value.putSerializable("CreateOrderBean", baseBean.getBody());
                                    intent.putExtra("bundle", value);
                                    startActivityForResult(intent, Utils.SHOPCARCODE);
                                }

                                @Override
                                public void onFailed(int code, ErrorMsgException e) {
                                    ToastUtil.show(getActivity(), e.getMessage());
                                }
                            });
                        } else {

                            // Delete mode asks for confirmation first. The dialog closes as soon
                            // as the request is sent; a successful delete triggers refresh, which
                            // clears selects.
                            CommonDialogDao dialog = new CommonDialogDao(getActivity(), "系统提示", "是否删除选中商品？");
                            dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {

                                    CommonProto.get().delete_goods_car(listSelects, new MyOkHttpClient.HttpCallBack<BaseBean>() {

                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            ToastUtil.show(getActivity(), "删除成功");
                                            refresh();
                                        }

                                        @Override
                                        public void onFailed(int code, ErrorMsgException e) {
                                            ToastUtil.show(getActivity(), e.getMessage());
                                        }
                                    });
                                    dialog.dismiss();
                                }

                                @Override
                                public void faseCnfirm() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }

                    } else {
                        // With nothing selected both modes only show this toast.
                        ToastUtil.show(getActivity(), "你还没有选择宝贝");
                    }
                }
                break;
        }
    }

    /**
     * Sums price × goods_num over selects. An entry with buy_type 1 always uses total_price;
     * otherwise a discounted entry (ifxianshi 1) uses discount_price and any other uses
     * goods_price. Example: a discounted 9.9 × 2 plus a buy_type 1 entry of 5 × 3 gives fy = 34.8.
     */
    public void smintText() {

        double fy = 0.0;
        for (ShopCarBean.BodyBean.CartListBean.ListBean listBean : selects) {
            if (listBean.getIfxianshi() == 1) {
                if (listBean.getBuy_type() == 1) {
                    // The value is turned into a string before parsing, so this works whatever
                    // type the getter returns.
                    fy = fy + (Double.parseDouble("" + listBean.getTotal_price()) * listBean.getGoods_num());
                } else {
                    fy = fy + (Double.parseDouble("" + listBean.getDiscount_price()) * listBean.getGoods_num());
                }
            } else {
                if (listBean.getBuy_type() == 1) {
                    fy = fy + (Double.parseDouble("" + listBean.getTotal_price()) * listBean.getGoods_num());
                } else {
                    fy = fy + (Double.parseDouble(listBean.getGoods_price()) * listBean.getGoods_num());
                }
            }

        }
        // Rounds to cents before formatting: 34.800000000000004 × 100 rounds to 3480, and 3480 /
        // 100 gives 34.8, shown after the yen sign.
        tv_hj.setText("￥" + Utils.tos("" + ((double) (Math.round(fy * 100)) / 100)));

        // tv_bhyf shows only when the total is not zero.
        if (fy == 0) {
            tv_bhyf.setVisibility(View.GONE);
        } else {
            tv_bhyf.setVisibility(View.VISIBLE);
        }
        if (tv_helpe.getText().equals("编辑")) {
            tv_gosmit.setText("去结算(" + selects.size() + ")");
        } else {
            tv_gosmit.setText("删除(" + selects.size() + ")");
        }

    }

    /**
     * Deletes a single entry from a row action, and only outside done mode; in done mode the call
     * does nothing and deletion goes through the bottom button.
     */
    public void deleteGoods(int position, int sunposition) {

        if (!tv_helpe.getText().equals("完成")) {
            CommonDialogDao dialog = new CommonDialogDao(getActivity(), "系统提示", "是否删除该商品？");
            dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    List<String> listSelects = new ArrayList<String>();
                    // The cart id is read from the adapter data when the user confirms, using the
                    // indices given at the call.
                    listSelects.add(mAdapter.getData().get(position).getList().get(sunposition).getCart_id());
                    CommonProto.get().delete_goods_car(listSelects, new MyOkHttpClient.HttpCallBack<BaseBean>() {

                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            ToastUtil.show(getActivity(), "删除成功");
                            List<ShopCarBean.BodyBean.CartListBean.ListBean> list = mAdapter.getData().get(position).getList();
                            // The bean is removed from selects before it leaves the list, so the
                            // total drops it as well.
                            selects.remove(list.get(sunposition));
                            // A group left with no goods is removed as a whole instead of being
                            // kept empty; the list is then redrawn and the total recomputed
                            // without a reload.
                            if (list.size() > 1) {
                                list.remove(sunposition);
                            } else {
                                mAdapter.getData().remove(position);
                            }
                            mAdapter.notifyDataSetChanged();
                            smintText();
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            ToastUtil.show(getActivity(), e.getMessage());
                        }
                    });
                    dialog.dismiss();
                }

                @Override
                public void faseCnfirm() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Records the tapped entry and opens its booth room on the goods page through
     * Main2Activity.goToRoom, with the booth id and goods_commonid as strings.
     */
    public void goodsDetial(int position, int sunposition) {
        List<ShopCarBean.BodyBean.CartListBean.ListBean> list = mAdapter.getData().get(position).getList();
        listBean = list.get(sunposition);
        int goods_commonid = listBean.getGoods_commonid();
        Main2Activity.goToRoom("" + listBean.getBooth_id(), false, "goods", getActivity(), "" + listBean.getGoods_commonid());
    }

    /**
     * Ticks select-all only when every group has its flag set to 1. Example: 3 groups with flags
     * 1, 1, 0 give x = 2, so the box stays off. An empty list gives x = 0 = size, so the box is
     * ticked.
     */
    public void setAllSelect() {
        if (mAdapter != null) {
            List<ShopCarBean.BodyBean.CartListBean> data = mAdapter.getData();

            int x = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsQx() == 1) {
                    x++;
                }
            }
            if (x == data.size()) {
                iv_select.setSelected(true);
            } else {
                iv_select.setSelected(false);
            }

        }
    }

    /**
     * Single-entry toggle from the adapter: type 0 removes the bean and any other value adds it;
     * the total is then recomputed.
     */
    public void setSelectsone(int type, ShopCarBean.BodyBean.CartListBean.ListBean bean) {
        if (type == 0) {

            selects.remove(bean);

        } else {
            selects.add(bean);
        }

        smintText();
    }

    /**
     * Whole-group toggle: type 1 adds all the group's goods and any other value removes them,
     * which is the reverse default of setSelectsone.
     */
    public void setSelectsones(int type, List<ShopCarBean.BodyBean.CartListBean.ListBean> list) {

        if (type == 1) {

            selects.addAll(list);

        } else {
            selects.removeAll(list);
        }

        smintText();
    }

    /**
     * Only a return from GosmiteActivity with GOSMITEACTIVITYCODE on SHOPCARCODE triggers a
     * reload; startRefresh opens the header, and onRefresh runs refresh 500 ms later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Utils.SHOPCARCODE && resultCode == Utils.GOSMITEACTIVITYCODE) {
            refreshLayout.startRefresh();
        }
    }

    /**
     * Opens the spec sheet for one entry. Its group list and index are stored so that the confirm
     * callback can edit the same list later, and the goods detail is fetched by goods_commonid.
     */
    public void selectSize(int position, int sunPositin) {
        sheetList = mAdapter.getData().get(position).getList();
        sheetPosition = sunPositin;
        listBean = sheetList.get(sunPositin);
        int goods_commonid = listBean.getGoods_commonid();
        CommonProto.get().booth_shopDetial("" + goods_commonid, new MyOkHttpClient.HttpCallBack<GoodDetialBean>() {

            @Override
            public void onSuccess(GoodDetialBean indexListBean) {
                indexListBean2 = indexListBean;
                // Clears the previous sheet's match, name, price and pick count, so that nothing
                // chosen for other goods carries over.
                parts_goodsid = "";
                name = "";
                price = "";
                tj = 0;
                goods_info = null;
                // The sheet and its listeners are built on the first opening only. The listeners
                // read fields (listBean, sheetList, indexListBean2, goods_info, price), so on
                // later openings they act on the current goods.
                if (dialog == null) {
                    LayoutInflater factory = LayoutInflater.from(getActivity());
                    myView = factory.inflate(R.layout.layout_selectsize, null);
                    iv_zk = (ImageView) myView.findViewById(R.id.iv_zk);
                    View rl_ss = myView.findViewById(R.id.rl_ss);
                    ViewGroup.LayoutParams params = rl_ss.getLayoutParams();
                    WindowManager wm = (WindowManager) getActivity().getWindowManager();

                    Display d = wm.getDefaultDisplay();
                    // The sheet spans the full display width and 3/5 of its height; on a 1920 px
                    // display that is 1920 × 3 / 5 = 1152 px.
                    params.width = d.getWidth();
                    params.height = d.getHeight() * 3 / 5;

                    iv_img = (ImageView) myView.findViewById(R.id.iv_img);
                    color_f = (ZFlowLayout) myView.findViewById(R.id.color_f);
                    tv_dwx = (TextView) myView.findViewById(R.id.tv_dwx);
                    size_f = (ZFlowLayout) myView.findViewById(R.id.size_f);
                    // This local button is the sheet's confirm button; it hides the fragment's
                    // bottom-bar field of the same name.
                    TextView tv_gosmit = (TextView) myView.findViewById(R.id.tv_gosmit);
                    tv_rice = (TextView) myView.findViewById(R.id.tv_rice);
                    ImageView iv_reduce = (ImageView) myView.findViewById(R.id.iv_reduce);
                    ImageView iv_add = (ImageView) myView.findViewById(R.id.iv_add);
                    ImageView iv_close = (ImageView) myView.findViewById(R.id.iv_close);
                    tv_sl = (TextView) myView.findViewById(R.id.tv_sl);
                    dialog = new ButtomDialogView(getActivity(), myView, true, true);
                    tv_pricehj = (TextView) myView.findViewById(R.id.tv_pricehj);
                    tv_sm1 = (TextView) myView.findViewById(R.id.tv_sm);
                    tv_name = (TextView) myView.findViewById(R.id.tv_name);
                    tv_ml = (TextView) myView.findViewById(R.id.tv_ml);
                    tv_cd = (TextView) myView.findViewById(R.id.tv_cd);
                    tv_yx = (TextView) myView.findViewById(R.id.tv_yx);
                    rv_spe = (RecyclerView) myView.findViewById(R.id.rv_spe);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                    rv_spe.setLayoutManager(linearLayoutManager1);

                    speRvAdapter = new SpeCarRvAdapter(ShopcarFragment.this, getActivity());
                    rv_spe.setAdapter(speRvAdapter);


                    // Minus button: the count never goes below 1; otherwise it goes down by one
                    // and the line total is recomputed as goods_info.unitPrice(price) times the
                    // new count.
                    iv_reduce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int sl = Integer.parseInt(tv_sl.getText().toString());
                            if (sl <= 1) {
                                ToastUtil.show(getActivity(), "已经减到底线了");
                            } else {
                                sl--;
                                tv_sl.setText("" + sl);
                                tv_pricehj.setText(Utils.tos("" + (goods_info.unitPrice(price) * sl)));
                            }

                        }
                    });
                    // Plus button: no upper limit here; the total is recomputed the same way as
                    // for minus.
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int sl = Integer.parseInt(tv_sl.getText().toString());
                            sl++;
                            tv_sl.setText("" + sl);
                            tv_pricehj.setText(Utils.tos("" + (goods_info.unitPrice(price) * sl)));
                        }
                    });
                    // Confirm: blocked while fewer groups are chosen than spec_info has, for
                    // example 1 of 2. Otherwise it sends update_goods_car with the entry's cart
                    // id, the "update_goods" action, the matched parts_goodsid and the count.
                    tv_gosmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<GoodDetialBean.BodyBean.SpecInfoBean> spec_info = indexListBean2.getBody().getSpec_info();
                            if (spec_info != null && tj < spec_info.size()) {
                                ToastUtil.show(getActivity(), "请选择颜色尺码规格");
                            } else {
                                int sl = Integer.parseInt(tv_sl.getText().toString());
                                int goods_commonid = listBean.getGoods_commonid();
                                CommonProto.get().update_goods_car("" + listBean.getCart_id(), "update_goods", "" + parts_goodsid, "" + sl, new MyOkHttpClient.HttpCallBack<BaseBean>() {

                                    @Override
                                    public void onSuccess(BaseBean indexListBean) {
                                        // Walks backwards so that a removal does not shift the
                                        // indices still to visit; every other entry in the group
                                        // with the same goods_commonid is dropped, and the edited
                                        // one at sheetPosition is kept.
                                        for (int i = sheetList.size() - 1; i >= 0; i--) {
                                            if (i != sheetPosition) {
                                                if (sheetList.get(i).getGoods_commonid() == (goods_commonid)) {
                                                    sheetList.remove(i);
                                                }
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        // After the local cleanup the whole cart is reloaded from
                                        // the server anyway.
                                        refresh();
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
                // The sheet is shown first and then filled; spec rows go to SpeCarRvAdapter only
                // when spec_info is present.
                dialog.show();
                List<GoodDetialBean.BodyBean.SpecInfoBean> spec_info = indexListBean.getBody().getSpec_info();
                if (spec_info != null) {
                    speRvAdapter.setNewData(spec_info);
                }
                goods_info = indexListBean.getBody().getGoods_info();

                mRequestBuilder.load(goods_info.getGoods_image()).into(iv_img);
                tv_name.setText(goods_info.getGoods_name());
                tv_sm1.setText(goods_info.getGoods_jingle());
                tv_ml.setText(goods_info.getGoods_material());
                tv_cd.setText(goods_info.getGoods_origin());
                // Discounted goods show discount_price and the discount badge; other goods show
                // goods_price with the badge hidden. Both the unit price and the line total start
                // at that price.
                if (goods_info.getIfxianshi() == 1) {
                    tv_rice.setText("￥" + Utils.tos("" + goods_info.getDiscount_price()));
                    iv_zk.setVisibility(View.VISIBLE);
                    tv_pricehj.setText(Utils.tos("" + goods_info.getDiscount_price()));
                } else {
                    tv_rice.setText("￥" + Utils.tos(goods_info.getGoods_price()));
                    iv_zk.setVisibility(View.GONE);
                    tv_pricehj.setText(Utils.tos(goods_info.getGoods_price()));
                }
                // The count restarts at 1 on each opening, so the line total equals the unit
                // price.
                tv_sl.setText("1");
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });

    }

    /**
     * Fills one flow layout with a chip for each value of spec group position, with 10 px margins
     * all round. Tapping a chip updates that group's select index and the shared tj count, then
     * calls setPrice.
     */
    public void initSize(final List<GoodDetialBean.BodyBean.SpecInfoBean.SValueBean> keyword, final ZFlowLayout size_f, final int position) {

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        size_f.removeAllViews();

        for (int i = 0; i < keyword.size(); i++) {
            final int finalI = i;
            View paramItemView = getActivity().getLayoutInflater().inflate(R.layout.layout_item_search, null);
            final TextView keyWordTv = (TextView) paramItemView.findViewById(R.id.tv_content);
            keyWordTv.setText(keyword.get(i).getV_name());
            size_f.addView(paramItemView, layoutParams);
            keyWordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is read from indexListBean2 when the chip is tapped; select is -1
                    // when the group has nothing chosen.
                    GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = indexListBean2.getBody().getSpec_info().get(position);
                    int select = specInfoBean.getSelect();
                    // Three cases. Tapping the chosen chip unselects it and lowers tj; tapping
                    // another chip moves the pick and leaves tj as it is; a first pick raises tj.
                    // Example with colour and size: pick red (tj 1), pick blue (1), pick M (2),
                    // tap M again (1).
                    if (select == finalI) {
                        //取消选中
                        final View childAt = size_f.getChildAt(select).findViewById(R.id.tv_content);
                        childAt.setSelected(false);
                        tj--;
                        specInfoBean.setSelect(-1);
                        setPrice();
                    } else {
                        if (select != -1) {
                            //取消当前选中，更改现有选中

                            final View childAt = size_f.getChildAt(select).findViewById(R.id.tv_content);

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
                }
            });
        }
    }

    /**
     * Resets the shown price and image to the goods' base values, lets chosen values override the
     * image, then, when no group or every group is chosen, builds the value-id key and looks up
     * the matching combination's id and price.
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
        // Image pass: each chosen value with an image that is not empty and not the text "null"
        // loads that image, so a later group's image replaces an earlier one's.
        if (spec_info != null && tj != 0 && tj <= spec_info.size()) {
            List<GoodDetialBean.BodyBean.SpecInfoBean> spe = indexListBean2.getBody().getSpec_info();
            for (int i = 0; i < spe.size(); i++) {
                GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = spe.get(i);
                int select = specInfoBean.getSelect();
                if (select != -1) {
                    GoodDetialBean.BodyBean.SpecInfoBean.SValueBean sValueBean = specInfoBean.getS_value().get(select);
                    String v_specimage = sValueBean.getV_specimage();
                    if (v_specimage != null && !v_specimage.equals("") && !v_specimage.equals("null")) {
                        String goods_image = indexListBean2.getBody().getGoods_info().getGoods_image();

                        mRequestBuilder.load(v_specimage).into(iv_img);
                    }
                }
            }

        }

        // Runs with no picks or with all groups picked. With only some groups picked, the price
        // stays at the base value and tv_yx stays empty.
        if (spec_info != null && (tj == 0 || tj >= spec_info.size())) {
            //TODO 是否选择了所有的规格
            List<GoodDetialBean.BodyBean.SpecInfoBean> spe = indexListBean2.getBody().getSpec_info();
            String vid = "";
            String name = "";
            for (int i = 0; i < spe.size(); i++) {
                GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = spe.get(i);
                int select = specInfoBean.getSelect();
                if (select != -1) {
                    GoodDetialBean.BodyBean.SpecInfoBean.SValueBean sValueBean = specInfoBean.getS_value().get(select);
                    // Ids are joined with "|" and names with a full-width semicolon. Example:
                    // chosen ids 12 and 34 give vid "12|34", which becomes "|12|34|" for the
                    // lookup.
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
            price = "";
            // The price is cleared before the search, so it stays empty when nothing matches.
            // Example: vid "1|3" against parts_id "11|3" tests whether "|11|3|" contains "|1|3|",
            // which fails.
            for (int i = 0; i < spec_list_mobile.size(); i++) {
                GoodDetialBean.BodyBean.SpecListMobileBean specListMobileBean = spec_list_mobile.get(i);
                String parts_id = specListMobileBean.getParts_id();
                // Only the first entry whose parts_id contains vid is used. The match is on whole
                // value ids. When tj is 0, vid is "", and the first entry of spec_list_mobile is
                // taken.
                if (vid.equals("") || ("|" + parts_id + "|").contains("|" + vid + "|")) {
                    parts_goodsid = spec_list_mobile.get(i).getParts_goodsid() + "";
                    // As with the base price, discounted goods use the combination's
                    // discount_price and other goods its parts_goods_price.
                    if (goods_info.getIfxianshi() == 1) {
                        price = spec_list_mobile.get(i).getDiscount_price();
                    } else {
                        price = spec_list_mobile.get(i).getParts_goods_price();
                    }
                    break;
                }
            }
            // The line total is recomputed from the count shown now, which minus and plus keep at
            // 1 or more.
            int sl = Integer.parseInt(tv_sl.getText().toString());

            // The chosen value names appear after the chosen-values label; with no picks the line
            // stays blank.
            if (!name.equals("")) {
                tv_yx.setText("已选：" + name);
            } else {
                tv_yx.setText("");
            }
            // No combination matched: the base price set above stays.
            if (!price.equals("")) {
                // Example: price "25.5" with a count of 2 shows 25.5 as the unit price and 51.0 as
                // the line total, both formatted by Utils.tos.
                tv_rice.setText("￥" + Utils.tos(price));
                double d = Double.parseDouble(price) * sl;
                tv_pricehj.setText(Utils.tos("" + d));
            }
        }

    }
}
