package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of AMap geocoding (the real one asks AMap's servers): an address is placed at the centre
 * of the city it names, from a small table of the cities in the app's region list
 * (assets/addresss.json). Answers on the main thread with code 1000: that point, or no place for
 * an address naming none of them.
 */
public class GeocodeSearch {
    /** City name, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"北京市", 39.9042, 116.4074}, {"天津市", 39.0842, 117.2009}, {"石家庄市", 38.0428, 114.5149},
            {"唐山市", 39.6305, 118.1802}, {"太原市", 37.8706, 112.5489}, {"呼和浩特市", 40.8424, 111.7490},
            {"沈阳市", 41.8057, 123.4315}, {"大连市", 38.9140, 121.6147}, {"长春市", 43.8171, 125.3235},
            {"哈尔滨市", 45.8038, 126.5350}, {"上海市", 31.2304, 121.4737}, {"南京市", 32.0603, 118.7969},
            {"苏州市", 31.2990, 120.5853}, {"杭州市", 30.2741, 120.1551}, {"宁波市", 29.8683, 121.5440},
            {"合肥市", 31.8206, 117.2272}, {"福州市", 26.0745, 119.2965}, {"厦门市", 24.4798, 118.0894},
            {"南昌市", 28.6820, 115.8579}, {"济南市", 36.6512, 117.1201}, {"青岛市", 36.0671, 120.3826},
            {"郑州市", 34.7466, 113.6254}, {"武汉市", 30.5928, 114.3055}, {"长沙市", 28.2282, 112.9388},
            {"广州市", 23.1291, 113.2644}, {"深圳市", 22.5431, 114.0579}, {"佛山市", 23.0215, 113.1214},
            {"南宁市", 22.8170, 108.3665}, {"海口市", 20.0440, 110.1999}, {"重庆市", 29.5630, 106.5516},
            {"成都市", 30.5728, 104.0668}, {"贵阳市", 26.6470, 106.6302}, {"昆明市", 24.8801, 102.8329},
            {"拉萨市", 29.6456, 91.1409}, {"西安市", 34.3416, 108.9398}, {"兰州市", 36.0611, 103.8343},
            {"西宁市", 36.6171, 101.7782}, {"银川市", 38.4872, 106.2309}, {"乌鲁木齐市", 43.8256, 87.6168},
            {"台北市", 25.0330, 121.5654}, {"香港岛", 22.2783, 114.1747}, {"澳门半岛", 22.1987, 113.5439},
    };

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
        final List<GeocodeAddress> found = new ArrayList<>();
        String name = query.getLocationName() == null ? "" : query.getLocationName();
        int first = -1;
        for (Object[] city : CITIES) {
            // The first city named wins (the region comes before the street in an address).
            int at = name.indexOf((String) city[0]);
            if (at >= 0 && (first < 0 || at < first)) {
                first = at;
                found.clear();
                found.add(new GeocodeAddress(new LatLonPoint((Double) city[1], (Double) city[2])));
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGeocodeSearched(new GeocodeResult(found), 1000);
                }
            }
        });
    }
}
