package com.amap.api.location;

/**
 * Stand-in of AMap location (see AMapLocationClient): gets each fix or error.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
