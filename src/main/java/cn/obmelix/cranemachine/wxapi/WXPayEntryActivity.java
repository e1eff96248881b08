package cn.obmelix.cranemachine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.modl.bean.WeiXinMessageEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页：结果以广播 cn.obmelix.cranemachine.app（"cg" 成功 / "sb" 失败 / "qx" 取消）交给 AppRegister，
 * 同时以 WeiXinMessageEvent 通知待付款列表
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("cn.obmelix.cranemachine.app");
            intent.putExtra("cg", resp.errCode == BaseResp.ErrCode.ERR_OK ? "cg" : resp.errCode == BaseResp.ErrCode.ERR_COMM ? "sb" : "qx");
            sendBroadcast(intent);
            EventBus.getDefault().post(new WeiXinMessageEvent(resp.errCode));
        }
        finish();
    }
}
