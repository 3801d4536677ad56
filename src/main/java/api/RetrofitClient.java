/*
 * Keeps one lazily built elevation Retrofit in the eager INSTANCE and exposes build(), which
 * ApiClient also uses for the feed. getRetrofit re-reads the system property on every call and
 * builds anew only when the cached base URL differs.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit for the elevation server. Its base URL is the system property "elevation.base.url". */
public final class RetrofitClient {
    public static final RetrofitClient INSTANCE = new RetrofitClient();
    public static final String DEFAULT_ELEVATION_URL = "http://127.0.0.1:8732/";

    private Retrofit retrofit;

    private RetrofitClient() {
    }

    public synchronized Retrofit getRetrofit() {
        String url = System.getProperty("elevation.base.url", DEFAULT_ELEVATION_URL);
        // rebuilt when the setting changed since the last call
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = build(url);
        }
        return retrofit;
    }

    /** A Gson Retrofit whose callbacks run on the main thread, as on a device. */
    static Retrofit build(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
