/*
 * Lets the visible children of a frame layout be zoomed by double tap or pinch and, after a pinch
 * zoom, panned by drag. onTouchEvent sends each event to the double-tap detector first, then
 * multi-finger events to the scale detector and single-finger events to ViewDragHelper, whose
 * callback bounds positions by the committed scale. preScale holds the scale committed at the end
 * of each pinch and is the starting point of the next one, while zoomedIn decides what the next
 * double tap does. The hosting Context must be a FragmentActivity, because init casts it to one.
 */
package cn.obmelix.cranemachine.view.myview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 支持手势缩放的自定义ViewGroup
 * 1.双击在最小倍数和最大倍数之间切换子View的缩放
 * 2.双指缩放子View
 * 3.放大后使用 ViewDragHelper 拖动子View，并限制拖动范围
 */
public class PowerfulLayout extends FrameLayout {
    private ViewDragHelper mDragHelper;
    private ScaleGestureDetector mScaleGestureDetector = null;
    /**
     * 放大后允许拖动子View，并限制拖动范围
     */
    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Dragging needs a pinch scale above 1. Double-tap zoom-in does not raise preScale, so
            // on its own it does not enable dragging.
            return preScale > 1;//当倍数大于1的时候的拖拽允许
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the scaled child covering the layout: with width 1080 and preScale 1.5, the
            // left edge is held within -270..270.
            if (left < (screenWidth - screenWidth * preScale) / 2)
                left = (int) (screenWidth - screenWidth * preScale) / 2;
            if (left > (screenWidth * preScale - screenWidth) / 2)
                left = (int) (screenWidth * preScale - screenWidth) / 2;
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same bound on the vertical axis, using the layout height instead of the width.
            if (top < (screenHeight - screenHeight * preScale) / 2)
                top = (int) (screenHeight - screenHeight * preScale) / 2;
            if (top > (screenHeight * preScale - screenHeight) / 2)
                top = (int) (screenHeight * preScale - screenHeight) / 2;
            return top;
        }
    };
    /**
     * Bounds for the pinch scale and the two double-tap targets; they are static, so every
     * instance shares them.
     */
    public static float MINMULTIPLE = 1.0f;
    public static float MAXMULTIPLE = 2.0f;
    private int screenWidth;
    private int screenHeight;
    private int top;
    private int bottom;
    private int left;
    private int right;
    private int width;
    private int height;
    private int originalWidth;
    private int originalHeight;
    /**
     * Scale committed by the last pinch, or reset to MINMULTIPLE by a double-tap zoom-out; the
     * drag callback reads it.
     */
    private float preScale = 1f;
    private float scale;
    /**
     * True means the next double tap zooms in to MAXMULTIPLE; false means it goes back to
     * MINMULTIPLE.
     */
    private boolean zoomedIn;
    private int newWidth;
    private int newHeight;
    private int downX;
    private int downY;
    private Context context;
    private GestureDetector mGestureDetector;

    public PowerfulLayout(Context context) {
        super(context);
        init(context);
    }

    public PowerfulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PowerfulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.context = context;
    }

    private void init(Context context) {
        Display d = ((FragmentActivity) context).getWindowManager().getDefaultDisplay();
        width = d.getWidth();
        height = d.getHeight();
        mDragHelper = ViewDragHelper.create(this, callback);
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        zoomedIn = true;

        mGestureDetector
                = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {

                for (int i = 0; i < getChildCount(); i++) {
                    View go = getChildAt(i);
                    if (go.getVisibility() == View.VISIBLE) {
                        // Children are scaled around the tapped point, so that spot stays under
                        // the finger.
                        go.setPivotX(e.getX());
                        go.setPivotY(e.getY());
                        if (zoomedIn) {
                            go.setScaleX(MAXMULTIPLE);
                            go.setScaleY(MAXMULTIPLE);
                        } else {
                            go.setScaleX(MINMULTIPLE);
                            go.setScaleY(MINMULTIPLE);
                            preScale = MINMULTIPLE;
                        }
                    }
                }
                zoomedIn = !zoomedIn;
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drag bounds use this measured size, not the display size; it stays zero until the
        // first size change.
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // Interception is left to the drag helper, which captures a child only when tryCaptureView
        // allows it.
        boolean b = mDragHelper.shouldInterceptTouchEvent(ev);
        return b;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Double taps are consumed here and never reach the scaling or dragging code.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        boolean retval = true;
        int pointCount = event.getPointerCount();
        if (pointCount > 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    needToHandle = false;
                    break;
                case 262:
                    needToHandle = true;
                    break;
                default:
                    break;
            }
            //多点触控
            retval = mScaleGestureDetector.onTouchEvent(event);
        } else {

            long interval = System.currentTimeMillis() - lastMultiTouchTime;
            // Example: a finger lifted 100 ms after a pinch ends gets false here; drags resume
            // only after 200 ms, and only while needToHandle is true.
            if ((interval > 200) && needToHandle) {
                mDragHelper.processTouchEvent(event);
                retval = true;
            } else {
                //刚结束多点缩放时不处理单点事件
                retval = false;
            }
        }
        return retval;
    }

    /**
     * Set in onScaleEnd and compared with the clock for each single-finger event.
     */
    private long lastMultiTouchTime;
    private boolean needToHandle = true;

    /**
     * 重置双击缩放状态
     */
    public void clearStatue() {
        // Only the double-tap flag is reset; child scales and preScale stay as they are.
        zoomedIn = true;
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float previousSpan = detector.getPreviousSpan();
            float currentSpan = detector.getCurrentSpan();
            // The span change is divided by 1000, so widening a pinch by 500 px from preScale 1
            // gives a scale of 1.5.
            if (currentSpan < previousSpan) {
                scale = preScale - (previousSpan - currentSpan) / 1000;
            } else {
                scale = preScale + (currentSpan - previousSpan) / 1000;
            }
            // Values outside MINMULTIPLE..MAXMULTIPLE are clamped to the nearest limit.
            scale = Math.max(MINMULTIPLE, Math.min(MAXMULTIPLE, scale));
            if (scale >= MINMULTIPLE && scale <= MAXMULTIPLE) {
                // Any zoom above the minimum makes the next double tap zoom out; back at the
                // minimum, it zooms in again.
                if (scale > MINMULTIPLE)
                    zoomedIn = false;
                else
                    zoomedIn = true;
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View go = getChildAt(i);
                    if (go.getVisibility() == View.VISIBLE) {
                        go.setPivotX(detector.getFocusX());
                        go.setPivotY(detector.getFocusY());
                        go.setScaleX(scale);
                        go.setScaleY(scale);
                    }
                }

            }
            // Returning false keeps the detector accumulating, so getPreviousSpan keeps the span
            // from the start of the gesture and each value measures the whole gesture from
            // preScale.
            return false;

        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (scale >= MINMULTIPLE && scale <= MAXMULTIPLE) {
                // Committing here makes the next pinch and the drag bounds start from this scale.
                preScale = scale;
            }

            lastMultiTouchTime = System.currentTimeMillis();
        }

    }


}
