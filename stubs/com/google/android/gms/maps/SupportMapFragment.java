/* Stand-in for Google Maps' SupportMapFragment: the same map fragment as MapFragment (the AndroidX
   fragments here are framework fragments too), with the support fragment's name for getMapAsync. */
package com.google.android.gms.maps;

public class SupportMapFragment extends MapFragment {
    public void S1(OnMapReadyCallback callback) { getMapAsync(callback); }
}
