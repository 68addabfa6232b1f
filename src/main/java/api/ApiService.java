package api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import reactive.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The HTTP calls the app makes: a path (with any query already in it), headers and parameters;
 * each answers the raw body text.
 */
public interface ApiService {
    @GET
    Call<String> get(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    @DELETE
    Call<String> delete(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    @POST
    Call<String> post(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody body);

    @PUT
    Call<String> put(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody body);

    @POST
    Call<String> upload(@Url String url, @Body MultipartBody body);
}
