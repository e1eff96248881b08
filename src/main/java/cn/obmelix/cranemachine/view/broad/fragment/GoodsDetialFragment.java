/*
 * Shows the detail of one goods item inside a parent fragment and lets the user choose specs,
 * quantity and packaging, then buy it, add it to the cart or submit it for weighing. getData
 * fetches the detail through CommonProto, stores it in goodDetialBean and fills the views.
 * Utils.isFresh(type) splits the page and its flow in two: a fresh-goods path with a packaging
 * choice and the tv_slsx quantity, and a spec path with spec groups and the tv_sl quantity.
 * initSize and setPrice share tj, the per-group select index kept in each SpecInfoBean, price and
 * parts_goodsid, and onViewClicked reads these to price the total and to send orders. Successful
 * cart and weighing calls are reported to the Isuccess holder through hideView(0).
 */
package cn.obmelix.cranemachine.view.broad.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.CreateOrderBean;
import cn.obmelix.cranemachine.modl.bean.GoodDetialBean;
import cn.obmelix.cranemachine.modl.bean.HomeHealderBean;
import cn.obmelix.cranemachine.modl.bean.NewNotice;
import cn.obmelix.cranemachine.modl.bean.ScreenType;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.SpaceImageDetailActivity;
import cn.obmelix.cranemachine.view.adapter.MarqueeAdapter;
import cn.obmelix.cranemachine.view.adapter.ScreenLvAdapter;
import cn.obmelix.cranemachine.view.adapter.SearchNextRvAdapter;
import cn.obmelix.cranemachine.view.adapter.SpeRvAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.myview.ZFlowLayout;
import cn.obmelix.cranemachine.view.shopcar.GosmiteActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one loaded detail at a time; setId and each successful getData clear the spec selection
 * count, so a new response starts with nothing chosen.
 */
public class GoodsDetialFragment extends BaseFragment {
    @BindView(R.id.tv_discrib)
    TextView tv_discrib;
    /**
     * Gets this fragment as well as the activity; the spec groups it shows come from setNewData in
     * getData.
     */
    private SpeRvAdapter speRvAdapter;

    @BindView(R.id.rv_spe)
    RecyclerView rv_spe;
    /**
     * Index of the chosen packaging option in list for fresh goods. 0 is fixed packaging and 1 is
     * bulk weighing when that option exists. It is set to 0 on load and updated by the packaging
     * click listener.
     */
    private int select =-1;
    private int selectid =-1;
    private int selectSizeId =-1;
    /**
     * Count of spec groups that currently have a value chosen. initSize raises it when a group
     * goes from no value to one value and lowers it when the chosen value is tapped again; setId
     * zeroes it. Buying, adding to the cart and updating the total all need tj to reach
     * spec_info.size().
     */
    private int tj=0;

    /**
     * Last detail response. onViewClicked, setPrice and initSize read it without a null check, so
     * they expect getData to have succeeded first.
     */
    private GoodDetialBean goodDetialBean;
    @BindView(R.id.tv_sl)
    TextView tv_sl;
    @BindView(R.id.tv_rice)
    TextView tv_rice;
    @BindView(R.id.tv_zprice)
    TextView tv_zprice;
    @BindView(R.id.tv_scj)
    TextView tv_scj;
    @BindView(R.id.tv_xl)
    TextView tv_xl;
    @BindView(R.id.tv_ml)
    TextView tv_ml;
    @BindView(R.id.tv_cd)
    TextView tv_cd;

    /**
     * 商品图片
     */
    @BindView(R.id.iv_img)
    ImageView iv_img;

