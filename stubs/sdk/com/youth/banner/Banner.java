package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of Banner 1.4 (not served by Maven Central; 2.x has another API): shows its items one
 * at a time with the given ImageLoader, turning to the next every delay time while shown, and
 * reports a tap with the position shown. It has no swipe gesture.
 */
public class Banner extends FrameLayout {
    private final ImageView mImageView;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private int mPosition;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            show((mPosition + 1) % mImages.size());
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mImages.isEmpty()) {
                    mListener.OnBannerClick(mPosition);
                }
            }
        });
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    /** Swiping between pictures is not modelled. */
    public void setViewPagerIsScroll(boolean scroll) {
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    /** Shows the new items from the first, and turns them while there are more than one. */
    public void update(List<?> images) {
        removeCallbacks(mTurn);
        mImages.clear();
        mImages.addAll(images);
        if (!mImages.isEmpty()) {
            show(0);
        }
        if (mImages.size() > 1) {
            postDelayed(mTurn, mDelayTime);
        }
    }

    private void show(int position) {
        mPosition = position;
        if (mImageLoader != null) {
            mImageLoader.displayImage(getContext(), mImages.get(position), mImageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
