package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of AMap geocoding (the real one asks AMap's servers): an address is taken to lie at the
 * place the location stand-in reports (system property cranemachine.location, see
 * com.amap.api.location.AMapLocationClient). Answers on the main thread with code 1000 and that
 * point, or 1804 without that setting (as when AMap cannot be reached).
 */
public class GeocodeSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final double[] place = AMapLocationClient.place();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (place == null) {
                    mListener.onGeocodeSearched(null, 1804);
                    return;
                }
                List<GeocodeAddress> found = new ArrayList<>();
                if (!TextUtils.isEmpty(query.getLocationName())) {
                    found.add(new GeocodeAddress(new LatLonPoint(place[0], place[1])));
                }
                mListener.onGeocodeSearched(new GeocodeResult(found), 1000);
            }
        });
    }
}
