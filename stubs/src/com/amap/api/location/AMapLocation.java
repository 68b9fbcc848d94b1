// Stand-in for AMap location 4.7.2 (com.amap.api.location, see AMapLocationClient): a fix from
// Android's LocationManager, or an error (errorCode != 0), with the address parts a geocoder gave.
package com.amap.api.location;

import android.location.Location;

/**
 * Extends Android's Location with an error code that stays 0 until set, an error text that starts
 * as "success", and address fields that start as empty strings rather than null.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String address = "", province = "", city = "", district = "", street = "", aoiName = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }
}
