/* Stand-in for Google Maps' MarkerOptions (minified b6.f_2): position, icon and title. */
package b6;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public final class f_2 {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;

    // position
    public f_2 V(LatLng position) {
        this.position = position;
        return this;
    }

    // icon
    public f_2 R(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    // title
    public f_2 W(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public String getTitle() { return title; }
}
