/*
 * Lazily builds and caches the feed ApiService through RetrofitClient.build; each call re-reads
 * the system property, so changing the property redirects later calls.
 */
package api;

import retrofit2.Retrofit;

/** The feed service. Its base URL is the system property "feed.base.url". */
public final class ApiClient {
    public static final String DEFAULT_FEED_URL = "http://127.0.0.1:8731/";

    private static Retrofit retrofit;
    private static ApiService service;

    private ApiClient() {
    }

    public static synchronized ApiService getService() {
        String url = System.getProperty("feed.base.url", DEFAULT_FEED_URL);
        // Both static fields are replaced together under the class lock, so the cached service
        // always belongs to the cached retrofit.
        if (service == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = RetrofitClient.build(url);
            service = retrofit.create(ApiService.class);
        }
        return service;
    }
}
