/*
 * Maps an animation fraction t to a point on a cubic Bézier curve running from the start value to
 * the end value, bent by the two control points given at construction.
 */
package cn.obmelix.cranemachine.view.myview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

// 修改点的坐标估值器
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF point1, point2;
    public BezierEvaluator(PointF point1, PointF point2){
        this.point1 = point1;
        this.point2 = point2;
    }
    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // A fresh PointF is built on each call. At t = 0.5 the four weights are 0.125, 0.375,
        // 0.375 and 0.125; t = 0 gives the start point and t = 1 gives the end point.
        PointF point = new PointF();
        // 三次方贝塞尔曲线公式
        point.x = startValue.x * (1 - t) * (1 - t) * (1 - t)
                + 3 * point1.x * t * (1 - t) * (1 - t)
                + 3 * point2.x * t * t * (1 - t)
                + endValue.x * t * t * t;
        point.y = startValue.y * (1 - t) * (1 - t) * (1 - t)
                + 3 * point1.y * t * (1 - t) * (1 - t)
                + 3 * point2.y * t * t * (1 - t)
                + endValue.y * t * t * t;
        return point;
    }
}
