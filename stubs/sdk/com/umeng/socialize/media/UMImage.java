package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in of Umeng share (see com.umeng.socialize.ShareAction): an image to share, by URL or by
 * drawable resource.
 */
public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Object mSource;

    public UMImage(Context context, String url) {
        mSource = url;
    }

    public UMImage(Context context, int resId) {
        mSource = resId;
    }

    /** The URL or the resource id it was made from. */
    public Object getSource() {
        return mSource;
    }
}
