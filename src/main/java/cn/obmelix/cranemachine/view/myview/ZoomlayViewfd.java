/*
 * Makes its visible children switch between double size and normal size on each double tap,
 * zooming from the point that was tapped. The constructor makes this layout its own touch listener
 * and builds the gesture detector. onTouch sends every event to that detector first. On lift or
 * cancel it clears the pointer count and lets the parent intercept touches again. isZoomed starts
 * true, so the first double tap scales to 2x and the next returns to 1x.
 */
package cn.obmelix.cranemachine.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class ZoomlayViewfd extends RelativeLayout implements View.OnTouchListener {
	/**
	 * True means the next double tap enlarges; it flips after every double tap, whether or not any
	 * child was visible.
	 */
	private boolean isZoomed;
	private GestureDetector mGestureDetector;// 双击
	private float mLastX, mLastY;
	private int mTouchSlop;
	private boolean isCanDrag;
	private boolean isCheckLeftAndRight;
	private boolean isCheckTopAndBottom;
	private int mLastPointCount;

	public ZoomlayViewfd(Context context) {
		this(context, null);
	}

	public ZoomlayViewfd(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomlayViewfd(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnTouchListener(this);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		isCheckTopAndBottom = isCheckLeftAndRight = true;
		isZoomed = true;
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Hidden and gone children are skipped. The pivot is the tap position in this
					// layout's coordinates, so the zoom spreads out from the tapped point.
					if (child.getVisibility() == View.VISIBLE) {
						child.setPivotX(e.getX());
						child.setPivotY(e.getY());
						if (isZoomed) {
							child.setScaleX(2f);
							child.setScaleY(2f);
						} else {
							child.setScaleX(1f);
							child.setScaleY(1f);
						}
					}
				}
				ZoomlayViewfd.this.isZoomed = !ZoomlayViewfd.this.isZoomed;
				return true;
			}
		});
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mLastPointCount = 0;// 手离开屏幕,清除点数
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		// Returns true for every event, so this view consumes all touches it receives, including
		// those the detector ignored.
		return true;
	}
	
	private boolean isMoveAction(float dx, float dy) {
		// Straight-line distance against the system touch slop: dx 3 and dy 4 give 5 px, which
		// counts as a move only if the slop is under 5.
		return Math.sqrt((dx * dx) + (dy * dy)) > mTouchSlop;
	}
}
