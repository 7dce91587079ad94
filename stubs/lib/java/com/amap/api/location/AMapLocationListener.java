// Stand-in for AMap's location callback (com.amap.api.location; the real one needs a device).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
