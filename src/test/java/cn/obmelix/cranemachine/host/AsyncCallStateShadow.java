package cn.obmelix.cranemachine.host;

import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Host correction (robolectric.properties): as on a phone, the first call state reaches a new listener later through the main looper. */
@Implements(TelephonyManager.class)
public class AsyncCallStateShadow extends ShadowTelephonyManager {
    @Override
    protected void initListener(PhoneStateListener listener, int flags) {
        new Handler(Looper.getMainLooper()).post(() -> super.initListener(listener, flags));
    }
}
