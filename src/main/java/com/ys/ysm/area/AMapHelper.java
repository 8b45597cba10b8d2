/*
 * Wraps a single location request. startLocation asks for fine-location permission through
 * RxPermissions, then locate creates a one-time Amap client with address lookup. The client's
 * listener shuts the client down on the first answer. It then reports either a city or a failure
 * to the listener set through the chained setters; those setters must be called before
 * startLocation for results to arrive. currentCityData is static, so all instances share it.
 */
package com.ys.ysm.area;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * One location fix through the Amap location client: startLocation asks for the location
 * permission, then locates once. A fix with error code 0 goes to onGetLocation (with the city as
 * a CityData, also kept in {@link #currentCityData}); any other answer goes to
 * getLocationComparedFailed; a refused permission goes to the denied listener.
 */
public class AMapHelper {

    /** The city of the last successful fix, or null before the first one. */
    public static CityData currentCityData;

    public interface OnGetLocationListener {
        void onGetLocation(AMapLocation aMapLocation, CityData cityData);

        void getLocationComparedFailed(AMapLocation aMapLocation);
    }

    public interface OnLocationPermissionDeniedListener {
        void onDenied();
    }

    private final Context context;
    private OnGetLocationListener onGetLocationListener;
    private OnLocationPermissionDeniedListener onLocationPermissionDeniedListener;

    private AMapHelper(Context context) {
        // Keeps the application context, so the helper and the clients it creates hold no
        // reference to the calling activity.
        this.context = context.getApplicationContext();
    }

    public static AMapHelper newInstance(Context context) {
        return new AMapHelper(context);
    }

    public AMapHelper setOnGetLocationListener(OnGetLocationListener listener) {
        this.onGetLocationListener = listener;
        return this;
    }

    public AMapHelper setOnLocationPermissionDeniedListener(OnLocationPermissionDeniedListener listener) {
        this.onLocationPermissionDeniedListener = listener;
        return this;
    }

    public void startLocation(Activity activity) {
        // requestEach emits one result for each permission; with the single permission asked here,
        // the callback runs once per request.
        new RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        locate();
                    } else if (onLocationPermissionDeniedListener != null) {
                        onLocationPermissionDeniedListener.onDenied();
                    }
                });
    }

    private void locate() {
        final AMapLocationClient client;
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            if (onGetLocationListener != null) {
                onGetLocationListener.getLocationComparedFailed(new AMapLocation(""));
            }
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single fix, and needs the address so that the fix carries the city name and
        // area code used below.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is stopped and destroyed before any reporting, so each locate call
                // works with a fresh client that does not keep running after its answer.
                client.stopLocation();
                client.onDestroy();
                // Error code 0 marks success. A null location or any other code goes to
                // getLocationComparedFailed, which can therefore receive null.
                if (location != null && location.getErrorCode() == 0) {
                    CityData cityData = new CityData(location.getCity(), location.getAdCode());
                    currentCityData = cityData;
                    if (onGetLocationListener != null) {
                        onGetLocationListener.onGetLocation(location, cityData);
                    }
                } else if (onGetLocationListener != null) {
                    onGetLocationListener.getLocationComparedFailed(location);
                }
            }
        });
        client.startLocation();
    }
}
