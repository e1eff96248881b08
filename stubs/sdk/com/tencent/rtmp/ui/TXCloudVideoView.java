package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in of Tencent LiteAV's video view (the real one renders through LiteAV's native library):
 * a plain view the players are given; it draws nothing.
 */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases the renderer; the stand-in has none. */
    public void onDestroy() {
    }
}
