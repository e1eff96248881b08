/*
 * Shows the user's own invitation code screen. onCreate sets up the back button and title, then
 * asks the server for the code data once. On success the callback stores the response body and
 * fills the people, money and tv_fzb counters and tv_yqm with the code. Only after that does it
 * build the share content from the stored body and hand it, with the share button, to the base
 * class's shareDialog. Share results that come back through onActivityResult are passed on to the
 * UMeng share API.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseShareActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.MyInvitationCodeBean;
import cn.obmelix.cranemachine.modl.bean.ShareBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

import com.umeng.socialize.UMShareAPI;

/**
 * 我的邀请码
 */

public class InvitationCodeActivity extends BaseShareActivity {

    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_invitation_1)
    TextView mTvInvitation1;
    @BindView(R.id.tv_invitation_2)
    TextView mTvInvitation2;
    @BindView(R.id.tv_invitation_3)
    TextView mTvInvitation3;
    @BindView(R.id.tv_invitation_4)
    TextView mTvInvitation4;
    @BindView(R.id.tv_invitation_5)
    TextView mTvInvitation5;
    @BindView(R.id.btn_share)
    Button mBtnShare;
    @BindView(R.id.tv_fzb)
    TextView tv_fzb;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_yqm)
    TextView tv_yqm;

    /**
     * Set by the success callback, and read by initShare, so it must be assigned before initShare
     * runs.
     */
    private MyInvitationCodeBean.BodyBean body;
    private char[] invitation;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // The views keep their layout values until onSuccess fires; on failure the only effect is
        // a toast with the error message.
        initData();
    }


    private void initTitleBar() {
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("我的邀请码");

    }

    private void initData() {
        MineNetWorkHttp.get().getInuserCode("", new MyOkHttpClient.HttpCallBack<MyInvitationCodeBean>() {
            @Override
            public void onSuccess(MyInvitationCodeBean userCodeBean) {
                body = userCodeBean.getBody();
                tv_people.setText(body.getPerson_number() + "");
                double money_number = body.getMoney_number();
                // The amount is concatenated into a string first, so Utils.tos receives Java's
                // text form of the double, for example 12.5 becomes "12.5".
                String mon = Utils.tos(money_number + "");
                tv_money.setText(mon);
                // tv_fzb always shows the fixed value 20, not a value from the server.
                tv_fzb.setText(20 + "");
                initInvitation(body.getInv_code());
                //初始化分享内容
                initShare(body.getInv_code());
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });

    }


    private void initInvitation(String invitations) {
        tv_yqm.setText(invitations);

    }

    private void initShare(String code) {
        // Returns without building any share content if no body has been received.
        if (body == null){
            return;
        }
        MyInvitationCodeBean.BodyBean.ShareurlBean shareurl = body.getShareurl();
        ShareBean shareBean = new ShareBean();
        shareBean.setContent(shareurl.getDesc());
        shareBean.setTitle(shareurl.getTitle());
        shareBean.setSm(code);     //分享的口令
        // The share icon is the app launcher icon from resources, while the image URL comes from
        // the server's share data.
        shareBean.setImage(R.mipmap.ic_launcher);//分享的图标
        shareBean.setUrl(shareurl.getUrl());//分享的链接
        shareBean.setImgurl(shareurl.getImages());//分享的图片链接

        shareDialog(mBtnShare, shareBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the UMeng SDK can finish a share flow that returns through this activity's
        // result callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


}
