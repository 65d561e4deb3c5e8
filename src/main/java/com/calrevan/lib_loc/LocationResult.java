/*
 * Mutable holder for one location fix, filled through setters by the AMap callback and read back
 * through the three getters and toString.
 */
package com.calrevan.lib_loc;

/**
 * 定位结果
 */
public final class LocationResult {
    /**
     * Address parts are plain strings copied from the provider; any that were never set stay null.
     */
    private String city;
    /**
     * Coordinates default to 0.0 until setLatitude and setLongitude are called, so a 0.0 value
     * alone does not show that a position was received.
     */
    private double latitude;
    private double longitude;
    private String district;
    private String cityCode;
    private String adCode;
    private String address;
    private String country;
    private String province;
    private int errorCode;
    private String errorInfo;
    /**
     * 定位类型
     */
    private int locationType;

    /**
     * 获取当前城市
     *
     * @return 返回当前城市
     */
    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public final void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    /**
     * Stores the provider's integer type code as given, without translating it.
     */
    public final void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    @Override
    public final String toString() {
        // String fields are concatenated directly, so an unset one prints as null inside its
        // quotes, for example city='null', and unset numbers print as 0 or 0.0.
        return "CommLocationResult{" +
                "city='" + city + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", district='" + district + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                ", address='" + address + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", errorCode=" + errorCode +
                ", errorInfo='" + errorInfo + '\'' +
                ", locationType=" + locationType +
                '}';
    }
}
