// Stand-in for Google Maps' Marker (play-services-maps is not served pre-AndroidX): a marker kept
// by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {

    public final LatLng position;
    public final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }
}
