/*
 * Draws a list of POIs as default markers on an AMap and moves the camera so they are all in view.
 * addToMap records each marker it creates, and removeFromMap removes only those recorded markers
 * and then forgets them. zoomToSpan reads the POI list directly, so it works whether or not the
 * markers are on the map.
 */
package com.galsavel.hsk.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一组 POI 画成地图上的标记
 */
public class PoiOverlay {
    private AMap mAMap;
    private List<PoiItem> mPois;
    /**
     * Holds the markers from addToMap, so calling addToMap twice without removeFromMap draws and
     * tracks both sets.
     */
    private List<Marker> mMarkers = new ArrayList<>();

    public PoiOverlay(AMap amap, List<PoiItem> pois) {
        this.mAMap = amap;
        this.mPois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : mPois) {
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(toLatLng(poi.getLatLonPoint()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.defaultMarker()));
            // The null check keeps nulls out of mMarkers, so removeFromMap never calls remove on
            // one.
            if (marker != null) {
                mMarkers.add(marker);
            }
        }
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * 镜头移到能看到全部 POI 的范围；只有一个时按 17 级放大
     */
    public void zoomToSpan() {
        if (mPois == null || mPois.isEmpty()) {
            return;
        }
        // A single point has no area for bounds to fit, so the camera centers on it at a fixed
        // zoom instead.
        if (mPois.size() == 1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(mPois.get(0).getLatLonPoint()), 17));
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (PoiItem poi : mPois) {
            builder.include(toLatLng(poi.getLatLonPoint()));
        }
        // The 100 is the padding in pixels kept between the fitted bounds and the map edges.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /**
     * Every POI passed to the overlay needs a non-null LatLonPoint, because this reads it
     * unchecked.
     */
    private LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
