package cn.obmelix.cranemachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.obmelix.cranemachine.view.mine.activity.AboutUsActivity;
import cn.obmelix.cranemachine.view.mine.activity.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen of the app built on BaseCommonActivity: its layout is set and its ButterKnife views and
 * clicks are bound before its own onCreate body runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @Test
    public void aboutScreenShowsItsBoundViewsAndOpensThePolicy() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("当前版本1.0", ((TextView) activity.findViewById(R.id.tv_dqbb)).getText().toString());

        activity.findViewById(R.id.rl_yszc).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("隐私政策", next.getStringExtra("title"));
    }
}
