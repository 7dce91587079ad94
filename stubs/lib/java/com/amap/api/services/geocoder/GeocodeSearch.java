// Stand-in for AMap's geocoding (com.amap.api.services; AMap's search server can't be had here).
// Finds a city of amap/places.json by name ("聊城" or "聊城市") and answers on the main Looper with
// code 1000: one address, or an empty list for an unknown name.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> list = new ArrayList<>();
        String name = PlaceData.cityKey(query.getLocationName());
        for (PlaceData.CityEntry c : PlaceData.get().cities) {
            if (c.name.equals(name)) {
                list.add(new GeocodeAddress(new LatLonPoint(c.lat, c.lon), c.adcode));
                break;
            }
        }
        final GeocodeResult result = new GeocodeResult(list);
        handler.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, 1000);
        });
    }
}
