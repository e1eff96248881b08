/*
 * Carries one located address, from country down to street number, with point and area names and
 * coordinates, filled in one setter at a time. No field has a getter, so whatever reads an
 * instance must use reflection, as a field-based JSON serializer does. Being Serializable, it can
 * also be written out by Java serialization.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;

/**
 * Where the user is; sent to the server as JSON.
 */
public class Positioning_info implements Serializable {

    private String formattedAddress;
    private String country;
    private String province;
    private String city;
    private String district;
    private String citycode;
    private String adcode;
    private String street;
    private String number;
    /**
     * A field-based serializer writes the keys as the fields are spelled, pOIName and aOIName, not
     * as the setter names suggest.
     */
    private String pOIName;
    private String aOIName;
    /**
     * Coordinates are floats, so near 116 degrees the smallest step is about 0.0000076 and only
     * about five decimals survive.
     */
    private float latitude;
    private float longitude;

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPOIName(String pOIName) {
        this.pOIName = pOIName;
    }

    public void setAOIName(String aOIName) {
        this.aOIName = aOIName;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
}
