/* Stand-in for Google Maps' BitmapDescriptorFactory (minified b6.b_2): a default marker tinted by hue. */
package b6;

import com.google.android.gms.maps.model.BitmapDescriptor;

public final class b_2 {
    // defaultMarker(hue)
    public static BitmapDescriptor a(float hue) {
        return new BitmapDescriptor(hue);
    }
}
