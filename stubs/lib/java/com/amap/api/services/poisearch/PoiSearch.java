// Stand-in for AMap's POI search (com.amap.api.services; AMap's search server can't be had here).
// Answers on the main Looper with code 1000 from amap/places.json: places in the query's city whose
// name or type contains the keyword (empty keyword: all), page pageNum (from 0) of pageSize items.
// The bound is kept but does not filter.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString == null ? "" : queryString;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() { return queryString; }

        public String getCategory() { return category; }

        public String getCity() { return city; }

        public int getPageSize() { return pageSize; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public int getPageNum() { return pageNum; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return pageSize == q.pageSize && pageNum == q.pageNum && queryString.equals(q.queryString)
                    && category.equals(q.category) && city.equals(q.city);
        }

        @Override
        public int hashCode() {
            return Objects.hash(queryString, category, city, pageSize, pageNum);
        }
    }

    public static class SearchBound {
        /**
         * The center, radius and sort flag are discarded in this stub. AMap's bound limits results
         * to that circle and can sort them by distance.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<PlaceData.Place> hits = new ArrayList<>();
        String city = PlaceData.cityKey(query.getCity());
        String key = query.getQueryString().trim();
        for (PlaceData.Place p : PlaceData.get().places) {
            if (!PlaceData.cityKey(p.city).equals(city)) continue;
            if (!query.getCategory().isEmpty() && !p.type.contains(query.getCategory())) continue;
            if (p.name.contains(key) || p.type.contains(key)) hits.add(p);
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.getPageNum() * query.getPageSize();
        for (int i = Math.max(from, 0); i < hits.size() && i < from + query.getPageSize(); i++) {
            PlaceData.Place p = hits.get(i);
            PoiItem item = new PoiItem("poi" + PlaceData.get().places.indexOf(p),
                    new LatLonPoint(p.lat, p.lon), p.name, p.address);
            item.setTel(p.tel == null ? "" : p.tel);
            item.setProvinceName(p.province);
            item.setCityName(p.city);
            item.setAdName(p.district);
            page.add(item);
        }
        final PoiResult result = new PoiResult(query, page);
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }
}
