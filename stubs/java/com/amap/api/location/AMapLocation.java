// Stand-in for Amap's AMapLocation (Amap location SDK, not served here): a position fix with its
// administrative names, or a failure (non-zero error code) when there is no fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 14;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The city's telephone area code, e.g. "0571". */
    public String getCityCode() {
        return cityCode;
    }

    /** The district's 6-digit administrative code. */
    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setProvince(String province) {
        this.province = province;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
