/*
 * Turns a text address into latitude and longitude using the AMap geocoding service. getLatlon
 * registers a listener, starts an asynchronous query and returns at once. The result arrives later
 * in onGeocodeSearched, which passes the first match's coordinates, or an error message, to the
 * caller's OnLatLonListener.
 */
package com.ys.ysm.tool;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ys.ysm.ui.chat.util.ToastUtil;

public class MapUtils {
    public static void getLatlon(Context context, String address, final OnLatLonListener onLatLonListener) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        //请求地理编码，并设置监听
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // When the result code is not success, neither callback is called and no toast
                // appears.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first of several matches is used.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double lat = address.getLatLonPoint().getLatitude();
                        double lng = address.getLatLonPoint().getLongitude();
                        address.getAdcode();
                        if (onLatLonListener != null) {
                            // Coordinates are passed as decimal strings built by string
                            // concatenation.
                            onLatLonListener.getLatLonSuccess(lat + "", lng + "");
                        }
                    } else {
                        ToastUtil.shortToast(context, "地址名出错");
                        if (onLatLonListener != null) {
                            onLatLonListener.getLatLonError("地址名出错");
                        }

                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        //name表示地址，最后一个参数表示范围
        GeocodeQuery query = new GeocodeQuery(address.trim(), "29");
        //异步查询
        geocoderSearch.getFromLocationNameAsyn(query);
    }


    public interface OnLatLonListener {
        void getLatLonSuccess(String lat, String lng);

        void getLatLonError(String error);
    }
}
