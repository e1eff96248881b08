/*
 * Receives the WeChat SDK callback carrying a payment result. It forwards the error code both as
 * an EventBus event and as a broadcast, and closes without showing anything.
 */
package cn.obmelix.cranemachine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.modl.bean.WeiXinMessageEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信支付完成后由微信打开，把结果交给付款的界面后关闭。
 * PayFragment 收 EventBus 的 WeiXinMessageEvent；GosmiteActivity、OrderDetialActivity、OrderActivity 收
 * AppRegister 转来的广播 "cn.obmelix.cranemachine.app"，extra "cg" 为 "cg" 成功、"sb" 失败、"qx" 取消。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the SDK's intent to onReq or onResp on this handler. Calling finish
        // right after keeps the activity off screen.
        App.getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WeiXinMessageEvent(resp.errCode));
        Intent intent = new Intent("cn.obmelix.cranemachine.app");
        // Error code 0 maps to "cg" and -2, the user cancelling, maps to "qx". Every other code,
        // such as -1, maps to "sb".
        intent.putExtra("cg", resp.errCode == 0 ? "cg" : resp.errCode == -2 ? "qx" : "sb");
        sendBroadcast(intent);
    }
}
