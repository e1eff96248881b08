/*
 * Starts or stops a frame animation drawable; stopping also rewinds it, so frame 0 shows as the
 * still image. Null and other drawable types are ignored.
 */
package cn.obmelix.cranemachine.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class FrameAniUtil {

    public static void switchAnime(Drawable drawable, boolean show) {
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            if (show) {
                anim.start();
            } else {
                anim.stop();
                anim.selectDrawable(0);
            }
        }
    }

}
