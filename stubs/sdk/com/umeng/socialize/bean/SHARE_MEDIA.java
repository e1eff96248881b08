package com.umeng.socialize.bean;

/**
 * Stand-in of Umeng share (see com.umeng.socialize.ShareAction): the platforms the app shares to
 * and signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
