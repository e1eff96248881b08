/*
 * Draws its own corner label: a red band filled across the top-left corner, then the text rotated
 * to lie along that band. setText stores the string, with null becoming empty, and invalidates so
 * onDraw repaints.
 */
package cn.obmelix.cranemachine.view.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左上角的斜角标签（如"推荐"）：一条斜带，文字沿斜带倾斜 45 度
 */
public class FuckedSlantedTextView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public FuckedSlantedTextView(Context context) {
        this(context, null);
    }

    public FuckedSlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FF4A4A"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 12 times the screen density, so 36px at density 3; it ignores the user's
        // font scale.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // 斜带宽为边长的 40%：从上边 (0.4w, 0) 到 (w, 0) 与左边 (0, 0.4h) 到 (0, h) 之间
        Path path = new Path();
        path.moveTo(w * 0.4f, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.lineTo(0, h * 0.4f);
        path.close();
        canvas.drawPath(path, mPaint);
        canvas.save();
        // Rotates by -45 degrees about the point 35% in on each axis. For a square view that point
        // has x + y = 0.7w, which lies between the band's edges at 0.4w and w, so text centred
        // there runs along the diagonal.
        canvas.rotate(-45, w * 0.35f, h * 0.35f);
        // Lowering the baseline by a third of the text size roughly centres the glyphs on the
        // pivot; at 36px that is a 12px shift.
        canvas.drawText(mText, w * 0.35f, h * 0.35f + mTextPaint.getTextSize() / 3, mTextPaint);
        canvas.restore();
    }
}
