/*
 * Shows the signed-in user's profile page: it builds its layout once, clears the balance and
 * order-count fields, then either opens the mail login screen when no token is stored or requests
 * the user's info and fills the avatar, name, coin balance and four order counts. The success
 * callback also saves the returned profile fields into UserHelper. Clicks open profile, coin,
 * bill, order, address and settings screens. Screens started with request code 1 cause a refresh,
 * or a call to the host when the token is gone, in onActivityResult. The host must be a
 * Main2Activity, which receives changgeF and updateMessgeNum calls from the result handling.
 */
package cn.obmelix.cranemachine.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.UserInfoBean;
import cn.obmelix.cranemachine.utils.CropCircleTransformation;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.ToastUtil;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.mine.activity.AboutUsActivity;
import cn.obmelix.cranemachine.view.mine.activity.AboutstopActivity;
import cn.obmelix.cranemachine.view.mine.activity.AcountActivity;
import cn.obmelix.cranemachine.view.mine.activity.AddressListActivity;
import cn.obmelix.cranemachine.view.mine.activity.BrowsefootprintsActivity;
import cn.obmelix.cranemachine.view.mine.activity.InputInvitationCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.InvitationCodeActivity;
import cn.obmelix.cranemachine.view.mine.activity.InvitationsucceseActivity;
import cn.obmelix.cranemachine.view.mine.activity.MimeProblemActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyBillsActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyCoinsActivity;
import cn.obmelix.cranemachine.view.mine.activity.MyInformaticaActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderActivity;
import cn.obmelix.cranemachine.view.mine.activity.RefundActivity;
import cn.obmelix.cranemachine.view.mine.activity.SystemSettingActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public class MineFragment extends Fragment {

    @BindView(R.id.myCoins)
    TextView mMyCoins;
    @BindView(R.id.myCoins_item)
    RelativeLayout mMyCoinsItem;
    @BindView(R.id.allBills)
    RelativeLayout mAllBills;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.bill_number)
    TextView mBillNumber;
    @BindView(R.id.present_number)
    TextView mPresentNumber;
    @BindView(R.id.myPresent)
    RelativeLayout mMyPresent;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.ID)
    TextView mID;
    @BindView(R.id.myChild)
    RelativeLayout mMyChild;
    @BindView(R.id.inputInvitation)
    RelativeLayout mInputInvitation;
    @BindView(R.id.Address)
    RelativeLayout mAddress;
    @BindView(R.id.setting)
    RelativeLayout mSetting;
    @BindView(R.id.feedback)
    RelativeLayout mFeedback;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.tv_paymentcount)
    TextView tv_paymentcount;//代付款
    @BindView(R.id.tv_delivercount)
    TextView tv_delivercount;
    @BindView(R.id.tv_takedeliverycount)
    TextView tv_takedeliverycount;
    @BindView(R.id.tv_evaluatecount)
    TextView tv_evaluatecount;
    @BindView(R.id.ll_payment)
    LinearLayout ll_payment;
    @BindView(R.id.ll_deliver)
    LinearLayout ll_deliver;
    @BindView(R.id.ll_takedelivery)
    LinearLayout ll_takedelivery;
    @BindView(R.id.ll_evaluate)
    LinearLayout ll_evaluate;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.myBill)
    RelativeLayout mMyBill;
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_followstop)
    LinearLayout ll_followstop;
    @BindView(R.id.ll_browsefootprints)
    LinearLayout ll_browsefootprints;
    @BindView(R.id.ll_invitationsuccese)
    LinearLayout ll_invitationsuccese;
    @BindView(R.id.myInvitation)
    RelativeLayout mMyInvitation;
    @BindView(R.id.myOrder)
    RelativeLayout myOrder;
    @BindView(R.id.v_ztl)
    View v_ztl;
    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.aboutmine)
    RelativeLayout aboutmine;
    @BindView(R.id.account)
    RelativeLayout account;
    @BindView(R.id.myPostcard)
    RelativeLayout myPostcard;
    @BindView(R.id.nameorid)
    LinearLayout mNameorid;

    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound once and the
     * same view is returned each time the fragment's view is recreated.
     */
    private View mView;
    private boolean statue = false;
    /**
     * Host activity set in onAttach; onActivityResult calls changgeF and updateMessgeNum on it, so
     * it must be set before any result arrives.
     */
    private Main2Activity main2Activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than Main2Activity.
        main2Activity = (Main2Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding and title setup run only on the first call; later calls skip to the reset below
        // with the cached view.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_mine, null);
            ButterKnife.bind(this, mView);
            ivback.setVisibility(View.GONE);
            tv_title.setText("我的凡真");
        }
        // Runs on every call: the stored nickname appears at once, and the ID, balance and four
        // counts are blanked so values from an earlier load do not show while the new request is
        // pending.
        mName.setText(UserHelper.get().getNickname());
        mID.setText("");
        mMyCoins.setText("");
        tv_paymentcount.setText("");
        tv_delivercount.setText("");
        tv_takedeliverycount.setText("");
        tv_evaluatecount.setText("");
        // With no token the login screen opens under Utils.MAIN2ACTIVITYCODE, whose result is
        // handled in the second branch of onActivityResult; otherwise the profile is fetched.
        if (Utils.isNull(UserHelper.get().getToken())) {
            Intent intent = new Intent(getActivity(), MailLoginActivity.class);
            startActivityForResult(intent, Utils.MAIN2ACTIVITYCODE);
        } else {
            getUserInfo();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same token check as onCreateView but without blanking the fields, so old values stay visible
     * until the new response arrives.
     */
    public void fresh() {
        if (Utils.isNull(UserHelper.get().getToken())) {
            Intent intent = new Intent(getActivity(), MailLoginActivity.class);
            startActivityForResult(intent, Utils.MAIN2ACTIVITYCODE);
        } else {
            getUserInfo();
        }
    }

    /**
     * Asynchronous: returns at once, and the views are only updated when the callback fires.
     */
    private void getUserInfo() {
        MineNetWorkHttp.get().getUserInfo(new MyOkHttpClient.HttpCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean getInfoBean) {
                UserInfoBean.BodyBean data = getInfoBean.getBody();
                // The avatar URL is cropped to a circle, shows img_mine_user until loaded, skips
                // the fade and is cached on disk; the custom target writes the final drawable
                // straight into mImage.
                Glide.with(getActivity()).load(data.getMem_image()).bitmapTransform(new CropCircleTransformation(getActivity())).placeholder(R.drawable.img_mine_user).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(new ImageViewTarget<GlideDrawable>(mImage) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        mImage.setImageDrawable(resource);
                    }
                });
                mName.setText(data.getMem_name());
                // The coin value is turned into text by concatenating "", passed through
                // Utils.tos, and shown twice: with the coin suffix in the ID line and after the
                // R.string.yu_e prefix in the balance field.
                mID.setText(Utils.tos(data.getFanzhen_coin() + "") + "凡真币");
                mMyCoins.setText(getString(R.string.yu_e) + Utils.tos(data.getFanzhen_coin() + ""));
                // Prefixing "" makes each count a String; if these getters return int, passing
                // them directly would pick TextView.setText(int), which treats the value as a
                // resource id.
                tv_paymentcount.setText("" + data.getNoPay());
                tv_delivercount.setText("" + data.getNoSend());
                tv_takedeliverycount.setText("" + data.getNoGet());
                tv_evaluatecount.setText("" + data.getNoEvaluate());
                // Persists name, avatar and phone so later screens and the next onCreateView,
                // which reads the nickname from UserHelper, have them before any request returns.
                UserHelper.get().saveNickName(data.getMem_name());
                UserHelper.get().saveAvatar(data.getMem_image());
                UserHelper.get().savePhone(data.getMem_telphone());
                String mem_openid = data.getMem_openid();
                // A missing openid is stored as an empty string, so saveOpenid never receives null
                // from this code.
                if (mem_openid != null) {
                    UserHelper.get().saveOpenid(mem_openid);
                } else {
                    UserHelper.get().saveOpenid("");
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure only a toast is shown; the fields keep the blank values set in
                // onCreateView.
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView() is null before the view exists, so visibility is only synced once the layout
        // is created; hidden pages are set to GONE rather than INVISIBLE.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }


    @OnClick({2131755135, 2131755406, 2131755408, 2131755411, 2131755417, 2131755419, 2131755422, 2131755425,
            2131755427, 2131755429, 2131755431, 2131755433, 2131755414, 2131755890, 2131755892, 2131755894, 2131755875,
            2131755878, 2131755881, 2131755884, 2131755886, 2131755888, 2131755887, 2131755889})
    public void onViewClicked(View view) {
        // Navigation only happens when Utils.isFastClick() returns true; otherwise the click is
        // ignored.
        if (Utils.isFastClick()) {
            // One OrderActivity intent is built up front and shared by myChild, myOrder and the
            // four order-status entries; the status entries add a "type" extra of 1 to 4.
            Intent intent = new Intent(getActivity(), OrderActivity.class);
            switch (view.getId()) {
                case R.id.myInvitation:
                    Intent intent4 = new Intent(getActivity(), InvitationCodeActivity.class);
                    // Request code 1 makes onActivityResult reload the profile on return, or hand
                    // control to the host if the token was cleared meanwhile.
                    startActivityForResult(intent4, 1);
                    break;
                case R.id.inputInvitation:
                    Intent intent5 = new Intent(getActivity(), InputInvitationCodeActivity.class);
                    startActivityForResult(intent5, 1);
                    break;
                case R.id.feedback:
                    startActivity(new Intent(getActivity(), MimeProblemActivity.class));
                    break;
                case R.id.image:
                    Intent intent1 = new Intent(getActivity(), MyInformaticaActivity.class);
                    startActivityForResult(intent1, 1);
                    break;
                case R.id.nameorid:
                    Intent intent6 = new Intent(getActivity(), MyInformaticaActivity.class);
                    startActivityForResult(intent6, 1);
                    break;
                case R.id.myCoins_item:
                    Intent intent2 = new Intent(getActivity(), MyCoinsActivity.class);
                    startActivityForResult(intent2, 1);
                    break;
                case R.id.ll_followstop:
                    // Started with startActivity, so returning from it does not trigger a profile
                    // reload.
                    Intent intent7 = new Intent(getActivity(), AboutstopActivity.class);
                    startActivity(intent7);
                    break;
                case R.id.myBill:
                    Intent intent3 = new Intent(getActivity(), MyBillsActivity.class);
                    startActivityForResult(intent3, 1);
                    break;
                case R.id.account:
                    Intent intent9 = new Intent(getActivity(), AcountActivity.class);
                    startActivity(intent9);
                    break;
                case R.id.myChild:
                    // Opens the order list with no "type" extra, like myOrder.
                    startActivityForResult(intent, 1);
                    break;//我的抓中
                case R.id.setting:
                    Intent intent8 = new Intent(getActivity(), SystemSettingActivity.class);
                    startActivity(intent8); //系统设置
                    break;
                case R.id.ll_payment:
                    // ll_payment sends type 1, ll_deliver 2, ll_takedelivery 3 and ll_evaluate 4,
                    // so OrderActivity can start on the matching tab.
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_invitationsuccese:
                    Intent intent10 = new Intent(getActivity(), InvitationsucceseActivity.class);
                    startActivity(intent10);
                    break;
                case R.id.ll_refund:
                    Intent intent11 = new Intent(getActivity(), RefundActivity.class);
                    startActivity(intent11);
                    break;
                case R.id.myOrder:
                    startActivityForResult(intent, 1);
                    break;
                case R.id.aboutmine:
                    Intent intent12 = new Intent(getActivity(), AboutUsActivity.class);
                    startActivity(intent12);
                    break;
                case R.id.ll_deliver:
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_takedelivery:
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_browsefootprints:
                    Intent intent13 = new Intent(getActivity(), BrowsefootprintsActivity.class);
                    startActivity(intent13);
                    break;
                case R.id.ll_evaluate:
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.Address:
                    startActivity(new Intent(getActivity(), AddressListActivity.class));
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under request code 1 come from the screens opened by onViewClicked; if the token
        // is gone by then, the host's changgeF and updateMessgeNum("9") run instead of a reload.
        if (requestCode == 1) {
            if (Utils.isNull(UserHelper.get().getToken())) {
                main2Activity.changgeF();
                main2Activity.updateMessgeNum("9");
            } else {
                getUserInfo();
            }
        } else if (requestCode == Utils.MAIN2ACTIVITYCODE) {
            // Only the Utils.LOGINACTIVITY result code triggers changgeF; any other result code
            // from login is ignored here.
            if (resultCode == Utils.LOGINACTIVITY) {
                main2Activity.changgeF();
            }
        }
    }
}
