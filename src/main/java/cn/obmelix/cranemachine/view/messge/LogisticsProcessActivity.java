/*
 * Shows shipment tracking for one order, read from the "order_id" intent extra, with a grid of
 * suggested goods below it. getData sends two independent requests: the logistics detail request
 * fills the order and shipping numbers, picks a status icon, text and colour from the tracking
 * state and builds the timeline list, while the searchLike request refills the goods list behind a
 * leading type-1 item. A failed detail request reveals a retry view whose button hides it and
 * calls getData again. Tapping a suggested item calls Main2Activity.goToRoom for it.
 */
package cn.obmelix.cranemachine.view.messge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.LogisticsDetialBean;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.LogistcsProcessRvAdapter;
import cn.obmelix.cranemachine.view.adapter.SearchNextShopRvAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LogisticsProcessActivity extends BaseActivity {
    @BindView(R.id.iv_helpe)
    ImageView iv_helpe;
    @BindView(R.id.tv_helpe)
    TextView tv_helpe;
    @BindView(R.id.ll_helpe)
    LinearLayout ll_helpe;
    @BindView(R.id.ll_together)
    LinearLayout ll_together;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_like)
    RecyclerView rv_like;
    @BindView(R.id.tv_wlzt)
    TextView tv_wlztt;
    @BindView(R.id.iv_img)
    TextView iv_img;
    @BindView(R.id.tv_xxly)
    TextView tv_xxly;
    @BindView(R.id.tv_psdh)
    TextView tv_psdh;
    @BindView(R.id.tv_ydh)
    TextView tv_ydh;
    @BindView(R.id.ll_loading)
    View ll_loading;
    @BindView(R.id.ll_cxjz)
    View ll_cxjz;
    @BindView(R.id.tv_cxjz)
    View tv_cxjz;
    private LogistcsProcessRvAdapter mAdapter;

    private String order_id;
    private View mHeader;
    int mCurrentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_helpe.setImageResource(R.drawable.img_edite);
        order_id = getIntent().getStringExtra("order_id");
        tv_title.setText("物流详情");
        initRecyclerView();
        // initRecyclerView has to run first, because getData's goods callback writes into list and
        // mHomeAdapter, which it creates.
        getData(true);
        tv_cxjz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view is hidden before refetching; getData's failure callback shows it
                // again if the retry also fails.
                ll_cxjz.setVisibility(View.GONE);
                getData(true);
            }
        });
    }

    private SearchNextShopRvAdapter mHomeAdapter;
    /**
     * The same list object is handed to mHomeAdapter's constructor; the searchLike callback
     * refills it in place and then notifies the adapter.
     */
    private List<SearchGoodsBean.BodyBean> list;

    private void initRecyclerView() {
        list = new ArrayList<>();
        mHomeAdapter = new SearchNextShopRvAdapter(list, this, getActivity());
        mHomeAdapter.setOnItemClickListener1(new SearchNextShopRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, String type) {
                SearchGoodsBean.BodyBean bodyBean = list.get(position);
                String booth_id = bodyBean.getBooth_id();
                // A null or empty booth_id falls back to the item's own id before goToRoom is
                // called.
                if (booth_id == null || booth_id.equals("")) {
                    booth_id = bodyBean.getId();
                }
                Main2Activity.goToRoom(booth_id, false, "goods", getActivity(), bodyBean.getGoods_commonid());
            }
        });
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // size is read while list is still empty, so it is 0, and the lookup below keeps that
        // fixed value.
        final int size = list.size();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With size 0, only position 0 (the type-1 item put first in getData) spans both
                // columns; e.g. positions 1 and 2 take one column each and sit side by side.
                return position <= size ? 2 : 1;
            }
        });
        rv_like.setLayoutManager(gridLayoutManager);
        rv_like.setAdapter(mHomeAdapter);

        rv_like.setNestedScrollingEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_logistics_process;
    }


    private void getData(final boolean pullDown) {
        // Both requests below start on each call and complete independently of each other.
        MessgeNetWorkHttp.get().getLogisticsDetial(order_id, new MyOkHttpClient.HttpCallBack<LogisticsDetialBean>() {
            @Override
            public void onSuccess(LogisticsDetialBean indexListBean) {
                if (ll_cxjz != null)
                    ll_loading.setVisibility(View.GONE);
                LogisticsDetialBean.BodyBean body = indexListBean.getBody();
                tv_ydh.setText(indexListBean.getBody().getOrder_sn());
                tv_psdh.setText(indexListBean.getBody().getShipping_code());
                tv_xxly.setText(indexListBean.getBody().getE_name());
                // express_info is held as a plain Object, so its text form decides whether there
                // is tracking data: anything shorter than 3 characters, such as an empty [] or {},
                // counts as none and shows the grey "logistics not found, please contact the
                // merchant" message.
                Object express_info = body.getExpress_info();
                String string = express_info.toString();
                if (string.length()<3){
                    iv_img.setBackgroundResource(R.drawable.img_ms_wlxxblack);
                    tv_wlztt.setText("查询不到物流，请联系商家！");
                    tv_wlztt.setTextColor(Color.parseColor("#808080"));
                }else{
                    Gson gson = new Gson();
                    // The Object is written back to JSON and parsed again so it can be read as an
                    // ExpressInfoBean.
                    LogisticsDetialBean.BodyBean.ExpressInfoBean infoBean = gson.fromJson(gson.toJson(express_info), LogisticsDetialBean.BodyBean.ExpressInfoBean.class);
                    String ischangedstate = infoBean.getState();
                    // States 0, 1, 2 and 4 to 7 fall through to the red in-transit display, which
                    // default also uses; only 3 (signed for, green) and 9 (problem parcel, grey)
                    // differ. E.g. state "5" shows 派送中 in red.
                    switch (ischangedstate) {
                        case "3":
                            iv_img.setBackgroundResource(R.drawable.img_ms_wlxx);
                            tv_wlztt.setText("已签收");
                            tv_wlztt.setTextColor(Color.parseColor("#24cf5f"));

                            break;
                        case "0":

                        case "1":

                        case "2":
                        case "4":

                        case "5":

                        case "6":
                        case "7":
                            iv_img.setBackgroundResource(R.drawable.img_ms_wlxxred);
                            tv_wlztt.setTextColor(Color.parseColor("#f20033"));
                            tv_wlztt.setText("派送中");
                            break;
                        case "9":
                            iv_img.setBackgroundResource(R.drawable.img_ms_wlxxblack);
                            tv_wlztt.setText("问题件");
                            tv_wlztt.setTextColor(Color.parseColor("#808080"));
                            break;
                        default:
                            iv_img.setBackgroundResource(R.drawable.img_ms_wlxxred);
                            tv_wlztt.setTextColor(Color.parseColor("#f20033"));
                            tv_wlztt.setText("派送中");
                            break;
                    }

                    List<LogisticsDetialBean.BodyBean.ExpressInfoBean.DataBean> data1 = infoBean.getData();
                    // A new adapter, given the state string, and a single-column layout are built
                    // on every successful load; when data is null the timeline list keeps whatever
                    // adapter it already had.
                    if (data1 != null) {
                        mAdapter = new LogistcsProcessRvAdapter(data1, LogisticsProcessActivity.this, ischangedstate);
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                        mRecyclerView.setLayoutManager(layoutManager);
                        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                            }
                        });
                        mRecyclerView.setAdapter(mAdapter);
                    }

                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // Reveals the retry view and reports the error with the application context.
                if (ll_cxjz != null)
                    ll_cxjz.setVisibility(View.VISIBLE);
                ToastUtil.show(App.getContext(), e.getMessage());
            }
        });
        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {
            @Override
            public void onSuccess(SearchGoodsBean addAddBean) {
                List<SearchGoodsBean.BodyBean> body = addAddBean.getBody();
                // Every fetched item is tagged type 2 and a blank type-1 item goes in front,
                // matching the full-width span that initRecyclerView gives position 0.
                for (int i = 0; i < body.size(); i++) {
                    SearchGoodsBean.BodyBean bodyBean = body.get(i);
                    bodyBean.setType(2);
                }
                SearchGoodsBean.BodyBean bodyBean = new SearchGoodsBean.BodyBean();
                bodyBean.setType(1);
                // Clearing first keeps a retry from stacking a second copy of the results onto the
                // list.
                list.clear();
                list.add(bodyBean);
                list.addAll(body);
                mHomeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;


        }
    }

    private void initHeader() {
        mHeader = LayoutInflater.from(this).inflate(R.layout.healder_ms_logisticsprocess, null);
        TextView  view = (TextView) mHeader.findViewById(R.id.tv_spjg);

    }
}
