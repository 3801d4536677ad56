/*
 * Retrofit interface on RetrofitClient's base URL; the argument becomes the locations query
 * parameter, e.g. "45.0,7.6|46.1,8.0" for two points, and getAltitude only forwards to
 * getElevation.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The elevation server: elevation in metres of one or more "lat,lng" points ("|"-separated). */
public interface ElevationService {

    @GET("elevation")
    Call<ElevationResponse> getElevation(@Query("locations") String latLng);

    default Call<ElevationResponse> getAltitude(String c) { return getElevation(c); }
}
