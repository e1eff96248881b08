/*
 * Shows the activity_test_record layout by returning its id from getLayoutID to BaseActivity.
 */
package cn.obmelix.cranemachine.record;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;

public class TestRecordActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_test_record;
    }
}
