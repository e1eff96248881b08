package cn.obmelix.cranemachine.view.broadreserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.obmelix.cranemachine.view.Main2Activity;

/**
 * Hands the "type" extra of a message broadcast (1 账户, 2 优惠, 3 物流) to the main screen, which
 * counts it and updates its message badge.
 */
public class UmAppRegister extends BroadcastReceiver {
    private Main2Activity main2Activity;

    public UmAppRegister(String roomId, Main2Activity main2Activity) {
        if (main2Activity != null) {
            this.main2Activity = main2Activity;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (main2Activity != null) {
            main2Activity.updateMessgeNum(intent.getStringExtra("type"));
        }
    }
}