    /**
     * Glide request with a placeholder and full disk caching, built once in onCreateView and
     * reused for every image load here.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * URL of the image now shown in iv_img. It is passed to SpaceImageDetailActivity on tap, and
     * setPrice replaces it with a spec value's image when one exists.
     */
    private String imgurl;
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_sm)
    TextView tv_sm;

    @BindView(R.id.tv_jlbz)
    TextView tv_jlbz;
    @BindView(R.id.tv_dw)
    TextView tv_dw;
    /**
     * 已选规格
     */
    @BindView(R.id.tv_yx)
    TextView tv_yx;
    @BindView(R.id.tv_yf)
    TextView tv_yf;
    @BindView(R.id.tv_dwsx)
    TextView tv_dwsx;
    @BindView(R.id.tv_slsx)
    TextView tv_slsx;
    @BindView(R.id.rv_xgfs)
    RecyclerView rv_xgfs;
    @BindView(R.id.tv_gosmit)
    TextView tv_gosmit;
    /**
     * Goods category string from the arguments; Utils.isFresh(type) chooses between the
     * fresh-goods layout and flow and the spec layout and flow.
     */
    private String type;
    private String id;
    private ScreenLvAdapter adapter;
    /**
     * Packaging options for fresh goods, rebuilt on each load; the chosen entry has its select
     * flag set to 1 and the others 0.
     */
    private List<ScreenType> list;
    /**
     * Assigned only in the non-fresh branch of getData; setPrice reads this field for goods-level
     * prices.
     */
    private GoodDetialBean.BodyBean.GoodsInfoBean goods_info;
    /**
     * Unit price as a decimal string, multiplied by the quantity for every total. It starts at
     * "0", so totals read 0 until getData or setPrice sets it.
     */
    private String price="0";
    /**
     * Goods id sent with order, cart and weighing requests. It is the common id when spec groups
     * exist or for fresh goods without spec entries; otherwise it is the parts_goodsid of a
     * spec_list_mobile entry.
     */
    private String parts_goodsid="";
    /**
     * Slash-separated parts of goods_pack kept from the last fresh-goods load.
     */
    private String[] split;
    /**
     * Receives hideView(0) after a successful cart or weighing submit; may be null when no host
     * was supplied.
     */
    private Isuccess isuccess;
    @BindView(R.id.ll_zprice)
    LinearLayout ll_zprice;
    @BindView(R.id.ll_sx)
    LinearLayout ll_sx;
    @BindView(R.id.ll_qt)
    LinearLayout ll_qt;
    @BindView(R.id.ll_ml)
    LinearLayout ll_ml;
    /**
     * Booth id from the arguments, sent with the add-to-cart request.
     */
    private String boothid;
    @BindView(R.id.ll_join)
    LinearLayout ll_join;
    @BindView(R.id.iv_zk)
    ImageView iv_zk;


    /**
     * 用于显示信息的滚动view
     */

    private MarqueeAdapter<NewNotice> mMarqueeAdapter;
    private BroadFragment broadFragment;

    /**
     * Callback to the hosting fragment, told to hide this view once a cart or weighing request
     * succeeds.
     */
    interface Isuccess{
        void hideView(int type);
    }

    /**
     * The framework uses this constructor when it recreates the fragment; isuccess then stays null
     * until onCreate takes it from the parent fragment.
     */
    public GoodsDetialFragment(){
    }
    /**
     * Hands the callback in directly; newInstance passes its BroadFragment here, so that class
     * implements Isuccess.
     */
    public GoodsDetialFragment(Isuccess isuccess){
        this.isuccess=isuccess;
    }
    /**
     * Puts the strings in the arguments bundle so they survive recreation; onCreate reads back
     * type, id and boothid.
     */
    public static GoodsDetialFragment newInstance(String argument,String id,String type,String boothid,BroadFragment broadFragment) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("ARGUMENT", argument);
        bundle.putString("id", id);
        bundle.putString("boothid", boothid);
        GoodsDetialFragment contentFragment = new GoodsDetialFragment(broadFragment);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument constructor leaves isuccess null after recreation, so the parent
        // fragment is used instead when it implements Isuccess.
        if (isuccess == null && getParentFragment() instanceof Isuccess) {
            isuccess = (Isuccess) getParentFragment();
        }
        // Arguments are the source of type, id and boothid; updata also writes each new id back
        // into them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            id = bundle.getString("id");
            boothid = bundle.getString("boothid");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsdetial;
    }

    /**
     * 改变id触发的事件
     * @param id
     */
    public void setId(String id){
        // Clears the chosen-spec count and the selection ids so a new goods item starts with
        // nothing chosen. tv_zprice is checked for null because this can run before the view is
        // bound.
        this.id = id;
        selectSizeId=-1;
        selectid=-1;
        tj=0;
        if(tv_zprice!=null){
            tv_zprice.setText("0");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on super.onCreateView to bind the @BindView fields, since they are used right
        // after this call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fresh goods show the packaging row ll_sx and hide ll_qt and ll_ml; all other goods do
        // the reverse. A null type takes the non-fresh layout.
        if(type!=null&&Utils.isFresh(type)){
            ll_sx.setVisibility(View.VISIBLE);
            ll_qt.setVisibility(View.GONE);
            ll_ml.setVisibility(View.GONE);
        }else{
            ll_sx.setVisibility(View.GONE);
            ll_qt.setVisibility(View.VISIBLE);
            ll_ml.setVisibility(View.VISIBLE);
        }
        // With nested scrolling off, the spec list leaves scroll gestures to its enclosing scroll
        // container.
        rv_spe.setNestedScrollingEnabled(false);
        // Fresh quantity starts at 1, which is also the lowest value the minus button allows.
        tv_slsx.setText("1");

        mRequestBuilder =GlideUtil.getRequestManager(getActivity()).
                fromString()
                .dontAnimate()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy( DiskCacheStrategy.ALL);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        rv_spe.setLayoutManager(linearLayoutManager1);
        speRvAdapter=new SpeRvAdapter(this,getActivity());
        rv_spe.setAdapter(speRvAdapter);



        //获取当前界面的详情数据
        getData();


        // 创建一个适配器
        ArrayList<HomeHealderBean> objects = new ArrayList<>();
        mHomeAdapter = new SearchNextRvAdapter(getActivity(), objects);
        mHomeAdapter.setOnItemClickListener1(new SearchNextRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position, String bean) {
            }
        });
        return rootView;
    }

    /**
     * 商品换了之后重新加载详情
     */
    public void updata(String id) {
        // Kept in the arguments too, which onCreate reads again when the pager re-adds this tab.
        getArguments().putString("id", id);
        // Clears the old selection and total at once, before the new detail arrives; onSuccess
        // clears them again when the response lands.
        setId(id);
        getData();
    }

    /**
     * Fetches the detail for id and fills the views in onSuccess. A failure only shows a toast
     * with the error message, and the previous data stays on screen.
     */
    private void getData() {
        CommonProto.get().booth_shopDetial(id, new MyOkHttpClient.HttpCallBack<GoodDetialBean>() {
            @Override
            public void onSuccess(GoodDetialBean indexListBean) {
                // Once the view has been torn down the bound fields are null, so the response is
                // dropped instead of being written into views that no longer exist.
                if(ll_sx==null){
                    return ;
                }
                    // Replacing the bean and calling setId drops any spec selection that was made
                    // against the previous response.
                    goodDetialBean = indexListBean;
                    setId(GoodsDetialFragment.this.id);
                    List<GoodDetialBean.BodyBean.SpecInfoBean> spec_info = indexListBean.getBody().getSpec_info();
                    ll_zprice.setVisibility(View.VISIBLE);

                    /**
                     * 生鲜类订单
                     */
                    if (Utils.isFresh(type)) {
                        // Fixed packaging is added first and preselected with select 0; bulk
                        // weighing is appended only when goods_measuring is 1.
                        list = new ArrayList<>();
                        list.add(new ScreenType(1, "固定包装", 1));
                        select = 0;
                        ll_join.setVisibility(View.VISIBLE);
                        tv_gosmit.setText("立即结算");
                        //判断是有散装还是固定包装
                        String goods_pack = indexListBean.getBody().getGoods_info().getGoods_pack();
                        // goods_pack needs at least seven slash-separated parts, and the part at
                        // index 2 is not read. For "a/b/c/d/e/f/g" the label reads "ab/ef",
                        // tv_dwsx shows "d", and bulk mode would show "b".
                        split = goods_pack.split("/");
                        String sl = split[0];
                        String dw = split[1];
                        String fen = split[3];
                        String zl = split[4];
                        String zldw = split[5];
                        String sUnit = split[6];

                        tv_jlbz.setText(sl + dw + "/" + zl + zldw);
                        tv_dwsx.setText(fen);
                        if (goodDetialBean.getBody().getGoods_info().getGoods_measuring() == 1) {
                            list.add(new ScreenType(0, "散装称重", 1));
                        }
                        adapter = new ScreenLvAdapter(getActivity(), list);
                        rv_xgfs.setAdapter(adapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv_xgfs.setLayoutManager(linearLayoutManager);

                        // A tap clears every flag, marks the tapped option and switches the page.
                        // Fixed packaging (position 0) shows the fen unit, the cart button and the
                        // total, with the settle-now label. Bulk shows the dw unit and hides the
                        // cart button and the total. onViewClicked later checks the tv_gosmit
                        // label to choose between ordering and weighing.
                        adapter.setOnItemClickLitener(new ScreenLvAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setSelect(0);
                                }
                                //如果是固定包装
                                if (position == 0) {
                                    tv_dwsx.setText(fen);
                                    ll_join.setVisibility(View.VISIBLE);
                                    tv_gosmit.setText("立即结算");
                                    ll_zprice.setVisibility(View.VISIBLE);
                                } else {
                                    tv_dwsx.setText(dw);
                                    ll_join.setVisibility(View.GONE);
                                    tv_gosmit.setText("提交待称重");
                                    ll_zprice.setVisibility(View.GONE);
                                }
                                list.get(position).setSelect(1);
                                select = position;
                                adapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        // Non-fresh goods: the spec groups go to SpeRvAdapter, and the quantity
                        // resets to 1.
                        if (spec_info != null) {
                            speRvAdapter.setNewData(spec_info);
                        }
                        goods_info = indexListBean.getBody().getGoods_info();
                        imgurl = goods_info.getGoods_image();
                        mRequestBuilder.load(goods_info.getGoods_image()).into(iv_img);
                        tv_ml.setText(goods_info.getGoods_material());
                        tv_cd.setText(goods_info.getGoods_origin());
                        // Goods-level price shown first; the spec_list_mobile block below may
                        // overwrite it.
                        tv_rice.setText("￥" + Utils.tos(goods_info.getGoods_price()));
                        tv_sl.setText("1");
                    }

                    String goods_marketprice = goodDetialBean.getBody().getGoods_info()
                            .getGoods_marketprice();

                    // Market price is shown struck through; nothing is written when the field is
                    // null.
                    if (goods_marketprice != null) {
                        tv_scj.setText("￥" + Utils.tos(goods_marketprice));
                        tv_scj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                    //销量
                    tv_xl.setText(goodDetialBean.getBody().getGoods_info().getGoods_salenum());


                    // Loads the goods image on the fresh path as well as the spec path.
                    imgurl = indexListBean.getBody().getGoods_info().getGoods_image();
                    mRequestBuilder.load(indexListBean.getBody().getGoods_info()
                            .getGoods_image()).into(iv_img);


                    // This local shadows the goods_info field, which the fresh branch leaves
                    // unassigned; setPrice reads the field, not this local.
                    GoodDetialBean.BodyBean.GoodsInfoBean goods_info = goodDetialBean.getBody().getGoods_info();
                    name.setText(goods_info.getGoods_name());
                    tv_sm.setText(indexListBean.getBody().getGoods_info().getGoods_jingle());
                    tv_discrib.setText(goodDetialBean.getBody().getPay_msg());
                    List<GoodDetialBean.BodyBean.SpecListMobileBean> spec_list_mobile = goodDetialBean.getBody().getSpec_list_mobile();

                    // When Ifxianshi is 1, iv_zk is shown and the discount price is used here and
                    // in setPrice.
                    if (goodDetialBean.getBody().getGoods_info().getIfxianshi() == 1) {
                        iv_zk.setVisibility(View.VISIBLE);
                    } else {
                        iv_zk.setVisibility(View.GONE);
                    }

                    // Picks the starting price and parts_goodsid, and expects spec_list_mobile to
                    // be non-null. With spec groups, the goods-level common id and price are used
                    // until setPrice matches a spec entry. Without groups, the first
                    // spec_list_mobile entry is the item that gets bought.
                    if (spec_list_mobile.size() > 0) {
                        //判断是否具备 直接选择的功能
                        GoodDetialBean.BodyBean.SpecListMobileBean specListMobileBean = spec_list_mobile.get(0);
                        if (spec_info != null && spec_info.size() != 0) {
                            //具备选择功能
                            parts_goodsid = goodDetialBean.getBody().getGoods_info().getGoods_commonid() + "";
                            if (goodDetialBean.getBody().getGoods_info().getIfxianshi() == 1) {
                                price = Utils.tos(goods_info.getDiscount_price() + "");
                                tv_rice.setText("￥" + Utils.tos(goods_info.getDiscount_price() + ""));
                                tv_zprice.setText(Utils.tos(goods_info.getDiscount_price() + ""));
                            } else {
                                price = Utils.tos(goods_info.getGoods_price());
                                tv_rice.setText("￥" + Utils.tos(goods_info.getGoods_price() + ""));
                                tv_zprice.setText("￥" + Utils.tos(goods_info.getGoods_price()));
                            }
                        } else {
                            // No spec groups to choose from, so the first entry is used directly,
                            // and its own discount or normal price becomes the unit price.
                            parts_goodsid = specListMobileBean.getParts_goodsid() + "";
                            if (goodDetialBean.getBody().getGoods_info().getIfxianshi() == 1) {
                                tv_rice.setText("￥" + Utils.tos(goods_info.getDiscount_price() + ""));
                                tv_zprice.setText("" + Utils.tos(specListMobileBean.getDiscount_price()));
                                price = Utils.tos(specListMobileBean.getDiscount_price());
                            } else {
                                tv_rice.setText("￥" + Utils.tos(specListMobileBean.getParts_goods_price()));
                                tv_zprice.setText("" + Utils.tos(specListMobileBean.getParts_goods_price()));
                                price = Utils.tos(specListMobileBean.getParts_goods_price());
                            }
                        }
                    } else {
                        //不具备 则如果是生鲜
                        if (Utils.isFresh(GoodsDetialFragment.this.type)) {
                            // Fresh goods with no spec entries are ordered by the common id.
                            // `price` comes from the goods-level price.
                            parts_goodsid = goodDetialBean.getBody().getGoods_info().getGoods_commonid() + "";
                            if (goodDetialBean.getBody().getGoods_info().getIfxianshi() == 1) {
                                price = Utils.tos(goods_info.getDiscount_price() + "");
                                tv_rice.setText("￥" + Utils.tos(goods_info.getDiscount_price() + ""));
                            } else {
                                price = Utils.tos(goods_info.getGoods_price());
                                tv_rice.setText("￥" + Utils.tos(goods_info.getGoods_price()));
                            }
                        }
                    }
                    // Set for both branches from the local goods_info.
                    tv_ml.setText(goods_info.getGoods_material());
                    tv_cd.setText(goods_info.getGoods_origin());

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });
    }
    int mCurrentPage;
    private SearchNextRvAdapter mHomeAdapter;
    /**
     * Dispatches clicks by view id. It reads goodDetialBean on entry, so it expects a loaded
     * detail. slt holds the quantity text of the spec path.
     */
    @OnClick({R.id.iv_img,R.id.tv_gosmit,R.id.iv_reduce,R.id.tv_slsx,R.id.iv_reducesx,R.id.iv_addsx,R.id.tv_sl,R.id.ll_join,R.id.iv_add})
    public void onViewClicked(View view) {
        List<GoodDetialBean.BodyBean.SpecInfoBean> spec_info = goodDetialBean.getBody().getSpec_info();
        String slt = tv_sl.getText().toString();
        switch (view.getId()) {
            // Opens the viewer with the single image, its default drawable, and iv_img's on-screen
            // position and size; the window transition is set to none with (0, 0).
            case R.id.iv_img:
                if (imgurl != null && !imgurl.equals("")) {
                    Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.add(imgurl);
                    intent.putExtra("default", R.drawable.default_avatar);
                    intent.putExtra("images", strings);
                    intent.putExtra("position", 0);
                    //获取當前view的位置
                    int[] location = new int[2];
                    iv_img.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);

                    intent.putExtra("width", iv_img.getWidth());
                    intent.putExtra("height", iv_img.getHeight());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            /**
             * 立即结算或提交待称重
             */
            case R.id.tv_gosmit:
                // A non-empty token counts as logged in. Otherwise the login screen opens with
                // type "1" and request code Utils.MAIN2ACTIVITYCODE.
                if (UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty()) {
                    // Every spec group must have a value. With 2 groups and one chosen, tj is 1,
                    // which is less than 2, so the toast asks for a spec and nothing is sent.
                    if (spec_info != null && tj < spec_info.size()) {
                        ToastUtil.show(getActivity(), "请选择颜色尺码规格");
                        return;
                    };
                    int sl=0;
                    // Fresh goods take the quantity from tv_slsx and other goods from tv_sl; text
                    // that is not an integer would make parseInt throw.
                    if (Utils.isFresh(type)) {
                        sl= Integer.parseInt(tv_slsx.getText().toString());
                    } else {
                        sl= Integer.parseInt(tv_sl.getText().toString());
                    };
                    // The button label is the mode flag set by the packaging listener. The
                    // settle-now label creates an order; any other label submits for weighing.
                    if(tv_gosmit.getText().toString().equals("立即结算")){
                        //进行立即购买
                        int finalSl = sl;
                        // On success the order body is put in a bundle under "CreateOrderBean" and
                        // passed to GosmiteActivity, along with type "goods" and the quantity as a
                        // string.
                        CommonProto.get().go_to_smit(""+parts_goodsid, ""+sl, "goods","", new MyOkHttpClient.HttpCallBack<CreateOrderBean>() {
                            @Override
                            public void onSuccess(CreateOrderBean baseBean) {
                                Intent intent = new Intent(getActivity(), GosmiteActivity.class);
                                Bundle value =new Bundle();
                                value.putSerializable("CreateOrderBean", baseBean.getBody());
                                intent.putExtra("type","goods");
                                intent.putExtra("goodsnums",""+ finalSl);
                                intent.putExtra("bundle",value);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                ToastUtil.show(getActivity(),e.getMessage());
                            }
                        });
                    } else {
                        //提交待称重
                        CommonProto.get().freshjoin_goods_car("" + parts_goodsid, "" + sl, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean indexListBean) {
                                // After a successful weighing submit the host is asked to hide
                                // this view with hideView(0).
                                ToastUtil.show(getActivity(), "提交现场称重成功，请留意回复");
                                if (isuccess != null) {
                                    isuccess.hideView(0);
                                }
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                ToastUtil.show(getActivity(), e.getMessage());
                            }
                        });
                    }

                } else {
                    Intent intent = new Intent(getActivity(), MailLoginActivity.class);
                    intent.putExtra("type","1");
                    getActivity().startActivityForResult(intent, Utils.MAIN2ACTIVITYCODE);
                }
                break;
            case R.id.iv_add:
                // The text is parsed as a double and then truncated, so "3.0" still counts as 3.
                int temp = (int) Double.parseDouble(slt);
                ++temp;
                tv_sl.setText(temp + "");
                // The total changes only when there are no spec groups or all of them are chosen;
                // otherwise only the count changes. With price "0.1" and 3 items,
                // 0.30000000000000004 is rounded to cents and shows as 0.3.
                if (spec_info == null||tj>=spec_info.size() ) {
                    tv_zprice.setText("￥" + Utils.tos("" + (Math.round((Double.parseDouble(price) * temp) * 100.00) / 100.00)));
                    // setPrice then matches the spec entry again and rewrites the unit price and
                    // the total.
                    setPrice();
                }
                break;
            case R.id.iv_reduce:
                int temp1 = (int) (Double.parseDouble(slt));
                --temp1;
                // The quantity never drops below 1: reducing from 1 gives 0, which is bumped back
                // to 1.
                if (temp1 <= 0) {
                    temp1++;
                }
                tv_sl.setText(temp1 + "");
                if (spec_info == null||tj>=spec_info.size() ) {
                    tv_zprice.setText("￥" + Utils.tos("" + (Math.round((Double.parseDouble(price) * temp1) * 100.00) / 100.00)));
                }
                break;
            /**
             * 修改单位数量
             */
            case R.id.tv_sl:
            case R.id.tv_slsx:
                // Quantity dialog shared by tv_sl and tv_slsx. It accepts digits only, at most 4
                // of them, so the largest count is 9999.
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_modify_information, null);
                final EditText inputText = (EditText) view1.findViewById(R.id.intput_et);
                Button sureBt = (Button) view1.findViewById(R.id.sure_bt);
                inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                TextView tv_title = (TextView) view1.findViewById(R.id.title);
                tv_title.setText("请输入数量");
                inputText.setHint("请输入数量");
                inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The emoji check runs only when the cursor is past the second character.
                        // On a match the last two chars are removed, which is the UTF-16 length of
                        // a surrogate-pair emoji.
                        int selectionEnd = inputText.getSelectionStart() - 1;
                        if (selectionEnd > 0) {
                            //根据光标位置判断最后一位是否为表情
                            if (Utils.isEmoji(s.toString())) {
                                Editable editable = inputText.getText();
                                //截取前一位表情
                                editable.delete(s.length() - 2, s.length());
                            }
                        }
                    }
                });
                final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setView(view1)
                        .create();
                dialog.show();
                sureBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input does nothing and leaves the dialog open.
                        String name = inputText.getText().toString().trim();
                        if (name.isEmpty()) {
                            return;
                        }
                        int sl = Integer.parseInt(name);
                        // Zero, including "0000", is rejected with a toast and the dialog stays
                        // open.
                        if (sl < 1) {
                            ToastUtil.show(getActivity(), "数量必须大于0");
                        } else {
                            // Fresh goods: the total is price times the new count, rounded to
                            // cents.
                            if(Utils.isFresh(type)){
                                tv_slsx.setText("" + sl);
                                int tempPrice = Integer.parseInt(tv_slsx.getText().toString());
                                tv_zprice.setText("￥" + Utils.tos((Math.round((Double.parseDouble(price) * sl) * 100.00) / 100.00) + ""));
                            }else {

                                tv_sl.setText("" + sl);
                                // While specs are incomplete, only the count is kept and the
                                // dialog closes without changing the total.
                                if (spec_info != null && tj < spec_info.size()) {
                                    dialog.dismiss();
                                    return;
                                }
                                tv_zprice.setText("￥" + Utils.tos((Math.round((Double.parseDouble(price) * sl) * 100.00) / 100.00) + ""));
                                setPrice();
                            }

                            dialog.dismiss();
                        }
                    }
                });
                break;

            // At 1 the count stays and a toast shows, but the total is still rewritten for the
            // current count.
            case R.id.iv_reducesx:
                int sl3 = Integer.parseInt(tv_slsx.getText().toString());
                if (sl3 <=1) {
                    ToastUtil.show(getActivity(), "已经减到底线了");
                } else {
                    sl3--;
                    tv_slsx.setText("" + sl3);
                }
                tv_zprice.setText("￥" + Utils.tos((Math.round((Double.parseDouble(price) * sl3) * 100.00) / 100.00) + ""));

                break;

            // The plus buttons set no upper limit, unlike the 4-digit cap in the dialog.
            case R.id.iv_addsx:
                int sl4 = Integer.parseInt(tv_slsx.getText().toString());
                sl4++;
                tv_slsx.setText("" + sl4);
                tv_zprice.setText("￥" + Utils.tos((Math.round((Double.parseDouble(price) * sl4) * 100.00) / 100.00) + ""));
                break;

            case R.id.ll_join:
                //加入购物车
                if (UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty()) {
                    if (spec_info != null && tj < spec_info.size()) {
                        ToastUtil.show(getActivity(), "请选择颜色尺码规格");
                        return;
                    };
                    int sl=0;
                    if (Utils.isFresh(type)) {
                        sl= Integer.parseInt(tv_slsx.getText().toString());
                    } else {
                        sl= Integer.parseInt(tv_sl.getText().toString());
                    };
                CommonProto.get().join_goods_car("0", parts_goodsid, ""+sl, boothid, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean indexListBean) {
                            ToastUtil.show(getActivity(),"加入购物车成功");
                            if (isuccess != null) {
                                isuccess.hideView(0);
                            }
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            ToastUtil.show(getActivity(),e.getMessage());

                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), MailLoginActivity.class);
                    intent.putExtra("type","1");
                    getActivity().startActivityForResult(intent, Utils.MAIN2ACTIVITYCODE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Recomputes the unit price, total, chosen-spec text and image from the spec selection. It
     * first shows goods-level prices, then swaps in the image of any chosen value that has one.
     * Last, when no group or every group is chosen, it matches a spec_list_mobile entry to set
     * price and parts_goodsid. It reads the goods_info field, so a non-fresh load must have run.
     */
    private void setPrice() {
        tv_yx.setText("");
        // tv_sl must hold an integer string here, unlike iv_add, which accepts decimals.
        int sl = Integer.parseInt(tv_sl.getText().toString());
        if (goodDetialBean.getBody().getGoods_info().getIfxianshi() == 1) {
            tv_rice.setText("￥" + Utils.tos(goods_info.getDiscount_price() + ""));
            tv_zprice.setText("￥" + Utils.tos((goods_info.getDiscount_price()*sl) + ""));
        } else {
            tv_rice.setText("￥" + Utils.tos(goods_info.getGoods_price()));
            tv_zprice.setText("￥" + Utils.tos((Double.parseDouble(goods_info.getGoods_price())*sl) + ""));
        }
        imgurl = goodDetialBean.getBody().getGoods_info().getGoods_image();
        mRequestBuilder.load(goodDetialBean.getBody().getGoods_info()
                .getGoods_image()).into(iv_img);
        List<GoodDetialBean.BodyBean.SpecInfoBean> spec_info = goodDetialBean.getBody().getSpec_info();
        // Later groups win: if chosen values in two groups both carry an image, the last group's
        // image stays. The text "null" counts as no image.
        if(spec_info!=null&&tj!=0) {
            if(tj<=spec_info.size()) {
                List<GoodDetialBean.BodyBean.SpecInfoBean> spe = goodDetialBean.getBody().getSpec_info();
                for (int i = 0; i < spe.size(); i++) {
                    GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = spe.get(i);
                    int select = specInfoBean.getSelect();
                    if (select != -1) {
                        GoodDetialBean.BodyBean.SpecInfoBean.SValueBean sValueBean = specInfoBean.getS_value().get(select);
                        String v_specimage = sValueBean.getV_specimage();
                        if( v_specimage!= null && !v_specimage.equals("") && !v_specimage.equals("null")){
                            imgurl = v_specimage;
                            mRequestBuilder.load(v_specimage).into(iv_img);
                        }
                    }
                }
            }
        }

        // Runs with nothing chosen or with every group chosen. With tj at 0, vid stays empty, so
        // the first spec_list_mobile entry is taken and the name part is blank.
        if(spec_info!=null&&(tj==0||tj>=spec_info.size())){
            List<GoodDetialBean.BodyBean.SpecInfoBean> spe = goodDetialBean.getBody().getSpec_info();
            String vid="";
            String name="";
            int i;
            // Joins the chosen value ids with "|" and the names with a full-width semicolon, in
            // group order; ids 12 and 34 give vid "12|34".
            for(i=0;i<spe.size();i++){
                GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = spe.get(i);
                int select = specInfoBean.getSelect();
                if(select!=-1) {
                    GoodDetialBean.BodyBean.SpecInfoBean.SValueBean sValueBean = specInfoBean.getS_value().get(select);

                    if(i==0){
                        vid+=sValueBean.getV_id();
                        name+=sValueBean.getV_name();
                    }else {
                        vid+="|"+sValueBean.getV_id();
                        name+="；"+ sValueBean.getV_name();
                    }
                }
            }

            List<GoodDetialBean.BodyBean.SpecListMobileBean> spec_list_mobile = goodDetialBean.getBody().getSpec_list_mobile();

            for(i=0;i<spec_list_mobile.size();i++){
                GoodDetialBean.BodyBean.SpecListMobileBean specListMobileBean = spec_list_mobile.get(i);
                // Wrapping both sides in bars keeps partial numbers from matching; vid "12" is not
                // found in "|112|5|".
                String parts_id = specListMobileBean.getParts_id();
                // The first entry whose parts_id holds exactly the ids of vid wins. The discount
                // price is used when Ifxianshi is 1.
                if(vid.isEmpty() || ("|" + parts_id + "|").contains("|" + vid + "|")){
                    parts_goodsid=spec_list_mobile.get(i).getParts_goodsid()+"";
                    if (goodDetialBean.getBody().getGoods_info().getIfxianshi() == 1) {
                        price=spec_list_mobile.get(i).getDiscount_price();
                        break;
                    } else {
                        price=spec_list_mobile.get(i).getParts_goods_price();
                        break;
                    }
                }
            }
            // Shows the chosen names and the count. The total is price times count rounded to
            // cents: 19.99 x 3 gives 59.97.
            tv_yx.setText("已选："+name+"   x"+sl);
            tv_rice.setText("￥" + Utils.tos(price));
            double v = Double.parseDouble(price) * sl;
            double v1 = Math.round(100.00*v)/100.00;
            tv_zprice.setText("￥" + Utils.tos(v1+ ""));
        }else {
            // Only some groups chosen: just the goods-level unit price is shown, and the total
            // written at the start of the method stands.
            if (goodDetialBean.getBody().getGoods_info().getIfxianshi() == 1) {
                tv_rice.setText("￥" + Utils.tos(goods_info.getDiscount_price() + ""));
            } else {
                tv_rice.setText("￥" + Utils.tos(goods_info.getGoods_price()));
            }
        }

    }
    /**
     * 为规格值生成可点击的标签，点击时切换选中状态并刷新价格
     */
    @Override
    public void initSize(List<GoodDetialBean.BodyBean.SpecInfoBean.SValueBean> keyword, final ZFlowLayout size_f, final int position) {
        // Rebuilds the tags for spec group position. Child order in size_f matches the value
        // index, which the click handler relies on when it calls getChildAt(select).
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);//4个参数按顺序分别是左上右下
        // Old tags are removed first, so calling this again for a group does not duplicate its
        // values.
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
                    // Three cases on the group's stored index. Tapping the chosen value clears it
                    // and lowers tj. Tapping another value moves the highlight and leaves tj
                    // unchanged. Tapping in an empty group selects the value and raises tj. Each
                    // case ends in setPrice. With two groups and one pick in each, tj goes 0, 1,
                    // 2, and the second pick lets setPrice match a spec entry.
                    GoodDetialBean.BodyBean.SpecInfoBean specInfoBean = goodDetialBean.getBody().getSpec_info().get(position);
                    int select = specInfoBean.getSelect();
                    if(select==finalI){
                        View childAt = size_f.getChildAt(select).findViewById(R.id.tv_content);
                        childAt.setSelected(false);
                        tj--;
                        specInfoBean.setSelect(-1);
                        setPrice();
                    }else if(select!=-1){
                        View childAt = size_f.getChildAt(select).findViewById(R.id.tv_content);
                        childAt.setSelected(false);
                        keyWordTv.setSelected(true);
                        specInfoBean.setSelect(finalI);
                        setPrice();
                    }else {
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


}
