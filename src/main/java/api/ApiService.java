/*
 * Retrofit interface built by ApiClient; each method returns an unexecuted Call whose JSON body
 * Gson maps onto PageResponse.
 */
package api;

import model.PageResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/** The feed server's endpoints: the home screen's feed and the pager screen's pages. */
public interface ApiService {

    @GET("feed")
    Call<PageResponse> fetchFeed();

    @GET("pages")
    Call<PageResponse> getPages();
}
