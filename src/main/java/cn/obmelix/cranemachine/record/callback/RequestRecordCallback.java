/*
 * A callback that receives a boolean result and a MediaProjection, which may be null, after a
 * record request.
 */
package cn.obmelix.cranemachine.record.callback;

import android.media.projection.MediaProjection;
import android.support.annotation.Nullable;

public interface RequestRecordCallback {

    void afterRequestRecord(boolean ret, @Nullable MediaProjection mediaProjection);
}
