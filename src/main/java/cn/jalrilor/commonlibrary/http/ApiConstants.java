/*
 * Fixed result codes: 1 means success and every other code is negative, grouped by range, with
 * small negatives for request and account errors, the -100s for message sending and payment
 * failures, and -233, -234 and -404 for runtime, network and unknown-API cases.
 */
package cn.jalrilor.commonlibrary.http;

public class ApiConstants {
    public static final int ERROR_SUCCESS = 1; // 返回成功
    public static final int ERROR_ILLEGAL_ARGUMENT = -1; // 非法参数
    public static final int ERROR_WRONG_PASSWORD = -2; // 帐号或者密码错误
    public static final int ERROR_WRONG_SMS_CODE = -3; // 手机验证码错误
    public static final int ERROR_ACCOUNT = -4; // 未关联帐号
    public static final int ERROR_NO_PERMISSION = -5; // 该角色没有权限提交
    public static final int ERROR_SEND_SMS_FAILED = -100; // 短信发送失败
    public static final int ERROR_SEND_WETCHAT_FAILED = -101; // 微信发送失败
    public static final int ERROR_WECHAT_PAY_INFO = -102; // 错误的微信支付相关信息
    public static final int ERROR_NO_SUCH_API = -404; // 404页面...
    /**
     * The only code that has a matching message constant, ERROR_MSG_RUNTIME.
     */
    public static final int ERROR_RUNTIME = -233; // runtime error
    public static final String ERROR_MSG_RUNTIME = "runtime error"; // runtime error
    public static final int ERROR_NETWORK = -234; // 数据拉取失败
}
