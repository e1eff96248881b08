package com.amap.api.services.geocoder;

/**
 * Stand-in of AMap search (see GeocodeSearch): an address to look up, in a city.
 */
public class GeocodeQuery {
    private final String mLocationName;

    public GeocodeQuery(String locationName, String city) {
        mLocationName = locationName;
    }

    public String getLocationName() {
        return mLocationName;
    }
}
