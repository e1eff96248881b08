package cn.obmelix.cranemachine.base.http;

import cn.jalrilor.commonlibrary.http.protocol.HttpProtocol;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;

import com.lzy.okgo.OkGo;

/**
 * The app's HttpProtocol: OkGo's requests go through MyOkHttpClient's client, and so follow the
 * cranemachine.server setting as every other request does.
 */
public class WrapHttpProtocol extends HttpProtocol {
    public WrapHttpProtocol() {
        OkGo.getInstance().setOkHttpClient(MyOkHttpClient.getInstance().getOkHttpClient());
    }
}
