/*
 * Shows on-site weighing messages in a list fetched from getWeighGoods in pages of 10, with
 * pull-to-refresh and load-more. Opening the screen stores 0 under "numcz" in preferences. The
 * first load and every refresh replace the list with page 1 and set loadmore to 2, and loadMore
 * requests that page, appends it and advances loadmore only when it is not empty. Tapping an item
 * opens a dialog that previews a price as the user types a weight. Confirming sends the weight
 * with the item id via addWeighGoods, and a successful send reloads page 1.
 */
package cn.obmelix.cranemachine.view.messge;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.WeighBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.MsWeighSiteAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WeighSiteActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private MsWeighSiteAdapter mAdapter;
    public static final int UPDATA_STATUS = 1;

    /**
     * Set each time a dialog opens: the discount price when getIfxianshi() is 1, otherwise the
     * last "/"-separated field of goods_pack; the live preview multiplies by it.
     */
    private double goods_price;   //实际单价
    /**
     * Next page for load-more: 2 once page 1 has arrived, then one more after each non-empty
     * load-more result.
     */
    private int loadmore = 1; //默认是第一页加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText("现场称重消息");

        // Runs on every opening, before any data is requested.
        PreferenceUtils.putInt("numcz", 0);

        initrefresh();

        mAdapter = new MsWeighSiteAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);

        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_weigh_site;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Registers the item tap listener, then loads page 1; on success loadmore becomes 2, on
     * failure only a toast appears and loadmore stays 1, so a later load-more asks for page 1.
     */
    private void initData() {

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder,
                                    int position) {
                // The dialog opens only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    WeighBean.BodyBean item = (WeighBean.BodyBean) mAdapter.getItem(position);
                    showDialogs(item);
                }
            }
        });

        //获取现场称重消息
        MessgeNetWorkHttp.get().getWeighGoods(1, 10,
                new MyOkHttpClient.HttpCallBack<WeighBean>() {
                    @Override
                    public void onSuccess(WeighBean messageCenterBean) {

                        mAdapter.setNewData(messageCenterBean.getBody());
                        loadmore = 2;
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Same request as the first load, but it also ends the refresh animation on both success and
     * failure; the null check skips that when the bound layout is no longer set.
     */
    private void refresh() {
        //获取现场称重消息
        MessgeNetWorkHttp.get().getWeighGoods(1, 10,
                new MyOkHttpClient.HttpCallBack<WeighBean>() {
                    @Override
                    public void onSuccess(WeighBean messageCenterBean) {
                        mAdapter.setNewData(
                                messageCenterBean.getBody());
                        loadmore = 2;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        ToastUtil.show(getActivity(), e.getMessage());
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * After page 1 loadmore is 2; a non-empty page 2 is appended and loadmore becomes 3; an empty
     * page 3 shows the no-more-data text and leaves it at 3, so the next pull asks for page 3
     * again.
     */
    private void loadMore() {
        //获取现场称重消息
        MessgeNetWorkHttp.get().getWeighGoods(loadmore, 10,
                new MyOkHttpClient.HttpCallBack<WeighBean>() {
                    @Override
                    public void onSuccess(WeighBean messageCenterBean) {
                        // An empty result shows the no-more-data text and leaves loadmore
                        // unchanged; a non-empty one is appended and advances it. Both paths end
                        // the load-more animation.
                        if (messageCenterBean.getBody().isEmpty()) {
                            ToastUtil.show(getActivity(), getResources().getString(R.string.new_data));
                            refreshLayout.finishLoadmore();
                        } else {
                            mAdapter.appendData(messageCenterBean.getBody());
                            loadmore++;
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        refreshLayout.finishLoadmore();
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
    }

    //弹出提示框
    public void showDialogs(final WeighBean.BodyBean bodyBean) {
        // Builds the dialog for one item: goods_pack field 5 is shown as the unit next to the
        // input, field 4 divides the price, and goods_price is fixed before the dialog is shown.
        View view = getLayoutInflater().inflate(R.layout.dialog_weigh_num, null);
        final EditText inputText = (EditText) view.findViewById(R.id.intput_et);
        Button sureBt = (Button) view.findViewById(R.id.sure_bt);
        final TextView tv_dw = (TextView) view.findViewById(R.id.tv_dw);
        final TextView tv_price = (TextView) view.findViewById(R.id.tv_price);

        inputText.setInputType(InputType.TYPE_CLASS_TEXT);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view).create();

        // Fields are read by position (index 4, index 5 and the last one), so goods_pack must hold
        // at least six "/"-separated parts.
        final String[] split = bodyBean.getGoods_pack().split("/");

        tv_dw.setText("" + split[5]);


        if(bodyBean.getIfxianshi()==1){    //判断是否是限时折扣 是
            goods_price = bodyBean.getDiscount_price();
        }else {
            goods_price = Double.parseDouble(split[split.length - 1]);
        }
        dialog.show();
        Utils.setEditTextInhibitInputSpeChat(inputText);

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Preview price is goods_price * entered / field 4, rounded to two decimals by
                // Math.round(x * 100) / 100; e.g. price 10, entry 1, field 4 equal to 3 gives
                // 3.333..., 333.33 rounds to 333, shown as 3.33. Input that does not parse throws,
                // and the catch leaves the previous text on screen.
                String s1 = inputText.getText().toString();
                // A cleared field shows 0 rather than computing with an empty number.
                if (s1.isEmpty()) {
                    tv_price.setText("0");
                } else {
                    try {
                        double v = Double.parseDouble(s1);
                        double v1 = Double.parseDouble(split[4]);
                        double round = (double) Math.round((double) (goods_price * v / v1) * 100) / 100;
                        tv_price.setText(Utils.tos("" + round));
                    } catch (Exception e) {
                    }
                }
            }
        });

        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    // The trimmed entry must be non-empty and parse as a double, otherwise a toast
                    // appears and the dialog stays open; a valid entry is sent as the typed
                    // string, not the parsed number.
                    String num = inputText.getText().toString().trim();
                    if (num.isEmpty()) {
                        ToastUtil.show(getActivity(), "请输入产品重量");
                    } else {
                        try {
                            Double.parseDouble(num);
                        }catch (Exception e){
                            ToastUtil.show(getActivity(), "请输入正确的产品重量");
                            return;
                        }
                        MessgeNetWorkHttp.get().addWeighGoods("" + bodyBean.getId(), num, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {

                                // Reloading page 1 also resets loadmore to 2, so paging starts
                                // over after the change.
                                refresh();

                                showToast(baseBean.getMsg());
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                showToast(e.getMessage());
                            }
                        });
                        // The dialog closes as soon as the request is issued; its result arrives
                        // later as a toast.
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private void initrefresh() {
        refreshLayout.setHeaderView(Utils.getRefreshView(this));
        refreshLayout.setEnableOverScroll(false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Both gestures wait 500 ms on a Handler created on the thread running the
                // listener before sending their request; loadMore itself calls finishLoadmore on
                // success and on failure.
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
}
