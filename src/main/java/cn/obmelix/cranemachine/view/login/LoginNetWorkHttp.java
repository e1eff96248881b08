/*
 * Builds JSON request envelopes for the login, logout, registration, SMS-code, WeChat
 * login/binding and password endpoints, and posts each one asynchronously through
 * MyOkHttpClient.getInstance(). Every method puts a "body" object under a top-level "head" field,
 * turns the whole envelope into a string, and passes it on with the expected response class and
 * the caller's callback. Results reach the caller only through that callback, never as a return
 * value. The "head" value differs by call: loginOut, bindwechat and phoneUpdatePwd send
 * Utils.healder(). phoneLogin, wechatLogin and wechatLoginbd send an empty JSONObject. The SMS,
 * registration and forgot-password calls send an empty string. A shared instance is reached
 * through get().
 */
package cn.obmelix.cranemachine.view.login;

import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNetWorkHttp {
    public LoginNetWorkHttp() {
    }

    /**
     * Returns the instance held by InstanceHolder. The JVM initializes that nested class, and so
     * creates the instance, only on the first call and only once. The constructor stays public, so
     * other instances can still be made with new.
     */
    public static LoginNetWorkHttp get() {
        return LoginNetWorkHttp.InstanceHolder.sProtocol;
    }

    public void loginOut(MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject httpParams = new JSONObject();

        try {
            // Unlike the login calls, logout sends Utils.healder() as its head. The body is an
            // empty object, but it is still included so the envelope keeps the same shape.
            httpParams.put("head", Utils.healder());
            JSONObject params = new JSONObject();
            httpParams.put("body", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException is only printed. If one is thrown, the request is still sent with
        // whatever fields were added before the failure.
        String content = httpParams.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/login/outLogin", content, BaseBean.class, callback);
    }

    /**
     * 登录
     *
     * @param login_type 1验证码登录，其他为密码登录
     * @param account    账号
     * @param password   密码或验证码
     * @param callBack
     */
    public void phoneLogin(int login_type, String account, String password, MyOkHttpClient.HttpCallBack<LoginBean> callBack) {
        JSONObject Params = new JSONObject();
        try {
            Params.put("head", new JSONObject());
            JSONObject body = new JSONObject();
            body.put("login_type", login_type);
            body.put("username", account);
            // A login_type of 1 sends the password argument under "code"; any other value sends it
            // under "password". For example, phoneLogin(1, "a", "1234", cb) produces the body
            // {"login_type":1,"username":"a","code":"1234","imei":"imei"}.
            if (login_type == 1) {
                body.put("code", password);
            } else {
                body.put("password", password);
            }
            // The fixed text "imei" is sent here, whereas phoneRegist generates a random value for
            // the same key.
            body.put("imei", "imei");

            Params.put("body", body);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
        String content = Params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/login/checkLogin", content, LoginBean.class, callBack);
    }

    public void wechatLogin(String openid, String avatar, String nicename, String sex, MyOkHttpClient.HttpCallBack<LoginBean> callBack) {
        JSONObject Params = new JSONObject();
        try {
            Params.put("head", new JSONObject());
            JSONObject body = new JSONObject();
            body.put("openid", openid);
            // The argument order (avatar, nicename) differs from the key order: nicename goes to
            // "nickname" and avatar goes to "headimgurl".
            body.put("nickname", nicename);
            body.put("headimgurl", avatar);
            body.put("sex", sex);
            Params.put("body", body);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
        String content = Params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/wechat/wxlogin", content, LoginBean.class, callBack);
    }

    public void bindwechat(String openid, String avatar, String nicename, String sex, MyOkHttpClient.HttpCallBack<BaseBean> callBack) {
        JSONObject Params = new JSONObject();
        try {
            // Same body as wechatLogin, but this call sends Utils.healder() as head and expects a
            // BaseBean rather than a LoginBean.
            Params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("openid", openid);
            body.put("nickname", nicename);
            body.put("headimgurl", avatar);
            body.put("sex", sex);
            Params.put("body", body);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
        String content = Params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/bindingWeChat", content, BaseBean.class, callBack);
    }
    /**
     * Sends an openid together with a phone number and SMS code, with an empty head. The reply is
     * parsed as a LoginBean, like the other login calls.
     */
    public void wechatLoginbd(String openid, String phone, String code, MyOkHttpClient.HttpCallBack<LoginBean> callBack) {
        JSONObject Params = new JSONObject();
        try {
            Params.put("head", new JSONObject());
            JSONObject body = new JSONObject();
            body.put("openid", openid);
            body.put("phone",phone);
            body.put("code", code);
            Params.put("body", body);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
        String content = Params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/wechat/bindingTel", content, LoginBean.class, callBack);
    }

    /**
     * 发送验证短信
     *
     * @param mobile
     */
    public void getPhoneRegistCode(String mobile, String type, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            // Here head is an empty string, not an object. The type string is passed through
            // unchanged; ForgetPwdActivity passes "3".
            params.put("head", "");
            JSONObject body = new JSONObject();
            body.put("type", type);
            body.put("phone", mobile);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = params.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/common/sendSms", content, BaseBean.class, callback);
    }

    public void verificationCode(String phone, String code, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", "");
            JSONObject body = new JSONObject();
            body.put("code", code);
            body.put("phone", phone);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = params.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/common/checkSms", content, BaseBean.class, callback);
    }

    /**
     * 注册
     *
     * @param user_login
     * @param user_pass
     * @param invitation 邀请码
     * @param code       验证码
     * @param callback
     */
    public void phoneRegist(String user_login, String user_pass, String invitation, String code, final MyOkHttpClient.HttpCallBack<LoginBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", "");
            JSONObject body = new JSONObject();
            body.put("phone", user_login);
            body.put("password", user_pass);
            // passwordtwo always repeats user_pass, so any comparison against a confirmation field
            // has to happen in the caller before this method is called.
            body.put("passwordtwo", user_pass);
            body.put("invitation", invitation);
            body.put("code", code);
            // A new random UUID is made on each call. With its dashes removed it becomes 32
            // lowercase hex characters.
            body.put("imei", UUID.randomUUID().toString().replace("-", "").toLowerCase());
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/login/checkRegiter", content, LoginBean.class, callback);
    }


    public void phoneForgetPwd(String user_login, String user_pass, String code, final MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", "");
            JSONObject body = new JSONObject();

            body.put("phone", user_login);
            // The same value goes into both password and passwordtwo. ForgetPwdActivity checks its
            // confirmation field before calling this.
            body.put("password", user_pass);
            body.put("passwordtwo", user_pass);
            body.put("code", code);

            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/login/retrievePass", content, BaseBean.class, callback);
    }

    public void phoneUpdatePwd(String user_login, String user_pass, final MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The first parameter, despite its name, is sent as old_pass. The second parameter is
            // sent as both new_pass and passwordtwo.
            body.put("old_pass", user_login);
            body.put("new_pass", user_pass);
            body.put("passwordtwo", user_pass);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/updatePass", content, BaseBean.class, callback);
    }

    /**
     * Holder for get(). Its static field is created when the class is first loaded.
     */
    private static class InstanceHolder {
        private static final LoginNetWorkHttp sProtocol = new LoginNetWorkHttp();
    }
}
