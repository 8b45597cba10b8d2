// Stand-in for Amap's AMapLocationClient (Amap location SDK, not served here) and for the device's
// GPS: the position comes from a setting, read again at every fix.
//   system property ysm.location = "lat,lng[,city,cityCode,adCode,address]"
//   else the first non-blank line of the file named by system property ysm.location.file (same form)
// Names the setting leaves out are taken from the region data file (see
// com.amap.api.services.core.RegionData): by adCode when given, else from the district nearest to
// the position. With no setting the listener gets a location with a non-zero error code (no fix).
// Fixes are delivered on the main thread: once, or every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.RegionData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Each fix is built synchronously on the main thread from the setting, with its address names
 * taken from the region file, instead of coming from Amap's location service over the network.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(locate(option.isNeedAddress()));
            }
        }
    };

    /**
     * The context is ignored here, whereas the Amap client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        started = true;
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate(boolean needAddress) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        String setting;
        try {
            setting = setting();
        } catch (IOException e) {
            location.setError(AMapLocation.ERROR_CODE_INVALID_PARAMETER, "cannot read ysm.location.file: " + e.getMessage());
            return location;
        }
        if (setting == null) {
            location.setError(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES,
                    "no position: set ysm.location or ysm.location.file");
            return location;
        }
        String[] parts = setting.split(",", 6);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setError(AMapLocation.ERROR_CODE_INVALID_PARAMETER, "bad position setting: " + setting);
            return location;
        }
        // Only latitude, longitude and time are set, so accuracy, altitude, speed and bearing stay
        // unset, whereas the Amap SDK reports an accuracy with each fix.
        location.setTime(System.currentTimeMillis());
        if (needAddress) {
            location.setCity(part(parts, 2));
            location.setCityCode(part(parts, 3));
            location.setAdCode(part(parts, 4));
            location.setAddress(part(parts, 5));
            fillFromRegions(location);
        }
        return location;
    }

    private static String part(String[] parts, int i) {
        return parts.length > i ? parts[i].trim() : "";
    }

    private static String setting() throws IOException {
        String value = System.getProperty("ysm.location");
        if (value != null && !value.trim().isEmpty()) {
            return value.trim();
        }
        String file = System.getProperty("ysm.location.file");
        if (file == null || file.trim().isEmpty()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Files.newInputStream(Paths.get(file.trim())), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    return line.trim();
                }
            }
        }
        return null;
    }

    private static void fillFromRegions(AMapLocation location) {
        List<RegionData.Area> all;
        try {
            all = RegionData.load();
        } catch (IOException e) {
            return;
        }
        RegionData.Area area = location.getAdCode().isEmpty()
                ? RegionData.nearest(all, location.getLatitude(), location.getLongitude())
                : RegionData.byAdcode(all, location.getAdCode());
        if (area == null) {
            return;
        }
        RegionData.Area province = area.at(1);
        RegionData.Area city = area.at(2);
        RegionData.Area district = area.at(3);
        if (location.getAdCode().isEmpty()) {
            location.setAdCode(area.adcode);
        }
        if (location.getCity().isEmpty() && city != null) {
            location.setCity(city.name);
        }
        if (province != null) {
            location.setProvince(province.name);
        }
        if (district != null) {
            location.setDistrict(district.name);
        }
        if (location.getAddress().isEmpty()) {
            location.setAddress(RegionData.fullName(area));
        }
    }
}
