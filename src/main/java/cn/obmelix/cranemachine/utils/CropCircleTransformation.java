package cn.obmelix.cranemachine.utils;

import android.content.Context;

import cn.jalrilor.commonlibrary.utils.glide.transform.CircleTransform;

/**
 * Avatar crop: the middle square cut to a circle, as CircleTransform does.
 */
public class CropCircleTransformation extends CircleTransform {

    public CropCircleTransformation(Context context) {
        super(context);
    }
}
