/*
 * Broadcast receiver that passes a string result to the one screen it was built for. Each
 * constructor stores only its own activity, so onReceive reads the "cg" extra and calls that
 * activity's wxResult. A receiver built with a null activity does nothing when a broadcast
 * arrives.
 */
package cn.obmelix.cranemachine.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.obmelix.cranemachine.view.mine.activity.OrderActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderDetialActivity;
import cn.obmelix.cranemachine.view.shopcar.GosmiteActivity;

public class AppRegister extends BroadcastReceiver {
    private GosmiteActivity gosmiteActivity;
    private OrderDetialActivity orderDetialActivity;
    private OrderActivity orderActivity;

    public AppRegister(String roomId, GosmiteActivity gosmiteActivity) {
        if (gosmiteActivity != null) {
            this.gosmiteActivity = gosmiteActivity;
        }
    }

    public AppRegister(String roomId, OrderDetialActivity orderDetialActivity) {
        if (orderDetialActivity != null) {
            this.orderDetialActivity = orderDetialActivity;
        }
    }

    public AppRegister(OrderActivity orderActivity) {
        if (orderActivity != null) {
            this.orderActivity = orderActivity;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the intent has no "cg" extra, getStringExtra returns null and that null is passed on
        // to wxResult.
        if (gosmiteActivity != null) {
            String strExtra = intent.getStringExtra("cg");
            gosmiteActivity.wxResult(strExtra);
        }
        if (orderDetialActivity != null) {
            String strExtra = intent.getStringExtra("cg");
            orderDetialActivity.wxResult(strExtra);
        }
        if (orderActivity != null) {
            String strExtra = intent.getStringExtra("cg");
            orderActivity.wxResult(strExtra);
        }
    }
}
