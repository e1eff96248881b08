/*
 * Sizes a game layout to the display height minus the system status bar and any listed dimension
 * resources, writing the result into the view's existing layout params.
 */
package cn.obmelix.cranemachine.utils.helper;

import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.view.View;

import cn.obmelix.cranemachine.utils.DeviceDimensionsHelper;

public class GameVideoHelper {
    /**
     * Finds the platform's status_bar_height dimen by name in the "android" package and returns it
     * in pixels.
     */
    private static float statusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimension(resourceId);
    }

    // Fills the screen below the status bar, minus the given dimensions
    public static void setGameLayoutHeight(View gameLayout, @DimenRes int... exceptedDimens) {
        int displayHeight = DeviceDimensionsHelper.getDisplayHeight(gameLayout.getContext());
        Resources resources = gameLayout.getResources();
        float finalHeight = displayHeight - statusBarHeight(resources);
        // Calling with no dimens passes an empty array, so this null check only matters for an
        // explicit null argument.
        if (exceptedDimens != null) {
            for (int exceptedDimen : exceptedDimens) {
                finalHeight -= resources.getDimension(exceptedDimen);
            }
        }
        // The float pixel total is truncated, e.g. 1920 - 72.0 - 48.5 = 1799.5 becomes 1799;
        // getLayoutParams() must be non-null, so the view needs params from a parent or set
        // beforehand.
        gameLayout.getLayoutParams().height = (int) finalHeight;
    }
}
