/* Stand-in for Google Maps' SupportMapFragment: the same map fragment as MapFragment (the AndroidX
   fragments here are framework fragments too), getMapAsync included. */
package com.google.android.gms.maps;

public class SupportMapFragment extends MapFragment {
}
