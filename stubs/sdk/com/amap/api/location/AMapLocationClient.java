package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in of AMap location (the real one needs the phone's location hardware and AMap's
 * servers): reports the place that the system property cranemachine.location gives as
 * "latitude,longitude,district", else error 12 (no location), on the main thread at start and
 * then every interval of the option until stopped.
 */
public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
            if (mOption.getInterval() > 0) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /** The place of the setting cranemachine.location, or null when it is not set or not valid. */
    public static double[] place() {
        String[] parts = System.getProperty("cranemachine.location", "").split(",", 3);
        try {
            return parts.length < 2 ? null : new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static AMapLocation locate() {
        double[] place = place();
        if (place == null) {
            return new AMapLocation(12, "no location: system property cranemachine.location is not set", "");
        }
        String[] parts = System.getProperty("cranemachine.location").split(",", 3);
        AMapLocation location = new AMapLocation(0, "success", parts.length > 2 ? parts[2].trim() : "");
        location.setLatitude(place[0]);
        location.setLongitude(place[1]);
        location.setAccuracy(10);
        return location;
    }
}
