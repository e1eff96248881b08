/*
 * Lets the user submit an invitation code, with a two-column grid of recommended goods below the
 * form. onCreate wires the back button and title, then initview builds the adapter over the shared
 * list and loads the goods once. getData puts a type-1 header entry before the type-2 goods rows.
 * The submit button sends non-empty text through imputCode and shows the server's message.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.SearchNextShopRvAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 输入邀请码
 */
public class InputInvitationCodeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.et_invitation)
    EditText mEtInvitation;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Text from the last submit attempt.
     */
    private String invitation;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Shared by reference with mHomeAdapter and filled only by getData, so adapter positions index
     * it directly.
     */
    private List<SearchGoodsBean.BodyBean> list;
    private SearchNextShopRvAdapter mHomeAdapter;
    @BindView(R.id.rv_like)
    RecyclerView rv_like;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_input_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("输入邀请码");
        checkStatus();
        initview();
    }

    private void initview() {
        list = new ArrayList<>();
        mHomeAdapter = new SearchNextShopRvAdapter(list, this, getActivity());
        mHomeAdapter.setOnItemClickListener1(new SearchNextShopRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, String type) {

                // The room target is the booth id, or the item's own id when the booth id is null
                // or empty.
                SearchGoodsBean.BodyBean bodyBean = list.get(position);
                String id = bodyBean.getBooth_id();
                if (id == null || id.equals("")) {
                    id = bodyBean.getId();
                }
                Main2Activity.goToRoom(id, false, "goods", getActivity(), bodyBean.getGoods_commonid());
            }
        });
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Captured while list is still empty, so size is 0. In getSpanSize, position <= 0 means
        // only position 0 (the header) spans both columns; every goods row takes one of the two
        // columns.
        final int size = list.size();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position <= size ? 2 : 1;
            }
        });
        rv_like.setLayoutManager(gridLayoutManager);
        rv_like.setAdapter(mHomeAdapter);
        getData(true);
    }

    /**
     * 获取猜你喜欢商品列表
     */
    private void getData(final boolean pullDown) {
        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {
            @Override
            public void onSuccess(SearchGoodsBean addAddBean) {

                // Every goods entry is marked type 2, and one type-1 header is added in front.
                // Entries are appended without clearing the list; the header lands at index 0, as
                // the span lookup needs, because this runs once on an empty list.
                List<SearchGoodsBean.BodyBean> body = addAddBean.getBody();
                for (int i = 0; i < body.size(); i++) {

                    body.get(i).setType(2);
                }
                SearchGoodsBean.BodyBean bodyBean=new SearchGoodsBean.BodyBean();
                bodyBean.setType(1);
                list.add(bodyBean);
                list.addAll(body);
                mHomeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });
    }

    private void checkStatus() {
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        // The button is handled only when Utils.isFastClick returns true, which filters out rapid
        // repeat taps.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_submit:
                    submit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交邀请码
     */
    private void submit() {
        // Empty input shows a prompt and sends nothing. Otherwise the server's message is shown on
        // success and the error text on failure; the screen stays open in both cases.
        invitation = mEtInvitation.getText().toString();
        if (TextUtils.isEmpty(invitation)) {
            showOneToast(R.string.input_txt_4);
        } else {
            MineNetWorkHttp.get().imputCode(invitation, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    checkStatus();
                    showToast(baseBean.getMsg());
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });
        }
    }
}
