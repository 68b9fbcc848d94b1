/*
 * Plain location holder: the address text and coordinates are fixed in the constructor and have no
 * setters, while province, city, district and street are set afterwards, and of those only city
 * can be read back.
 */
package com.obnotix.buding.base.model;

// A located place: address, coordinates and the administrative parts of the address.
public class LocationVO {
    private String addr;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String street;

    /**
     * No range check is made: latitude and longitude are stored as given.
     */
    public LocationVO(String addr, double latitude, double longitude) {
        this.addr = addr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * publishMoment in UserViewModel reads only this value.
     */
    public String getAddr() {
        return addr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
