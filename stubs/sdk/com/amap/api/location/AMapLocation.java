package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in of AMap location (see AMapLocationClient): a fix (error code 0) with its place, or an
 * error. Only the district of the place is known here; the other names are empty.
 */
public class AMapLocation extends Location {
    private final int mErrorCode;
    private final String mErrorInfo;
    private final String mDistrict;

    AMapLocation(int errorCode, String errorInfo, String district) {
        super("lbs");
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
        mDistrict = district;
        setTime(System.currentTimeMillis());
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    /** 1: a satellite fix. */
    public int getLocationType() {
        return mErrorCode == 0 ? 1 : 0;
    }

    public String getAddress() {
        return mDistrict;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getBuildingId() {
        return "";
    }

    public String getFloor() {
        return "";
    }

    /** 1: good satellite signal. */
    public int getGpsAccuracyStatus() {
        return mErrorCode == 0 ? 1 : 0;
    }
}
