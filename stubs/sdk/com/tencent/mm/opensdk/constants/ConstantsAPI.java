package com.tencent.mm.opensdk.constants;

/**
 * Stand-in of the WeChat open SDK (see com.tencent.mm.opensdk.openapi.WXAPIFactory): kinds of
 * request and answer.
 */
public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
