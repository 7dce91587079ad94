// Stand-in for AMap's reverse-geocoding result (com.amap.api.services; never produced by this stand-in).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
