/*
 * Adds nothing of its own; all behaviour comes unchanged from WXCallbackActivity.
 */
package cn.obmelix.cranemachine.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
