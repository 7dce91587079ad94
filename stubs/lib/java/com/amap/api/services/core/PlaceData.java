// Part of the AMap search stand-in (com.amap.api.services; AMap's search server can't be had here):
// the cities and places it answers from, read once from amap/places.json on the class path.
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceData {
    public static class CityEntry {
        public String name, province, adcode;
        public double lat, lon;
    }

    public static class Place {
        public String name, type, tel, address, province, city, district;
        public double lat, lon;
    }

    public List<CityEntry> cities = new ArrayList<>();
    public List<Place> places = new ArrayList<>();

    private static PlaceData data;

    public static synchronized PlaceData get() {
        if (data == null) {
            try (Reader r = new InputStreamReader(
                    PlaceData.class.getResourceAsStream("/amap/places.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(r, PlaceData.class);
            } catch (Exception e) {
                throw new IllegalStateException("amap/places.json missing from the class path", e);
            }
        }
        return data;
    }

    /** City names carry no suffix here: "聊城市" and "聊城" are the same city. */
    public static String cityKey(String name) {
        String s = name == null ? "" : name.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }
}
