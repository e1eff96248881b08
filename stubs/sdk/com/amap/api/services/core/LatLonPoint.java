/*
 * Immutable point; AMap's real LatLonPoint also has setters.
 */
package com.amap.api.services.core;

/**
 * Stand-in of AMap search (see com.amap.api.services.geocoder.GeocodeSearch): a point.
 */
public class LatLonPoint {
    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
