/*
 * Static helpers that start Glide loads into an ImageView. A load can be plain, circular through
 * CircleTransform, or centre-cropped with rounded corners through the private RoundTransform. Each
 * request is built from Glide.with(context), so when the context is an activity the load follows
 * its lifecycle.
 */
package cn.jalrilor.commonlibrary.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import cn.jalrilor.commonlibrary.utils.glide.transform.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loading through Glide. The placeholder shows while loading and stays when the load fails.
 */
public class GlideUtil {

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImg(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircleImg(Context context, String url, ImageView imageView) {
        // A new CircleTransform is made on each call. Its id holds no parameters, so Glide treats
        // all of them as one transformation when caching.
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    public static void loadCircleImg(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * Centre-cropped, with corners rounded by 5dp.
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        // Order matters: CenterCrop first fits the image to the view's size, and then the corners
        // are rounded. Done the other way round, the crop could cut the rounded corners off.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new RoundTransform(context)).into(imageView);
    }

    private static class RoundTransform extends BitmapTransformation {
        /**
         * 5dp in pixels, taken from the system display density; for example, density 3.0 gives a
         * 15px radius.
         */
        private final float mRadius = Resources.getSystem().getDisplayMetrics().density * 5;

        RoundTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Reuses a pooled bitmap of the same size when the pool has one, and otherwise
            // allocates a new one. ARGB_8888 keeps the alpha that the corners need.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Only the rounded outline is painted with the source pixels through the shader. The
            // shader is the same size as the bitmap, so CLAMP never stretches the edge pixels.
            canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id, so cached results differ when the radius differs.
            return getClass().getName() + mRadius;
        }
    }
}
