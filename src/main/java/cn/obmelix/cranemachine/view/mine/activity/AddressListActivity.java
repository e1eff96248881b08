/*
 * Shows the user's shipping addresses and lets them delete one, make one the default, edit one,
 * pick one or add a new one. The list is reloaded through getAddListIndext on every onResume and
 * on pull-to-refresh, so changes made here or in AddNewAddressActivity appear by reloading rather
 * than by local edits. The caller's "type" and "addressid" extras shape what is returned. In
 * "update" mode a tapped or edited address is sent back in a "bundle" extra with
 * ADDRESSLISTACTIVITYCODE. Leaving after deleting the address whose id was passed in returns type
 * "delete".
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.AdressListBean;
import cn.obmelix.cranemachine.modl.bean.DeleteAddBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.AddressListAdapter;
import cn.obmelix.cranemachine.view.myview.CommonDialogDao;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.btn_add_address)
    Button btn_add_address;

    AddressListAdapter mAdapter;

    /**
     * Id of the address the caller holds, or "" when it is not passed; it is compared with each
     * deleted id to set isDelete.
     */
    private String addressid;
    /**
     * Caller's mode, or "" when absent; "update" allows returning a picked or edited address, and
     * the value is forwarded to the editor.
     */
    private String type;
    //是否删除了传入的地址
    private boolean isDelete;

    /**
     * Public keys for intent extras; of these, only Address_Result is read here, and its presence
     * sets addressBoolean.
     */
    public static String Address_Result = "address_result";
    public static String Address_Simgel = "address_simgel";
    public static String ADDRESS = "AddressList";
    private boolean addressBoolean = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String result = getIntent().getStringExtra(Address_Result);
        if (result != null) {
            addressBoolean=true;
        }

        tv_title.setText("我的收货地址");
        isDelete = false;
        // The back arrow and the hardware back key (onKeyDown) both report a deletion of the
        // caller's address before finishing; without a deletion no result is set.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isDelete) {
                    Intent data = new Intent();
                    data.putExtra("type", "delete");
                    setResult(Utils.ADDRESSLISTACTIVITYCODE, data);
                }
                finish();

            }
        });
        mAdapter = new AddressListAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRv, mEmptyView);
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "";
        }
        addressid = getIntent().getStringExtra("addressid");
        if (addressid == null) {
            addressid = "";
        }
        mRefreshLayout.setHeaderView(Utils.getRefreshView(this));
        // Load-more and over-scroll are off, so pull-down refresh is what triggers getDatas;
        // onLoadMore also reloads the whole list because there is no paging.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getDatas();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getDatas();
            }
        });

        mRefreshLayout.setTargetView(mRv);

        initEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handled on ACTION_DOWN and returns true so the default back handling does not run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isDelete) {
                Intent data = new Intent();
                //页面传递
                data.putExtra("type", "delete");
                setResult(Utils.ADDRESSLISTACTIVITYCODE, data);
            }

            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the page comes back, which is how additions and edits made in
        // AddNewAddressActivity show up.
        getDatas();
    }


    public void initEvent() {
        mAdapter.setOnClickListener(new AddressListAdapter.OnClickListener() {
            @Override
            public void onDelectClick(final AdressListBean.BodyBean item, int postion) {
                // Goes on only when Utils.isFastClick returns true; otherwise the tap returns at
                // once.
                if (!Utils.isFastClick()) {
                    return;
                }
                final CommonDialogDao dialog = new CommonDialogDao(AddressListActivity.this, "设置地址", "是否删除当前选择地址？");
                dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //删除地址
                        MineNetWorkHttp.get().deleteAddressList(item.getAddress_id() + "", new MyOkHttpClient.HttpCallBack<DeleteAddBean>() {
                            @Override
                            public void onSuccess(DeleteAddBean deleteAddBean) {
                                // Compared as strings, so the passed id must match the decimal
                                // form of the int id; once set, the flag stays true.
                                if (addressid
                                        .equals(item.getAddress_id() + "")) {
                                    //删除了传入的地址，返回时通知上一页
                                    isDelete = true;
                                }
                                showToast("删除成功");
                                getDatas();
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                showToast(e.getMessage());
                            }
                        });
                        // The dialog is dismissed right after the request is sent, without waiting
                        // for the reply.
                        dialog.dismiss();
                    }

                    @Override
                    public void faseCnfirm() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onModify(AdressListBean.BodyBean item, int postion) {
                if (!Utils.isFastClick()) {
                    return;
                }
                //设置默认地址
                MineNetWorkHttp.get().defaultAddressList(item.getAddress_id() + "", new MyOkHttpClient.HttpCallBack<DeleteAddBean>() {
                    @Override
                    public void onSuccess(DeleteAddBean deleteAddBean) {
                        showToast("设置成功");
                        // Calls onResume directly to run super.onResume and getDatas again,
                        // reloading so the new default shows.
                        onResume();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void item(AdressListBean.BodyBean item, int postion) {
                if (Utils.isFastClick()) {
                    // Opens the editor for this address with the same type, under
                    // ADDRESSLISTACTIVITYCODE so onActivityResult can forward what it returns.
                    Intent intent = new Intent(AddressListActivity.this, AddNewAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("AdressListBean", item);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, Utils.ADDRESSLISTACTIVITYCODE);
                }
            }

            @Override
            public void onitem(AdressListBean.BodyBean item, int postion) {
                if (Utils.isFastClick()) {
                    // A tapped address is returned only in "update" mode; in other modes the tap
                    // does nothing here.
                    if (type.equals("update")) {
                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AdressListBean", item);
                        data.putExtra("bundle", bundle);
                        setResult(Utils.ADDRESSLISTACTIVITYCODE, data);
                        finish();

                    }
                }
            }
        });
        btn_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastClick()) {
                    // The new address appears on return because onResume reloads the list.
                    startActivity(AddNewAddressActivity.class);
                }
            }
        });


    }

    public void getDatas() {
        // Replaces the adapter contents with the server list on each call, and ends refreshing on
        // both success and failure so the refresh header is released either way.
        MineNetWorkHttp.get().getAddListIndext(new MyOkHttpClient.HttpCallBack<AdressListBean>() {
            @Override
            public void onSuccess(AdressListBean addListBean) {
                mAdapter.setNewData(addListBean.getBody());
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefreshing();
                }
            }


            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefreshing();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the editor returns in "update" mode, its data (the saved address bundle) is passed
        // straight to this page's caller and the list closes; in other modes the result is ignored
        // and onResume reloads the list.
        if (type.equals("update") && requestCode == Utils.ADDRESSLISTACTIVITYCODE
                && resultCode == Utils.ADDNEWRESSLISTACTIVITYCODE) {
            setResult(Utils.ADDRESSLISTACTIVITYCODE, data);
            finish();
        } else if (requestCode == Utils.ADDRESSLISTACTIVITYCODE && resultCode == Utils.ADDNEWRESSLISTACTIVITYCODE) {
        }

    }

}
