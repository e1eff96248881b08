package com.amap.api.services.geocoder;

/**
 * Stand-in of AMap search (see GeocodeSearch): the answer of a reverse search, which the app
 * never makes.
 */
public class RegeocodeResult {
}
