/*
 * Binds a WeChat identity to the account. The go button asks UMShareAPI for WEIXIN platform info.
 * The listener's onComplete takes the openid, avatar URL, screen name and gender from the returned
 * map and passes them to WxLoging. WxLoging maps the gender to a code and sends
 * LoginNetWorkHttp.bindwechat. On success it opens ModifyPhoneSuccessActivity with type
 * "bindwechat" and saves the openid through UserHelper. onActivityResult hands every result to
 * UMShareAPI so it can finish the authorization flow.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.LogPlus;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Objects;

public class BindWecatchActivity extends BaseActivity {
    /**
     * Set to the newest instance on each create and cleared when that instance is destroyed.
     */
    public static BindWecatchActivity instance;
    private static IWXAPI WXapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only while it still points at this instance, so
        // destroying an older instance after a newer one was created leaves the newer reference in
        // place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_wecatch;
    }

    @OnClick({R.id.btn_go, R.id.iv_back})
    public void onViewClicked(View view) {
        // Both buttons are gated by Utils.isFastClick(); when it returns false the tap is ignored.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.btn_go:
                    UMShareAPI.get(BindWecatchActivity.this).getPlatformInfo(BindWecatchActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    break;
            }
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogPlus.e("授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A key missing from the map yields null, which is passed on to the bind request
            // unchanged.
            String openId = data.get("openid");
            String headUrl = data.get("profile_image_url");
            String userName = data.get("screen_name");
            String sex = data.get("gender");
            WxLoging(openId, headUrl, userName, sex);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(BindWecatchActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void WxLoging(final String openid, String profile_image_url, String name, String gender) {
        showWaitingDialog(getString(R.string.toast_txt_7),false);
        // Gender becomes a code: "1" when it equals the R.string.man text, "2" for R.string.woman,
        // else "0". Objects.equals accepts a null gender, which stays "0".
        String sex = "0";
        if (Objects.equals(gender, getString(R.string.man))) {
            sex = "1";
        }
        if (Objects.equals(gender, getString(R.string.woman))) {
            sex = "2";
        }
        LoginNetWorkHttp.get().bindwechat(openid, profile_image_url, name, sex, new MyOkHttpClient.HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean wxLogoOneBean) {
                    dismissWaitingDialog();
                    Intent intent=new Intent(BindWecatchActivity.this,ModifyPhoneSuccessActivity.class);
                    intent.putExtra("type","bindwechat");
                    startActivity(intent);
                    // The openid is stored only after a successful bind; a failed request just
                    // shows the message and closes the dialog.
                    UserHelper.get().saveOpenid(openid);
            }
        });
    }
}
