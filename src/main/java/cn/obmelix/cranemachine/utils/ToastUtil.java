package cn.obmelix.cranemachine.utils;

import cn.obmelix.cranemachine.App;

/**
 * Toasts where no Context is at hand.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        cn.jalrilor.commonlibrary.utils.ToastUtil.show(App.getContext(), msg);
    }
}
