/*
 * Holds a second set of endpoint constants, all on one numeric host, for login, registration,
 * password recovery, profile edits, invite codes, share pages and various personal-centre
 * features. Many user endpoints share the script path "api/public/" and choose the action with a
 * "service" query value such as "Login.getCode". Others end in ".../api", and two use "g", "m" and
 * "a" query values. Several field names match fields in Urls but hold different values, so the
 * class a caller imports decides which host is used.
 */
package cn.obmelix.cranemachine;

/**
 * 所有的url
 */

public class Urlsww {
    /**
     * BASE_URL and BASE_URL1 hold the same string. Only the concatenated constants follow
     * BASE_URL; the full literals WX_LOGIN_URL, EMAIL_STATUS_URL, CHARGE_URL and CONVERT repeat
     * the host and would not follow an edit. The two prefix constants end in "?code=" and
     * "?video=", so the caller appends the value: appending "ABC" to SHARE_QR_CODE_PREFIX gives
     * ".../share/html/qr_code.html?code=ABC". Nothing here encodes that value.
     */
    public static final String BASE_URL = "https://203.0.113.10/";
    /**
     * No constant in this class is built from BASE_URL1.
     */
    public static final String BASE_URL1= "https://203.0.113.10/";

    /**
     * 免密码登录
     */
    public static final String WX_LOGIN_URL = "https://203.0.113.10/api/public/?service=Login.userLoginByThird";

    /**
     * 获取手机注册验证码url
     */
    public static final String GET_PHONE_REGIST_CODE_URL = BASE_URL + "api/public/?service=Login.getCode";


    /**
     * 获取邮箱验证码url
     */
    public static final String GET_MAILCODE_URL = BASE_URL + "api/mail/send";

    /**
     * 获取app版本更新url
     */
    public static final String GET_APPVERSION_URL = BASE_URL + "api/appversion/update";


    /**
     * 邀请码url
     */
    public static final String USER_CODE = BASE_URL + "api/usercode/api";

    /**
     * 邀请码提交url
     */
    public static final String USERCODE_URL = BASE_URL + "api/usercode/api";

    /**
     * 领取福利url
     */
    public static final String SHARE_HTML = BASE_URL + "share/html/share.html";

    /**
     * 二维码图片前缀
     */
    public static final String SHARE_QR_CODE_PREFIX = BASE_URL + "share/html/qr_code.html?code=";

    /**
     * 二维码图片前缀
     */
    public static final String SHARE_VIDEO_PREFIX = BASE_URL + "share/html/share.html?video=";


    /**
     * 主页里面的热门精选url
     */
    public static final String URL_HOME_HOT = BASE_URL + "api/public/?service=Home.getHot";


    /**
     * 消息通知url
     */
    public static final String URL_SYSTEM_NOTIFICATION = BASE_URL + "api/notification/api";

    /**
     * 个人中心服务 url
     */
    public static final String PERSON_SERVICE_URL = BASE_URL + "api/room/api";

    /**
     * 个人中心意见反馈url
     */
    public static final String COMMENT_IDEA_URL = BASE_URL + "api/feedback/api";

    /**
     * 意见反馈邮箱状态inquire
     */
    public static final String EMAIL_STATUS_URL = "https://203.0.113.10/api/set/api";

    /**
     * 邮箱地址（设置） url
     */
    public static final String ADDRESS_IDEA_URL = BASE_URL + "api/addr/api";

    /**
     * 邮箱地址（设置） url
     */
    public static final String SET_IDEA_URL = BASE_URL + "api/set/api";

    /**
     * 我的 -> 申请充值 -> 充值页url
     */
    public static final String CHARGE_URL = "https://203.0.113.10/index.php?g=Api&m=Record&a=api";

    /**
     * 我的 -> 申请充值 -> 兑换页url
     */
    public static final String CONVERT= "https://203.0.113.10/index.php?g=Api&m=Record&a=api";

    /**
     * 所有的娃屋申请url
     */
    public static final String URL_API = BASE_URL + "api/mywawa/api";

    /**
     * 我的 -> 所有的通告 url
     */
    public static final String URL_NOTICE = BASE_URL + "api/notice/api";

    /**
     * 我的邮箱地址
     */
    public static final String URL_SET = BASE_URL + "api/set/api";

    /**
     * 我的 -> 我的城市邮箱 -> 我的娃屋 url
     */
    public static final String MY_CHILD_URL = BASE_URL + "api/mywawa/api";

    /**
     * 我的通告列表
     */
    public static final String MyMessage_URL = BASE_URL + "api/notice/api";

    /**
     * 所有线上线下的通告列表
     */
    public static final String ALL_WAYBILL_LIST_URL = BASE_URL + "api/waybill/api";

    /**
     * 我的 -> 我的城市邮箱 -> 洞洞明信片 url
     */
    public static final String URL_POSTCARD_CHARGE = BASE_URL + "api/postcard/api";

    /**
     * 我的 -> 我的城市邮箱 -> 邮箱地址 url
     */
    public static final String URL_ROOM = BASE_URL + "api/room/api";

    /**
     * 获得我的信息的url
     */
    public static final String GETINFO_URL = BASE_URL + "api/public/?service=User.getBaseInfo";

    /**
     * 获取手机忘记密码的验证码url
     */
    public static final String GET_PHONE_FORGETPWD_CODE_URL = BASE_URL + "api/public/?service=Login.getForgetCode";

    /**
     * 邮箱注册url
     */
    public static final String MAIL_REGIST_URL = BASE_URL + "api/public/?service=Login.userReg";

    /**
     * 手机注册url
     */
    public static final String PHONE_REGIST_URL = BASE_URL + "api/public/?service=Login.userMobileReg";

    /**
     * 邮箱登陆uri
     */
    public static final String MAIL_LOGIN_URL = BASE_URL + "api/public/?service=Login.userLogin";

    /**
     * 手机找回密码
     */
    public static final String PHONE_FORGET_PASSWORD_URL = BASE_URL + "api/public/?service=Login.userMobileFindPass";

    /**
     * 邮箱找回密码
     */
    public static final String MAIL_FORGET_PASSWORD_URL = BASE_URL + "api/public/?service=Login.userFindPass";

    /**
     * 头像变更
     */
    public static final String UPDATE_HEADING_URL = BASE_URL + "api/public/?service=user.updateAvatar";

    /**
     * 昵称性别变更
     */
    public static final String UPDATE_NAME_OR_SEX_URL = BASE_URL + "api/public/?service=user.updateFields";
}
