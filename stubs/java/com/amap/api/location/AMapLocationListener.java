// Stand-in for Amap's AMapLocationListener (Amap location SDK, not served here).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
