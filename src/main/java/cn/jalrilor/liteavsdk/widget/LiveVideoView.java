/*
 * Builds one TXCloudVideoView inside a frame when the frame is made, and hands it out through
 * getVideoView; that is the view type a PlayItemImpl plays its stream into.
 */
package cn.jalrilor.liteavsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One camera's picture: a frame around the video view its stream plays into.
 */
public class LiveVideoView extends FrameLayout {
    private final TXCloudVideoView mVideoView;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new TXCloudVideoView(context);
        // Match-parent on both sides, so the video fills the frame's size.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }
}
