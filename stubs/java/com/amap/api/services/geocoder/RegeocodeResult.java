// Stand-in for Amap services' RegeocodeResult (Amap search SDK, not served here). The app only
// names it in the listener it implements and never asks for a reverse geocode, so it carries
// nothing.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeResult() {
    }
}
