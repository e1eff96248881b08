/*
 * Shows the message-centre entries and keeps their unread badges up to date. onCreateView inflates
 * and binds the layout only once, and onResume or the main screen call fresh() to redraw. fresh()
 * reads the four stored counters through updateNum and hides the weighing row for sellers. It also
 * asks MessgeNetWorkHttp for the comment counter when a token exists, and shows 0 otherwise. A tap
 * on an entry opens that entry's screen.
 */
package cn.obmelix.cranemachine.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.NumsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.messge.AccountActivity;
import cn.obmelix.cranemachine.view.messge.DiscountActivity;
import cn.obmelix.cranemachine.view.messge.InteractionActivity;
import cn.obmelix.cranemachine.view.messge.LogisticsActivity;
import cn.obmelix.cranemachine.view.messge.WeighSiteActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

/**
 * 消息: the entries of the message centre, each with its unread counter. The counters of account
 * notices, promotions, logistics and weighing are the numzh, numyh, numwl and numcz preferences
 * (each screen resets its own); the booth-message counter comes from Leavecomments/index.
 */
public class MessgeFragment extends Fragment {

    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_numzh)
    TextView tv_numzh;
    @BindView(R.id.tv_numyh)
    TextView tv_numyh;
    @BindView(R.id.tv_numwl)
    TextView tv_numwl;
    @BindView(R.id.tv_numcz)
    TextView tv_numcz;
    @BindView(R.id.tv_numly)
    TextView tv_numly;
    @BindView(R.id.rl_xccz)
    RelativeLayout rl_xccz;

    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once. fresh and
     * updateNum return early while it is still null.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is created again, the cached view is returned with its
        // ButterKnife bindings as they were.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_messge, container, false);
            ButterKnife.bind(this, mView);
            ivback.setVisibility(View.GONE);
            tv_title.setText("消息");
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the badges every time the fragment comes back to the foreground, so a counter
        // reset by a message screen shows up here.
        fresh();
    }

    /**
     * Main2Activity calls this when the tab is selected again.
     */
    public void fresh() {
        if (mView == null) {
            return;
        }
        // updateNum does not read its argument; every call redraws all four stored counters.
        updateNum("9");
        // Like Main2Activity's badge, weighing counts only for ordinary users (seller id 0).
        rl_xccz.setVisibility(UserHelper.get().getSellerid() != 0 ? View.GONE : View.VISIBLE);
        // Without a login token no request is made, and the comment badge is hidden.
        if (Utils.isNull(UserHelper.get().getToken())) {
            showNum(tv_numly, 0);
            return;
        }
        // Both outcomes set the badge, so a failed request hides it instead of leaving an old
        // count on screen.
        MessgeNetWorkHttp.get().getLeaveNums(new MyOkHttpClient.HttpCallBack<NumsBean>() {
            @Override
            public void onSuccess(NumsBean numsBean) {
                showNum(tv_numly, numsBean.getBody().getNum());
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showNum(tv_numly, 0);
            }
        });
    }

    /**
     * Main2Activity.updateMessgeNum has already stored the counter of this push type, or reset them
     * all without a token, so every stored counter is shown again.
     */
    public void updateNum(String type) {
        if (mView == null) {
            return;
        }
        // The counters are read from preferences on each call, so values stored elsewhere appear
        // at the next redraw.
        showNum(tv_numzh, PreferenceUtils.getIntnum(getActivity(), "numzh"));
        showNum(tv_numyh, PreferenceUtils.getIntnum(getActivity(), "numyh"));
        showNum(tv_numwl, PreferenceUtils.getIntnum(getActivity(), "numwl"));
        showNum(tv_numcz, PreferenceUtils.getIntnum(getActivity(), "numcz"));
    }

    private void showNum(TextView tv, int num) {
        // A count of zero or below hides the badge. For example, 0 hides it, 5 shows "5", and 150
        // shows "99+".
        tv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tv.setText(num > 99 ? "99+" : "" + num);
    }

    @OnClick({R.id.rl_zhtz, R.id.rl_yhhd, R.id.rl_wlxx, R.id.rl_xccz, R.id.rl_zxly})
    public void onViewClicked(View view) {
        // A screen opens only when Utils.isFastClick() returns true; any other tap is ignored.
        if (!Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_zhtz:
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.rl_yhhd:
                startActivity(new Intent(getActivity(), DiscountActivity.class));
                break;
            case R.id.rl_wlxx:
                startActivity(new Intent(getActivity(), LogisticsActivity.class));
                break;
            // This entry can only be tapped when the row is visible, which fresh() allows only for
            // seller id 0.
            case R.id.rl_xccz:
                startActivity(new Intent(getActivity(), WeighSiteActivity.class));
                break;
            case R.id.rl_zxly:
                startActivity(new Intent(getActivity(), InteractionActivity.class));
                break;
        }
    }
}
