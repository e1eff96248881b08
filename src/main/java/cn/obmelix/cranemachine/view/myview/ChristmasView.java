/*
 * Each click adds a heart image at the bottom centre and animates it for two seconds along a path
 * from BezierEvaluator with two random control points, fading it as it rises. The heart is removed
 * when its animation ends, so repeated clicks run independent hearts side by side.
 */
package cn.obmelix.cranemachine.view.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.obmelix.cranemachine.R;

import java.util.Random;

/**
 * 点赞动画：每次click从底部飘出一颗心，沿贝塞尔曲线上升并淡出
 */
public class ChristmasView extends RelativeLayout {
    private final Random mRandom = new Random();

    public ChristmasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void click() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.broad_heart);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // Read at click time; before layout both are 0, so nextInt(1) returns 0 and every point
        // collapses to the top-left corner.
        int width = getWidth();
        int height = getHeight();
        // nextInt(width + 1) picks an x from 0 to width inclusive; the control points sit at half
        // and a quarter height, so a height of 800 gives y values of 400 and 200.
        BezierEvaluator evaluator = new BezierEvaluator(new PointF(mRandom.nextInt(width + 1), height / 2f),
                new PointF(mRandom.nextInt(width + 1), height / 4f));
        // Starts at (width/2, height), the bottom centre, and ends at a random x on the top edge.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(width / 2f, height),
                new PointF(mRandom.nextInt(width + 1), 0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // setX and setY place the heart's top-left corner on the curve point.
                heart.setX(point.x);
                heart.setY(point.y);
                // Alpha is one minus the animated fraction, so it is 0.5 when the fraction reaches
                // 0.5 and 0 at the end.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished heart stops finished hearts from piling up as children.
                removeView(heart);
            }
        });
        animator.setDuration(2000);
        animator.start();
    }
}
