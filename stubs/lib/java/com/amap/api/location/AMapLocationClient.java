// Stand-in for AMap's location client (com.amap.api.location; the real one needs a device and AMap's
// servers). Each startLocation posts one report on the main Looper, read at start time from the JVM
// property amap.location = "lat,lon,province,city"; without a location permission, or with the
// property unset or unreadable, a location error (code 12).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        boolean allowed = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final AMapLocation location = read(allowed ? System.getProperty("amap.location") : null);
        handler.post(() -> {
            if (listener != null) listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation read(String value) {
        AMapLocation location = new AMapLocation("lbs");
        String[] parts = value == null ? new String[0] : value.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(12);
            location.setErrorInfo("缺少定位权限或无法获取定位");
            return location;
        }
        location.setTime(System.currentTimeMillis());
        location.setCountry("中国");
        if (parts.length > 2) location.setProvince(parts[2].trim());
        if (parts.length > 3) location.setCity(parts[3].trim());
        return location;
    }
}
