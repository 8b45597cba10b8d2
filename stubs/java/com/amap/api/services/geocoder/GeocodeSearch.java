// Stand-in for Amap services' GeocodeSearch (Amap search SDK; its web service is not reachable
// here): looks an address up in the region data file (see com.amap.api.services.core.RegionData)
// and answers on the main thread. The best matches are the deepest areas whose names appear in the
// address (or that contain the whole address, e.g. "杭州" finds 杭州市), ancestors named as well
// counting first. As the web service does, a search that finds nothing answers CODE_AMAP_SUCCESS
// with an empty list; unreadable region data answers CODE_AMAP_CLIENT_UNKNOWN_ERROR.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.RegionData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            GeocodeResult result;
            int code;
            try {
                result = new GeocodeResult(query, search(RegionData.load(), query));
                code = AMapException.CODE_AMAP_SUCCESS;
            } catch (IOException e) {
                Log.e("GeocodeSearch", "region data", e);
                result = null;
                code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
            }
            if (listener != null) {
                listener.onGeocodeSearched(result, code);
            }
        });
    }

    private static List<GeocodeAddress> search(List<RegionData.Area> all, GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        if (name.isEmpty()) {
            return found;
        }
        RegionData.Area within = null;
        String city = query.getCity() == null ? "" : query.getCity().trim();
        if (!city.isEmpty()) {
            for (RegionData.Area a : all) {
                if (a.name.equals(city) || a.adcode.equals(city) || a.name.startsWith(city)) {
                    within = a;
                    break;
                }
            }
        }
        int bestScore = 0;
        List<RegionData.Area> best = new ArrayList<>();
        for (RegionData.Area a : all) {
            if (within != null && !a.path().contains(within)) {
                continue;
            }
            if (!name.contains(a.name) && !a.name.contains(name)) {
                continue;
            }
            int score = a.depth * 2;
            for (RegionData.Area up = a.parent; up != null; up = up.parent) {
                if (name.contains(up.name)) {
                    score++;
                }
            }
            if (score > bestScore) {
                bestScore = score;
                best.clear();
            }
            if (score == bestScore) {
                best.add(a);
            }
        }
        for (RegionData.Area a : best) {
            RegionData.Area province = a.at(1);
            RegionData.Area cityArea = a.at(2);
            RegionData.Area district = a.at(3);
            found.add(new GeocodeAddress(RegionData.fullName(a),
                    province == null ? "" : province.name,
                    cityArea == null ? "" : cityArea.name,
                    district == null ? "" : district.name,
                    a.adcode, new LatLonPoint(a.lat, a.lng)));
        }
        return found;
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
