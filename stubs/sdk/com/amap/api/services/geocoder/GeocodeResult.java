package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in of AMap search (see GeocodeSearch): the places found for an address.
 */
public class GeocodeResult {
    private final List<GeocodeAddress> mGeocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        mGeocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mGeocodeAddressList;
    }
}
