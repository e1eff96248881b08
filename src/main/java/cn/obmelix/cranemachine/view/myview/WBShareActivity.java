/*
 * Extends the Umeng social SDK's WBShareCallBackActivity without adding any behavior.
 */
package cn.obmelix.cranemachine.view.myview;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
